/*
 * Connects ApplyClaimActivity's annotated view fields and its click handler to the views under a
 * given root, and later disconnects them. The constructor looks up each view and casts it to the
 * field's type. Four views also get a debouncing click listener that forwards to
 * target.onViewClicked, and they are kept in fields so their listeners can be removed later.
 * unbind nulls the target's view fields, detaches those listeners and drops the target, so a
 * second call throws.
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
import com.belneto.zhongpai.widget.GridViewForScrollView;

/**
 * The type parameter lets the binding fill fields on ApplyClaimActivity or any subclass of it.
 */
public class ApplyClaimActivity_ViewBinding<T extends ApplyClaimActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null as "already cleared".
   */
  protected T target;

  /**
   * The four view fields exist only so unbind can detach the click listeners set in the
   * constructor.
   */
  private View view2131689702;

  private View view2131689677;

  private View view2131689679;

  private View view2131689683;

  @UiThread
  public ApplyClaimActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.applyclaimIvGoodsimg = Utils.findRequiredViewAsType(source, R.id.applyclaim_iv_goodsimg, "field 'applyclaimIvGoodsimg'", ImageView.class);
    target.applyclaimTvGoodsname = Utils.findRequiredViewAsType(source, R.id.applyclaim_tv_goodsname, "field 'applyclaimTvGoodsname'", TextView.class);
    target.applyclaimTvGoodprice = Utils.findRequiredViewAsType(source, R.id.applyclaim_tv_goodprice, "field 'applyclaimTvGoodprice'", TextView.class);
    target.applyclaimTvGoodstime = Utils.findRequiredViewAsType(source, R.id.applyclaim_tv_goodstime, "field 'applyclaimTvGoodstime'", TextView.class);
    target.applyclaimIvType1 = Utils.findRequiredViewAsType(source, R.id.applyclaim_iv_type1, "field 'applyclaimIvType1'", ImageView.class);
    // This view gets both a field and a click listener, so it is looked up once and then cast,
    // rather than using findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.applyclaim_bt_type1, "field 'applyclaimBtType1' and method 'onViewClicked'");
    target.applyclaimBtType1 = Utils.castView(view, R.id.applyclaim_bt_type1, "field 'applyclaimBtType1'", LinearLayout.class);
    view2131689677 = view;
    // The clicked view is forwarded unchanged, and onViewClicked's switch on its id picks the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.applyclaimIvType2 = Utils.findRequiredViewAsType(source, R.id.applyclaim_iv_type2, "field 'applyclaimIvType2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.applyclaim_bt_type2, "field 'applyclaimBtType2' and method 'onViewClicked'");
    target.applyclaimBtType2 = Utils.castView(view, R.id.applyclaim_bt_type2, "field 'applyclaimBtType2'", LinearLayout.class);
    view2131689679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.applyclaimEdPs = Utils.findRequiredViewAsType(source, R.id.applyclaim_ed_ps, "field 'applyclaimEdPs'", EditText.class);
    target.applyclaimGv = Utils.findRequiredViewAsType(source, R.id.applyclaim_gv, "field 'applyclaimGv'", GridViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.applyclaim_bt_ok, "field 'applyclaimBtOk' and method 'onViewClicked'");
    target.applyclaimBtOk = Utils.castView(view, R.id.applyclaim_bt_ok, "field 'applyclaimBtOk'", TextView.class);
    view2131689683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button gets only a listener and no field, matching bt_back appearing in @OnClick
    // but not in any @BindView.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    view2131689702 = view;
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
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.applyclaimIvGoodsimg = null;
    target.applyclaimTvGoodsname = null;
    target.applyclaimTvGoodprice = null;
    target.applyclaimTvGoodstime = null;
    target.applyclaimIvType1 = null;
    target.applyclaimBtType1 = null;
    target.applyclaimIvType2 = null;
    target.applyclaimBtType2 = null;
    target.applyclaimEdPs = null;
    target.applyclaimGv = null;
    target.applyclaimBtOk = null;

    // Each listener captures target, so clearing it stops these views from keeping the activity
    // reachable.
    view2131689677.setOnClickListener(null);
    view2131689677 = null;
    view2131689679.setOnClickListener(null);
    view2131689679 = null;
    view2131689683.setOnClickListener(null);
    view2131689683 = null;
    view2131689702.setOnClickListener(null);
    view2131689702 = null;

    // Marks the binding as cleared for the check at the start of unbind.
    this.target = null;
  }
}
