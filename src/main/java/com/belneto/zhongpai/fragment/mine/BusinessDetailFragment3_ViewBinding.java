/*
 * Sets BusinessDetailFragment3's two view fields from its inflated view and clears them on unbind.
 * Setting target to null makes any later unbind throw, so each binding is undone only once.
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

public class BusinessDetailFragment3_ViewBinding<T extends BusinessDetailFragment3> implements Unbinder {
  protected T target;

  @UiThread
  public BusinessDetailFragment3_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type.
    target.businessdetailLv = Utils.findRequiredViewAsType(source, R.id.businessdetail_lv, "field 'businessdetailLv'", ListenListView.class);
    target.businessdetailPfl = Utils.findRequiredViewAsType(source, R.id.businessdetail_pfl, "field 'businessdetailPfl'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.businessdetailLv = null;
    target.businessdetailPfl = null;

    this.target = null;
  }
}
