/*
 * Connects the views of PayOOrderActivity's layout to that activity's fields and sends clicks to
 * its onViewClicked method, using ButterKnife's binding helpers. The constructor looks up each id
 * under the given source view, casts it to the field's widget type and stores it on the target.
 * Three of these views (back, pay and goods) also get a debouncing click listener that passes the
 * clicked view to target.onViewClicked, so that method has to tell them apart by view id. unbind
 * reverses all of this: it nulls every target field, detaches the three listeners and clears
 * target, so a second unbind throws.
 */
package com.belneto.zhongpai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneto.zhongpai.R;

/**
 * T lets a subclass of PayOOrderActivity reuse this binding; every field written here must be
 * visible on T.
 */
public class PayOOrderActivity_ViewBinding<T extends PayOOrderActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled only at the end of unbind; a null value is how unbind
   * detects that it has already run.
   */
  protected T target;

  /**
   * The clickable views are also kept here because unbind nulls the target's fields before it
   * detaches the listeners, so it cannot reach them through target at that point.
   */
  private View btBackView;

  private View payorderBtPayView;

  private View payoorderBtGoodsView;

  @UiThread
  public PayOOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // The quoted description goes only into the exception message when the id is missing, naming
    // both the field and the handler that needed it.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until its re-enable, posted to
    // the main thread, has run, so a fast double tap on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views bound with findRequiredViewAsType get no listener; the activity only
    // reads them or writes to them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.payorderTvAdd1 = Utils.findRequiredViewAsType(source, R.id.payorder_tv_add1, "field 'payorderTvAdd1'", TextView.class);
    target.payorderTvAdd2 = Utils.findRequiredViewAsType(source, R.id.payorder_tv_add2, "field 'payorderTvAdd2'", TextView.class);
    target.payorderTvOrdernum = Utils.findRequiredViewAsType(source, R.id.payorder_tv_ordernum, "field 'payorderTvOrdernum'", TextView.class);
    target.payorderTvStatus = Utils.findRequiredViewAsType(source, R.id.payorder_tv_status, "field 'payorderTvStatus'", TextView.class);
    target.payorderIvGoodsimg = Utils.findRequiredViewAsType(source, R.id.payorder_iv_goodsimg, "field 'payorderIvGoodsimg'", ImageView.class);
    target.payorderTvGoodsname = Utils.findRequiredViewAsType(source, R.id.payorder_tv_goodsname, "field 'payorderTvGoodsname'", TextView.class);
    target.payorderTvGoodsprice1 = Utils.findRequiredViewAsType(source, R.id.payorder_tv_goodsprice1, "field 'payorderTvGoodsprice1'", TextView.class);
    target.payorderTvGoodsprice2 = Utils.findRequiredViewAsType(source, R.id.payorder_tv_goodsprice2, "field 'payorderTvGoodsprice2'", TextView.class);
    target.payorderTvP1 = Utils.findRequiredViewAsType(source, R.id.payorder_tv_p1, "field 'payorderTvP1'", TextView.class);
    target.payorderTvP2 = Utils.findRequiredViewAsType(source, R.id.payorder_tv_p2, "field 'payorderTvP2'", TextView.class);
    target.payorderTvP3 = Utils.findRequiredViewAsType(source, R.id.payorder_tv_p3, "field 'payorderTvP3'", TextView.class);
    // The yes and no icons are bound for display only; nothing in this class makes them clickable.
    target.payorderIvYes = Utils.findRequiredViewAsType(source, R.id.payorder_iv_yes, "field 'payorderIvYes'", ImageView.class);
    target.payorderIvNo = Utils.findRequiredViewAsType(source, R.id.payorder_iv_no, "field 'payorderIvNo'", ImageView.class);
    // payorderEdP5 is cast to TextView, so the activity can use only TextView methods on it unless
    // it casts again.
    target.payorderEdP5 = Utils.findRequiredViewAsType(source, R.id.payorder_ed_p5, "field 'payorderEdP5'", TextView.class);
    target.payorderTvP5 = Utils.findRequiredViewAsType(source, R.id.payorder_tv_p5, "field 'payorderTvP5'", TextView.class);
    target.payorderTvP6 = Utils.findRequiredViewAsType(source, R.id.payorder_tv_p6, "field 'payorderTvP6'", TextView.class);
    target.payorderTvCoupon = Utils.findRequiredViewAsType(source, R.id.payorder_tv_coupon, "field 'payorderTvCoupon'", TextView.class);
    target.payorderSwitch = Utils.findRequiredViewAsType(source, R.id.payorder_switch, "field 'payorderSwitch'", Switch.class);
    target.payorderTvYue = Utils.findRequiredViewAsType(source, R.id.payorder_tv_yue, "field 'payorderTvYue'", TextView.class);
    target.payorderIvWechat = Utils.findRequiredViewAsType(source, R.id.payorder_iv_wechat, "field 'payorderIvWechat'", ImageView.class);
    target.payorderBtWechat = Utils.findRequiredViewAsType(source, R.id.payorder_bt_wechat, "field 'payorderBtWechat'", LinearLayout.class);
    target.payorderIvAlipay = Utils.findRequiredViewAsType(source, R.id.payorder_iv_alipay, "field 'payorderIvAlipay'", ImageView.class);
    target.payorderBtAlipay = Utils.findRequiredViewAsType(source, R.id.payorder_bt_alipay, "field 'payorderBtAlipay'", LinearLayout.class);
    target.payorderTvTotalprice = Utils.findRequiredViewAsType(source, R.id.payorder_tv_totalprice, "field 'payorderTvTotalprice'", TextView.class);
    // The pay button uses the same handler as back; onViewClicked receives the view itself, so it
    // can branch on getId to start payment.
    view = Utils.findRequiredView(source, R.id.payorder_bt_pay, "field 'payorderBtPay' and method 'onViewClicked'");
    target.payorderBtPay = Utils.castView(view, R.id.payorder_bt_pay, "field 'payorderBtPay'", TextView.class);
    payorderBtPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.payorderTvUse = Utils.findRequiredViewAsType(source, R.id.payorder_tv_use, "field 'payorderTvUse'", TextView.class);
    target.llUse = Utils.findRequiredViewAsType(source, R.id.ll_use, "field 'llUse'", LinearLayout.class);
    // This goods row is looked up by the id payoorder_bt_goods, so the layout must declare it with
    // exactly that spelling.
    view = Utils.findRequiredView(source, R.id.payoorder_bt_goods, "field 'payoorderBtGoods' and method 'onViewClicked'");
    target.payoorderBtGoods = Utils.castView(view, R.id.payoorder_bt_goods, "field 'payoorderBtGoods'", LinearLayout.class);
    payoorderBtGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is used so the null check and the field clearing below work on the same
    // reference.
    T target = this.target;
    // Calling unbind twice fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.btBack = null;
    target.tvTitle = null;
    target.payorderTvAdd1 = null;
    target.payorderTvAdd2 = null;
    target.payorderTvOrdernum = null;
    target.payorderTvStatus = null;
    target.payorderIvGoodsimg = null;
    target.payorderTvGoodsname = null;
    target.payorderTvGoodsprice1 = null;
    target.payorderTvGoodsprice2 = null;
    target.payorderTvP1 = null;
    target.payorderTvP2 = null;
    target.payorderTvP3 = null;
    target.payorderIvYes = null;
    target.payorderIvNo = null;
    target.payorderEdP5 = null;
    target.payorderTvP5 = null;
    target.payorderTvP6 = null;
    target.payorderTvCoupon = null;
    target.payorderSwitch = null;
    target.payorderTvYue = null;
    target.payorderIvWechat = null;
    target.payorderBtWechat = null;
    target.payorderIvAlipay = null;
    target.payorderBtAlipay = null;
    target.payorderTvTotalprice = null;
    target.payorderBtPay = null;
    target.ll1 = null;
    target.ll2 = null;
    target.payorderTvUse = null;
    target.llUse = null;
    target.payoorderBtGoods = null;
    target.llCoupon = null;

    // Removing each listener drops the anonymous class that holds the target, so these views no
    // longer keep the activity reachable after unbind.
    btBackView.setOnClickListener(null);
    btBackView = null;
    payorderBtPayView.setOnClickListener(null);
    payorderBtPayView = null;
    payoorderBtGoodsView.setOnClickListener(null);
    payoorderBtGoodsView = null;

    // Cleared last, so a failure partway through leaves target set and the guard above does not
    // report the bindings as already cleared.
    this.target = null;
  }
}
