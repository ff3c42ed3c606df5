/*
 * Stores the text colour and size for selected and unselected tabs, and FixedIndicatorView applies
 * them to each tab when a page is selected. Both setters return this so they can be chained; any
 * value not set stays 0.
 */
package com.belneto.zhongpai.widget.main;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Gives a tab's TextView the selected or unselected colour and size (sizes in pixels).
 */
public class OnTransitionTextListener {

    private int selectColor;
    private int unSelectColor;
    private float selectSize;
    private float unSelectSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    void onTransition(View tab, boolean selected) {
        // Tabs that are not TextViews are left unchanged.
        if (tab instanceof TextView) {
            TextView tv = (TextView) tab;
            tv.setTextColor(selected ? selectColor : unSelectColor);
            // COMPLEX_UNIT_PX treats the stored sizes as raw pixels, so callers convert from sp
            // themselves.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectSize : unSelectSize);
        }
    }
}
