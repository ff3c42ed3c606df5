package com.belneto.zhongpai.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Spacing for a two-column staggered grid: half the space on each side of a cell and the full
 * space below it, so a cell is half the width less one space. Full-span rows (header, footer)
 * get none.
 */
public class HomeSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HomeSpacingItemDecoration(int space, int orientation) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && ((StaggeredGridLayoutManager.LayoutParams) lp).isFullSpan()) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(space / 2, 0, space - space / 2, space);
    }
}
