/*
 * Renders each saved search string as a row with a remove control. The control calls back into
 * GoodsSearchActivity with that row's index. Removal itself happens in the activity's del.
 */
package com.belneto.zhongpai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.home.GoodsSearchActivity;
import com.belneto.zhongpai.utils.ViewHolder;

/**
 * Search history rows; the cross removes one entry.
 */
public class SearchAdapter extends BasicAdapter<String> {
    /**
     * This is held as GoodsSearchActivity rather than Context, because the delete click needs del.
     */
    private GoodsSearchActivity activity;

    public SearchAdapter(GoodsSearchActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search, null);
        }
        TextView name = ViewHolder.get(convertView, R.id.name);
        TextView delete = ViewHolder.get(convertView, R.id.delete);
        name.setText(list.get(position));
        // A new listener is set on every bind. A recycled row would otherwise keep the position of
        // the entry it showed before and remove the wrong entry.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is passed as the adapter saw it at bind time, so it matches the list
                // only until the list changes and the view is redrawn.
                activity.del(position);
            }
        });
        return convertView;
    }
}
