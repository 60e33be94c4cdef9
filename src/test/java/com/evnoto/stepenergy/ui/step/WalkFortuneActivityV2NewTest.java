/*
 * Steals from a friend's step ladder with ads switched on through two static flags, which the
 * @After method switches off again. The friend is set up with 2500 synced steps and opened from
 * the all-friends list. The test keeps the intent started from that list and builds the V2
 * activity in stages, so the reload on resume can be told apart from the adapter built from the
 * intent. Tapping the 1000 level shows a reward dialog carrying an ad. Its load and click must
 * reach the server's ad log, a second steal within ten minutes must not be sent, and a restart
 * must show the level as stolen.
 */
package com.evnoto.stepenergy.ui.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.WalkTests;
import com.evnoto.stepenergy.ui.customView.dialog.HintDialogV2;
import com.evnoto.stepenergy.ui.main.AllFriendActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * With ads switched on, a user steals from a friend's ladder; the reward dialog shows an
 * ad, whose impression and click reach the server's ad log.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkFortuneActivityV2NewTest {

    /**
     * The flags are statics, so they would carry ads into any later test in the same process if
     * left set.
     */
    @After
    public void adsOff() {
        RuntimeHelper.showMoreAwards = 0;
        FortuneApplication.isShowAD = 0;
    }

    @Test
    public void stealsTheFriendsFirstReachedLevelOnceInTenMinutes() throws Exception {
        JSONObject login = AppTests.login(AppTests.newPhone());
        // friendOf gives a second account tied to the login; only its steps are synced.
        JSONObject friend = WalkTests.friendOf(login);
        WalkTests.sync(friend, 2500);
        // As the home tab sets them from show_more_awards.
        RuntimeHelper.showMoreAwards = 1;
        FortuneApplication.isShowAD = 1;

        AllFriendActivity friends = Robolectric.buildActivity(AllFriendActivity.class).setup().get();
        RecyclerView friendList = friends.findViewById(R.id.mRecyclerView);
        // The friend's row is found by the name it shows, which is only there once the list has
        // loaded.
        AppTests.waitUntil(() -> WalkTests.row(friendList, R.id.tvName, "未设置") != null);
        WalkTests.row(friendList, R.id.tvName, "未设置").findViewById(R.id.item_layout).performClick();
        // Tapping the row starts the V2 screen, and its intent is reused below to build that
        // screen.
        AppTests.waitUntil(() -> shadowOf(friends).peekNextStartedActivity() != null);
        Intent opened = WalkTests.started(friends, WalkFortuneActivityV2New.class);

        // Only create() runs here, so the adapter built from the intent can be captured before
        // resume replaces it.
        ActivityController<WalkFortuneActivityV2New> controller = Robolectric.buildActivity(WalkFortuneActivityV2New.class, opened).create();
        WalkFortuneActivityV2New activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_one_to_ten);
        RecyclerView.Adapter<?> fromIntent = list.getAdapter();
        controller.start().resume().visible();
        // The check is by identity: a different adapter object is the only sign that the reload on
        // resume has finished.
        AppTests.waitUntil(() -> list.getAdapter() != fromIntent); // reloaded on resume
        idle(2);
        assertEquals("2500", ((TextView) activity.findViewById(R.id.tv_stepCount)).getText().toString());

        status(list, "1000步").performClick();
        AppTests.waitUntil(() -> activity.getFragmentManager().findFragmentByTag("text") != null);
        HintDialogV2 dialog = (HintDialogV2) activity.getFragmentManager().findFragmentByTag("text");
        assertEquals("成功领取", ((TextView) dialog.getDialog().findViewById(R.id.tv_title)).getText().toString());
        // The friend's 1000 level now reads status 5, and the thief gains 6 g.
        assertEquals(5, WalkTests.status(friend, 1000));
        assertEquals(6, WalkTests.energies(login)); // 30 % of the level's 20 g

        // The dialog's ad: shown, its impression logged, then a tap on it logged as a click.
        ViewGroup ad = dialog.getDialog().findViewById(R.id.ad_container);
        // Both the ad view and its load log entry are needed before the tap, since the click is
        // logged separately.
        AppTests.waitUntil(() -> ad.getChildCount() > 0 && logged(login, "ad_unit_name=steps_list, event=load"));
        long replied = System.currentTimeMillis() + 500; // the load's reply frees request tag 20 (one call per tag)
        AppTests.waitUntil(() -> System.currentTimeMillis() > replied);
        ad.getChildAt(0).performClick();
        AppTests.waitUntil(() -> logged(login, "ad_unit_name=steps_list, event=click"));
        // The dialog is closed with its cancel button, leaving the ladder tappable.
        dialog.getDialog().findViewById(R.id.iv_cancel).performClick();

        // A second steal within ten minutes is not sent.
        status(list, "2000步").performClick();
        idle(1);
        // The friend's 2000 level keeps status 3, so no steal was sent within the ten minutes.
        assertEquals(3, WalkTests.status(friend, 2000));

        // Back on the page (after the splash ad), the ladder is reloaded and shows the theft.
        RecyclerView.Adapter<?> before = list.getAdapter();
        // A full pause, stop, restart and resume is what triggers the reload, as returning to the
        // page does.
        controller.pause().stop().restart().start().resume();
        AppTests.waitUntil(() -> list.getAdapter() != before);
        idle(2);
        assertEquals("已被偷", status(list, "1000步").getText().toString());
    }

    /**
     * Returns whether the user's ad log contains the event text. Any failure reading the log
     * becomes an AssertionError, so a broken log fails the test instead of reading as "not logged
     * yet".
     */
    private static boolean logged(JSONObject login, String event) {
        try {
            return WalkTests.adLog(login).contains(event);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Same row lookup as in the walk-fortune test: match tv_step by text, fail naming the level,
     * return tv_status.
     */
    private static TextView status(RecyclerView list, String level) {
        View row = WalkTests.row(list, R.id.tv_step, level);
        assertNotNull(level, row);
        return row.findViewById(R.id.tv_status);
    }

    /**
     * Runs the main looper for that many seconds of virtual time.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
