/*
 * Builds rows for a list of auctions with cover image, name, lot count, start time, address and a
 * heart icon reflecting whether the item is followed. Rows come from the inherited list; when it
 * is null or empty, the count falls back to isData and each position shows a placeholder layout.
 * Taps on the row body and on the heart both go to one callback with the row position, and the
 * caller tells them apart by the view.
 */
package com.belneto.zhongpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.bean.AuctionsBean;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.ViewHolder;

public class AuctionAdapter extends BasicAdapter<AuctionsBean> {

    private OnViewClicklistener onViewClicklistener;

    public AuctionAdapter(Context context, OnViewClicklistener onViewClicklistener) {
        super(context);
        this.onViewClicklistener = onViewClicklistener;
    }

    @Override
    public int getCount() {
        // This must agree with the emptiness test in getView: any count above zero with an empty
        // list yields only placeholder rows.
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView;
        if (list != null && list.size() != 0) {
            AuctionsBean ab = list.get(position);
            // A fresh row per call means the heart drawable is always set from current data, with
            // nothing left over from a reused view.
            itemView = LayoutInflater.from(context).inflate(R.layout.item_auctions, null);
            LinearLayout content = (LinearLayout) ViewHolder.get(itemView, R.id.content);
            ImageView img = (ImageView) ViewHolder.get(itemView, R.id.img);
            TextView name = (TextView) ViewHolder.get(itemView, R.id.name);
            TextView price = (TextView) ViewHolder.get(itemView, R.id.price);
            TextView time = (TextView) ViewHolder.get(itemView, R.id.time);
            ImageView collect = (ImageView) ViewHolder.get(itemView, R.id.collect);
            TextView city = (TextView) ViewHolder.get(itemView, R.id.city);
            // Only the string 1 marks the auction as followed; null, 0 or any other value shows
            // the empty heart.
            if ("1".equals(ab.getIsAttention())) {
                collect.setImageResource(R.drawable.ico_heart1_checked);
            } else {
                collect.setImageResource(R.drawable.ico_heart1);
            }
            // Image loading is handed to GlideImgManager with this row's ImageView as the target.
            GlideImgManager.loadImage(context, ab.getAuctionThumPic(), img);
            name.setText(ab.getName());
            price.setText(ab.getNumberOfItems() + "件拍品");
            time.setText("开拍时间：" + ab.getStartTime());
            city.setText(ab.getAddress());
            content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicklistener.onViewClick(v, position);
                }
            });
            collect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicklistener.onViewClick(v, position);
                }
            });
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.layout_null, null);
        }

        return itemView;
    }

    public interface OnViewClicklistener {
        void onViewClick(View view, int position);
    }

}
