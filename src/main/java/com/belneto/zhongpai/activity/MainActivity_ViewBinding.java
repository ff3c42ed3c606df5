/*
 * Wires MainActivity's views and clicks: the constructor finds each required view by resource id
 * in source, casts it to the field's type and stores it on the target. Nine clickable views get a
 * debounced listener that forwards to target.onViewClicked, so that one handler receives every
 * click and must tell the views apart by the view passed in. Those nine views are also kept in the
 * private fields so that unbind can detach their listeners. The constructor must run before
 * unbind, and unbind can run once; a second call throws because target has been cleared.
 */
package com.belneto.zhongpai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.widget.GridViewForScrollView;
import com.belneto.zhongpai.widget.SViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null is what marks
   * the binding as cleared.
   */
  protected T target;

  /**
   * Each of these fields holds one clickable view found in the constructor, kept only so that
   * unbind can remove its click listener; the last and next views are held here without being
   * assigned to any target field.
   */
  private View view2131689857;

  private View view2131689860;

  private View view2131689863;

  private View view2131689866;

  private View view2131689869;

  private View view2131690307;

  private View view2131690308;

  private View view2131690299;

  private View view2131690301;

  /**
   * Must be called on the UI thread with a source whose hierarchy contains every id below. A
   * missing id or a view of the wrong type makes the lookup throw an IllegalStateException naming
   * the field, so the layout and the target's field types must stay in step.
   */
  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Plain lookups: each view is found, cast to the given class and assigned, with no listener.
    target.mainVp = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'mainVp'", SViewPager.class);
    target.mainIv1 = Utils.findRequiredViewAsType(source, R.id.main_iv1, "field 'mainIv1'", ImageView.class);
    target.mainTv1 = Utils.findRequiredViewAsType(source, R.id.main_tv1, "field 'mainTv1'", TextView.class);
    // For a view that is both a field and a click source, the view is fetched once untyped and
    // then cast for the field; the same instance gets the listener and goes into the private
    // field.
    view = Utils.findRequiredView(source, R.id.main_bt1, "field 'mainBt1' and method 'onViewClicked'");
    target.mainBt1 = Utils.castView(view, R.id.main_bt1, "field 'mainBt1'", LinearLayout.class);
    view2131689857 = view;
    // The debounced listener drops a rapid repeat click instead of calling onViewClicked twice;
    // the clicked view p0 is passed through so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainIv2 = Utils.findRequiredViewAsType(source, R.id.main_iv2, "field 'mainIv2'", ImageView.class);
    target.mainTv2 = Utils.findRequiredViewAsType(source, R.id.main_tv2, "field 'mainTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_bt2, "field 'mainBt2' and method 'onViewClicked'");
    target.mainBt2 = Utils.castView(view, R.id.main_bt2, "field 'mainBt2'", LinearLayout.class);
    view2131689860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainIv3 = Utils.findRequiredViewAsType(source, R.id.main_iv3, "field 'mainIv3'", ImageView.class);
    target.mainTv3 = Utils.findRequiredViewAsType(source, R.id.main_tv3, "field 'mainTv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_bt3, "field 'mainBt3' and method 'onViewClicked'");
    target.mainBt3 = Utils.castView(view, R.id.main_bt3, "field 'mainBt3'", LinearLayout.class);
    view2131689863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainIv4 = Utils.findRequiredViewAsType(source, R.id.main_iv4, "field 'mainIv4'", ImageView.class);
    target.mainTv4 = Utils.findRequiredViewAsType(source, R.id.main_tv4, "field 'mainTv4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_bt4, "field 'mainBt4' and method 'onViewClicked'");
    target.mainBt4 = Utils.castView(view, R.id.main_bt4, "field 'mainBt4'", LinearLayout.class);
    view2131689866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainIv5 = Utils.findRequiredViewAsType(source, R.id.main_iv5, "field 'mainIv5'", ImageView.class);
    target.mainTv5 = Utils.findRequiredViewAsType(source, R.id.main_tv5, "field 'mainTv5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_bt5, "field 'mainBt5' and method 'onViewClicked'");
    target.mainBt5 = Utils.castView(view, R.id.main_bt5, "field 'mainBt5'", LinearLayout.class);
    view2131689869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The drawer and the calendar and filter views below are only looked up; none of them gets a
    // listener here.
    target.mainDl = Utils.findRequiredViewAsType(source, R.id.main_dl, "field 'mainDl'", DrawerLayout.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.gvDate = Utils.findRequiredViewAsType(source, R.id.gv_date, "field 'gvDate'", GridViewForScrollView.class);
    target.gvClassify = Utils.findRequiredViewAsType(source, R.id.gv_classify, "field 'gvClassify'", GridViewForScrollView.class);
    target.llClassify = Utils.findRequiredViewAsType(source, R.id.ll_classify, "field 'llClassify'", LinearLayout.class);
    target.gvAdd = Utils.findRequiredViewAsType(source, R.id.gv_add, "field 'gvAdd'", GridViewForScrollView.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.reset, "field 'reset' and method 'onViewClicked'");
    target.reset = Utils.castView(view, R.id.reset, "field 'reset'", TextView.class);
    view2131690307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.over, "field 'over' and method 'onViewClicked'");
    target.over = Utils.castView(view, R.id.over, "field 'over'", TextView.class);
    view2131690308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // last and next have no field on the target, so the description string names only the method
    // and the view goes straight to its listener.
    view = Utils.findRequiredView(source, R.id.last, "method 'onViewClicked'");
    view2131690299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    view2131690301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super, as CallSuper marks, so that the fields are
   * still cleared and the listeners detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainVp = null;
    target.mainIv1 = null;
    target.mainTv1 = null;
    target.mainBt1 = null;
    target.mainIv2 = null;
    target.mainTv2 = null;
    target.mainBt2 = null;
    target.mainIv3 = null;
    target.mainTv3 = null;
    target.mainBt3 = null;
    target.mainIv4 = null;
    target.mainTv4 = null;
    target.mainBt4 = null;
    target.mainIv5 = null;
    target.mainTv5 = null;
    target.mainBt5 = null;
    target.mainDl = null;
    target.tvMonth = null;
    target.gvDate = null;
    target.gvClassify = null;
    target.llClassify = null;
    target.gvAdd = null;
    target.llAdd = null;
    target.reset = null;
    target.over = null;

    // Listeners are removed as well as the references dropped, because each anonymous listener
    // holds the target and would otherwise keep the activity reachable from these views.
    view2131689857.setOnClickListener(null);
    view2131689857 = null;
    view2131689860.setOnClickListener(null);
    view2131689860 = null;
    view2131689863.setOnClickListener(null);
    view2131689863 = null;
    view2131689866.setOnClickListener(null);
    view2131689866 = null;
    view2131689869.setOnClickListener(null);
    view2131689869 = null;
    view2131690307.setOnClickListener(null);
    view2131690307 = null;
    view2131690308.setOnClickListener(null);
    view2131690308 = null;
    view2131690299.setOnClickListener(null);
    view2131690299 = null;
    view2131690301.setOnClickListener(null);
    view2131690301 = null;

    // Cleared last, after every field is nulled, so that the check at the top of the method guards
    // all of it.
    this.target = null;
  }
}
