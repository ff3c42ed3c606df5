package com.belneto.zhongpai.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters. Subclasses that show placeholders return isData rows of layout_null
 * for a null or empty list.
 */
public abstract class BasicAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;
    protected int isData = 1;

    public BasicAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
