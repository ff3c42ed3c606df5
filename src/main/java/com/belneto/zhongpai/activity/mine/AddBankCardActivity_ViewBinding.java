/*
 * Connects AddBankCardActivity's annotated fields and its click handler to the views of its
 * layout. The constructor looks up each required view by id, casts it to the field's type and
 * stores it on the target. It also wires the back, confirm and bank-select views to
 * target.onViewClicked through DebouncingOnClickListener, keeping those three views so unbind can
 * remove their listeners. unbind nulls every bound field and listener and then the target, so a
 * second call throws IllegalStateException.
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

public class AddBankCardActivity_ViewBinding<T extends AddBankCardActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listeners set on these views.
   */
  private View btBackView;
  private View addbankcardBtOkView;
  private View addbankcardBtBankView;

  @UiThread
  public AddBankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout, and the description names both
    // the field and the method that needed the view.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    // The debouncing wrapper ignores repeat clicks that arrive in quick succession, so a double
    // tap on confirm reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.addbankcardEdRealname = Utils.findRequiredViewAsType(source, R.id.addbankcard_ed_realname, "field 'addbankcardEdRealname'", TextView.class);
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
    // The bank button has a click handler but no field, so it is looked up and kept for unbind but
    // never cast or assigned to the target.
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
    // A null target marks that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btBack = null;
    target.tvTitle = null;
    target.addbankcardEdRealname = null;
    target.addbankcardEdTel = null;
    target.addbankcardEdCardnum = null;
    target.addbankcardSwitch = null;
    target.addbankcardBtOk = null;
    target.addbankcardTvBank = null;

    // The listeners are removed before the view references are dropped, so the views stop holding
    // the target through the anonymous listeners.
    btBackView.setOnClickListener(null);
    btBackView = null;
    addbankcardBtOkView.setOnClickListener(null);
    addbankcardBtOkView = null;
    addbankcardBtBankView.setOnClickListener(null);
    addbankcardBtBankView = null;

    this.target = null;
  }
}
