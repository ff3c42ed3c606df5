/*
 * Binds the goods detail screen. It pulls a banner, a list view, many text and image views and two
 * untyped views from the root view into the activity's fields, and it wires ten clickable views to
 * the activity's one onViewClicked handler. Constructing the object on the UI thread does the
 * whole lookup. unbind clears the same fields, detaches the ten listeners and drops the target.
 * Each private view field keeps one clickable view reachable after binding only so that its
 * listener can be removed. The expected use is one construction followed by at most one unbind.
 */
package com.belneto.zhongpai.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.widget.ListViewForScrollView;
import com.belneto.zhongpai.widget.banner.XBanner;

public class GoodsDetailActivity_ViewBinding<T extends GoodsDetailActivity> implements Unbinder {
  /**
   * The bound activity. It is non-null between construction and unbind, and unbind checks for null
   * here to reject a second call.
   */
  protected T target;

  /**
   * Holds the collect button so unbind can clear its listener; the other view2131... fields hold
   * the remaining nine clickable views for the same purpose.
   */
  private View view2131689814;

  private View view2131689817;

  private View view2131689818;

  private View view2131689820;

  private View view2131689823;

  private View view2131689829;

  private View view2131689830;

  private View view2131689833;

  private View view2131689702;

  private View view2131689891;

