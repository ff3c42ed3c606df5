/*
 * Static helpers that start Glide image loads into ImageViews from URLs, local files or resource
 * ids, most with a 300 ms cross-fade and with placeholder and error drawables. The variants differ
 * in the transform they apply (none, a circle via GlideCircleImage, or rounded corners via
 * GlideRoundTransform) and in how they use the caches. They also differ in whether they load into
 * the view directly or through a DrawableImageViewTarget subclass that sets the drawable itself
 * and then notifies a GlideLoadedListener. Only some overloads return early on a null Context or a
 * destroyed Activity; the rest pass the Context straight to Glide. loadBit is the one path that
 * goes through GlideApp, and it hands a decoded Bitmap to a BitListener instead of a view.
 */
package com.belneto.zhongpai.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.belneto.zhongpai.R;

import java.io.File;

public class GlideImgManager {

    //网络资源加载
    public static void loadImage(Context context, String img_url, int erroImg, int emptyImg, final ImageView iv) {
        // Null returns without loading. For an Activity, checking isDestroyed keeps Glide.with
        // from being called on a destroyed Activity, which Glide rejects; any other Context loads.
        if (context==null||(context instanceof Activity&&((Activity)context).isDestroyed())) {
            return;
        }

        // Note the argument order: erroImg becomes the error drawable and emptyImg the placeholder
        // shown while loading. noTransformation stops Glide from adding the scale-type transform
        // an ImageView target would otherwise get. disallowHardwareConfig keeps the bitmap in a
        // software config so its pixels stay readable.
        Glide.with(context)
                .load(img_url)
                .transition(new DrawableTransitionOptions().crossFade(300))
                .apply(new RequestOptions().noTransformation()
                        .disallowHardwareConfig()
                        .placeholder(emptyImg)
                        .error(erroImg)
                )
                .into(iv);
    }

    //网络资源加载
    public static void loadImage(Context context, String img_url, ImageView iv) {
        // Delegates to the listener overload with a null listener, so this overload gets the
        // ic_default placeholder and error image and no callback.
        loadImage(context, img_url, iv, null);
    }

