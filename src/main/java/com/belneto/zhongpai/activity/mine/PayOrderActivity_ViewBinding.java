/*
 * Connects the views of PayOrderActivity's layout to that activity's fields and sends clicks to
 * its onViewClicked method, using ButterKnife's binding helpers. The constructor resolves each id
 * under the given source view, casts it where a field needs it and assigns it to the target. Nine
 * views get a debouncing listener that passes the clicked view to target.onViewClicked, so that
 * one method has to separate back, the yes and no rows, coupon, the two payment rows, pay, the P5
 * field, goods and btccc by view id. unbind nulls every field it set, detaches all nine listeners
 * and clears target, so a second unbind throws.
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
 * T can be PayOrderActivity or a subclass; every field assigned below must be reachable on T.
 */
public class PayOrderActivity_ViewBinding<T extends PayOrderActivity> implements Unbinder {
  /**
   * Non-null from the constructor until the end of unbind; unbind uses null here to detect a
   * repeated call.
   */
  protected T target;

  private View btBackView;

  /**
   * Each of these private View fields is a second reference to a clickable view. unbind nulls the
   * target's fields first, so it needs these to detach the listeners.
   */
  private View payorderBtYesView;

  private View payorderBtNoView;

  private View payorderBtCouponView;

  private View payorderBtWechatView;

  private View payorderBtAlipayView;

  private View payorderBtPayView;

  private View payorderEdP5View;

  private View payorderBtGoodsView;

  /**
   * btccc is found only to get a click handler and is never stored on the target, so this is the
   * only reference to it that unbind can use.
   */
  private View btccc;

