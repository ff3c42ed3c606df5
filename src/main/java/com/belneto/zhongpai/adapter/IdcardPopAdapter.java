/*
 * Each row shows a clearance entry's real name and card number, taken from the list given to
 * setList.
 */
package com.belneto.zhongpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.bean.ClearanceBean;
import com.belneto.zhongpai.utils.ViewHolder;

/**
 * ID documents to pick from in the clearance popup.
 */
public class IdcardPopAdapter extends BasicAdapter<ClearanceBean> {

    public IdcardPopAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows get both texts set again, so no stale value remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_idcardpop, null);
        }
        TextView name = ViewHolder.get(convertView, R.id.name);
        TextView idcard = ViewHolder.get(convertView, R.id.idcard);
        name.setText(list.get(position).getRealName());
        idcard.setText(list.get(position).getCardNum());
        return convertView;
    }
}