  /**
   * Lookups run in the order written, so the first id missing from source, or the first view whose
   * class does not match, throws and stops binding at that point. The quoted strings only label
   * the field or method in that error.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.goodsdetailBanner = Utils.findRequiredViewAsType(source, R.id.goodsdetail_banner, "field 'goodsdetailBanner'", XBanner.class);
    target.goodsdetailTvName = Utils.findRequiredViewAsType(source, R.id.goodsdetail_tv_name, "field 'goodsdetailTvName'", TextView.class);
    target.goodsdetailTvPricestart = Utils.findRequiredViewAsType(source, R.id.goodsdetail_tv_pricestart, "field 'goodsdetailTvPricestart'", TextView.class);
    target.goodsdetailTvPriceguess = Utils.findRequiredViewAsType(source, R.id.goodsdetail_tv_priceguess, "field 'goodsdetailTvPriceguess'", TextView.class);
    target.goodsdetailTvTime = Utils.findRequiredViewAsType(source, R.id.goodsdetail_tv_time, "field 'goodsdetailTvTime'", TextView.class);
    target.goodsdetailIvCollect = Utils.findRequiredViewAsType(source, R.id.goodsdetail_iv_collect, "field 'goodsdetailIvCollect'", ImageView.class);
    target.goodsdetailTvCollect = Utils.findRequiredViewAsType(source, R.id.goodsdetail_tv_collect, "field 'goodsdetailTvCollect'", TextView.class);
    // Found untyped and then cast, so the same reference can fill the typed field and also be kept
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.goodsdetail_bt_collect, "field 'goodsdetailBtCollect' and method 'onViewClicked'");
    target.goodsdetailBtCollect = Utils.castView(view, R.id.goodsdetail_bt_collect, "field 'goodsdetailBtCollect'", LinearLayout.class);
    view2131689814 = view;
    // Like every listener in this class, it forwards to the same onViewClicked. The handler must
    // therefore branch on the clicked view's id. The debouncing base ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This TextView acts as a button: it is stored in a typed field and also registered as a click
    // source.
    view = Utils.findRequiredView(source, R.id.goodsdetail_tv_auctionroom, "field 'goodsdetailTvAuctionroom' and method 'onViewClicked'");
    target.goodsdetailTvAuctionroom = Utils.castView(view, R.id.goodsdetail_tv_auctionroom, "field 'goodsdetailTvAuctionroom'", TextView.class);
    view2131689817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goodsdetail_tv_auction, "field 'goodsdetailTvAuction' and method 'onViewClicked'");
    target.goodsdetailTvAuction = Utils.castView(view, R.id.goodsdetail_tv_auction, "field 'goodsdetailTvAuction'", TextView.class);
    view2131689818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsdetailTvAdd = Utils.findRequiredViewAsType(source, R.id.goodsdetail_tv_add, "field 'goodsdetailTvAdd'", TextView.class);
    target.goodsdetailTv1 = Utils.findRequiredViewAsType(source, R.id.goodsdetail_tv1, "field 'goodsdetailTv1'", TextView.class);
    // Bound with findRequiredView and no cast, so the field is a plain View and any view class in
    // the layout satisfies it. goodsdetailV2 below works the same way.
    target.goodsdetailV1 = Utils.findRequiredView(source, R.id.goodsdetail_v1, "field 'goodsdetailV1'");
    // goodsdetailBt1 and goodsdetailBt2 share onViewClicked with every other button, so any
    // switching between them is done in the activity's handler, keyed on the view id.
    view = Utils.findRequiredView(source, R.id.goodsdetail_bt1, "field 'goodsdetailBt1' and method 'onViewClicked'");
    target.goodsdetailBt1 = Utils.castView(view, R.id.goodsdetail_bt1, "field 'goodsdetailBt1'", LinearLayout.class);
    view2131689820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsdetailTv2 = Utils.findRequiredViewAsType(source, R.id.goodsdetail_tv2, "field 'goodsdetailTv2'", TextView.class);
    target.goodsdetailV2 = Utils.findRequiredView(source, R.id.goodsdetail_v2, "field 'goodsdetailV2'");
    view = Utils.findRequiredView(source, R.id.goodsdetail_bt2, "field 'goodsdetailBt2' and method 'onViewClicked'");
    target.goodsdetailBt2 = Utils.castView(view, R.id.goodsdetail_bt2, "field 'goodsdetailBt2'", LinearLayout.class);
    view2131689823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsdetailTvDec = Utils.findRequiredViewAsType(source, R.id.goodsdetail_tv_dec, "field 'goodsdetailTvDec'", TextView.class);
    // The statement row, transport row and pay row each get the same field-plus-listener pair, and
    // each has a matching field for unbind.
    view = Utils.findRequiredView(source, R.id.goodsdetail_bt_shengming, "field 'goodsdetailBtShengming' and method 'onViewClicked'");
    target.goodsdetailBtShengming = Utils.castView(view, R.id.goodsdetail_bt_shengming, "field 'goodsdetailBtShengming'", LinearLayout.class);
    view2131689829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsdetailIvTran = Utils.findRequiredViewAsType(source, R.id.goodsdetail_iv_tran, "field 'goodsdetailIvTran'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.goodsdetail_bt_tran, "field 'goodsdetailBtTran' and method 'onViewClicked'");
    target.goodsdetailBtTran = Utils.castView(view, R.id.goodsdetail_bt_tran, "field 'goodsdetailBtTran'", LinearLayout.class);
    view2131689830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsdetailTvOvertime = Utils.findRequiredViewAsType(source, R.id.goodsdetail_tv_overtime, "field 'goodsdetailTvOvertime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goodsdetail_bt_pay, "field 'goodsdetailBtPay' and method 'onViewClicked'");
    target.goodsdetailBtPay = Utils.castView(view, R.id.goodsdetail_bt_pay, "field 'goodsdetailBtPay'", LinearLayout.class);
    view2131689833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and detail list are bound after the button rows. The order only decides which
    // missing view is reported first.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.goodsdetailLvDetail = Utils.findRequiredViewAsType(source, R.id.goodsdetail_lv_detail, "field 'goodsdetailLvDetail'", ListViewForScrollView.class);
    // Unlike on the order screen, the back button is also stored in btBack, so the activity can
    // reach it directly as well as through the click handler.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    view2131689702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share button also dispatches to onViewClicked, and it is kept in view2131689891 for
    // unbind.
    view = Utils.findRequiredView(source, R.id.bt_share, "field 'btShare' and method 'onViewClicked'");
    target.btShare = Utils.castView(view, R.id.bt_share, "field 'btShare'", ImageView.class);
    view2131689891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four text views are bound last and get no listeners; unbind still clears them.
    target.goodsdetailTvPricenow = Utils.findRequiredViewAsType(source, R.id.goodsdetail_tv_pricenow, "field 'goodsdetailTvPricenow'", TextView.class);
    target.goodsdetailTvTran = Utils.findRequiredViewAsType(source, R.id.goodsdetail_tv_tran, "field 'goodsdetailTvTran'", TextView.class);
    target.goodsdetailTvPay = Utils.findRequiredViewAsType(source, R.id.goodsdetail_tv_pay, "field 'goodsdetailTvPay'", TextView.class);
    target.goodsdetailTvShenming = Utils.findRequiredViewAsType(source, R.id.goodsdetail_tv_shenming, "field 'goodsdetailTvShenming'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all 31 view fields, including the ones with no listener, so the activity holds nothing
    // from the old hierarchy.
    target.goodsdetailBanner = null;
    target.goodsdetailTvName = null;
    target.goodsdetailTvPricestart = null;
    target.goodsdetailTvPriceguess = null;
    target.goodsdetailTvTime = null;
    target.goodsdetailIvCollect = null;
    target.goodsdetailTvCollect = null;
    target.goodsdetailBtCollect = null;
    target.goodsdetailTvAuctionroom = null;
    target.goodsdetailTvAuction = null;
    target.goodsdetailTvAdd = null;
    target.goodsdetailTv1 = null;
    target.goodsdetailV1 = null;
    target.goodsdetailBt1 = null;
    target.goodsdetailTv2 = null;
    target.goodsdetailV2 = null;
    target.goodsdetailBt2 = null;
    target.goodsdetailTvDec = null;
    target.goodsdetailBtShengming = null;
    target.goodsdetailIvTran = null;
    target.goodsdetailBtTran = null;
    target.goodsdetailTvOvertime = null;
    target.goodsdetailBtPay = null;
    target.tvTitle = null;
    target.goodsdetailLvDetail = null;
    target.btBack = null;
    target.btShare = null;
    target.goodsdetailTvPricenow = null;
    target.goodsdetailTvTran = null;
    target.goodsdetailTvPay = null;
    target.goodsdetailTvShenming = null;

    // Removes each of the ten listeners, so a click on a view that outlives the activity no longer
    // reaches this binding or onViewClicked.
    view2131689814.setOnClickListener(null);
    view2131689814 = null;
    view2131689817.setOnClickListener(null);
    view2131689817 = null;
    view2131689818.setOnClickListener(null);
    view2131689818 = null;
    view2131689820.setOnClickListener(null);
    view2131689820 = null;
    view2131689823.setOnClickListener(null);
    view2131689823 = null;
    view2131689829.setOnClickListener(null);
    view2131689829 = null;
    view2131689830.setOnClickListener(null);
    view2131689830 = null;
    view2131689833.setOnClickListener(null);
    view2131689833 = null;
    // The back button's listener is removed here, even though the activity's btBack field was
    // already cleared above, because this private reference is separate from that field.
    view2131689702.setOnClickListener(null);
    view2131689702 = null;
    view2131689891.setOnClickListener(null);
    view2131689891 = null;

    // Set last; this null is what the check at the top of unbind looks for.
    this.target = null;
  }
}
