/*
 * Binds video items to a list video player. For each item it rounds the player's corners on
 * Lollipop and later, loads a frame from the video as a thumbnail, and sets up the player with the
 * item's URL, title and an ExoPlayer-based media engine.
 */
package com.evnoto.stepenergy.adapter;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.model.VideoModel;
import com.evnoto.stepenergy.video.GoodsListVideoPlayer;
import com.evnoto.stepenergy.video.JZMediaExo;
import com.evnoto.stepenergy.video.JzViewOutlineProvider;
import com.evnoto.stepenergy.video.VideoUtil;

public class BaseVideoAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {

    public BaseVideoAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoModel item) {
        GoodsListVideoPlayer player = helper.getView(R.id.item_show_play);
        // Outline clipping needs API 21, so older devices get square corners and the fullscreen
        // setting is skipped too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            player.setOutlineProvider(new JzViewOutlineProvider(dip2px(mContext, 15)));
            player.setClipToOutline(true);
            player.setFullscreen(true);
        }
        // Any failure while loading the thumbnail is ignored, so the player is still set up
        // without a preview frame.
        try {
            player.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            VideoUtil.loadVideoScreenshot(mContext, item.videoUrl, player.thumbImageView, 1000);
        } catch (Exception e) {
        }
        // Sets a display type on the player class as a whole, so it affects every player, not just
        // this item.
        Jzvd.setVideoImageDisplayType(0);
        String mVideoTitle = StringUtils.judgeString(item.title);
        // The title goes through judgeString first, and 0 is the screen mode passed to the player.
        player.setUp(item.videoUrl, mVideoTitle, 0, JZMediaExo.class);
    }

    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 15dp at density 2.75 is 41.25,
        // plus 0.5 is 41.75, giving 41.
        return (int) (dpValue * scale + 0.5f);
    }
}
