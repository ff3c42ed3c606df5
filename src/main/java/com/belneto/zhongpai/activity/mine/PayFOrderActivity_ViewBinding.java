/*
 * Binds the views of PayFOrderActivity's layout to the activity's fields, sends clicks on the back
 * button, the pay button and the goods row to the activity's onViewClicked, and undoes all of this
 * in unbind. The constructor finds each view under source by id. The three clickable views are
 * also kept in private fields of this binding so that unbind can remove their listeners. unbind
 * clears the activity's fields, then the listeners, and last the target, so it can succeed only
 * once per binding.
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
 * T may be PayFOrderActivity or a subclass of it; target stays non-null from construction until
 * unbind, and that null check is what rejects a second unbind.
 */
public class PayFOrderActivity_ViewBinding<T extends PayFOrderActivity> implements Unbinder {
  protected T target;

  /**
   * This field and the two below each hold one clickable view only so unbind can later set its
   * listener to null.
   */
  private View view2131689702;

  private View view2131689999;

  private View view2131689983;

  /**
   * Must run on the UI thread; source is the root view that every id is looked up in, and a
   * missing view or a view of the wrong class fails here with an exception.
   */
  @UiThread
  public PayFOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing view points
    // at both uses.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    view2131689702 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, which has to tell the views apart by their
        // ids.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call, and no reference to them is kept
    // in this binding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.payforderTvAdd1 = Utils.findRequiredViewAsType(source, R.id.payforder_tv_add1, "field 'payforderTvAdd1'", TextView.class);
    target.payforderTvAdd2 = Utils.findRequiredViewAsType(source, R.id.payforder_tv_add2, "field 'payforderTvAdd2'", TextView.class);
    target.payforderTvOrdernum = Utils.findRequiredViewAsType(source, R.id.payforder_tv_ordernum, "field 'payforderTvOrdernum'", TextView.class);
    target.payforderTvStatus = Utils.findRequiredViewAsType(source, R.id.payforder_tv_status, "field 'payforderTvStatus'", TextView.class);
    target.payforderIvGoodsimg = Utils.findRequiredViewAsType(source, R.id.payforder_iv_goodsimg, "field 'payforderIvGoodsimg'", ImageView.class);
    target.payforderTvGoodsname = Utils.findRequiredViewAsType(source, R.id.payforder_tv_goodsname, "field 'payforderTvGoodsname'", TextView.class);
    target.payforderTvGoodsprice1 = Utils.findRequiredViewAsType(source, R.id.payforder_tv_goodsprice1, "field 'payforderTvGoodsprice1'", TextView.class);
    target.payforderTvGoodsprice2 = Utils.findRequiredViewAsType(source, R.id.payforder_tv_goodsprice2, "field 'payforderTvGoodsprice2'", TextView.class);
    target.payforderTvP1 = Utils.findRequiredViewAsType(source, R.id.payforder_tv_p1, "field 'payforderTvP1'", TextView.class);
    target.payforderTvP2 = Utils.findRequiredViewAsType(source, R.id.payforder_tv_p2, "field 'payforderTvP2'", TextView.class);
    target.payforderSwitch = Utils.findRequiredViewAsType(source, R.id.payforder_switch, "field 'payforderSwitch'", Switch.class);
    target.payforderTvYue = Utils.findRequiredViewAsType(source, R.id.payforder_tv_yue, "field 'payforderTvYue'", TextView.class);
    target.payforderIvWechat = Utils.findRequiredViewAsType(source, R.id.payforder_iv_wechat, "field 'payforderIvWechat'", ImageView.class);
    target.payforderIvAlipay = Utils.findRequiredViewAsType(source, R.id.payforder_iv_alipay, "field 'payforderIvAlipay'", ImageView.class);
    target.payforderTvTotalprice = Utils.findRequiredViewAsType(source, R.id.payforder_tv_totalprice, "field 'payforderTvTotalprice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payforder_bt_pay, "field 'payforderBtPay' and method 'onViewClicked'");
    target.payforderBtPay = Utils.castView(view, R.id.payforder_bt_pay, "field 'payforderBtPay'", TextView.class);
    view2131689999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payforder_bt_goods, "field 'payforderBtGoods' and method 'onViewClicked'");
    target.payforderBtGoods = Utils.castView(view, R.id.payforder_bt_goods, "field 'payforderBtGoods'", LinearLayout.class);
    view2131689983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lllll = Utils.findRequiredViewAsType(source, R.id.lllll, "field 'lllll'", LinearLayout.class);
    target.loginfo = Utils.findRequiredViewAsType(source, R.id.loginfo, "field 'loginfo'", TextView.class);
    target.payorderTvUse = Utils.findRequiredViewAsType(source, R.id.payorder_tv_use, "field 'payorderTvUse'", TextView.class);
    target.llUse = Utils.findRequiredViewAsType(source, R.id.ll_use, "field 'llUse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the null check and the field clearing below work on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding on to layout views after unbind.
    target.btBack = null;
    target.tvTitle = null;
    target.payforderTvAdd1 = null;
    target.payforderTvAdd2 = null;
    target.payforderTvOrdernum = null;
    target.payforderTvStatus = null;
    target.payforderIvGoodsimg = null;
    target.payforderTvGoodsname = null;
    target.payforderTvGoodsprice1 = null;
    target.payforderTvGoodsprice2 = null;
    target.payforderTvP1 = null;
    target.payforderTvP2 = null;
    target.payforderSwitch = null;
    target.payforderTvYue = null;
    target.payforderIvWechat = null;
    target.payforderIvAlipay = null;
    target.payforderTvTotalprice = null;
    target.payforderBtPay = null;
    target.payforderBtGoods = null;
    target.lllll = null;
    target.loginfo = null;
    target.payorderTvUse = null;
    target.llUse = null;

    // The anonymous listeners capture target, so they are detached here as well as dropped,
    // otherwise the views would still reach the activity.
    view2131689702.setOnClickListener(null);
    view2131689702 = null;
    view2131689999.setOnClickListener(null);
    view2131689999 = null;
    view2131689983.setOnClickListener(null);
    view2131689983 = null;

    // Clearing target last marks the binding as used, so a second unbind throws.
    this.target = null;
  }
}
