/*
 * Assigns the three @BindView fields of SelectionPayMethodActivity by looking up their ids in a
 * source view, and sets them back to null on unbind.
 */
package com.ixvitor.ui.pay;

import alsj.com.EhomeCompany.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelectionPayMethodActivity_ViewBinding implements Unbinder {
  private SelectionPayMethodActivity target;

  @UiThread
  public SelectionPayMethodActivity_ViewBinding(SelectionPayMethodActivity target) {
    // Without an explicit source view, the lookup runs in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectionPayMethodActivity_ViewBinding(SelectionPayMethodActivity target, View source) {
    this.target = target;

    target.txt_couponCount = Utils.findRequiredViewAsType(source, R.id.txt_couponCount, "field 'txt_couponCount'", TextView.class);
    target.txt_coupon_label = Utils.findRequiredViewAsType(source, R.id.txt_coupon_label, "field 'txt_coupon_label'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectionPayMethodActivity target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_couponCount = null;
    target.txt_coupon_label = null;
    target.btnPay = null;
  }
}
