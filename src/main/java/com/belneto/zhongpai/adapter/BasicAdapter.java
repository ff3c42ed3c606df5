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

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
