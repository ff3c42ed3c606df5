/*
 * Binds GoodsBean items into a RecyclerView through BaseQuickAdapter, which calls convert once per
 * bound row with a reusable holder. Each row shows lot number with English name, price, start time
 * and a thumbnail, plus a heart icon whose clicks are reported through the adapter's child-click
 * listener.
 */
package com.belneto.zhongpai.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.bean.GoodsBean;
import com.belneto.zhongpai.utils.GlideImgManager;

import java.util.List;

public class AuctionsRvAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    public AuctionsRvAdapter(@Nullable List<GoodsBean> data) {
        super(R.layout.item_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean gb) {
        helper.setText(R.id.name, "Lot " + gb.getLotNum() + ":" + gb.getGoodsEngName())
                .setText(R.id.price, gb.getPriceUnit() + gb.getStartPrice())
                .addOnClickListener(R.id.collect)
                .setText(R.id.time, gb.getStartTime());
        ImageView img = helper.getView(R.id.img);
        ImageView collect = helper.getView(R.id.collect);

        // Image height is half of the screen width minus u10; a 1080-pixel screen with u10 at 10
        // pixels gives (1080 - 10) / 2 = 535. The cast below requires the image's parent to be a
        // LinearLayout.
        int h = (ScreenUtils.getScreenWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.u10)) / 2;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img.getLayoutParams();
        lp.height = h;
        img.setLayoutParams(lp);

        GlideImgManager.loadImage(mContext, gb.getThumbnailUrl(), img);
        // Both branches are needed because holders are recycled and would otherwise keep the
        // previous item's heart.
        if ("1".equals(gb.getIsAttention())) {
            collect.setImageResource(R.drawable.ico_heart1_checked);
        } else {
            collect.setImageResource(R.drawable.ico_heart1);
        }


    }
}
