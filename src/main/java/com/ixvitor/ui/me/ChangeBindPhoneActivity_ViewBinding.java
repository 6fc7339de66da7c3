/*
 * Connects the views of ChangeBindPhoneActivity to its fields and disconnects them again. The
 * constructor finds each of the eight views by id and assigns it to the matching field, and unbind
 * clears those same fields. The single-argument constructor searches the activity's decor view, so
 * it only finds views once the content view has been set.
 */
package com.ixvitor.ui.me;

import alsj.com.EhomeCompany.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvitor.widget.GetVerificatioCodeTextView;
import com.ixvitor.widget.XEditText;
import com.library.widget.ClearEditText;

public class ChangeBindPhoneActivity_ViewBinding implements Unbinder {
  private ChangeBindPhoneActivity target;

  @UiThread
  public ChangeBindPhoneActivity_ViewBinding(ChangeBindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeBindPhoneActivity_ViewBinding(ChangeBindPhoneActivity target, View source) {
    // Each lookup requires the view to exist and to have the given type; the quoted field name
    // labels the error when it does not.
    this.target = target;

    target.tv_step_one = Utils.findRequiredViewAsType(source, R.id.tv_step_one, "field 'tv_step_one'", TextView.class);
    target.tv_step_one_title = Utils.findRequiredViewAsType(source, R.id.tv_step_one_title, "field 'tv_step_one_title'", TextView.class);
    target.tv_step_two = Utils.findRequiredViewAsType(source, R.id.tv_step_two, "field 'tv_step_two'", TextView.class);
    target.tv_step_two_title = Utils.findRequiredViewAsType(source, R.id.tv_step_two_title, "field 'tv_step_two_title'", TextView.class);
    target.et_input_mobile = Utils.findRequiredViewAsType(source, R.id.et_input_mobile, "field 'et_input_mobile'", XEditText.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", GetVerificatioCodeTextView.class);
    target.et_input_code = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'et_input_code'", ClearEditText.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeBindPhoneActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tv_step_one = null;
    target.tv_step_one_title = null;
    target.tv_step_two = null;
    target.tv_step_two_title = null;
    target.et_input_mobile = null;
    target.tv_get_code = null;
    target.et_input_code = null;
    target.tv_sure = null;
  }
}
