package com.belneto.zhongpai.widget.flow;

import android.view.View;

/**
 * Supplies the tags of a TagFlowLayout: one view per datum.
 */
public abstract class TagAdapter<T> {

    private final T[] data;

    public TagAdapter(T[] data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.length;
    }

    public T getItem(int position) {
        return data[position];
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
