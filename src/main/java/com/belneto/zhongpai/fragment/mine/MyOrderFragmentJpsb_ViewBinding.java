/*
 * Wires the two ButterKnife-annotated views of MyOrderFragmentJpsb to their layout ids. It assigns
 * them straight into the fragment's package-visible fields, and unbind clears those fields again.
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

public class MyOrderFragmentJpsb_ViewBinding<T extends MyOrderFragmentJpsb> implements Unbinder {
  protected T target;

  @UiThread
  public MyOrderFragmentJpsb_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or has a different view
    // type, so a layout change fails at bind time.
    target.myorderLv = Utils.findRequiredViewAsType(source, R.id.myorder_lv, "field 'myorderLv'", ListenListView.class);
    target.myorderPfl = Utils.findRequiredViewAsType(source, R.id.myorder_pfl, "field 'myorderPfl'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myorderLv = null;
    target.myorderPfl = null;

    this.target = null;
  }
}
