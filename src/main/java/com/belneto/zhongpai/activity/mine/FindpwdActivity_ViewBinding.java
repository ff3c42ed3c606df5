/*
 * Binds the views of a FindpwdActivity layout into the activity's fields and sends clicks on five
 * views to the activity's onViewClicked. The constructor looks up each required view under the
 * given source view and casts it to the field's type. For each clickable view it installs a
 * debouncing listener and keeps the view in a private field, so unbind can later detach that
 * listener. unbind nulls the target's fields, removes the listeners and finally drops target. A
 * second unbind call therefore throws IllegalStateException.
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

public class FindpwdActivity_ViewBinding<T extends FindpwdActivity> implements Unbinder {
  /**
   * Held from construction until unbind; its null value is what marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Each of these view fields holds a clickable view only so that unbind can remove its listener.
   */
  private View view2131689802;

  private View view2131689804;

  private View view2131689806;

  private View view2131689807;

  private View view2131689702;

  @UiThread
  public FindpwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field, so a failed lookup or cast reports which binding
    // broke.
    target.findpwdEdUsername = Utils.findRequiredViewAsType(source, R.id.findpwd_ed_username, "field 'findpwdEdUsername'", EditText.class);
    target.findpwdEdImgcode = Utils.findRequiredViewAsType(source, R.id.findpwd_ed_imgcode, "field 'findpwdEdImgcode'", EditText.class);
    target.findpwdIvImgcode = Utils.findRequiredViewAsType(source, R.id.findpwd_iv_imgcode, "field 'findpwdIvImgcode'", ImageView.class);
    // Lookup and cast are split here because the same view also needs a click listener, and it is
    // kept below for unbind.
    view = Utils.findRequiredView(source, R.id.findpwd_bt_imgcode, "field 'findpwdBtImgcode' and method 'onViewClicked'");
    target.findpwdBtImgcode = Utils.castView(view, R.id.findpwd_bt_imgcode, "field 'findpwdBtImgcode'", ImageView.class);
    view2131689802 = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been handled, so a quick double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onViewClicked with the clicked view, so that one
        // handler has to tell the views apart.
        target.onViewClicked(p0);
      }
    });
    target.findpwdLlImgcode = Utils.findRequiredViewAsType(source, R.id.findpwd_ll_imgcode, "field 'findpwdLlImgcode'", LinearLayout.class);
    target.findpwdEdMsgcode = Utils.findRequiredViewAsType(source, R.id.findpwd_ed_msgcode, "field 'findpwdEdMsgcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.findpwd_bt_msgcode, "field 'findpwdBtMsgcode' and method 'onViewClicked'");
    target.findpwdBtMsgcode = Utils.castView(view, R.id.findpwd_bt_msgcode, "field 'findpwdBtMsgcode'", TextView.class);
    view2131689804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.findpwdEdPwd = Utils.findRequiredViewAsType(source, R.id.findpwd_ed_pwd, "field 'findpwdEdPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.findpwd_bt_views, "field 'findpwdBtViews' and method 'onViewClicked'");
    target.findpwdBtViews = Utils.castView(view, R.id.findpwd_bt_views, "field 'findpwdBtViews'", ImageView.class);
    view2131689806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.findpwd_bt_ok, "field 'findpwdBtOk' and method 'onViewClicked'");
    target.findpwdBtOk = Utils.castView(view, R.id.findpwd_bt_ok, "field 'findpwdBtOk'", TextView.class);
    view2131689807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // bt_back is bound only for its click, so the field below is the only reference this class
    // keeps to it.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    view2131689702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; target is set to null only at the very end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.findpwdEdUsername = null;
    target.findpwdEdImgcode = null;
    target.findpwdIvImgcode = null;
    target.findpwdBtImgcode = null;
    target.findpwdLlImgcode = null;
    target.findpwdEdMsgcode = null;
    target.findpwdBtMsgcode = null;
    target.findpwdEdPwd = null;
    target.findpwdBtViews = null;
    target.findpwdBtOk = null;
    target.tvTitle = null;

    // The anonymous listeners capture target, so they are removed to stop the views from keeping
    // the activity reachable.
    view2131689802.setOnClickListener(null);
    view2131689802 = null;
    view2131689804.setOnClickListener(null);
    view2131689804 = null;
    view2131689806.setOnClickListener(null);
    view2131689806 = null;
    view2131689807.setOnClickListener(null);
    view2131689807 = null;
    view2131689702.setOnClickListener(null);
    view2131689702 = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
