/*
 * Copies the voucher list view and its pull-to-refresh frame into the target's fields, then nulls
 * them on unbind so the target no longer holds the views.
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

public class MyCouponFragment_ViewBinding<T extends MyCouponFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyCouponFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view has another type; the quoted field name
    // appears in that error.
    target.mycouponLv = Utils.findRequiredViewAsType(source, R.id.mycoupon_lv, "field 'mycouponLv'", ListenListView.class);
    target.mycouponPfl = Utils.findRequiredViewAsType(source, R.id.mycoupon_pfl, "field 'mycouponPfl'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mycouponLv = null;
    target.mycouponPfl = null;

    this.target = null;
  }
}
