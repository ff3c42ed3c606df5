/*
 * Connects MyWalletActivity's annotated fields to views in the inflated layout and sends clicks
 * from four of them to onViewClicked. The constructor finds each id under source, stores the view
 * in the activity's field, and keeps its own reference to each clickable view. unbind later uses
 * those references to remove the listeners, after it has nulled the activity's fields. A second
 * unbind throws, because the first one clears target.
 */
package com.belneto.zhongpai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneto.zhongpai.R;

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind. null means the bindings are already
   * gone.
   */
  protected T target;

  /**
   * A separate copy of the clickable view, because unbind nulls target.btBack before it detaches
   * this view's listener.
   */
  private View btBackView;

  private View btRightView;

  private View mywalletBt1View;

  private View mywalletBt2View;

  /**
   * Must run on the main thread after setContentView, or the required lookups below find nothing.
   */
  @UiThread
  public MyWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or has a different type. The quoted text names
    // the field in that error.
    target.mywalletTvYue1 = Utils.findRequiredViewAsType(source, R.id.mywallet_tv_yue1, "field 'mywalletTvYue1'", TextView.class);
    target.mywalletTvYue2 = Utils.findRequiredViewAsType(source, R.id.mywallet_tv_yue2, "field 'mywalletTvYue2'", TextView.class);
    target.mywalletTvBzj1 = Utils.findRequiredViewAsType(source, R.id.mywallet_tv_bzj1, "field 'mywalletTvBzj1'", TextView.class);
    target.mywalletTvBzj2 = Utils.findRequiredViewAsType(source, R.id.mywallet_tv_bzj2, "field 'mywalletTvBzj2'", TextView.class);
    // Clickable views are found first and cast separately, so the same View can be both stored in
    // the field and given a listener.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    // ButterKnife's debouncing listener ignores a repeat tap that arrives before the previous
    // click has been handled, so a quick double tap on back calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_right, "field 'btRight' and method 'onViewClicked'");
    target.btRight = Utils.castView(view, R.id.bt_right, "field 'btRight'", TextView.class);
    btRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mywalletTvBzj0 = Utils.findRequiredViewAsType(source, R.id.mywallet_tv_bzj0, "field 'mywalletTvBzj0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mywallet_bt1, "field 'mywalletBt1' and method 'onViewClicked'");
    target.mywalletBt1 = Utils.castView(view, R.id.mywallet_bt1, "field 'mywalletBt1'", TextView.class);
    mywalletBt1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mywallet_bt2, "field 'mywalletBt2' and method 'onViewClicked'");
    target.mywalletBt2 = Utils.castView(view, R.id.mywallet_bt2, "field 'mywalletBt2'", TextView.class);
    mywalletBt2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mywalletTvYue1 = null;
    target.mywalletTvYue2 = null;
    target.mywalletTvBzj1 = null;
    target.mywalletTvBzj2 = null;
    target.btBack = null;
    target.tvTitle = null;
    target.btRight = null;
    target.mywalletTvBzj0 = null;
    target.mywalletBt1 = null;
    target.mywalletBt2 = null;

    // Listeners are removed through the kept references, because the matching target fields were
    // nulled just above.
    btBackView.setOnClickListener(null);
    btBackView = null;
    btRightView.setOnClickListener(null);
    btRightView = null;
    mywalletBt1View.setOnClickListener(null);
    mywalletBt1View = null;
    mywalletBt2View.setOnClickListener(null);
    mywalletBt2View = null;

    // Clearing target makes any later unbind call fail the check at the top.
    this.target = null;
  }
}
