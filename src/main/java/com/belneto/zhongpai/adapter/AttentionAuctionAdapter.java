/*
 * Builds rows for a list of followed auctions, showing cover image, name, lot count, start time
 * and address, with taps on the row body or the heart icon routed to one callback along with the
 * row position. Unlike the sibling adapters it reports zero rows for a null or empty list, so no
 * placeholder row is ever produced.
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

public class AttentionAuctionAdapter extends BasicAdapter<AuctionsBean> {

    private OnViewClicklistener onViewClicklistener;

    public AttentionAuctionAdapter(Context context, OnViewClicklistener onViewClicklistener) {
        super(context);
        this.onViewClicklistener = onViewClicklistener;
    }

    @Override
    public int getCount() {
        // Returning zero here keeps getView from being called when there is no data, since getView
        // reads the list without checking it.
        return (list != null && list.size() != 0) ? list.size() : 0;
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
        AuctionsBean ab = list.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_attention2, null);
        LinearLayout content = (LinearLayout) ViewHolder.get(view, R.id.content);
        ImageView img = (ImageView) ViewHolder.get(view, R.id.img);
        TextView name = (TextView) ViewHolder.get(view, R.id.name);
        TextView price = (TextView) ViewHolder.get(view, R.id.price);
        TextView time = (TextView) ViewHolder.get(view, R.id.time);
        ImageView collect = (ImageView) ViewHolder.get(view, R.id.collect);
        TextView city = (TextView) ViewHolder.get(view, R.id.city);

        View v = ViewHolder.get(view, R.id.v);
        // The separator view is visible only on the first row and gone on every other.
        v.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // The heart is always drawn as checked, independent of the item's own data.
        collect.setImageResource(R.drawable.ico_heart1_checked);
        GlideImgManager.loadImage(context, ab.getAuctionThumPic(), img);
        name.setText(ab.getName());
        // The lot count is concatenated in front of a fixed suffix, so a count of 12 shows as 12
        // followed by that label.
        price.setText(ab.getNumberOfItems() + "件拍品");
        time.setText("开拍时间：" + ab.getStartTime());
        city.setText(ab.getAddress());
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller tells a body tap from a heart tap by the view passed in; both carry
                // the same position.
                onViewClicklistener.onViewClick(v, position);
            }
        });
        collect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicklistener.onViewClick(v, position);
            }
        });

        return view;
    }

    public interface OnViewClicklistener {
        void onViewClick(View view, int position);
    }

}
