package com.belneto.zhongpai.widget.main;

import android.content.Context;
import android.view.View;

/**
 * A plain coloured strip of the given height, as wide as a tab, under the selected tab.
 */
public class ColorBar implements ScrollBar {

    private final View view;
    private final int height;

    public ColorBar(Context context, int color, int height) {
        view = new View(context);
        view.setBackgroundColor(color);
        this.height = height;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public Gravity getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth(int tabWidth) {
        return tabWidth;
    }

    @Override
    public int getHeight(int tabHeight) {
        return height;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }
}
