/*
 * Lists auction rooms grouped under letter headers, each row showing a cover image, room name,
 * pending lot count, recent auction count and site. A header is shown on a row only when its
 * letter differs from the previous row's, so grouping relies on the list already being ordered by
 * letter. With a null or empty list the count falls back to isData and placeholder rows are shown,
 * and only the row body reports taps.
 */
package com.belneto.zhongpai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.bean.AuctionRoomBean;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.ViewHolder;

public class AuctionRoomAdapter extends BasicAdapter<AuctionRoomBean> {

    private OnViewClicklistener onViewClicklistener;

    public AuctionRoomAdapter(Context context, OnViewClicklistener onViewClicklistener) {
        super(context);
        this.onViewClicklistener = onViewClicklistener;
    }

    @Override
    public int getCount() {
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
            AuctionRoomBean ab = list.get(position);
            itemView = LayoutInflater.from(context).inflate(R.layout.item_auctionroom, null);
            LinearLayout content = (LinearLayout) ViewHolder.get(itemView, R.id.content);
            ImageView img = (ImageView) ViewHolder.get(itemView, R.id.img);
            TextView name = (TextView) ViewHolder.get(itemView, R.id.name);
            TextView letter = (TextView) ViewHolder.get(itemView, R.id.letter);
            TextView goodnums = (TextView) ViewHolder.get(itemView, R.id.goodnums);
            TextView auctionnums = (TextView) ViewHolder.get(itemView, R.id.auctionnums);
            TextView add = (TextView) ViewHolder.get(itemView, R.id.add);
            GlideImgManager.loadImage(context, ab.getAuctionCover(), img);
            name.setText(ab.getAuctionRoomName());
            goodnums.setText(ab.getAuctionGoodsNum() + "件拍品待拍");
            auctionnums.setText("近期" + ab.getAuctionNum() + "场拍卖会");
            add.setText(ab.getAuctionSite());

            // 只有当首字母与上一条不同时才显示字母标题
            String currentLetter = list.get(position).getLetter();
            String previousLetter;

            // The first row is compared against an empty string, so it gets a header unless its
            // own letter is empty; TextUtils.equals treats two nulls as equal. For letters A, A, B
            // the header shows on rows 0 and 2 and is hidden on row 1.
            if (position >= 1) {
                previousLetter = list.get(position - 1).getLetter();
            } else {
                previousLetter = "";
            }
            // Both branches set visibility explicitly, so a header hidden on one row is never
            // assumed on the next.
            if (!TextUtils.equals(currentLetter, previousLetter)) {
                letter.setVisibility(View.VISIBLE);
                letter.setText(currentLetter);
            } else {
                letter.setVisibility(View.GONE);
            }

            // Only the row body forwards taps, passing this row's captured position.
            content.setOnClickListener(new OnClickListener() {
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
