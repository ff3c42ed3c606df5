package com.belneto.zhongpai.widget.main;

import android.view.View;

/**
 * 滑块接口
 */
public interface ScrollBar {

    /**
     * Placement options returned by getGravity().
     */
    enum  Gravity { TOP, TOP_FLOAT, BOTTOM, BOTTOM_FLOAT, CENTENT, CENTENT_BACKGROUND }

    /**
     * get slide view
     */
    View getSlideView();

    /**
     * get view gravity
     */
    Gravity getGravity();

    /**
     * get the view's width
     * @param tabWidth
     */
    int getWidth(int tabWidth);

    /**
     * get the view's height
     *
     * @param tabHeight
     */
    int getHeight(int tabHeight);

    /**
     * cb when scroll pager
     * @param position
     * @param offset
     * @param offsetPixels
     */
    void onPageScrolled(int position, float offset, int offsetPixels);

}
