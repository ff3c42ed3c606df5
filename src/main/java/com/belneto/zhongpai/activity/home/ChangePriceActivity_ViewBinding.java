/*
 * Connects ChangePriceActivity to its layout. It looks up each annotated view in the source view
 * by id, casts it to the field's type and stores it in the activity. For the seven clickable ids
 * it attaches a listener that forwards clicks to onViewClicked and keeps each such view in a field
 * so unbind can detach it. unbind clears every view field and listener and leaves the binding
 * spent; a second call throws.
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

/**
 * T lets the same binding serve ChangePriceActivity subclasses while writing only the fields
 * declared here.
 */
public class ChangePriceActivity_ViewBinding<T extends ChangePriceActivity> implements Unbinder {
  /**
   * Activity receiving the views; cleared by unbind, which also marks the binding as used.
   */
  protected T target;

  /**
   * Each of these seven fields keeps one view whose click listener is set in the constructor, so
   * unbind can remove it.
   */
  private View view2131689717;

  private View view2131689719;

  private View view2131689720;

  private View view2131689730;

  private View view2131689702;

  private View view2131689723;

  private View view2131689726;

  @UiThread
  public ChangePriceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description when the id is missing or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.changepriceIvImg = Utils.findRequiredViewAsType(source, R.id.changeprice_iv_img, "field 'changepriceIvImg'", ImageView.class);
    target.changepriceTvName = Utils.findRequiredViewAsType(source, R.id.changeprice_tv_name, "field 'changepriceTvName'", TextView.class);
    target.changepriceTvStarprice = Utils.findRequiredViewAsType(source, R.id.changeprice_tv_starprice, "field 'changepriceTvStarprice'", TextView.class);
    target.changepriceTvGuessprice = Utils.findRequiredViewAsType(source, R.id.changeprice_tv_guessprice, "field 'changepriceTvGuessprice'", TextView.class);
    target.changepriceTvTime = Utils.findRequiredViewAsType(source, R.id.changeprice_tv_time, "field 'changepriceTvTime'", TextView.class);
    // Clickable views are found as plain View first, so the same view can be cast into the field
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.changeprice_bt_ruler, "field 'changepriceBtRuler' and method 'onViewClicked'");
    target.changepriceBtRuler = Utils.castView(view, R.id.changeprice_bt_ruler, "field 'changepriceBtRuler'", LinearLayout.class);
    view2131689717 = view;
    // The debouncing listener ignores rapid repeat clicks and passes the clicked view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.changepricePp = Utils.findRequiredViewAsType(source, R.id.changeprice_pp, "field 'changepricePp'", PricePicker.class);
    view = Utils.findRequiredView(source, R.id.changeprice_bt_up, "field 'changepriceBtUp' and method 'onViewClicked'");
    target.changepriceBtUp = Utils.castView(view, R.id.changeprice_bt_up, "field 'changepriceBtUp'", ImageView.class);
    view2131689719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeprice_bt_down, "field 'changepriceBtDown' and method 'onViewClicked'");
    target.changepriceBtDown = Utils.castView(view, R.id.changeprice_bt_down, "field 'changepriceBtDown'", ImageView.class);
    view2131689720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.changepriceTvAuctionbrokerage = Utils.findRequiredViewAsType(source, R.id.changeprice_tv_auctionbrokerage, "field 'changepriceTvAuctionbrokerage'", TextView.class);
    target.changepriceTvPlatformbrokerage = Utils.findRequiredViewAsType(source, R.id.changeprice_tv_platformbrokerage, "field 'changepriceTvPlatformbrokerage'", TextView.class);
    target.changepriceTvRate = Utils.findRequiredViewAsType(source, R.id.changeprice_tv_rate, "field 'changepriceTvRate'", TextView.class);
    target.changepriceTvTitalprice = Utils.findRequiredViewAsType(source, R.id.changeprice_tv_titalprice, "field 'changepriceTvTitalprice'", TextView.class);
    target.changepriceTvAddname = Utils.findRequiredViewAsType(source, R.id.changeprice_tv_addname, "field 'changepriceTvAddname'", TextView.class);
    target.changepriceTvAddtel = Utils.findRequiredViewAsType(source, R.id.changeprice_tv_addtel, "field 'changepriceTvAddtel'", TextView.class);
    target.changepriceTvAdddetail = Utils.findRequiredViewAsType(source, R.id.changeprice_tv_adddetail, "field 'changepriceTvAdddetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changeprice_bt_ok, "field 'changepriceBtOk' and method 'onViewClicked'");
    target.changepriceBtOk = Utils.castView(view, R.id.changeprice_bt_ok, "field 'changepriceBtOk'", TextView.class);
    view2131689730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button follows the same find, cast, store and listen steps as the other clickable
    // views.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    view2131689702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.changepriceTvHis = Utils.findRequiredViewAsType(source, R.id.changeprice_tv_his, "field 'changepriceTvHis'", TextView.class);
    // bt_info and changeprice_bt_add only have click handling and no activity field, so they are
    // stored solely for unbinding.
    view = Utils.findRequiredView(source, R.id.bt_info, "method 'onViewClicked'");
    view2131689723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeprice_bt_add, "method 'onViewClicked'");
    view2131689726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor. It nulls the activity's view fields, then removes each stored listener
   * so the views no longer reach the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and calling it twice is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.changepriceIvImg = null;
    target.changepriceTvName = null;
    target.changepriceTvStarprice = null;
    target.changepriceTvGuessprice = null;
    target.changepriceTvTime = null;
    target.changepriceBtRuler = null;
    target.changepricePp = null;
    target.changepriceBtUp = null;
    target.changepriceBtDown = null;
    target.changepriceTvAuctionbrokerage = null;
    target.changepriceTvPlatformbrokerage = null;
    target.changepriceTvRate = null;
    target.changepriceTvTitalprice = null;
    target.changepriceTvAddname = null;
    target.changepriceTvAddtel = null;
    target.changepriceTvAdddetail = null;
    target.changepriceBtOk = null;
    target.btBack = null;
    target.changepriceTvHis = null;

    // The listeners must be cleared here, because nulling the target fields alone leaves each
    // view's listener holding the activity.
    view2131689717.setOnClickListener(null);
    view2131689717 = null;
    view2131689719.setOnClickListener(null);
    view2131689719 = null;
    view2131689720.setOnClickListener(null);
    view2131689720 = null;
    view2131689730.setOnClickListener(null);
    view2131689730 = null;
    view2131689702.setOnClickListener(null);
    view2131689702 = null;
    view2131689723.setOnClickListener(null);
    view2131689723 = null;
    view2131689726.setOnClickListener(null);
    view2131689726 = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
