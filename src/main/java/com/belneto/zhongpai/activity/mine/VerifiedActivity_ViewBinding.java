/*
 * Connects VerifiedActivity's view fields and its click handler to a layout root. The constructor
 * looks up each required view by id, casts it to the field's type and assigns it on the target.
 * The four clickable views also get a listener that forwards to onViewClicked, and they are kept
 * in fields so unbind can detach them later. unbind clears every field and listener, and it may
 * run only once.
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

public class VerifiedActivity_ViewBinding<T extends VerifiedActivity> implements Unbinder {
  private View btBackView;

  private View verifiedBtCodeView;

  private View verifiedBtOkView;

  private View verifiedBtImgcodeView;

  /**
   * The activity whose fields are filled. unbind sets it to null, which marks the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public VerifiedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // every listed view must exist in activity_verified.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run. A quick double tap therefore calls onViewClicked only once, for example sending one SMS
    // request instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.verifiedEdRealname = Utils.findRequiredViewAsType(source, R.id.verified_ed_realname, "field 'verifiedEdRealname'", EditText.class);
    target.verifiedEdIdcard = Utils.findRequiredViewAsType(source, R.id.verified_ed_idcard, "field 'verifiedEdIdcard'", EditText.class);
    target.verifiedEdTel = Utils.findRequiredViewAsType(source, R.id.verified_ed_tel, "field 'verifiedEdTel'", TextView.class);
    target.verifiedEdCode = Utils.findRequiredViewAsType(source, R.id.verified_ed_code, "field 'verifiedEdCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verified_bt_code, "field 'verifiedBtCode' and method 'onViewClicked'");
    target.verifiedBtCode = Utils.castView(view, R.id.verified_bt_code, "field 'verifiedBtCode'", TextView.class);
    verifiedBtCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verified_bt_ok, "field 'verifiedBtOk' and method 'onViewClicked'");
    target.verifiedBtOk = Utils.castView(view, R.id.verified_bt_ok, "field 'verifiedBtOk'", TextView.class);
    verifiedBtOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.verifiedEdImgcode = Utils.findRequiredViewAsType(source, R.id.verified_ed_imgcode, "field 'verifiedEdImgcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verified_bt_imgcode, "field 'verifiedBtImgcode' and method 'onViewClicked'");
    target.verifiedBtImgcode = Utils.castView(view, R.id.verified_bt_imgcode, "field 'verifiedBtImgcode'", ImageView.class);
    verifiedBtImgcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.verifiedLlImgcode = Utils.findRequiredViewAsType(source, R.id.verified_ll_imgcode, "field 'verifiedLlImgcode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btBack = null;
    target.tvTitle = null;
    target.verifiedEdRealname = null;
    target.verifiedEdIdcard = null;
    target.verifiedEdTel = null;
    target.verifiedEdCode = null;
    target.verifiedBtCode = null;
    target.verifiedBtOk = null;
    target.verifiedEdImgcode = null;
    target.verifiedBtImgcode = null;
    target.verifiedLlImgcode = null;

    // Listeners are removed through the saved view references, because the target's fields were
    // nulled just above.
    btBackView.setOnClickListener(null);
    btBackView = null;
    verifiedBtCodeView.setOnClickListener(null);
    verifiedBtCodeView = null;
    verifiedBtOkView.setOnClickListener(null);
    verifiedBtOkView = null;
    verifiedBtImgcodeView.setOnClickListener(null);
    verifiedBtImgcodeView = null;

    this.target = null;
  }
}
