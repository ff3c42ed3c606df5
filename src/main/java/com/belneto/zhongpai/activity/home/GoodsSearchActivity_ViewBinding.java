/*
 * Connects GoodsSearchActivity's bound view fields and its click method to views inside a layout
 * root. The constructor finds each required view by id and casts it to the field's type; for the
 * back and delete buttons it also keeps the view and installs a debouncing listener that calls
 * onViewClicked(View). unbind reverses this by nulling the fields, detaching both listeners and
 * dropping the target, and a second call throws IllegalStateException.
 */
package com.belneto.zhongpai.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.widget.ListViewForScrollView;
import com.belneto.zhongpai.widget.flow.TagFlowLayout;

public class GoodsSearchActivity_ViewBinding<T extends GoodsSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept, along with the delete button view below, so unbind can detach its click listener.
   */
  private View btBackView;

  private View goodssearchBtDeleteView;

  @UiThread
  public GoodsSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method for that message.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    // The debouncing listener drops further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodssearchEd = Utils.findRequiredViewAsType(source, R.id.goodssearch_ed, "field 'goodssearchEd'", EditText.class);
    target.goodssearchTfl = Utils.findRequiredViewAsType(source, R.id.goodssearch_tfl, "field 'goodssearchTfl'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.goodssearch_bt_delete, "field 'goodssearchBtDelete' and method 'onViewClicked'");
    target.goodssearchBtDelete = Utils.castView(view, R.id.goodssearch_bt_delete, "field 'goodssearchBtDelete'", ImageView.class);
    goodssearchBtDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodssearchLv = Utils.findRequiredViewAsType(source, R.id.goodssearch_lv, "field 'goodssearchLv'", ListViewForScrollView.class);
    target.goodssearchLlHis = Utils.findRequiredViewAsType(source, R.id.goodssearch_ll_his, "field 'goodssearchLlHis'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btBack = null;
    target.goodssearchEd = null;
    target.goodssearchTfl = null;
    target.goodssearchBtDelete = null;
    target.goodssearchLv = null;
    target.goodssearchLlHis = null;

    // Detaching the listeners stops them from calling into the activity after unbind.
    btBackView.setOnClickListener(null);
    btBackView = null;
    goodssearchBtDeleteView.setOnClickListener(null);
    goodssearchBtDeleteView = null;

    this.target = null;
  }
}
