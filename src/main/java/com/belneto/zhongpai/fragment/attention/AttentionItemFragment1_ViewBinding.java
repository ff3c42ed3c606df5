/*
 * Connects AttentionItemFragment1's three view fields to views in its inflated layout, and later
 * disconnects them. The constructor looks each view up by id, requiring it to exist with the
 * expected type, and unbind sets the fields and the stored target to null.
 */
package com.belneto.zhongpai.fragment.attention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneto.zhongpai.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AttentionItemFragment1_ViewBinding<T extends AttentionItemFragment1> implements Unbinder {
  protected T target;

  /**
   * Throws if any of the three ids is missing from source or belongs to a view of another type.
   */
  @UiThread
  public AttentionItemFragment1_ViewBinding(T target, View source) {
    this.target = target;

    target.attentionRv = Utils.findRequiredViewAsType(source, R.id.attention_rv, "field 'attentionRv'", RecyclerView.class);
    target.flNull = Utils.findRequiredViewAsType(source, R.id.fl_null, "field 'flNull'", FrameLayout.class);
    target.attentionPfl = Utils.findRequiredViewAsType(source, R.id.attention_pfl, "field 'attentionPfl'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.attentionRv = null;
    target.flNull = null;
    target.attentionPfl = null;

    this.target = null;
  }
}
