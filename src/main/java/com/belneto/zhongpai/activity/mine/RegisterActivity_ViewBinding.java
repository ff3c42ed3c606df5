/*
 * Binds the register screen's views to a RegisterActivity and routes its clicks. The constructor
 * looks up each required view in source, casts it to its widget type and stores it in a field of
 * target. Seven of those views also get a debouncing click listener that calls
 * target.onViewClicked, and each is kept in a private field of this class so its listener can be
 * detached later. unbind clears the target's view fields, removes those listeners and drops
 * target, so it works once and a second call throws. The constructor runs on the UI thread before
 * target touches any bound field.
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

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Set from construction until unbind, which sets it to null; that null is what makes a repeated
   * unbind throw.
   */
  protected T target;

  /**
   * This and the six fields below each hold a view that was given a click listener, kept only so
   * unbind can remove that listener and release the view.
   */
  private View view2131690077;

  private View view2131690080;

  private View view2131690082;

  private View view2131690084;

  private View view2131689702;

  private View view2131690085;

  private View view2131690086;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.registerEdUsername = Utils.findRequiredViewAsType(source, R.id.register_ed_username, "field 'registerEdUsername'", EditText.class);
    target.registerEdImgcode = Utils.findRequiredViewAsType(source, R.id.register_ed_imgcode, "field 'registerEdImgcode'", EditText.class);
    // The view is looked up once, then both cast into the field and given a listener, so the field
    // and the listener share the same instance.
    View view = Utils.findRequiredView(source, R.id.register_iv_imgcode, "field 'registerIvImgcode' and method 'onViewClicked'");
    target.registerIvImgcode = Utils.castView(view, R.id.register_iv_imgcode, "field 'registerIvImgcode'", ImageView.class);
    view2131690077 = view;
    // The debouncing listener ignores a repeat click that arrives before the current one has been
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards the clicked view to this same method, so one
        // handler on target serves all seven clickable views.
        target.onViewClicked(p0);
      }
    });
    target.registerBtImgcode = Utils.findRequiredViewAsType(source, R.id.register_bt_imgcode, "field 'registerBtImgcode'", ImageView.class);
    target.registerLlImgcode = Utils.findRequiredViewAsType(source, R.id.register_ll_imgcode, "field 'registerLlImgcode'", LinearLayout.class);
    target.registerEdMsgcode = Utils.findRequiredViewAsType(source, R.id.register_ed_msgcode, "field 'registerEdMsgcode'", EditText.class);
    // The local variable is reused for each clickable view; its value was stored in a field first,
    // so unbind can still reach the earlier view.
    view = Utils.findRequiredView(source, R.id.register_bt_msgcode, "field 'registerBtMsgcode' and method 'onViewClicked'");
    target.registerBtMsgcode = Utils.castView(view, R.id.register_bt_msgcode, "field 'registerBtMsgcode'", TextView.class);
    view2131690080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerEdPwd = Utils.findRequiredViewAsType(source, R.id.register_ed_pwd, "field 'registerEdPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_bt_views, "field 'registerBtViews' and method 'onViewClicked'");
    target.registerBtViews = Utils.castView(view, R.id.register_bt_views, "field 'registerBtViews'", ImageView.class);
    view2131690082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_bt_ok, "field 'registerBtOk' and method 'onViewClicked'");
    target.registerBtOk = Utils.castView(view, R.id.register_bt_ok, "field 'registerBtOk'", TextView.class);
    view2131690084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound without a listener, such as this one, only need their target field cleared in
    // unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    view2131689702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerEdYqm = Utils.findRequiredViewAsType(source, R.id.register_ed_yqm, "field 'registerEdYqm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_iv_xieyi, "field 'registerIvXieyi' and method 'onViewClicked'");
    target.registerIvXieyi = Utils.castView(view, R.id.register_iv_xieyi, "field 'registerIvXieyi'", ImageView.class);
    view2131690085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_bt_xieyi, "field 'registerBtXieyi' and method 'onViewClicked'");
    target.registerBtXieyi = Utils.castView(view, R.id.register_bt_xieyi, "field 'registerBtXieyi'", TextView.class);
    view2131690086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version so the fields and listeners here are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, target's view fields are null, so code on target that runs later sees null
    // rather than a view from the old layout.
    target.registerEdUsername = null;
    target.registerEdImgcode = null;
    target.registerIvImgcode = null;
    target.registerBtImgcode = null;
    target.registerLlImgcode = null;
    target.registerEdMsgcode = null;
    target.registerBtMsgcode = null;
    target.registerEdPwd = null;
    target.registerBtViews = null;
    target.registerBtOk = null;
    target.tvTitle = null;
    target.btBack = null;
    target.registerEdYqm = null;
    target.registerIvXieyi = null;
    target.registerBtXieyi = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    view2131690077.setOnClickListener(null);
    view2131690077 = null;
    view2131690080.setOnClickListener(null);
    view2131690080 = null;
    view2131690082.setOnClickListener(null);
    view2131690082 = null;
    view2131690084.setOnClickListener(null);
    view2131690084 = null;
    view2131689702.setOnClickListener(null);
    view2131689702 = null;
    view2131690085.setOnClickListener(null);
    view2131690085 = null;
    view2131690086.setOnClickListener(null);
    view2131690086 = null;

    // Cleared last, after every other step, so any later unbind call fails at the check at the
    // top.
    this.target = null;
  }
}
