/*
 * Binds the list and pull-to-refresh views from the inflated layout onto a MyOrderFragmentYwc and
 * clears them again on unbind.
 */
package com.belneto.zhongpai.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.widget.ListenListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyOrderFragmentYwc_ViewBinding<T extends MyOrderFragmentYwc> implements Unbinder {
    protected T target;

    @UiThread
    public MyOrderFragmentYwc_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the view id is missing or of another type, naming the field in the
        // message.
        target.myorderLv = Utils.findRequiredViewAsType(source, R.id.myorder_lv, "field 'myorderLv'", ListenListView.class);
        target.myorderPfl = Utils.findRequiredViewAsType(source, R.id.myorder_pfl, "field 'myorderPfl'", PtrClassicFrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myorderLv = null;
        target.myorderPfl = null;

        this.target = null;
    }
}
