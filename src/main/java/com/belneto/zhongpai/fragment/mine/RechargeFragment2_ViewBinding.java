/*
 * Wires a RechargeFragment2 to its layout. The constructor finds seven views by id in the given
 * root and stores them in the fragment's @BindView fields. Clicks on the two LinearLayout rows and
 * the OK text view go to the fragment's onViewClicked, which switches on the clicked view's id.
 * The three clickable views are kept here so that unbind, called from the fragment's
 * onDestroyView, can remove their listeners; a second unbind throws.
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

public class RechargeFragment2_ViewBinding<T extends RechargeFragment2> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to refuse a second call.
   */
  protected T target;

  /**
   * These three fields hold the clickable views only so that unbind can detach their listeners.
   */
  private View view2131690207;

  private View view2131690209;

  private View view2131690217;

  @UiThread
  public RechargeFragment2_ViewBinding(final T target, View source) {
    this.target = target;

    // A lookup throws IllegalStateException, naming the field, when an id is missing from source
    // or the view has the wrong type.
    target.rechargeIvBaozhengjin = Utils.findRequiredViewAsType(source, R.id.recharge_iv_baozhengjin, "field 'rechargeIvBaozhengjin'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.recharge_bt_baozhengjin, "field 'rechargeBtBaozhengjin' and method 'onViewClicked'");
    target.rechargeBtBaozhengjin = Utils.castView(view, R.id.recharge_bt_baozhengjin, "field 'rechargeBtBaozhengjin'", LinearLayout.class);
    view2131690207 = view;
    // The debouncing listener drops a click that arrives before the main thread re-enables clicks,
    // so a near-simultaneous double tap reaches onViewClicked once.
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
    // Unlike the two rows, rechargeBtOk is cast to TextView.
    view = Utils.findRequiredView(source, R.id.recharge_bt_ok, "field 'rechargeBtOk' and method 'onViewClicked'");
    target.rechargeBtOk = Utils.castView(view, R.id.recharge_bt_ok, "field 'rechargeBtOk'", TextView.class);
    view2131690217 = view;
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rechargeIvBaozhengjin = null;
    target.rechargeBtBaozhengjin = null;
    target.rechargeIvYue = null;
    target.rechargeBtYue = null;
    target.rechargeTvNow = null;
    target.rechargeEdJine = null;
    target.rechargeBtOk = null;

    // Removing the listeners breaks the link from each view back to the fragment, which every
    // anonymous listener holds.
    view2131690207.setOnClickListener(null);
    view2131690207 = null;
    view2131690209.setOnClickListener(null);
    view2131690209 = null;
    view2131690217.setOnClickListener(null);
    view2131690217 = null;

    // Cleared last so that the guard above throws on any later call.
    this.target = null;
  }
}