    //网络资源加载
    public static void loadImage(Context context, String img_url, final ImageView iv, final GlideLoadedListener l) {
        if (context==null||(context instanceof Activity&&((Activity)context).isDestroyed())) {
            return;
        }
        Glide.with(context)
                .load(img_url)
                .apply(new RequestOptions().noTransformation()
                        .disallowHardwareConfig()
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default))
                .transition(new DrawableTransitionOptions().crossFade(300))
                .into(new DrawableImageViewTarget(iv) {
                    // Overriding onResourceReady without calling super sets the drawable directly,
                    // so the transition handed in is not run and the cross-fade does not play for
                    // this target.
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        iv.setImageDrawable(resource);
                        // The listener fires only after a successful load; on failure the
                        // inherited target shows the error drawable and over is never called.
                        if (l != null) {
                            l.over();
                        }

                    }
                });
    }

    /**
     * Same as the listener overload but lets the caller choose one drawable for both the
     * placeholder and the error image, and reports nothing back.
     */
    public static void loadImage(Context context, String img_url, final ImageView iv, int defaultImg) {
        if (context==null||(context instanceof Activity&&((Activity)context).isDestroyed())) {
            return;
        }
        Glide.with(context)
                .load(img_url)
                .apply(new RequestOptions().noTransformation()
                        .disallowHardwareConfig()
                        .placeholder(defaultImg)
                        .error(defaultImg))
                .transition(new DrawableTransitionOptions().crossFade(300))
                .into(new DrawableImageViewTarget(iv) {
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        iv.setImageDrawable(resource);
                    }
                });
    }

    /**
     * Decodes the URL as a Bitmap at its full source size, since SIZE_ORIGINAL skips downsampling
     * to a view's bounds, and uses dontAnimate because nothing is drawn here. The SimpleTarget is
     * not bound to a view, so the bitmap reaches the caller only through the listener; with a null
     * listener it is decoded and dropped.
     */
    public static void loadBit(Context context, String img_url, final ImageView iv, final BitListener l) {
        if (context==null||(context instanceof Activity&&((Activity)context).isDestroyed())) {
            return;
        }
        // Goes through GlideApp.with, which needs the returned manager to be a GlideRequests.
        GlideApp.with(context)
                .asBitmap()
                .load(img_url)
                .dontAnimate()
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (l != null) {
                            l.onResourceReady(resource);
                        }
                    }
                });
    }

    /**
     * Unlike the guarded overloads, this one has no Context check, so the caller must pass a live
     * Context. Because of asGif, a source that is not a GIF fails the load and shows ic_default.
     */
    public static void loadGifImage(Context context, String img_url, final ImageView iv) {
        Glide.with(context)
                .asGif()
                .load(img_url)
                .apply(new RequestOptions().noTransformation()
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default))
                .transition(new DrawableTransitionOptions().crossFade(300))
                .into(iv);
    }

    /**
     * Resource-id GIF with no placeholder or error drawable, so the view is blank while decoding
     * and stays blank if decoding fails.
     */
    public static void loadGifImage(Context context, int id, final ImageView iv) {
        Glide.with(context)
                .asGif()
                .load(id)
                .apply(new RequestOptions().noTransformation())
                .transition(new DrawableTransitionOptions().crossFade(300))
                .into(iv);
    }

    //圆形图片
    public static void loadCircleImage(Context context, String img_url, ImageView iv) {
        // skipMemoryCache(true) keeps the circular result out of the memory cache, so each call is
        // served from disk or network. DiskCacheStrategy.ALL stores both the original download and
        // the transformed circle on disk, so a repeat load skips the transform. The transform call
        // after noTransformation makes GlideCircleImage this request's transform.
        Glide.with(context)
                .load(img_url)
                .apply(new RequestOptions().noTransformation()
                        .disallowHardwareConfig()
                        .placeholder(R.drawable.ic_default_round)
                        .error(R.drawable.ic_default_round)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideCircleImage()))
                .transition(new DrawableTransitionOptions().crossFade(300))
                .into(iv);
    }

    //圆形图片
    public static void loadCircleImage(Context context, String img_url, final ImageView iv, int id) {
        // Guarded variant that takes one drawable id for both placeholder and error; like the
        // listener overload, it sets the drawable itself in onResourceReady.
        if (context==null||(context instanceof Activity&&((Activity)context).isDestroyed())) {
            return;
        }
        Glide.with(context)
                .load(img_url)
                .apply(new RequestOptions().noTransformation()
                        .disallowHardwareConfig()
                        .placeholder(id)
                        .error(id)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideCircleImage()))
                .transition(new DrawableTransitionOptions().crossFade(300))
                .into(new DrawableImageViewTarget(iv) {
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        iv.setImageDrawable(resource);
                    }
                });
    }

    //圆形图片
    public static void loadCircleImage(Context context, File file, ImageView iv) {
        // Same circle options for a local File, with no Context guard; with DiskCacheStrategy.ALL
        // the circle result is also written to the disk cache.
        Glide.with(context)
                .load(file)
                .apply(new RequestOptions().noTransformation()
                        .disallowHardwareConfig()
                        .placeholder(R.drawable.ic_default_round)
                        .error(R.drawable.ic_default_round)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideCircleImage()))
                .transition(new DrawableTransitionOptions().crossFade(300))
                .into(new DrawableImageViewTarget(iv) {
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        iv.setImageDrawable(resource);
                    }
                });
    }

    //圆形图片
    public static void loadCircleImage(Context context, String img_url, final ImageView iv, final GlideLoadedListener l) {
        // Circle load from a URL with no Context guard; over is called after the drawable is set,
        // and not on failure.
        Glide.with(context)
                .load(img_url)
                .apply(new RequestOptions().noTransformation()
                        .disallowHardwareConfig()
                        .placeholder(R.drawable.ic_default_round)
                        .error(R.drawable.ic_default_round)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideCircleImage()))
                .transition(new DrawableTransitionOptions().crossFade(300))
                .into(new DrawableImageViewTarget(iv) {
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        iv.setImageDrawable(resource);
                        if (l != null) {
                            l.over();
                        }
                    }
                });
    }

    //圆角图片
    public static void loadRoundCornerImage(Context context, String img_url, ImageView iv) {
        // The corner radius is R.dimen.u4 read with getDimension, which converts it to pixels as a
        // float, so the rounding scales with screen density. Unlike the circle loads, this one
        // does not call disallowHardwareConfig, and it has no Context guard.
        Glide.with(context)
                .load(img_url)
                .apply(new RequestOptions().noTransformation()
                        .placeholder(R.drawable.ic_default_round)
                        .error(R.drawable.ic_default_round)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideRoundTransform(context.getResources().getDimension(R.dimen.u4))))
                .transition(new DrawableTransitionOptions().crossFade(300))
                .into(iv);
    }

    //不带任何变换的图片
    public static void loadImage(Context context, File imgPath, ImageView imageView) {
        // Local file load with no transform; same destroyed-Activity rule as above.
        if (context==null||(context instanceof Activity&&((Activity)context).isDestroyed())) {
            return;
        }
        Glide.with(context)
                .load(imgPath)
                .apply(new RequestOptions().noTransformation()
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default))
                .transition(new DrawableTransitionOptions().crossFade(300))
                .into(imageView);
    }

    /**
     * Resource-id load with no request options of its own, so only the app's default options
     * apply, and there is no placeholder or error drawable.
     */
    public static void loadImage(Context context, int id, ImageView imageView) {
        if (context==null||(context instanceof Activity&&((Activity)context).isDestroyed())) {
            return;
        }
        Glide.with(context).load(id).transition(new DrawableTransitionOptions().crossFade(300)).into(imageView);
    }

    //圆形图片
    public static void loadcImage(Context context, File file, ImageView iv, final GlideLoadedListener l) {
        // Circle load of a local File with crossFade(0), so no fade, and with ic_default rather
        // than ic_default_round. It keeps the default memory and disk caching and has no Context
        // guard.
        Glide.with(context)
                .load(file)
                .apply(new RequestOptions().noTransformation()
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default)
                        .transform(new GlideCircleImage()))
                .transition(new DrawableTransitionOptions().crossFade(0))
                .into(new DrawableImageViewTarget(iv) {
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        iv.setImageDrawable(resource);
                        if (l != null) {
                            l.over();
                        }
                    }
                });
    }


    /**
     * Callback run after a listener-taking load has set its drawable; there is no failure
     * callback.
     */
    public interface GlideLoadedListener {
        void over();
    }

    /**
     * Receives the full-size Bitmap decoded by loadBit.
     */
    public interface BitListener {
        void onResourceReady(Bitmap resource);
    }

}
