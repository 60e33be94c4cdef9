/*
 * Plays a single video whose address and title come from the intent. The title goes into the title
 * bar, and the player is set up with the ExoPlayer-based engine and a screenshot of the video as
 * its thumbnail. Back presses go to the player first, and every video is released when the screen
 * pauses.
 */
package com.evnoto.stepenergy.ui.main;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.video.GoodsDetailVideoPlayer;
import com.evnoto.stepenergy.video.JZMediaExo;
import com.evnoto.stepenergy.video.VideoUtil;

/**
 * Plays one help video (extras "url" and "title", sent by BaseVideoImgAdapter).
 */
public class MyVideoDetailActivity extends BaseActivity {

    GoodsDetailVideoPlayer videoBgMyOrder;

    @Override
    public int getLayoutres() {
        return R.layout.activity_my_video_detail;
    }

    @Override
    public boolean needScroll() {
        return false;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        ((TextView) titleBar.findViewById(R.id.back)).setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void initView(View view) {
        String url = getIntent().getStringExtra("url");
        // SCREEN_NORMAL starts the player inline, and JZMediaExo is the media engine it uses.
        videoBgMyOrder.setUp(url, getIntent().getStringExtra("title"), Jzvd.SCREEN_NORMAL, JZMediaExo.class);
        // Takes a frame grabbed from the video itself as the thumbnail, so no separate cover image
        // is needed.
        VideoUtil.loadVideoScreenshot(this, url, videoBgMyOrder.thumbImageView, 1000);
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player uses the press itself, for example to leave
        // full screen, and then the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases every player on pause, so playback does not continue in the
        // background; on return the player starts again from its idle thumbnail.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void doFirstRequest() {
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void initOnCreateState() {
    }

    @Override
    public void onPostGt3result(String result) {
    }

    @Override
    public String getPosId() {
        return "";
    }

    @Override
    public String getPosName() {
        return "";
    }
}
