/*
 * Wires a RechargeFragment1 to its layout. The constructor looks up twelve views by id in the
 * given root and stores each one in a field of the target. It also sends clicks on five of them,
 * the four LinearLayout rows and the OK text view, to the target's single onViewClicked handler.
 * Those five views are also kept in this object's own fields so that unbind can detach their
 * listeners later. Construction must run on the UI thread, and unbind may run only once.
 */
package com.belneto.zhongpai.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneto.zhongpai.R;

public class RechargeFragment1_ViewBinding<T extends RechargeFragment1> implements Unbinder {
  /**
   * Held until unbind runs. A null value marks the binding as cleared, which is how unbind detects
   * a second call.
   */
  protected T target;

  /**
   * Each of these five fields keeps one clickable view only so that unbind can remove its
   * listener. They are set in the constructor and nulled in unbind.
   */
  private View view2131690207;

  private View view2131690209;

  private View view2131690213;

  private View view2131690215;

  private View view2131690217;

  @UiThread
  public RechargeFragment1_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is missing
    // from source or the view has another type. A layout that lacks any of these ids therefore
    // fails here, not later with a null field.
    target.rechargeIvBaozhengjin = Utils.findRequiredViewAsType(source, R.id.recharge_iv_baozhengjin, "field 'rechargeIvBaozhengjin'", ImageView.class);
    View view;
    // For clickable views the lookup and the cast are split, so the untyped View can be kept for
    // the listener. The description string names both the field and the method, so an error points
    // at either one.
    view = Utils.findRequiredView(source, R.id.recharge_bt_baozhengjin, "field 'rechargeBtBaozhengjin' and method 'onViewClicked'");
    target.rechargeBtBaozhengjin = Utils.castView(view, R.id.recharge_bt_baozhengjin, "field 'rechargeBtBaozhengjin'", LinearLayout.class);
    view2131690207 = view;
    // The debouncing listener drops a click that arrives before the main thread re-enables clicks
    // after the previous one. The handler receives the clicked view, which is how one method
    // serves all five controls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rechargeIvYue = Utils.findRequiredViewAsType(source, R.id.recharge_iv_yue, "field 'rechargeIvYue'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.recharge_bt_yue, "field 'rechargeBtYue' and method 'onViewClicked'");
    target.rechargeBtYue = Utils.castView(view, R.id.recharge_bt_yue, "field 'rechargeBtYue'", LinearLayout.class);
    view2131690209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rechargeTvNow = Utils.findRequiredViewAsType(source, R.id.recharge_tv_now, "field 'rechargeTvNow'", TextView.class);
    target.rechargeEdJine = Utils.findRequiredViewAsType(source, R.id.recharge_ed_jine, "field 'rechargeEdJine'", EditText.class);
    target.rechargeIvWx = Utils.findRequiredViewAsType(source, R.id.recharge_iv_wx, "field 'rechargeIvWx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.recharge_bt_wx, "field 'rechargeBtWx' and method 'onViewClicked'");
    target.rechargeBtWx = Utils.castView(view, R.id.recharge_bt_wx, "field 'rechargeBtWx'", LinearLayout.class);
    view2131690213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rechargeIvAlipay = Utils.findRequiredViewAsType(source, R.id.recharge_iv_alipay, "field 'rechargeIvAlipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.recharge_bt_alipay, "field 'rechargeBtAlipay' and method 'onViewClicked'");
    target.rechargeBtAlipay = Utils.castView(view, R.id.recharge_bt_alipay, "field 'rechargeBtAlipay'", LinearLayout.class);
    view2131690215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the four rows, the OK control is cast to TextView, so a layout that makes it another
    // type fails in castView.
    view = Utils.findRequiredView(source, R.id.recharge_bt_ok, "field 'rechargeBtOk' and method 'onViewClicked'");
    target.rechargeBtOk = Utils.castView(view, R.id.recharge_bt_ok, "field 'rechargeBtOk'", TextView.class);
    view2131690217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rechargeTvInfo = Utils.findRequiredViewAsType(source, R.id.recharge_tv_info, "field 'rechargeTvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, this.target is null, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields means the target no longer holds the views of the destroyed tree.
    target.rechargeIvBaozhengjin = null;
    target.rechargeBtBaozhengjin = null;
    target.rechargeIvYue = null;
    target.rechargeBtYue = null;
    target.rechargeTvNow = null;
    target.rechargeEdJine = null;
    target.rechargeIvWx = null;
    target.rechargeBtWx = null;
    target.rechargeIvAlipay = null;
    target.rechargeBtAlipay = null;
    target.rechargeBtOk = null;
    target.rechargeTvInfo = null;

    // Each anonymous listener holds the target, so leaving it attached would keep the target
    // reachable from the view. The listeners are therefore removed before the references are
    // dropped.
    view2131690207.setOnClickListener(null);
    view2131690207 = null;
    view2131690209.setOnClickListener(null);
    view2131690209 = null;
    view2131690213.setOnClickListener(null);
    view2131690213 = null;
    view2131690215.setOnClickListener(null);
    view2131690215 = null;
    view2131690217.setOnClickListener(null);
    view2131690217 = null;

    // Cleared last so that the guard above trips on any later call.
    this.target = null;
  }
}
