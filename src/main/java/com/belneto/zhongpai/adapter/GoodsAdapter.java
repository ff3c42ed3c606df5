/*
 * Fills a grid of goods cells from GoodsBean items. Each cell shows a thumbnail whose height comes
 * from the screen width, the lot number with the English name, the price with its unit and the
 * start time. It also shows a heart icon, filled when isAttention is "1", and a tap on the heart
 * goes to the viewOnClickListener with the row position. getCount returns 0 for a null or empty
 * list, so getView only runs against real items.
 */
package com.belneto.zhongpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.bean.GoodsBean;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.ViewHolder;

public class GoodsAdapter extends BasicAdapter<GoodsBean> {

    /**
     * Set only in the constructor; every heart tap is sent here.
     */
    private final viewOnClickListener listener;

    public GoodsAdapter(Context context, viewOnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    public interface viewOnClickListener {
        void OnClick(View v, int position);
    }

    @Override
    public int getCount() {
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return 0;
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

        GoodsBean gb = list.get(position);
        // Cells are recycled, so every field below is reset for the new item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gvgoods, null);
        }

        final ImageView img = ViewHolder.get(convertView, R.id.img);
        TextView name = ViewHolder.get(convertView, R.id.name);
        TextView price = ViewHolder.get(convertView, R.id.price);
        TextView time = ViewHolder.get(convertView, R.id.time);
        final ImageView collect = ViewHolder.get(convertView, R.id.collect);

        // The height is (screen width - u10) / 2; e.g. a 720 px screen and a u10 of 10 px give 355
        // px. img must sit in a LinearLayout for the cast to hold.
        int h = (ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.u10)) / 2;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img.getLayoutParams();
        lp.height = h;
        img.setLayoutParams(lp);
        GlideImgManager.loadImage(context, gb.getThumbnailUrl(), img);

        name.setText("Lot " + gb.getLotNum() + ":" + gb.getGoodsEngName());
        price.setText(gb.getPriceUnit() + gb.getStartPrice());
        time.setText(gb.getStartTime());

        if ("1".equals(gb.getIsAttention())) {
            collect.setImageResource(R.drawable.ico_heart1_checked);
        } else {
            collect.setImageResource(R.drawable.ico_heart1);
        }
        // A new listener is set on each bind, replacing the one a recycled cell carried, so the
        // reported position always belongs to this row.
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnClick(v, position);
            }
        });
        return convertView;
    }

}
