/*
 * Fills calendar-day cells from a list of DateBean, where a null entry stands for a blank cell.
 * Each filled cell shows the day text and a count, plus a point marker for today. The selected day
 * gets a bg highlight with white day text; other days get black text. Cells are recycled through
 * convertView, so getView sets each visibility and color on every call.
 */
package com.belneto.zhongpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.bean.DateBean;
import com.belneto.zhongpai.utils.ViewHolder;

public class CDateAdapter extends BasicAdapter<DateBean> {

    public CDateAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a position of a missing list.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        if (list != null) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DateBean db = list.get(position);
        // Inflation happens only when no recycled cell is offered. A reused cell still shows its
        // last day until the fields below are reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cdate, null);
        }

        TextView day = ViewHolder.get(convertView, R.id.day);
        View point = ViewHolder.get(convertView, R.id.point);
        View bg = ViewHolder.get(convertView, R.id.bg);
        TextView nums = ViewHolder.get(convertView, R.id.nums);

        // A null entry clears both texts and hides point and bg.
        if (db == null) {
            day.setText("");
            nums.setText("");
            point.setVisibility(View.INVISIBLE);
            bg.setVisibility(View.GONE);
        } else {
            day.setText(db.getTi());
            nums.setText(db.getFieldSize());
            if (db.isToday()) {
                point.setVisibility(View.VISIBLE);
            } else {
                point.setVisibility(View.INVISIBLE);
            }
            if (db.isSelect()) {
                bg.setVisibility(View.VISIBLE);
                day.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                bg.setVisibility(View.GONE);
                day.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
        return convertView;
    }


}
