/*
 * Binds ClearanceOrderActivity's views into its fields and sends clicks on the back, submit and
 * card-selector views to onViewClicked(View), which tells them apart by id. Each clickable view is
 * kept in its own field so unbind can remove its listener. unbind nulls the activity's fields,
 * removes the three listeners, then clears target, so a second call throws.
 */
package com.belneto.zhongpai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneto.zhongpai.R;

/**
 * T lets a subclass of ClearanceOrderActivity reuse this binding.
 */
public class ClearanceOrderActivity_ViewBinding<T extends ClearanceOrderActivity> implements Unbinder {
  protected T target;

  /**
   * This field and the two below hold the back, submit and card-selector views, in the order they
   * are assigned in the constructor, so unbind can remove each listener.
   */
  private View view2131689702;

  private View view2131689772;

  private View view2131689767;

  @UiThread
  public ClearanceOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    view2131689702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on as p0, so the activity's switch on getId chooses the action;
        // all three listeners share this form.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.clearanceorderTvName = Utils.findRequiredViewAsType(source, R.id.clearanceorder_tv_name, "field 'clearanceorderTvName'", TextView.class);
    target.clearanceorderTvIdcard = Utils.findRequiredViewAsType(source, R.id.clearanceorder_tv_idcard, "field 'clearanceorderTvIdcard'", TextView.class);
    target.clearanceorderIv1 = Utils.findRequiredViewAsType(source, R.id.clearanceorder_iv1, "field 'clearanceorderIv1'", ImageView.class);
    target.clearanceorderIv2 = Utils.findRequiredViewAsType(source, R.id.clearanceorder_iv2, "field 'clearanceorderIv2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.clearanceorder_bt_ok, "field 'clearanceorderBtOk' and method 'onViewClicked'");
    target.clearanceorderBtOk = Utils.castView(view, R.id.clearanceorder_bt_ok, "field 'clearanceorderBtOk'", TextView.class);
    view2131689772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The arrow is bound without a listener; only the row around it responds to taps.
    target.clearanceorderIvRight = Utils.findRequiredViewAsType(source, R.id.clearanceorder_iv_right, "field 'clearanceorderIvRight'", ImageView.class);
    // The listener set here makes the row clickable, but the activity's dispaly later turns
    // clickability off when only one card is available.
    view = Utils.findRequiredView(source, R.id.clearanceorder_bt_idcard, "field 'clearanceorderBtIdcard' and method 'onViewClicked'");
    target.clearanceorderBtIdcard = Utils.castView(view, R.id.clearanceorder_bt_idcard, "field 'clearanceorderBtIdcard'", LinearLayout.class);
    view2131689767 = view;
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
    // Once target has been cleared, any further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btBack = null;
    target.tvTitle = null;
    target.clearanceorderTvName = null;
    target.clearanceorderTvIdcard = null;
    target.clearanceorderIv1 = null;
    target.clearanceorderIv2 = null;
    target.clearanceorderBtOk = null;
    target.clearanceorderIvRight = null;
    target.clearanceorderBtIdcard = null;

    // The saved views are used here because the target's fields holding them were nulled just
    // above.
    view2131689702.setOnClickListener(null);
    view2131689702 = null;
    view2131689772.setOnClickListener(null);
    view2131689772 = null;
    view2131689767.setOnClickListener(null);
    view2131689767 = null;

    this.target = null;
  }
}
