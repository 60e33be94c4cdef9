/*
 * Glide helpers for putting images into ImageViews. The two load overloads with placeholders pass
 * straight to ImageUtils; the rest build Glide requests for circular, rounded-corner or plain
 * images.
 */
package com.evnoto.stepenergy.app.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoadUtil extends ImageUtils{

    public static void load(Context context, String str, ImageView view, @DrawableRes int src) {
        ImageUtils.load(context, str,view,  src);
    }

    public static void load(Context context, String str, ImageView view, @DrawableRes int src,boolean isCache) {
        ImageUtils.load(context, str,view,  src,isCache);
    }

    /**
     * Loads a URL or path circle-cropped, with src as both placeholder and error image. Memory
     * caching stays on, and DiskCacheStrategy.ALL keeps both source and transformed data on disk.
     */
    public static void setImageCircle(Context context, String str,@DrawableRes int src, ImageView view) {
        Glide.with(context)
                .load(str)
                .centerCrop()
                .dontAnimate()
                .apply(RequestOptions.circleCropTransform().error(src).placeholder(src))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(src)
                .into(view);
    }

    /**
     * Same circle crop for a drawable resource, with no placeholder or error image.
     */
    public static void setImageCircle(Context context, @DrawableRes int src, ImageView view) {
        Glide.with(context)
                .load(src)
                .centerCrop()
                .dontAnimate()
                .apply(RequestOptions.circleCropTransform())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    /**
     * RoundedCorners takes the radius in pixels; emptyId shows while loading and on failure.
     */
    public static void setRoundedRectangleImage(Context context, String path, int radius, ImageView imageView, @DrawableRes int emptyId) {
        Glide.with(context)
                .load(path)
                .placeholder(emptyId)//预加载图片
                .error(emptyId)//加载失败图片
                .transform(new RoundedCorners(radius))
                .into(imageView);
    }

    /**
     * Plain load with no placeholder, transform or cache options.
     */
    public static void load(Context context, @DrawableRes int src, ImageView view) {
        Glide.with(context).load(src).into(view);
    }
}
