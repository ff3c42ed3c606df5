/*
 * Connects OrderDetailActivity's fields to its inflated layout and sends clicks from six views to
 * the activity's single onViewClicked. The views cover addresses, order number, status, goods
 * image, name, prices and time, text views P1 to P9 and T1 to T7, and a bottom container. P2 to P9
 * and T1 to T7 are each paired with their enclosing LinearLayout. The constructor finds every id
 * under source, fills the target's fields and keeps separate references to the clickable views.
 * unbind reverses this exactly once, nulling fields, detaching listeners and then dropping target.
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

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * null after unbind, and the guard in unbind uses that to detect a repeat call.
   */
  protected T target;

  /**
   * The six fields below exist only so unbind can still reach the clickable views after it has
   * nulled the activity's fields.
   */
  private View orderdetailBt4View;

  private View orderdetailBt3View;

  private View orderdetailBt2View;

  private View orderdetailBt1View;

  private View btBackView;

  private View orderdetailBtGoodsView;

  /**
   * Every lookup here is required, so a layout without one of these ids throws during
   * construction. Fields after the failing lookup stay unset.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each call checks both that the id exists and that the view has the stated class. The quoted
    // text names the field in the exception message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.orderdetailTvAdd1 = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_add1, "field 'orderdetailTvAdd1'", TextView.class);
    target.orderdetailTvAdd2 = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_add2, "field 'orderdetailTvAdd2'", TextView.class);
    target.orderdetailTvOrdernum = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_ordernum, "field 'orderdetailTvOrdernum'", TextView.class);
    target.orderdetailTvStatus = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_status, "field 'orderdetailTvStatus'", TextView.class);
    target.orderdetailIvGoodsimg = Utils.findRequiredViewAsType(source, R.id.orderdetail_iv_goodsimg, "field 'orderdetailIvGoodsimg'", ImageView.class);
    target.orderdetailTvGoodsname = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_goodsname, "field 'orderdetailTvGoodsname'", TextView.class);
    target.orderdetailTvGoodsprice1 = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_goodsprice1, "field 'orderdetailTvGoodsprice1'", TextView.class);
    target.orderdetailTvGoodsprice2 = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_goodsprice2, "field 'orderdetailTvGoodsprice2'", TextView.class);
    target.orderdetailTvGoodstime = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_goodstime, "field 'orderdetailTvGoodstime'", TextView.class);
    // P1 is bound as text only. The following P rows and all T rows also bind their LinearLayout,
    // so the activity can act on the whole row and not just its text.
    target.orderdetailTvP1 = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_p1, "field 'orderdetailTvP1'", TextView.class);
    target.orderdetailTvP2 = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_p2, "field 'orderdetailTvP2'", TextView.class);
    // The row container gets its own id and field, separate from the text view it holds.
    target.orderdetailLlP2 = Utils.findRequiredViewAsType(source, R.id.orderdetail_ll_p2, "field 'orderdetailLlP2'", LinearLayout.class);
    target.orderdetailTvP3 = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_p3, "field 'orderdetailTvP3'", TextView.class);
    target.orderdetailLlP3 = Utils.findRequiredViewAsType(source, R.id.orderdetail_ll_p3, "field 'orderdetailLlP3'", LinearLayout.class);
    target.orderdetailTvP4 = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_p4, "field 'orderdetailTvP4'", TextView.class);
    target.orderdetailLlP4 = Utils.findRequiredViewAsType(source, R.id.orderdetail_ll_p4, "field 'orderdetailLlP4'", LinearLayout.class);
    target.orderdetailTvP5 = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_p5, "field 'orderdetailTvP5'", TextView.class);
    target.orderdetailLlP5 = Utils.findRequiredViewAsType(source, R.id.orderdetail_ll_p5, "field 'orderdetailLlP5'", LinearLayout.class);
    target.orderdetailTvP6 = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_p6, "field 'orderdetailTvP6'", TextView.class);
    target.orderdetailLlP6 = Utils.findRequiredViewAsType(source, R.id.orderdetail_ll_p6, "field 'orderdetailLlP6'", LinearLayout.class);
    target.orderdetailTvP7 = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_p7, "field 'orderdetailTvP7'", TextView.class);
    target.orderdetailLlP7 = Utils.findRequiredViewAsType(source, R.id.orderdetail_ll_p7, "field 'orderdetailLlP7'", LinearLayout.class);
    target.orderdetailTvP8 = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_p8, "field 'orderdetailTvP8'", TextView.class);
    target.orderdetailLlP8 = Utils.findRequiredViewAsType(source, R.id.orderdetail_ll_p8, "field 'orderdetailLlP8'", LinearLayout.class);
    // The T rows follow the same text-plus-container pattern as P2 to P9, from T1 up to T6 here
    // and T7 at the end.
    target.orderdetailTvT1 = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_t1, "field 'orderdetailTvT1'", TextView.class);
    target.orderdetailLlT1 = Utils.findRequiredViewAsType(source, R.id.orderdetail_ll_t1, "field 'orderdetailLlT1'", LinearLayout.class);
    target.orderdetailTvT2 = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_t2, "field 'orderdetailTvT2'", TextView.class);
    target.orderdetailLlT2 = Utils.findRequiredViewAsType(source, R.id.orderdetail_ll_t2, "field 'orderdetailLlT2'", LinearLayout.class);
    target.orderdetailTvT3 = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_t3, "field 'orderdetailTvT3'", TextView.class);
    target.orderdetailLlT3 = Utils.findRequiredViewAsType(source, R.id.orderdetail_ll_t3, "field 'orderdetailLlT3'", LinearLayout.class);
    target.orderdetailTvT4 = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_t4, "field 'orderdetailTvT4'", TextView.class);
    target.orderdetailLlT4 = Utils.findRequiredViewAsType(source, R.id.orderdetail_ll_t4, "field 'orderdetailLlT4'", LinearLayout.class);
    target.orderdetailTvT5 = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_t5, "field 'orderdetailTvT5'", TextView.class);
    target.orderdetailLlT5 = Utils.findRequiredViewAsType(source, R.id.orderdetail_ll_t5, "field 'orderdetailLlT5'", LinearLayout.class);
    target.orderdetailTvT6 = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_t6, "field 'orderdetailTvT6'", TextView.class);
    target.orderdetailLlT6 = Utils.findRequiredViewAsType(source, R.id.orderdetail_ll_t6, "field 'orderdetailLlT6'", LinearLayout.class);
    // Clickable views are found with findRequiredView and then cast, so the one View object can be
    // stored, kept in orderdetailBt4View and given a listener.
    view = Utils.findRequiredView(source, R.id.orderdetail_bt4, "field 'orderdetailBt4' and method 'onViewClicked'");
    target.orderdetailBt4 = Utils.castView(view, R.id.orderdetail_bt4, "field 'orderdetailBt4'", TextView.class);
    orderdetailBt4View = view;
    // All six listeners call the same onViewClicked, so the activity has to tell them apart by the
    // clicked view's id. The debouncing listener drops a repeat tap made before the previous click
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The buttons are bound in the order 4, 3, 2, 1. Each binding is independent, so the order
    // only decides which fields are already set if a lookup throws.
    view = Utils.findRequiredView(source, R.id.orderdetail_bt3, "field 'orderdetailBt3' and method 'onViewClicked'");
    target.orderdetailBt3 = Utils.castView(view, R.id.orderdetail_bt3, "field 'orderdetailBt3'", TextView.class);
    orderdetailBt3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderdetail_bt2, "field 'orderdetailBt2' and method 'onViewClicked'");
    target.orderdetailBt2 = Utils.castView(view, R.id.orderdetail_bt2, "field 'orderdetailBt2'", TextView.class);
    orderdetailBt2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderdetail_bt1, "field 'orderdetailBt1' and method 'onViewClicked'");
    target.orderdetailBt1 = Utils.castView(view, R.id.orderdetail_bt1, "field 'orderdetailBt1'", TextView.class);
    orderdetailBt1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The bottom container is bound for direct access only and gets no click listener.
    target.orderdetailLlBottom = Utils.findRequiredViewAsType(source, R.id.orderdetail_ll_bottom, "field 'orderdetailLlBottom'", LinearLayout.class);
    // The back view shares the common click handler with the order buttons.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // P9 is bound apart from P2 to P8 but follows the same pattern, with a text view plus its
    // LinearLayout.
    target.orderdetailTvP9 = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_p9, "field 'orderdetailTvP9'", TextView.class);
    target.orderdetailLlP9 = Utils.findRequiredViewAsType(source, R.id.orderdetail_ll_p9, "field 'orderdetailLlP9'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.orderdetail_bt_goods, "field 'orderdetailBtGoods' and method 'onViewClicked'");
    // The goods entry is a LinearLayout, not a TextView, so the whole container receives taps.
    // castView throws if the view has any other type.
    target.orderdetailBtGoods = Utils.castView(view, R.id.orderdetail_bt_goods, "field 'orderdetailBtGoods'", LinearLayout.class);
    orderdetailBtGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The last pair, T7 and its container, completes the T rows.
    target.orderdetailTvT7 = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_t7, "field 'orderdetailTvT7'", TextView.class);
    target.orderdetailLlT7 = Utils.findRequiredViewAsType(source, R.id.orderdetail_ll_t7, "field 'orderdetailLlT7'", LinearLayout.class);
  }

  /**
   * Must be called at most once. After it returns, the activity's bound fields are null and must
   * not be used.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of failing later on the detached views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared, including the row containers and the bottom
    // container.
    target.tvTitle = null;
    target.orderdetailTvAdd1 = null;
    target.orderdetailTvAdd2 = null;
    target.orderdetailTvOrdernum = null;
    target.orderdetailTvStatus = null;
    target.orderdetailIvGoodsimg = null;
    target.orderdetailTvGoodsname = null;
    target.orderdetailTvGoodsprice1 = null;
    target.orderdetailTvGoodsprice2 = null;
    target.orderdetailTvGoodstime = null;
    target.orderdetailTvP1 = null;
    target.orderdetailTvP2 = null;
    target.orderdetailLlP2 = null;
    target.orderdetailTvP3 = null;
    target.orderdetailLlP3 = null;
    target.orderdetailTvP4 = null;
    target.orderdetailLlP4 = null;
    target.orderdetailTvP5 = null;
    target.orderdetailLlP5 = null;
    target.orderdetailTvP6 = null;
    target.orderdetailLlP6 = null;
    target.orderdetailTvP7 = null;
    target.orderdetailLlP7 = null;
    target.orderdetailTvP8 = null;
    target.orderdetailLlP8 = null;
    target.orderdetailTvT1 = null;
    target.orderdetailLlT1 = null;
    target.orderdetailTvT2 = null;
    target.orderdetailLlT2 = null;
    target.orderdetailTvT3 = null;
    target.orderdetailLlT3 = null;
    target.orderdetailTvT4 = null;
    target.orderdetailLlT4 = null;
    target.orderdetailTvT5 = null;
    target.orderdetailLlT5 = null;
    target.orderdetailTvT6 = null;
    target.orderdetailLlT6 = null;
    target.orderdetailBt4 = null;
    target.orderdetailBt3 = null;
    target.orderdetailBt2 = null;
    target.orderdetailBt1 = null;
    target.orderdetailLlBottom = null;
    target.btBack = null;
    target.orderdetailTvP9 = null;
    target.orderdetailLlP9 = null;
    target.orderdetailBtGoods = null;
    target.orderdetailTvT7 = null;
    target.orderdetailLlT7 = null;

    // Listeners are removed through the retained references, because the matching target fields
    // were nulled above. This leaves the views without a path back to the activity.
    orderdetailBt4View.setOnClickListener(null);
    orderdetailBt4View = null;
    orderdetailBt3View.setOnClickListener(null);
    orderdetailBt3View = null;
    orderdetailBt2View.setOnClickListener(null);
    orderdetailBt2View = null;
    orderdetailBt1View.setOnClickListener(null);
    orderdetailBt1View = null;
    btBackView.setOnClickListener(null);
    btBackView = null;
    orderdetailBtGoodsView.setOnClickListener(null);
    orderdetailBtGoodsView = null;

    // Dropping target last lets the guard above detect any further unbind call.
    this.target = null;
  }
}
