/*
 * Binds the header views of HomeFragment.HeaderHolder. The constructor finds the banner and the
 * four button layouts in the source view and stores them on the target. unbind clears those same
 * fields and drops the target, so it works once per binding.
 */
package com.belneto.zhongpai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.widget.banner.XBanner;

public class HomeFragment$HeaderHolder_ViewBinding<T extends HomeFragment.HeaderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment$HeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from source or
    // the view is of another type.
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", XBanner.class);
    target.homeBt1 = Utils.findRequiredViewAsType(source, R.id.home_bt1, "field 'homeBt1'", LinearLayout.class);
    target.homeBt2 = Utils.findRequiredViewAsType(source, R.id.home_bt2, "field 'homeBt2'", LinearLayout.class);
    target.homeBt3 = Utils.findRequiredViewAsType(source, R.id.home_bt3, "field 'homeBt3'", LinearLayout.class);
    target.homeBt4 = Utils.findRequiredViewAsType(source, R.id.home_bt4, "field 'homeBt4'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so the owner must call it exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeBanner = null;
    target.homeBt1 = null;
    target.homeBt2 = null;
    target.homeBt3 = null;
    target.homeBt4 = null;

    this.target = null;
  }
}
