/*
 * Lists the checkpoints of one shipment inside the nested list of a LogDetailAdapter row. Each row
 * is a new item_logdetailchild holding a content text and the checkpoint date. A null or empty
 * list yields isData rows of layout_null.
 */
package com.belneto.zhongpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.bean.ExpressChildBean;
import com.belneto.zhongpai.utils.ViewHolder;

public class LogDetailChildAdapter extends BasicAdapter<ExpressChildBean> {

    public LogDetailChildAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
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
            ExpressChildBean ecb = list.get(position);
            // convertView is ignored, and each call inflates a new row.
            view = LayoutInflater.from(context).inflate(R.layout.item_logdetailchild, null);
            TextView content = ViewHolder.get(view, R.id.content);
            TextView time = ViewHolder.get(view, R.id.time);
            // Joined as "description , details", or the fallback remark when the shipment has no
            // checkpoints.
            content.setText(ecb.getExpressRemark() != null ? ecb.getExpressRemark() : ecb.getStatusDescription() + " , " + ecb.getDetails());
            time.setText(ecb.getDate());
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_null, null);
        }
        return view;
    }
}
