/*
 * Shows claim pictures in a three-column grid. Each picture is loaded from its address with
 * GlideImgManager and sized to a square of fixed side.
 */
package com.belneto.zhongpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.ViewHolder;

/**
 * Grid of the pictures sent with a claim, sized like the picker grid of ApplyClaimActivity.
 */
public class ClaimAdapter extends BasicAdapter<String> {
    /**
     * The side is the screen width less u260, split in three. For example, a 1080 px screen with
     * u260 at 260 px gives 820 / 3 = 273 px after integer division.
     */
    private final int itemSize;

    public ClaimAdapter(Context context) {
        super(context);
        itemSize = (ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.u260)) / 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, so the size is set on each one.
        View view = LayoutInflater.from(context).inflate(R.layout.item_claim, null);
        ImageView img = ViewHolder.get(view, R.id.img);
        // The cast needs the image's parent in item_claim to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) img.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        img.setLayoutParams(params);
        GlideImgManager.loadImage(context, list.get(position), img);
        return view;
    }
}
