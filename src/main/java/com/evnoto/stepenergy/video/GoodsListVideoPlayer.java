/*
 * A JzvdStd for list rows that adds a single switch over the inherited full-screen button.
 */
package com.evnoto.stepenergy.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * Video player of a list row (BaseVideoAdapter).
 */
public class GoodsListVideoPlayer extends JzvdStd {

    public GoodsListVideoPlayer(Context context) {
        super(context);
    }

    public GoodsListVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows or hides the button that switches the row's video to full screen.
     */
    public void setFullscreen(boolean fullscreen) {
        // GONE rather than INVISIBLE, so the hidden button leaves no gap in the control bar.
        fullscreenButton.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
    }
}
