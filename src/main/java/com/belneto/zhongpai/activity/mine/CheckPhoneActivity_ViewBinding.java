/*
 * Connects CheckPhoneActivity's view fields to the views in the given source layout and sends
 * clicks on four of them to onViewClicked. The constructor looks up each view by id and casts it
 * to the field's type. For the clickable views it also installs a debouncing listener and keeps a
 * reference, so unbind can remove the listener later. unbind nulls every field and listener and
 * then the target, so a second call throws IllegalStateException.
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

public class CheckPhoneActivity_ViewBinding<T extends CheckPhoneActivity> implements Unbinder {
  /**
   * The target is kept until unbind and cleared at the end of that method.
   */
  protected T target;

  /**
   * The four view fields keep the clickable views reachable after binding so unbind can detach
   * their listeners.
   */
  private View view2131689702;

  private View view2131689735;

  private View view2131689737;

  private View view2131689738;

  @UiThread
  public CheckPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, using the quoted field and
    // method names in its message.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    view2131689702 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling onViewClicked with
    // the clicked view, and that method then switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call, and no reference to them is
    // kept in this class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.checkphoneEdUsername = Utils.findRequiredViewAsType(source, R.id.checkphone_ed_username, "field 'checkphoneEdUsername'", EditText.class);
    target.checkphoneEdImgcode = Utils.findRequiredViewAsType(source, R.id.checkphone_ed_imgcode, "field 'checkphoneEdImgcode'", EditText.class);
    target.checkphoneIvImgcode = Utils.findRequiredViewAsType(source, R.id.checkphone_iv_imgcode, "field 'checkphoneIvImgcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.checkphone_bt_imgcode, "field 'checkphoneBtImgcode' and method 'onViewClicked'");
    target.checkphoneBtImgcode = Utils.castView(view, R.id.checkphone_bt_imgcode, "field 'checkphoneBtImgcode'", ImageView.class);
    view2131689735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkphoneLlImgcode = Utils.findRequiredViewAsType(source, R.id.checkphone_ll_imgcode, "field 'checkphoneLlImgcode'", LinearLayout.class);
    target.checkphoneEdMsgcode = Utils.findRequiredViewAsType(source, R.id.checkphone_ed_msgcode, "field 'checkphoneEdMsgcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.checkphone_bt_msgcode, "field 'checkphoneBtMsgcode' and method 'onViewClicked'");
    target.checkphoneBtMsgcode = Utils.castView(view, R.id.checkphone_bt_msgcode, "field 'checkphoneBtMsgcode'", TextView.class);
    view2131689737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkphone_bt_ok, "field 'checkphoneBtOk' and method 'onViewClicked'");
    target.checkphoneBtOk = Utils.castView(view, R.id.checkphone_bt_ok, "field 'checkphoneBtOk'", TextView.class);
    view2131689738 = view;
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
    // A null target means unbind has already run, so repeating it is reported as an error instead
    // of failing on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btBack = null;
    target.tvTitle = null;
    target.checkphoneEdUsername = null;
    target.checkphoneEdImgcode = null;
    target.checkphoneIvImgcode = null;
    target.checkphoneBtImgcode = null;
    target.checkphoneLlImgcode = null;
    target.checkphoneEdMsgcode = null;
    target.checkphoneBtMsgcode = null;
    target.checkphoneBtOk = null;

    // Each listener is detached before its reference is dropped, so the views no longer hold the
    // anonymous listeners that capture target.
    view2131689702.setOnClickListener(null);
    view2131689702 = null;
    view2131689735.setOnClickListener(null);
    view2131689735 = null;
    view2131689737.setOnClickListener(null);
    view2131689737 = null;
    view2131689738.setOnClickListener(null);
    view2131689738 = null;

    this.target = null;
  }
}
