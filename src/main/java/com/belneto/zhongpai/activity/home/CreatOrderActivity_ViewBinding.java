/*
 * Looks up the order-creation screen's views inside a root view, stores them in the target
 * activity's fields, and sends taps on eight clickable views to the activity's single
 * onViewClicked method. The constructor does all the binding at once and must run on the UI
 * thread. unbind reverses it by clearing every field and listener and then dropping the target.
 * The private view fields exist only so unbind can detach those listeners later, including the two
 * views that have no field on the activity. The expected order is one construction followed by one
 * unbind; a second unbind throws.
 */
package com.belneto.zhongpai.activity.home;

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
import com.belneto.zhongpai.widget.wheelpicker.PricePicker;

public class CreatOrderActivity_ViewBinding<T extends CreatOrderActivity> implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, and unbind treats null here
   * as the sign that it already ran.
   */
  protected T target;

  /**
   * Keeps the ruler row reachable after binding so unbind can remove its click listener; each
   * view2131... field below does the same for one clickable view.
   */
  private View view2131689778;

  private View view2131689780;

  private View view2131689781;

  private View view2131689786;

  private View view2131689787;

  private View view2131689791;

  private View view2131689702;

  private View view2131689723;

  /**
   * Binds every view eagerly. If an id is missing from source, or the view found is not of the
   * requested class, the ButterKnife helper throws and the activity is left partly bound. The
   * quoted description strings are used only in those error messages.
   */
  @UiThread
  public CreatOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.creatorderIvImg = Utils.findRequiredViewAsType(source, R.id.creatorder_iv_img, "field 'creatorderIvImg'", ImageView.class);
    target.creatorderTvName = Utils.findRequiredViewAsType(source, R.id.creatorder_tv_name, "field 'creatorderTvName'", TextView.class);
    target.creatorderTvStarprice = Utils.findRequiredViewAsType(source, R.id.creatorder_tv_starprice, "field 'creatorderTvStarprice'", TextView.class);
    target.creatorderTvGuessprice = Utils.findRequiredViewAsType(source, R.id.creatorder_tv_guessprice, "field 'creatorderTvGuessprice'", TextView.class);
    target.creatorderTvTime = Utils.findRequiredViewAsType(source, R.id.creatorder_tv_time, "field 'creatorderTvTime'", TextView.class);
    // Looked up as a plain View first because the same reference is needed twice: once cast into
    // the typed field, and once kept in view2131689778 for removing the listener later.
    view = Utils.findRequiredView(source, R.id.creatorder_bt_ruler, "field 'creatorderBtRuler' and method 'onViewClicked'");
    target.creatorderBtRuler = Utils.castView(view, R.id.creatorder_bt_ruler, "field 'creatorderBtRuler'", LinearLayout.class);
    view2131689778 = view;
    // All eight listeners call the same onViewClicked, so the activity has to tell the sources
    // apart by the clicked view's id. The debouncing base class ignores extra taps that arrive in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The price picker is only stored; nothing here attaches a listener to it.
    target.creatorderPp = Utils.findRequiredViewAsType(source, R.id.creatorder_pp, "field 'creatorderPp'", PricePicker.class);
    view = Utils.findRequiredView(source, R.id.creatorder_bt_up, "field 'creatorderBtUp' and method 'onViewClicked'");
    target.creatorderBtUp = Utils.castView(view, R.id.creatorder_bt_up, "field 'creatorderBtUp'", ImageView.class);
    view2131689780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.creatorder_bt_down, "field 'creatorderBtDown' and method 'onViewClicked'");
    target.creatorderBtDown = Utils.castView(view, R.id.creatorder_bt_down, "field 'creatorderBtDown'", ImageView.class);
    view2131689781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.creatorderTvAuctionbrokerage = Utils.findRequiredViewAsType(source, R.id.creatorder_tv_auctionbrokerage, "field 'creatorderTvAuctionbrokerage'", TextView.class);
    target.creatorderTvPlatformbrokerage = Utils.findRequiredViewAsType(source, R.id.creatorder_tv_platformbrokerage, "field 'creatorderTvPlatformbrokerage'", TextView.class);
    target.creatorderTvRate = Utils.findRequiredViewAsType(source, R.id.creatorder_tv_rate, "field 'creatorderTvRate'", TextView.class);
    target.creatorderTvTitalprice = Utils.findRequiredViewAsType(source, R.id.creatorder_tv_titalprice, "field 'creatorderTvTitalprice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.creatorder_bt_add1, "field 'creatorderBtAdd1' and method 'onViewClicked'");
    target.creatorderBtAdd1 = Utils.castView(view, R.id.creatorder_bt_add1, "field 'creatorderBtAdd1'", LinearLayout.class);
    view2131689786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.creatorderTvAddname = Utils.findRequiredViewAsType(source, R.id.creatorder_tv_addname, "field 'creatorderTvAddname'", TextView.class);
    target.creatorderTvAddtel = Utils.findRequiredViewAsType(source, R.id.creatorder_tv_addtel, "field 'creatorderTvAddtel'", TextView.class);
    target.creatorderTvAdddetail = Utils.findRequiredViewAsType(source, R.id.creatorder_tv_adddetail, "field 'creatorderTvAdddetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.creatorder_bt_add2, "field 'creatorderBtAdd2' and method 'onViewClicked'");
    target.creatorderBtAdd2 = Utils.castView(view, R.id.creatorder_bt_add2, "field 'creatorderBtAdd2'", LinearLayout.class);
    view2131689787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.creatorder_bt_ok, "field 'creatorderBtOk' and method 'onViewClicked'");
    target.creatorderBtOk = Utils.castView(view, R.id.creatorder_bt_ok, "field 'creatorderBtOk'", TextView.class);
    view2131689791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back and info buttons are bound for clicks only. The activity has no field for them, so
    // view2131689702 and view2131689723 are the only references this object keeps to them.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    view2131689702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_info, "method 'onViewClicked'");
    view2131689723 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the activity's view fields so it no longer points into the old view hierarchy once
    // unbound.
    target.tvTitle = null;
    target.creatorderIvImg = null;
    target.creatorderTvName = null;
    target.creatorderTvStarprice = null;
    target.creatorderTvGuessprice = null;
    target.creatorderTvTime = null;
    target.creatorderBtRuler = null;
    target.creatorderPp = null;
    target.creatorderBtUp = null;
    target.creatorderBtDown = null;
    target.creatorderTvAuctionbrokerage = null;
    target.creatorderTvPlatformbrokerage = null;
    target.creatorderTvRate = null;
    target.creatorderTvTitalprice = null;
    target.creatorderBtAdd1 = null;
    target.creatorderTvAddname = null;
    target.creatorderTvAddtel = null;
    target.creatorderTvAdddetail = null;
    target.creatorderBtAdd2 = null;
    target.creatorderBtOk = null;

    // Detaching each listener breaks the link from the view back to this binding and the activity,
    // so a late click cannot reach onViewClicked after teardown.
    view2131689778.setOnClickListener(null);
    view2131689778 = null;
    view2131689780.setOnClickListener(null);
    view2131689780 = null;
    view2131689781.setOnClickListener(null);
    view2131689781 = null;
    view2131689786.setOnClickListener(null);
    view2131689786 = null;
    view2131689787.setOnClickListener(null);
    view2131689787 = null;
    view2131689791.setOnClickListener(null);
    view2131689791 = null;
    view2131689702.setOnClickListener(null);
    view2131689702 = null;
    view2131689723.setOnClickListener(null);
    view2131689723 = null;

    // This runs last; the null is the marker that makes a repeated unbind fail fast.
    this.target = null;
  }
}
