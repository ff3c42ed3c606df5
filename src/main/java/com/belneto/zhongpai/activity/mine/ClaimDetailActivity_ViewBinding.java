/*
 * Binds the views of a ClaimDetailActivity layout into the activity's fields, and makes the back
 * button call onViewClicked. The constructor looks up each view by resource id through butterknife
 * Utils, which throws, naming the description string, if a required view is missing or has the
 * wrong type. Only the back button gets a listener, so only its view is kept for unbind. unbind
 * nulls every bound field, removes that listener and clears target, so it can run only once.
 */
package com.belneto.zhongpai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.widget.GridViewForScrollView;

/**
 * Generic over T so that a subclass of ClaimDetailActivity can be bound by this same code; the
 * binding holds its target until unbind.
 */
public class ClaimDetailActivity_ViewBinding<T extends ClaimDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back button after binding so that unbind can still remove its click listener once
   * the target's fields are nulled.
   */
  private View view2131689702;

  @UiThread
  public ClaimDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    view2131689702 = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap on back reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked, so no clicked view is passed to the activity; back
        // is the only click binding here.
        target.onViewClicked();
      }
    });
    // All remaining views are required but have no listeners, so only the target's fields hold
    // them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.claimdetailTvOrdernum = Utils.findRequiredViewAsType(source, R.id.claimdetail_tv_ordernum, "field 'claimdetailTvOrdernum'", TextView.class);
    target.claimdetailTvStatus = Utils.findRequiredViewAsType(source, R.id.claimdetail_tv_status, "field 'claimdetailTvStatus'", TextView.class);
    target.claimdetailIvGoodsimg = Utils.findRequiredViewAsType(source, R.id.claimdetail_iv_goodsimg, "field 'claimdetailIvGoodsimg'", ImageView.class);
    target.claimdetailTvGoodsname = Utils.findRequiredViewAsType(source, R.id.claimdetail_tv_goodsname, "field 'claimdetailTvGoodsname'", TextView.class);
    target.claimdetailTvGoodsprice1 = Utils.findRequiredViewAsType(source, R.id.claimdetail_tv_goodsprice1, "field 'claimdetailTvGoodsprice1'", TextView.class);
    target.claimdetailTvGoodsprice2 = Utils.findRequiredViewAsType(source, R.id.claimdetail_tv_goodsprice2, "field 'claimdetailTvGoodsprice2'", TextView.class);
    target.claimdetailTvGoodstime = Utils.findRequiredViewAsType(source, R.id.claimdetail_tv_goodstime, "field 'claimdetailTvGoodstime'", TextView.class);
    target.claimdetailTvP1 = Utils.findRequiredViewAsType(source, R.id.claimdetail_tv_p1, "field 'claimdetailTvP1'", TextView.class);
    target.claimdetailTvP2 = Utils.findRequiredViewAsType(source, R.id.claimdetail_tv_p2, "field 'claimdetailTvP2'", TextView.class);
    target.claimdetailTvP3 = Utils.findRequiredViewAsType(source, R.id.claimdetail_tv_p3, "field 'claimdetailTvP3'", TextView.class);
    target.claimdetailTvP4 = Utils.findRequiredViewAsType(source, R.id.claimdetail_tv_p4, "field 'claimdetailTvP4'", TextView.class);
    target.claimdetailTvReason = Utils.findRequiredViewAsType(source, R.id.claimdetail_tv_reason, "field 'claimdetailTvReason'", TextView.class);
    target.claimdetailTvPs = Utils.findRequiredViewAsType(source, R.id.claimdetail_tv_ps, "field 'claimdetailTvPs'", TextView.class);
    target.claimdetailGv = Utils.findRequiredViewAsType(source, R.id.claimdetail_gv, "field 'claimdetailGv'", GridViewForScrollView.class);
    target.claimdetailTvResult = Utils.findRequiredViewAsType(source, R.id.claimdetail_tv_result, "field 'claimdetailTvResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here, instead of failing later on a
    // null field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btBack = null;
    target.tvTitle = null;
    target.claimdetailTvOrdernum = null;
    target.claimdetailTvStatus = null;
    target.claimdetailIvGoodsimg = null;
    target.claimdetailTvGoodsname = null;
    target.claimdetailTvGoodsprice1 = null;
    target.claimdetailTvGoodsprice2 = null;
    target.claimdetailTvGoodstime = null;
    target.claimdetailTvP1 = null;
    target.claimdetailTvP2 = null;
    target.claimdetailTvP3 = null;
    target.claimdetailTvP4 = null;
    target.claimdetailTvReason = null;
    target.claimdetailTvPs = null;
    target.claimdetailGv = null;
    target.claimdetailTvResult = null;

    // Removing the listener drops the anonymous listener's reference to target, so the back button
    // no longer keeps the activity reachable.
    view2131689702.setOnClickListener(null);
    view2131689702 = null;

    // Cleared last, which makes any later unbind throw.
    this.target = null;
  }
}
