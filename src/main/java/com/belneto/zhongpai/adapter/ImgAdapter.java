/*
 * Each row shows one Bitmap from the list in item_img, reusing recycled rows.
 */
package com.belneto.zhongpai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.utils.ViewHolder;

/**
 * Full-width detail pictures of a lot.
 */
public class ImgAdapter extends BasicAdapter<Bitmap> {

    public ImgAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_img, null);
        }
        ImageView img = ViewHolder.get(convertView, R.id.img);
        // The bitmaps arrive already decoded, so no loading happens here, unlike the address-based
        // adapters.
        img.setImageBitmap(list.get(position));
        return convertView;
    }
}
