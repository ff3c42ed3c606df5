/*
 * Fills MyClaimFragmentApply's list and pull-to-refresh fields from a view by resource ID, and
 * empties them again on unbind.
 */
package com.belneto.zhongpai.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.widget.ListenListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyClaimFragmentApply_ViewBinding<T extends MyClaimFragmentApply> implements Unbinder {
  protected T target;

  @UiThread
  public MyClaimFragmentApply_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either view is missing from the layout or has the wrong type.
    target.myorderLv = Utils.findRequiredViewAsType(source, R.id.myorder_lv, "field 'myorderLv'", ListenListView.class);
    target.myorderPfl = Utils.findRequiredViewAsType(source, R.id.myorder_pfl, "field 'myorderPfl'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myorderLv = null;
    target.myorderPfl = null;

    this.target = null;
  }
}
