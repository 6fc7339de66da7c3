/*
 * Binds SortCityActivity's seven view fields by looking up their ids in a root view, and clears
 * them again in unbind. The one-argument constructor uses the window's decor view as the root, so
 * lookups search the whole activity layout.
 */
package com.ixvitor.ui.home;

import alsj.com.EhomeCompany.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvitor.widget.SearchView;
import com.ixvitor.widget.sort.SideBar;

public class SortCityActivity_ViewBinding implements Unbinder {
  private SortCityActivity target;

  @UiThread
  public SortCityActivity_ViewBinding(SortCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SortCityActivity_ViewBinding(SortCityActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given type; the quoted
    // field name goes into the error message.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.txtCurrentCity = Utils.findRequiredViewAsType(source, R.id.txt_currentCity, "field 'txtCurrentCity'", TextView.class);
    target.rlytCurrent = Utils.findRequiredViewAsType(source, R.id.rlyt_current, "field 'rlytCurrent'", RelativeLayout.class);
    target.rcCity = Utils.findRequiredViewAsType(source, R.id.rc_city, "field 'rcCity'", RecyclerView.class);
    target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
    target.txtEmpty = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'txtEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortCityActivity target = this.target;
    // Unbinding works only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so any later unbind call fails instead
    // of touching the activity again.
    this.target = null;

    target.toolbarBack = null;
    target.searchView = null;
    target.txtCurrentCity = null;
    target.rlytCurrent = null;
    target.rcCity = null;
    target.sidrbar = null;
    target.txtEmpty = null;
  }
}
