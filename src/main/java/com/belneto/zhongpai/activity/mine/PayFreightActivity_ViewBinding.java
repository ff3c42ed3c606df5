/*
 * Connects a PayFreightActivity to the views of its inflated layout. The constructor looks up each
 * view by resource id under a source root, casts it to the field's type and stores it in the
 * activity. It also wires five clickable views so that every click reaches the activity's single
 * onViewClicked handler. The binding keeps the target and those five views so that unbind can
 * later null every field it filled and detach every listener. The constructor runs once after the
 * layout exists, and unbind at most once after that.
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
 * The type bound T lets this binding serve PayFreightActivity or a subclass of it. target stays
 * non-null from construction until unbind, and its null state is what marks the binding as
 * released.
 */
public class PayFreightActivity_ViewBinding<T extends PayFreightActivity> implements Unbinder {
    protected T target;

    /**
     * Each clickable view is kept here as well as in the activity field, because unbind clears the
     * activity fields first and still needs these references to remove the listeners.
     */
    private View btBackView;
    private View payfreightBtWechatView;
    private View payfreightBtAlipayView;
    private View payfreightBtPayView;
    private View payfreightBtGoodsView;

    /**
     * Runs on the UI thread because it touches views. Every lookup is required: if the layout
     * under source lacks an id, or the view has another type, Utils throws with the quoted
     * description naming the field. A layout edit that removes or retypes one of these views
     * therefore fails here, not later as a null field.
     */
    @UiThread
    public PayFreightActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // view is reused for the five clickable lookups: each is fetched untyped, cast for its
        // field, remembered for unbind and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
        target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
        btBackView = view;
        // DebouncingOnClickListener drops clicks that arrive before a previous click has finished
        // dispatching, so a quick double tap fires onViewClicked once. The activity tells the five
        // buttons apart by p0's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views need no listener, so a typed lookup in one call is enough.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.payfreightTvAdd1 = Utils.findRequiredViewAsType(source, R.id.payfreight_tv_add1, "field 'payfreightTvAdd1'", TextView.class);
        target.payfreightTvAdd2 = Utils.findRequiredViewAsType(source, R.id.payfreight_tv_add2, "field 'payfreightTvAdd2'", TextView.class);
        target.payfreightTvOrdernum = Utils.findRequiredViewAsType(source, R.id.payfreight_tv_ordernum, "field 'payfreightTvOrdernum'", TextView.class);
        target.payfreightTvStatus = Utils.findRequiredViewAsType(source, R.id.payfreight_tv_status, "field 'payfreightTvStatus'", TextView.class);
        target.payfreightIvGoodsimg = Utils.findRequiredViewAsType(source, R.id.payfreight_iv_goodsimg, "field 'payfreightIvGoodsimg'", ImageView.class);
        target.payfreightTvGoodsname = Utils.findRequiredViewAsType(source, R.id.payfreight_tv_goodsname, "field 'payfreightTvGoodsname'", TextView.class);
        target.payfreightTvGoodsprice1 = Utils.findRequiredViewAsType(source, R.id.payfreight_tv_goodsprice1, "field 'payfreightTvGoodsprice1'", TextView.class);
        target.payfreightTvGoodsprice2 = Utils.findRequiredViewAsType(source, R.id.payfreight_tv_goodsprice2, "field 'payfreightTvGoodsprice2'", TextView.class);
        target.payfreightTvP1 = Utils.findRequiredViewAsType(source, R.id.payfreight_tv_p1, "field 'payfreightTvP1'", TextView.class);
        target.payfreightTvP2 = Utils.findRequiredViewAsType(source, R.id.payfreight_tv_p2, "field 'payfreightTvP2'", TextView.class);
        target.payfreightSwitch = Utils.findRequiredViewAsType(source, R.id.payfreight_switch, "field 'payfreightSwitch'", Switch.class);
        target.payfreightTvYue = Utils.findRequiredViewAsType(source, R.id.payfreight_tv_yue, "field 'payfreightTvYue'", TextView.class);
        target.payfreightIvWechat = Utils.findRequiredViewAsType(source, R.id.payfreight_iv_wechat, "field 'payfreightIvWechat'", ImageView.class);
        // The wechat, alipay, pay and goods buttons repeat the back-button pattern, and all five
        // share one handler.
        view = Utils.findRequiredView(source, R.id.payfreight_bt_wechat, "field 'payfreightBtWechat' and method 'onViewClicked'");
        target.payfreightBtWechat = Utils.castView(view, R.id.payfreight_bt_wechat, "field 'payfreightBtWechat'", LinearLayout.class);
        payfreightBtWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.payfreightIvAlipay = Utils.findRequiredViewAsType(source, R.id.payfreight_iv_alipay, "field 'payfreightIvAlipay'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.payfreight_bt_alipay, "field 'payfreightBtAlipay' and method 'onViewClicked'");
        target.payfreightBtAlipay = Utils.castView(view, R.id.payfreight_bt_alipay, "field 'payfreightBtAlipay'", LinearLayout.class);
        payfreightBtAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.payfreightTvTotalprice = Utils.findRequiredViewAsType(source, R.id.payfreight_tv_totalprice, "field 'payfreightTvTotalprice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.payfreight_bt_pay, "field 'payfreightBtPay' and method 'onViewClicked'");
        target.payfreightBtPay = Utils.castView(view, R.id.payfreight_bt_pay, "field 'payfreightBtPay'", TextView.class);
        payfreightBtPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.payfreight_bt_goods, "field 'payfreightBtGoods' and method 'onViewClicked'");
        target.payfreightBtGoods = Utils.castView(view, R.id.payfreight_bt_goods, "field 'payfreightBtGoods'", LinearLayout.class);
        payfreightBtGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.loginfo = Utils.findRequiredViewAsType(source, R.id.loginfo, "field 'loginfo'", TextView.class);
        target.lllll = Utils.findRequiredViewAsType(source, R.id.lllll, "field 'lllll'", LinearLayout.class);
        target.payorderTvUse = Utils.findRequiredViewAsType(source, R.id.payorder_tv_use, "field 'payorderTvUse'", TextView.class);
        target.llUse = Utils.findRequiredViewAsType(source, R.id.ll_use, "field 'llUse'", LinearLayout.class);
        target.payorderLlPaytype = Utils.findRequiredViewAsType(source, R.id.payorder_ll_paytype, "field 'payorderLlPaytype'", LinearLayout.class);
    }

