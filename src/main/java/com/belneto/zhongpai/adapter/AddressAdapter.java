/*
 * Renders a list of AddressBean entries as rows showing recipient name, phone, address and a
 * default marker, and forwards every tap to one callback. The data lives in the inherited list,
 * and getCount and getView both branch on whether it has entries, so a null or empty list yields
 * placeholder rows instead of address rows. The callback receives the tapped view and the row
 * position, and the caller tells the row body and the default, edit and delete buttons apart by
 * the view it gets.
 */
package com.belneto.zhongpai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.bean.AddressBean;
import com.belneto.zhongpai.utils.ViewHolder;

public class AddressAdapter extends BasicAdapter<AddressBean> {

    /**
     * Receives taps from all four clickable areas of a row; it is called directly on click, so the
     * constructor must be given a non-null listener for taps to be handled.
     */
    private OnViewClicklistener onViewClicklistener;

    public AddressAdapter(Context context, OnViewClicklistener onViewClicklistener) {
        super(context);
        this.onViewClicklistener = onViewClicklistener;
    }

    @Override
    public int getCount() {
        // With no entries the count comes from the inherited isData, and getView then returns a
        // placeholder row for each of those positions.
        return (list != null && list.size() != 0) ? list.size() : isData;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView;
        // This test must match the one in getCount so that real rows are built only when positions
        // index into the list.
        if (list != null && list.size() != 0) {
            AddressBean ab = list.get(position);
            // A new row is inflated on every call instead of reusing convertView, so no earlier
            // row's text, icon or listener carries over.
            itemView = LayoutInflater.from(context).inflate(R.layout.item_address, null);
            LinearLayout content = (LinearLayout) ViewHolder.get(itemView, R.id.content);
            TextView name = (TextView) ViewHolder.get(itemView, R.id.name);
            TextView tel = (TextView) ViewHolder.get(itemView, R.id.tel);
            TextView detail = (TextView) ViewHolder.get(itemView, R.id.detail);
            ImageView ivDefault = (ImageView) ViewHolder.get(itemView, R.id.iv_default);
            LinearLayout btDefault = (LinearLayout) ViewHolder.get(itemView, R.id.bt_default);
            LinearLayout btEdit = (LinearLayout) ViewHolder.get(itemView, R.id.bt_edit);
            LinearLayout btDelete = (LinearLayout) ViewHolder.get(itemView, R.id.bt_delete);
            name.setText(ab.getRecipientName());
            tel.setText(ab.getPhone());
            detail.setText(ab.getAddress());
            // Only the exact string Y counts as default; null or any other value shows the
            // unchecked drawable.
            if ("Y".equals(ab.getIsDefault())) {
                ivDefault.setImageResource(R.drawable.cb2);
            } else {
                ivDefault.setImageResource(R.drawable.cb1);
            }
            // Because position is final, each anonymous listener captures this row's index, and
            // the same index is passed for all four targets.
            content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicklistener.onViewClick(v, position);
                }
            });
            btDefault.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicklistener.onViewClick(v, position);
                }
            });
            btEdit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicklistener.onViewClick(v, position);
                }
            });
            btDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicklistener.onViewClick(v, position);
                }
            });
        } else {
            // Placeholder row used whenever the list is null or empty; it has no click handling.
            itemView = LayoutInflater.from(context).inflate(R.layout.layout_null, null);
        }

        return itemView;
    }

    public interface OnViewClicklistener {
        void onViewClick(View view, int position);
    }

}
