/*
 * Binds the views of a MyNewPushActivity layout to the activity's fields, sends clicks on seven of
 * them to onViewClicked, and undoes all of it in unbind. The constructor looks up each required
 * view in source by resource id and casts it to the field's type. For each clickable view it also
 * keeps a private reference, so unbind can later remove that view's listener. unbind may succeed
 * only once per instance: it nulls every bound field on the target, clears the seven listeners and
 * drops target, so a second call throws IllegalStateException.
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
import com.belneto.zhongpai.widget.ListViewForScrollView;
import com.belneto.zhongpai.widget.ListenScrollView;

public class MyNewPushActivity_ViewBinding<T extends MyNewPushActivity> implements Unbinder {
  /**
   * Held from construction until unbind. Once it is null, the binding counts as cleared, and
   * unbind checks for that before touching any field.
   */
  protected T target;

  /**
   * These seven fields each keep a view that got a click listener. unbind can then detach every
   * listener even though it has already nulled the matching fields on the target.
   */
  private View view2131689702;

  private View view2131689877;

  private View view2131689883;

  private View view2131689886;

  private View view2131689891;

  private View view2131689896;

  private View view2131689899;

  /**
   * Each lookup fails at once if its id is missing from source. A half-bound activity therefore
   * never gets past this constructor.
   */
  @UiThread
  public MyNewPushActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable widget: it is found, cast into the target's field, stored
    // in its private slot, and then given a listener.
    View view;
    // The description string names both the field and the click method, so an error for a missing
    // view says which binding needed it.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    view2131689702 = view;
    // DebouncingOnClickListener suppresses a rapid repeat click. All seven listeners call the same
    // onViewClicked and pass the clicked view p0, so that method can tell the buttons apart by its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler go through findRequiredViewAsType, which finds and casts in
    // one step and keeps no private reference.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_menu, "field 'btMenu' and method 'onViewClicked'");
    target.btMenu = Utils.castView(view, R.id.bt_menu, "field 'btMenu'", LinearLayout.class);
    view2131689877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mynewpushIvHead = Utils.findRequiredViewAsType(source, R.id.mynewpush_iv_head, "field 'mynewpushIvHead'", ImageView.class);
    target.mynewpushTvTuijianren = Utils.findRequiredViewAsType(source, R.id.mynewpush_tv_tuijianren, "field 'mynewpushTvTuijianren'", TextView.class);
    target.mynewpushBtTuijianren = Utils.findRequiredViewAsType(source, R.id.mynewpush_bt_tuijianren, "field 'mynewpushBtTuijianren'", TextView.class);
    target.mynewpushTvTuijianhao = Utils.findRequiredViewAsType(source, R.id.mynewpush_tv_tuijianhao, "field 'mynewpushTvTuijianhao'", TextView.class);
    target.mynewpushTv1 = Utils.findRequiredViewAsType(source, R.id.mynewpush_tv1, "field 'mynewpushTv1'", TextView.class);
    // mynewpushV1 is bound as a plain View, so no cast takes place and any view class in the
    // layout is accepted.
    target.mynewpushV1 = Utils.findRequiredView(source, R.id.mynewpush_v1, "field 'mynewpushV1'");
    view = Utils.findRequiredView(source, R.id.mynewpush_bt1, "field 'mynewpushBt1' and method 'onViewClicked'");
    target.mynewpushBt1 = Utils.castView(view, R.id.mynewpush_bt1, "field 'mynewpushBt1'", LinearLayout.class);
    view2131689883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mynewpushTv2 = Utils.findRequiredViewAsType(source, R.id.mynewpush_tv2, "field 'mynewpushTv2'", TextView.class);
    target.mynewpushV2 = Utils.findRequiredView(source, R.id.mynewpush_v2, "field 'mynewpushV2'");
    view = Utils.findRequiredView(source, R.id.mynewpush_bt2, "field 'mynewpushBt2' and method 'onViewClicked'");
    target.mynewpushBt2 = Utils.castView(view, R.id.mynewpush_bt2, "field 'mynewpushBt2'", LinearLayout.class);
    view2131689886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mynewpushIv2wm = Utils.findRequiredViewAsType(source, R.id.mynewpush_iv_2wm, "field 'mynewpushIv2wm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_share, "field 'btShare' and method 'onViewClicked'");
    target.btShare = Utils.castView(view, R.id.bt_share, "field 'btShare'", TextView.class);
    view2131689891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mynewpushLl1 = Utils.findRequiredViewAsType(source, R.id.mynewpush_ll1, "field 'mynewpushLl1'", LinearLayout.class);
    target.mynewpushFansnum = Utils.findRequiredViewAsType(source, R.id.mynewpush_fansnum, "field 'mynewpushFansnum'", TextView.class);
    target.mynewpushLl2 = Utils.findRequiredViewAsType(source, R.id.mynewpush_ll2, "field 'mynewpushLl2'", LinearLayout.class);
    // mynewpushLv and myrecommendLsv are cast to the project's ListViewForScrollView and
    // ListenScrollView widgets. The cast fails if the layout declares a different class for these
    // ids.
    target.mynewpushLv = Utils.findRequiredViewAsType(source, R.id.mynewpush_lv, "field 'mynewpushLv'", ListViewForScrollView.class);
    target.myrecommendLsv = Utils.findRequiredViewAsType(source, R.id.myrecommend_lsv, "field 'myrecommendLsv'", ListenScrollView.class);
    target.myrecommendTv1 = Utils.findRequiredViewAsType(source, R.id.myrecommend_tv1, "field 'myrecommendTv1'", TextView.class);
    target.myrecommendV1 = Utils.findRequiredView(source, R.id.myrecommend_v1, "field 'myrecommendV1'");
    view = Utils.findRequiredView(source, R.id.myrecommend_bt1, "field 'myrecommendBt1' and method 'onViewClicked'");
    target.myrecommendBt1 = Utils.castView(view, R.id.myrecommend_bt1, "field 'myrecommendBt1'", LinearLayout.class);
    view2131689896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myrecommendTv2 = Utils.findRequiredViewAsType(source, R.id.myrecommend_tv2, "field 'myrecommendTv2'", TextView.class);
    target.myrecommendV2 = Utils.findRequiredView(source, R.id.myrecommend_v2, "field 'myrecommendV2'");
    view = Utils.findRequiredView(source, R.id.myrecommend_bt2, "field 'myrecommendBt2' and method 'onViewClicked'");
    target.myrecommendBt2 = Utils.castView(view, R.id.myrecommend_bt2, "field 'myrecommendBt2'", LinearLayout.class);
    view2131689899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myrecommendLlMenu = Utils.findRequiredViewAsType(source, R.id.myrecommend_ll_menu, "field 'myrecommendLlMenu'", LinearLayout.class);
  }

  /**
   * target is read once into a local and checked before anything else. After that check every
   * bound field is cleared, so the activity sees null in all of them from then on.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call lands here because the last step of this method sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btBack = null;
    target.tvTitle = null;
    target.btMenu = null;
    target.mynewpushIvHead = null;
    target.mynewpushTvTuijianren = null;
    target.mynewpushBtTuijianren = null;
    target.mynewpushTvTuijianhao = null;
    target.mynewpushTv1 = null;
    target.mynewpushV1 = null;
    target.mynewpushBt1 = null;
    target.mynewpushTv2 = null;
    target.mynewpushV2 = null;
    target.mynewpushBt2 = null;
    target.mynewpushIv2wm = null;
    target.btShare = null;
    target.mynewpushLl1 = null;
    target.mynewpushFansnum = null;
    target.mynewpushLl2 = null;
    target.mynewpushLv = null;
    target.myrecommendLsv = null;
    target.myrecommendTv1 = null;
    target.myrecommendV1 = null;
    target.myrecommendBt1 = null;
    target.myrecommendTv2 = null;
    target.myrecommendV2 = null;
    target.myrecommendBt2 = null;
    target.myrecommendLlMenu = null;

    // The anonymous listeners capture the final target parameter. Detaching them stops these views
    // from keeping the activity reachable, and the view references are dropped afterwards.
    view2131689702.setOnClickListener(null);
    view2131689702 = null;
    view2131689877.setOnClickListener(null);
    view2131689877 = null;
    view2131689883.setOnClickListener(null);
    view2131689883 = null;
    view2131689886.setOnClickListener(null);
    view2131689886 = null;
    view2131689891.setOnClickListener(null);
    view2131689891 = null;
    view2131689896.setOnClickListener(null);
    view2131689896 = null;
    view2131689899.setOnClickListener(null);
    view2131689899 = null;

    this.target = null;
  }
}
