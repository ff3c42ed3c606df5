/*
 * Glide module that sets app-wide defaults: it moves the disk cache into the app's internal cache
 * directory under GlideImgCache, and it makes requests prefer ARGB_8888 decoding unless a request
 * sets its own format.
 */
package com.belneto.zhongpai.utils;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class GlideConfiguration extends AppGlideModule {


    /**
     * 150 * 1024 * 1024 is 157,286,400 bytes (150 MiB); ARGB_8888 uses 4 bytes per pixel, so a
     * 1080x1920 bitmap takes 8,294,400 bytes in memory.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        //1.内存缓存和图片池大小,不修改,采用默认以屏幕大小为基础的动态策略

        //2.磁盘缓存大小及缓存位置等修改
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "GlideImgCache", 150 * 1024 * 1024));  //应用内


        //3.图片格式修改为高精度的ARGB_8888
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));

    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;  //禁止加载清单文件中的配置信息
    }


}
