/*
 * Binds business-detail records to list rows, showing remark, change type, a ¥-prefixed change
 * amount and creation time. getCount and getView share one rule. With a non-empty list, each
 * record gets its own freshly inflated item_businessdetail row. Otherwise the count comes from
 * isData and every position shows layout_null. Each row's content block gets a u20 top margin
 * through setMargins, and only the last row also gets a u30 bottom margin.
 */
package com.belneto.zhongpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.bean.BusinessDetailBean;
import com.belneto.zhongpai.utils.ViewHolder;

public class BusinessDetailAdapter3 extends BasicAdapter<BusinessDetailBean> {

    public BusinessDetailAdapter3(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // A null list and an empty list are treated alike, so the isData count is used for both.
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return isData;
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (list != null && list.size() != 0) {
            final BusinessDetailBean bdb = list.get(position);
            // convertView is ignored and a new row is inflated on every call, so nothing set on an
            // earlier row can carry over into this one.
            view = LayoutInflater.from(context).inflate(R.layout.item_businessdetail, null);
            LinearLayout content = ViewHolder.get(view, R.id.content);
            TextView title = ViewHolder.get(view, R.id.title);
            TextView status = ViewHolder.get(view, R.id.status);
            TextView price = ViewHolder.get(view, R.id.price);
            TextView time = ViewHolder.get(view, R.id.time);

            title.setText(bdb.getRemark());
            status.setText(bdb.getChangeTypeMc());
            price.setText("¥" + bdb.getChangeNum());
            time.setText(bdb.getCreatedTime());

            // The u30 bottom margin goes only under the last record; e.g. with 3 records, position
            // 2 gets it and positions 0 and 1 get 0.
            if (position == list.size() - 1) {
                setMargins(context, content, context.getResources().getDimensionPixelSize(R.dimen.u30));
            } else {
                setMargins(context, content, 0);
            }
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_null, null);
        }
        return view;
    }

    /**
     * Sets the view's top margin to u20 and its bottom margin to the given value.
     */
    private static void setMargins(Context context, View v, int bottom) {
        // Layout params that are not MarginLayoutParams leave the view untouched, and no layout is
        // requested.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.u20), 0, bottom);
            v.requestLayout();
        }
    }
}