    /**
     * Subclasses that override unbind must call this version. A second call finds target null and
     * throws IllegalStateException instead of doing nothing.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's fields lets the views be collected while the activity lives on.
        // Any later use of a field then fails with a NullPointerException instead of touching a
        // stale view.
        target.btBack = null;
        target.tvTitle = null;
        target.payfreightTvAdd1 = null;
        target.payfreightTvAdd2 = null;
        target.payfreightTvOrdernum = null;
        target.payfreightTvStatus = null;
        target.payfreightIvGoodsimg = null;
        target.payfreightTvGoodsname = null;
        target.payfreightTvGoodsprice1 = null;
        target.payfreightTvGoodsprice2 = null;
        target.payfreightTvP1 = null;
        target.payfreightTvP2 = null;
        target.payfreightSwitch = null;
        target.payfreightTvYue = null;
        target.payfreightIvWechat = null;
        target.payfreightBtWechat = null;
        target.payfreightIvAlipay = null;
        target.payfreightBtAlipay = null;
        target.payfreightTvTotalprice = null;
        target.payfreightBtPay = null;
        target.payfreightBtGoods = null;
        target.loginfo = null;
        target.lllll = null;
        target.payorderTvUse = null;
        target.llUse = null;
        target.payorderLlPaytype = null;

        // Listeners are removed because each anonymous listener captures target; leaving them
        // attached would keep the activity reachable from the views.
        btBackView.setOnClickListener(null);
        btBackView = null;
        payfreightBtWechatView.setOnClickListener(null);
        payfreightBtWechatView = null;
        payfreightBtAlipayView.setOnClickListener(null);
        payfreightBtAlipayView = null;
        payfreightBtPayView.setOnClickListener(null);
        payfreightBtPayView = null;
        payfreightBtGoodsView.setOnClickListener(null);
        payfreightBtGoodsView = null;

        // Clearing target last arms the guard at the top of this method.
        this.target = null;
    }
}
