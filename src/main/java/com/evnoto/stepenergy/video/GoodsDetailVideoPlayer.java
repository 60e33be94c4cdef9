/*
 * A plain JzvdStd under its own class name; the two-argument constructor is the one layout
 * inflation uses.
 */
package com.evnoto.stepenergy.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Video player of the video detail screen (MyVideoDetailActivity).
 */
public class GoodsDetailVideoPlayer extends JzvdStd {

    public GoodsDetailVideoPlayer(Context context) {
        super(context);
    }

    public GoodsDetailVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
