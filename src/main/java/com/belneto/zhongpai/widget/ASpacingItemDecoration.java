package com.belneto.zhongpai.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a GridLayoutManager grid: half the space on each side of a cell and the full space
 * below it. Rows spanning the whole width (header, load-more footer) get none.
 */
public class ASpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public ASpacingItemDecoration(int space, int x) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager
                && ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanSize() == ((GridLayoutManager) lm).getSpanCount()) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(space / 2, 0, space - space / 2, space);
    }
}
