/*
 * Finds the guide banner and the start image in the activity's view tree and stores them in the
 * activity's fields; unbind later sets both back to null.
 */
package com.ixvitor.ui;

import alsj.com.EhomeCompany.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * Binds the activity's view fields, and clears them again in unbind.
 */
public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // With only the activity given, the decor view is searched, so the content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has another type; the text names the
    // field in that error.
    target.guide = Utils.findRequiredViewAsType(source, R.id.guide, "field 'guide'", ConvenientBanner.class);
    target.imgvStart = Utils.findRequiredViewAsType(source, R.id.imgv_start, "field 'imgvStart'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guide = null;
    target.imgvStart = null;
  }
}
