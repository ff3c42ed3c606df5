/*
 * Connects AttentionFragment's fields and click handler to the views of its inflated layout, and
 * undoes that on unbind. The constructor looks up both labels and the pager by id, stores them in
 * the target's fields, and routes clicks on both labels to onViewClicked. unbind nulls those
 * fields and detaches the listeners. An instance comes from ButterKnife.bind and is released once
 * through the returned Unbinder.
 */
package com.belneto.zhongpai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.widget.SViewPager;

public class AttentionFragment_ViewBinding<T extends AttentionFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the first label so unbind can remove its click listener after the target's field is
   * cleared.
   */
  private View view2131690154;

  private View view2131690155;

  @UiThread
  public AttentionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing from source, so a layout
    // without the label stops binding at once.
    view = Utils.findRequiredView(source, R.id.attention_bt1, "field 'attentionBt1' and method 'onViewClicked'");
    target.attentionBt1 = Utils.castView(view, R.id.attention_bt1, "field 'attentionBt1'", TextView.class);
    view2131690154 = view;
    // DebouncingOnClickListener passes one click through and ignores further clicks until it
    // resets, so rapid taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attention_bt2, "field 'attentionBt2' and method 'onViewClicked'");
    target.attentionBt2 = Utils.castView(view, R.id.attention_bt2, "field 'attentionBt2'", TextView.class);
    view2131690155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.attentionVp = Utils.findRequiredViewAsType(source, R.id.attention_vp, "field 'attentionVp'", SViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.attentionBt1 = null;
    target.attentionBt2 = null;
    target.attentionVp = null;

    view2131690154.setOnClickListener(null);
    view2131690154 = null;
    view2131690155.setOnClickListener(null);
    view2131690155 = null;

    // Cleared last so that the check above catches any later call.
    this.target = null;
  }
}
