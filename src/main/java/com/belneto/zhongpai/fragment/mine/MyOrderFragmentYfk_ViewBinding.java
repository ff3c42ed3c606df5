/*
 * Fills MyOrderFragmentYfk's two view fields from an inflated layout and clears them again; it is
 * the Unbinder that ButterKnife.bind returns in the fragment's onCreateView.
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

public class MyOrderFragmentYfk_ViewBinding<T extends MyOrderFragmentYfk> implements Unbinder {
  protected T target;

  @UiThread
  public MyOrderFragmentYfk_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing from the layout or the view has
    // another type.
    target.myorderLv = Utils.findRequiredViewAsType(source, R.id.myorder_lv, "field 'myorderLv'", ListenListView.class);
    target.myorderPfl = Utils.findRequiredViewAsType(source, R.id.myorder_pfl, "field 'myorderPfl'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so each binding can be cleared only once; the fragment does this in
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myorderLv = null;
    target.myorderPfl = null;

    this.target = null;
  }
}
