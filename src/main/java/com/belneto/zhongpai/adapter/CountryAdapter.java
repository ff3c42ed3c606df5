/*
 * Shows country names as cells. The cell at index select is drawn in red with a red border and the
 * rest in grey with a black border; setSelect redraws every cell.
 */
package com.belneto.zhongpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.bean.CountryBean;
import com.belneto.zhongpai.utils.ViewHolder;

/**
 * Country cells of the filter drawers. select 99 means none is picked.
 */
public class CountryAdapter extends BasicAdapter<CountryBean> {
    private int select = 99;

    public CountryAdapter(Context context) {
        super(context);
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, so the colour and background are set on every call to clear a
        // previous pick.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_filter, null);
        }
        TextView name = ViewHolder.get(convertView, R.id.name);
        name.setText(list.get(position).getName());
        // 99 matches no cell unless the list reaches 100 entries.
        boolean checked = position == select;
        name.setTextColor(context.getResources().getColor(checked ? R.color.txt_red : R.color.txt_grey3));
        name.setBackgroundResource(checked ? R.drawable.bg_white_r8_red_b1 : R.drawable.bg_white_r8_black_b1);
        return convertView;
    }
}
