/*
 * Binds DateBean entries to item_date cells of a day grid, where a null entry is an empty cell
 * with no point or highlight. A filled cell shows its day text and count, and a point when it is
 * today. A selected cell shows a visible bg with white day text; other cells get black text. Cells
 * are recycled through convertView, which is why each branch resets every visibility it touches.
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

public class DateAdapter extends BasicAdapter<DateBean> {

    public DateAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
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
        // getCount returns 0 for a null list, so this lookup only runs on a list that holds this
        // position.
        DateBean db = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_date, null);
        }

        TextView day = ViewHolder.get(convertView, R.id.day);
        View point = ViewHolder.get(convertView, R.id.point);
        View bg = ViewHolder.get(convertView, R.id.bg);
        TextView nums = ViewHolder.get(convertView, R.id.nums);

        // The null branch leaves the day text color as the previous cell set it. This does not
        // show, because the text is empty.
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
