/*
 * ButterKnife binding for EditBankCardActivity. The constructor looks up each annotated view by
 * id, stores it in the matching field of the activity, and sends clicks on the back, bank and
 * confirm controls to onViewClicked. unbind reverses this by nulling the fields and removing the
 * listeners it set.
 */
package com.belneto.zhongpai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneto.zhongpai.R;

public class EditBankCardActivity_ViewBinding<T extends EditBankCardActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind to mark the binding as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View addbankcardBtOkView;

  private View addbankcardBtBankView;

  @UiThread
  public EditBankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails if no view with this id exists or it is not of the given type.
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", ImageView.class);
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // leads to a single onViewClicked call.
    target.btBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.addbankcardEdRealname = Utils.findRequiredViewAsType(source, R.id.addbankcard_ed_realname, "field 'addbankcardEdRealname'", EditText.class);
    target.addbankcardEdTel = Utils.findRequiredViewAsType(source, R.id.addbankcard_ed_tel, "field 'addbankcardEdTel'", EditText.class);
    target.addbankcardEdCardnum = Utils.findRequiredViewAsType(source, R.id.addbankcard_ed_cardnum, "field 'addbankcardEdCardnum'", EditText.class);
    target.addbankcardSwitch = Utils.findRequiredViewAsType(source, R.id.addbankcard_switch, "field 'addbankcardSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.addbankcard_bt_ok, "field 'addbankcardBtOk' and method 'onViewClicked'");
    target.addbankcardBtOk = Utils.castView(view, R.id.addbankcard_bt_ok, "field 'addbankcardBtOk'", TextView.class);
    addbankcardBtOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addbankcardTvBank = Utils.findRequiredViewAsType(source, R.id.addbankcard_tv_bank, "field 'addbankcardTvBank'", TextView.class);
    // The bank row has a click handler but no field, so only its listener is stored.
    view = Utils.findRequiredView(source, R.id.addbankcard_bt_bank, "method 'onViewClicked'");
    addbankcardBtBankView = view;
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
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btBack = null;
    target.tvTitle = null;
    target.addbankcardEdRealname = null;
    target.addbankcardEdTel = null;
    target.addbankcardEdCardnum = null;
    target.addbankcardSwitch = null;
    target.addbankcardBtOk = null;
    target.addbankcardTvBank = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbinding.
    addbankcardBtOkView.setOnClickListener(null);
    addbankcardBtOkView = null;
    addbankcardBtBankView.setOnClickListener(null);
    addbankcardBtBankView = null;

    this.target = null;
  }
}
