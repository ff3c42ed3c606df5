/*
 * Connects WithdrawActivity's annotated fields to the views under a given root and routes clicks
 * to its onViewClicked. The constructor looks up each required view by id, casts it to the field's
 * type and stores it on the target. For the five clickable views it also keeps the view and
 * attaches a DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this: it
 * clears the target's view fields, removes the five listeners and drops the target, so a second
 * call throws.
 */
package com.belneto.zhongpai.activity.mine;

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

public class WithdrawActivity_ViewBinding<T extends WithdrawActivity> implements Unbinder {
  protected T target;

  /**
   * The five clickable views are held here so unbind can still detach their listeners after the
   * target's fields have been nulled.
   */
  private View btBackView;

  private View withdrawBtBaozhengjinView;

  private View withdrawBtYueView;

  private View withdrawBtBankcardView;

  private View withdrawBtOkView;

  @UiThread
  public WithdrawActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler, so a missing view or one of the
    // wrong type reports which binding failed.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    // DebouncingOnClickListener drops a click that comes too soon after a previous one and passes
    // the others to doClick. doClick hands the clicked view to onViewClicked, which tells the
    // buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one call and are not kept in this class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.withdrawIvBaozhengjin = Utils.findRequiredViewAsType(source, R.id.withdraw_iv_baozhengjin, "field 'withdrawIvBaozhengjin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_bt_baozhengjin, "field 'withdrawBtBaozhengjin' and method 'onViewClicked'");
    target.withdrawBtBaozhengjin = Utils.castView(view, R.id.withdraw_bt_baozhengjin, "field 'withdrawBtBaozhengjin'", LinearLayout.class);
    withdrawBtBaozhengjinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.withdrawIvYue = Utils.findRequiredViewAsType(source, R.id.withdraw_iv_yue, "field 'withdrawIvYue'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_bt_yue, "field 'withdrawBtYue' and method 'onViewClicked'");
    target.withdrawBtYue = Utils.castView(view, R.id.withdraw_bt_yue, "field 'withdrawBtYue'", LinearLayout.class);
    withdrawBtYueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.withdrawTvNow = Utils.findRequiredViewAsType(source, R.id.withdraw_tv_now, "field 'withdrawTvNow'", TextView.class);
    target.withdrawIvBankcard = Utils.findRequiredViewAsType(source, R.id.withdraw_iv_bankcard, "field 'withdrawIvBankcard'", ImageView.class);
    target.withdrawTvBankcard = Utils.findRequiredViewAsType(source, R.id.withdraw_tv_bankcard, "field 'withdrawTvBankcard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_bt_bankcard, "field 'withdrawBtBankcard' and method 'onViewClicked'");
    target.withdrawBtBankcard = Utils.castView(view, R.id.withdraw_bt_bankcard, "field 'withdrawBtBankcard'", LinearLayout.class);
    withdrawBtBankcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.withdrawEdPrice = Utils.findRequiredViewAsType(source, R.id.withdraw_ed_price, "field 'withdrawEdPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.withdraw_bt_ok, "field 'withdrawBtOk' and method 'onViewClicked'");
    target.withdrawBtOk = Utils.castView(view, R.id.withdraw_bt_ok, "field 'withdrawBtOk'", TextView.class);
    withdrawBtOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.withdrawTvInfo = Utils.findRequiredViewAsType(source, R.id.withdraw_tv_info, "field 'withdrawTvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is set to null at the end of unbind, so a repeated call stops here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btBack = null;
    target.tvTitle = null;
    target.withdrawIvBaozhengjin = null;
    target.withdrawBtBaozhengjin = null;
    target.withdrawIvYue = null;
    target.withdrawBtYue = null;
    target.withdrawTvNow = null;
    target.withdrawIvBankcard = null;
    target.withdrawTvBankcard = null;
    target.withdrawBtBankcard = null;
    target.withdrawEdPrice = null;
    target.withdrawBtOk = null;
    target.withdrawTvInfo = null;

    // Detaching the listeners stops clicks from reaching a target whose view fields are now null.
    btBackView.setOnClickListener(null);
    btBackView = null;
    withdrawBtBaozhengjinView.setOnClickListener(null);
    withdrawBtBaozhengjinView = null;
    withdrawBtYueView.setOnClickListener(null);
    withdrawBtYueView = null;
    withdrawBtBankcardView.setOnClickListener(null);
    withdrawBtBankcardView = null;
    withdrawBtOkView.setOnClickListener(null);
    withdrawBtOkView = null;

    // Dropping the target lets the activity be released and marks these bindings as cleared for
    // the check above.
    this.target = null;
  }
}