  /**
   * source is the root searched for every id. Each required lookup throws if the id is missing or
   * the view has the wrong type, so this constructor either binds all views or fails before the
   * activity can use a partly bound set.
   */
  @UiThread
  public PayOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // The quoted text appears only in the exception message when bt_back is missing.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its re-enable, posted
    // to the main thread, has run. A double tap on any of these views reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.payorderIvYes = Utils.findRequiredViewAsType(source, R.id.payorder_iv_yes, "field 'payorderIvYes'", ImageView.class);
    // The yes and no choices are split between an icon, which is only displayed, and a surrounding
    // LinearLayout that receives the click. A tap anywhere on the row reaches onViewClicked with
    // the row's view, not the icon's.
    view = Utils.findRequiredView(source, R.id.payorder_bt_yes, "field 'payorderBtYes' and method 'onViewClicked'");
    target.payorderBtYes = Utils.castView(view, R.id.payorder_bt_yes, "field 'payorderBtYes'", LinearLayout.class);
    payorderBtYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payorderIvNo = Utils.findRequiredViewAsType(source, R.id.payorder_iv_no, "field 'payorderIvNo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.payorder_bt_no, "field 'payorderBtNo' and method 'onViewClicked'");
    target.payorderBtNo = Utils.castView(view, R.id.payorder_bt_no, "field 'payorderBtNo'", LinearLayout.class);
    payorderBtNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payorderTvP6 = Utils.findRequiredViewAsType(source, R.id.payorder_tv_p6, "field 'payorderTvP6'", TextView.class);
    target.payorderTvCoupon = Utils.findRequiredViewAsType(source, R.id.payorder_tv_coupon, "field 'payorderTvCoupon'", TextView.class);
    // The coupon row is clickable, while payorderTvCoupon next to it only shows text;
    // onViewClicked sees the row's id.
    view = Utils.findRequiredView(source, R.id.payorder_bt_coupon, "field 'payorderBtCoupon' and method 'onViewClicked'");
    target.payorderBtCoupon = Utils.castView(view, R.id.payorder_bt_coupon, "field 'payorderBtCoupon'", LinearLayout.class);
    payorderBtCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payorderSwitch = Utils.findRequiredViewAsType(source, R.id.payorder_switch, "field 'payorderSwitch'", Switch.class);
    target.payorderTvYue = Utils.findRequiredViewAsType(source, R.id.payorder_tv_yue, "field 'payorderTvYue'", TextView.class);
    target.payorderIvWechat = Utils.findRequiredViewAsType(source, R.id.payorder_iv_wechat, "field 'payorderIvWechat'", ImageView.class);
    // Both payment choices use the same row-and-icon pattern, so the handler receives the row view
    // and the activity is left to update payorderIvWechat and payorderIvAlipay.
    view = Utils.findRequiredView(source, R.id.payorder_bt_wechat, "field 'payorderBtWechat' and method 'onViewClicked'");
    target.payorderBtWechat = Utils.castView(view, R.id.payorder_bt_wechat, "field 'payorderBtWechat'", LinearLayout.class);
    payorderBtWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payorderIvAlipay = Utils.findRequiredViewAsType(source, R.id.payorder_iv_alipay, "field 'payorderIvAlipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.payorder_bt_alipay, "field 'payorderBtAlipay' and method 'onViewClicked'");
    target.payorderBtAlipay = Utils.castView(view, R.id.payorder_bt_alipay, "field 'payorderBtAlipay'", LinearLayout.class);
    payorderBtAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payorderTvTotalprice = Utils.findRequiredViewAsType(source, R.id.payorder_tv_totalprice, "field 'payorderTvTotalprice'", TextView.class);
    // The pay button shares the single handler, so starting payment depends on onViewClicked
    // matching payorder_bt_pay.
    view = Utils.findRequiredView(source, R.id.payorder_bt_pay, "field 'payorderBtPay' and method 'onViewClicked'");
    target.payorderBtPay = Utils.castView(view, R.id.payorder_bt_pay, "field 'payorderBtPay'", TextView.class);
    payorderBtPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // payorderEdP5 is cast to TextView and gets a click listener, so it is treated as a tappable
    // field that sends its clicks to onViewClicked like the buttons.
    view = Utils.findRequiredView(source, R.id.payorder_ed_p5, "field 'payorderEdP5' and method 'onViewClicked'");
    target.payorderEdP5 = Utils.castView(view, R.id.payorder_ed_p5, "field 'payorderEdP5'", TextView.class);
    payorderEdP5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payorderTvP5 = Utils.findRequiredViewAsType(source, R.id.payorder_tv_p5, "field 'payorderTvP5'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.payorderTvUse = Utils.findRequiredViewAsType(source, R.id.payorder_tv_use, "field 'payorderTvUse'", TextView.class);
    target.llUse = Utils.findRequiredViewAsType(source, R.id.ll_use, "field 'llUse'", LinearLayout.class);
    // The goods row is looked up by the id payorder_bt_goods, and its clicks go to the same
    // handler.
    view = Utils.findRequiredView(source, R.id.payorder_bt_goods, "field 'payorderBtGoods' and method 'onViewClicked'");
    target.payorderBtGoods = Utils.castView(view, R.id.payorder_bt_goods, "field 'payorderBtGoods'", LinearLayout.class);
    payorderBtGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payorderLlPaytype = Utils.findRequiredViewAsType(source, R.id.payorder_ll_paytype, "field 'payorderLlPaytype'", LinearLayout.class);
    // The description names only the method because no field is bound. If btccc is missing from
    // the layout, binding fails for the sake of the click handler alone.
    view = Utils.findRequiredView(source, R.id.btccc, "method 'onViewClicked'");
    btccc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the null check and the field clearing below use one reference.
    T target = this.target;
    // A second unbind, or unbind after a failed clear, stops here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Every field set in the constructor is nulled here, including the clickable ones. The views
    // are still reachable through the binding's own fields for the listener removal below.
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
    target.payorderBtYes = null;
    target.payorderIvNo = null;
    target.payorderBtNo = null;
    target.payorderTvP6 = null;
    target.payorderTvCoupon = null;
    target.payorderBtCoupon = null;
    target.payorderSwitch = null;
    target.payorderTvYue = null;
    target.payorderIvWechat = null;
    target.payorderBtWechat = null;
    target.payorderIvAlipay = null;
    target.payorderBtAlipay = null;
    target.payorderTvTotalprice = null;
    target.payorderBtPay = null;
    target.payorderEdP5 = null;
    target.payorderTvP5 = null;
    target.ll1 = null;
    target.ll2 = null;
    target.payorderTvUse = null;
    target.llUse = null;
    target.payorderBtGoods = null;
    target.payorderLlPaytype = null;

    // Removing each listener releases the anonymous class that holds the target, so none of these
    // nine views keeps the activity reachable once unbind returns.
    btBackView.setOnClickListener(null);
    btBackView = null;
    payorderBtYesView.setOnClickListener(null);
    payorderBtYesView = null;
    payorderBtNoView.setOnClickListener(null);
    payorderBtNoView = null;
    payorderBtCouponView.setOnClickListener(null);
    payorderBtCouponView = null;
    payorderBtWechatView.setOnClickListener(null);
    payorderBtWechatView = null;
    payorderBtAlipayView.setOnClickListener(null);
    payorderBtAlipayView = null;
    payorderBtPayView.setOnClickListener(null);
    payorderBtPayView = null;
    payorderEdP5View.setOnClickListener(null);
    payorderEdP5View = null;
    payorderBtGoodsView.setOnClickListener(null);
    payorderBtGoodsView = null;
    // btccc has no field on the target, so clearing this reference is the only cleanup it gets.
    btccc.setOnClickListener(null);
    btccc = null;

    // Cleared last, so the guard above treats any later call as a repeat only after every listener
    // has been removed.
    this.target = null;
  }
}
