/*
 * Shows picked media as square thumbnails, three per row, followed by an add-image tile. getCount
 * decides whether that trailing tile exists, and getView draws it for the position equal to the
 * list size.
 */
package com.belneto.zhongpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.ViewHolder;

public class MediaAdapter extends BasicAdapter<LocalMedia> {
    /**
     * Side of each square cell in pixels: (screen width minus the u260 dimension) / 3, using
     * integer division; for example 1080 px and 260 px give 273.
     */
    private final int itemSize;

    public MediaAdapter(Context context) {
        super(context);
        itemSize = (ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.u260))/3;
    }

    @Override
    public int getCount() {
        // A null or empty list still yields one cell, the add tile.
        if(list==null||list.size()==0){
            return 1;
        }else {
            // Five items or fewer get one extra add tile (3 items give 4 cells); six or more give
            // no add tile.
            return list.size()>5?list.size():list.size()+1;
        }
    }

    @Override
    public Object getItem(int position) {

        return (list!=null?list.get(position):null);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a new view and sets its size again
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_img2,null);
        ImageView img = ViewHolder.get(view, R.id.img);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) img.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        img.setLayoutParams(params);
        // Position equals the list size only when the add tile exists, that is with five items or
        // fewer.
        if (list==null||position==list.size()) {
            img.setImageResource(R.drawable.ico_addimg);
        }else {
            LocalMedia item = list.get(position);
            GlideImgManager.loadImage(context,item.getPath(),img,null);
        }
        return view;
    }
}
