/*
 * Binds GoodsBean items to item_goods cells through BaseQuickAdapter, which calls convert once for
 * each item it shows. Each cell shows the lot number with the English name, the price with its
 * unit and the start time. It also shows a thumbnail sized from the screen width and a heart icon
 * that is filled when isAttention is "1".
 */
package com.belneto.zhongpai.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.bean.GoodsBean;
import com.belneto.zhongpai.utils.GlideImgManager;

import java.util.List;

public class CGoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    private viewOnClickListener listener;

    public CGoodsAdapter(@Nullable List<GoodsBean> data, viewOnClickListener listener) {
        this(data);
        this.listener = listener;
    }

    public CGoodsAdapter(@Nullable List<GoodsBean> data) {
        super(R.layout.item_goods, data);
    }

    public interface viewOnClickListener {
        void OnClick(View v, int position);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean gb) {
        // addOnClickListener registers collect as a child view, so taps on it go to the adapter's
        // item-child click listener rather than to the item click.
        helper.setText(R.id.name, "Lot " + gb.getLotNum() + ":" + gb.getGoodsEngName())
                .setText(R.id.price, gb.getPriceUnit() + gb.getStartPrice())
                .addOnClickListener(R.id.collect)
                .setText(R.id.time, gb.getStartTime());

        ImageView img = helper.getView(R.id.img);
        ImageView collect = helper.getView(R.id.collect);

        // Height is half of the screen width minus u10; e.g. a 1080 px screen and a u10 of 20 px
        // give (1080 - 20) / 2 = 530 px. The cast below needs img to sit inside a LinearLayout.
        int h = (ScreenUtils.getScreenWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.u10)) / 2;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img.getLayoutParams();
        lp.height = h;
        img.setLayoutParams(lp);
        GlideImgManager.loadImage(mContext, gb.getThumbnailUrl(), img);

        if ("1".equals(gb.getIsAttention())) {
            collect.setImageResource(R.drawable.ico_heart1_checked);
        } else {
            collect.setImageResource(R.drawable.ico_heart1);
        }
    }

}
