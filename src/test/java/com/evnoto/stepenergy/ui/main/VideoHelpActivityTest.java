/*
 * Drives the mine tab through to the help-video list and on to the player screen, checking each
 * screen's state along the way. It resets the process, logs in a new phone through the Screens and
 * AppTests helpers, clicks a row of MineFragmentActivity's list, then uses Screens.follow to take
 * each started activity. Any start the tab queued during setup must be drained before the click,
 * so that follow gets the screen the row opened.
 */
package com.evnoto.stepenergy.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.Screens;
import com.evnoto.stepenergy.ui.MineFragmentActivity;
import com.evnoto.stepenergy.video.GoodsDetailVideoPlayer;
import com.evnoto.stepenergy.video.JZMediaExo;

import cn.jzvd.Jzvd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The mine tab's help-video row opens the list of the ten videos; a tap opens the video in its
 * player screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoHelpActivityTest {

    @Test
    public void aTappedVideoOpensItsPlayer() {
        Screens.freshProcess();
        Screens.bindableServices();
        AppTests.login(AppTests.newPhone());
        ActivityController<MineFragmentActivity> mineTab = Robolectric.buildActivity(MineFragmentActivity.class).setup();
        MineFragmentActivity mine = mineTab.get();
        // The empty loop pulls off every activity start queued while the tab was being set up;
        // without it the cast to VideoHelpActivity could receive one of those earlier intents.
        while (shadowOf(mine).getNextStartedActivity() != null) {
            // only what the row opens counts
        }
        RecyclerView rows = mine.findViewById(R.id.recyFillClass);
        // Adapter position 8 is the ninth row of the tab's list, the row that opens the help
        // videos.
        rows.findViewHolderForAdapterPosition(8).itemView.performClick();
        VideoHelpActivity help = (VideoHelpActivity) Screens.follow(mine);
        RecyclerView list = help.findViewById(R.id.video_rec);
        assertEquals(10, list.getAdapter().getItemCount());
        // Position 1 is the second video: its title is checked here, and its row is clicked below.
        TextView title = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title);
        assertEquals("2、步数赚钱过程", title.getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        MyVideoDetailActivity detail = (MyVideoDetailActivity) Screens.follow(help);
        GoodsDetailVideoPlayer player = detail.findViewById(R.id.videoBgMyOrder);
        assertEquals("https://media.example/video/2、步数赚钱过程.mp4", player.jzDataSource.getCurrentUrl());
        assertEquals("2、步数赚钱过程", player.titleTextView.getText().toString());
        // The player uses JZMediaExo as its media class and is still in Jzvd.STATE_NORMAL, so
        // opening the screen alone has not moved the player out of its idle state.
        assertEquals(JZMediaExo.class, player.mediaInterfaceClass);
        assertEquals(Jzvd.STATE_NORMAL, player.state);
        assertEquals("2、步数赚钱过程", ((TextView) detail.titleBar.findViewById(R.id.back)).getText().toString());
        mineTab.pause().stop().destroy(); // the tab's replies still on their way are dropped
    }
}
