package com.evnoto.stepenergy.ui.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.Screens;
import com.evnoto.stepenergy.WalkTests;
import com.evnoto.stepenergy.adapter.MoreAdapterV2;
import com.evnoto.stepenergy.model.MoreModel;
import com.evnoto.stepenergy.ui.main.InvitedActivity;
import com.evnoto.stepenergy.ui.main.MainActivityV2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/**
 * The "more rewards" screens, opened from the main screen's 赚更多 entry
 * (HomeFragment.goMore). A rewarded-video task plays through the TopOn stand-in and earns its energy.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @After
    public void adsOff() {
        FortuneApplication.isShowAD = 0;
        RuntimeHelper.isTencent = false;
    }

    @Test
    public void aRewardedVideoTaskEarnsItsEnergyThenCoolsDown() throws Exception {
        Screens.freshProcess();
        JSONObject login = AppTests.login(AppTests.newPhone());
        MainActivityV2 main = Screens.mainFromTheLauncher();
        FortuneApplication.isShowAD = 1; // as is_show_ad / show_more_awards set it
        main.findViewById(R.id.tv_earn_more).performClick();
        ActivityController<MoreActivity> controller = Robolectric.buildActivity(MoreActivity.class,
                WalkTests.started(main, MoreActivity.class)).setup();
        RecyclerView list = controller.get().findViewById(R.id.mRecyclerView);
        AppTests.waitUntil(() -> task(list) != null);
        View task = task(list);
        assertEquals(View.INVISIBLE, task.findViewById(R.id.tv_money).getVisibility());

        idle(3);
        task.findViewById(R.id.tvUnClick).performClick();
        AppTests.waitUntil(() -> energies(login) == 50);

        // Back from the video, the list is reloaded: the task's energy, today's total, its cooldown.
        controller.pause().resume();
        AppTests.waitUntil(() -> task(list) != null && "+50g".contentEquals(((TextView) task(list).findViewById(R.id.tv_money)).getText()));
        View done = task(list);
        assertEquals("50.0", ((TextView) controller.get().findViewById(R.id.tv_money)).getText().toString());
        assertEquals(View.GONE, done.findViewById(R.id.tvUnClick).getVisibility());
        assertFalse(done.findViewById(R.id.gotoTask).isEnabled());

        // Its row, bound again to a task without a cooldown, no longer counts down.
        MoreAdapterV2 adapter = (MoreAdapterV2) list.getAdapter();
        int invite = 0;
        while (!"邀请好友".equals(adapter.getData().get(invite).title)) {
            invite++;
        }
        adapter.onBindViewHolder((BaseViewHolder) list.getChildViewHolder(done), invite);
        idle(2);
        assertTrue(done.findViewById(R.id.gotoTask).isEnabled());
        assertEquals("", ((TextView) done.findViewById(R.id.gotoTask)).getText().toString());
    }

    @Test
    public void theTencentVariantsInviteImageOpensTheInviteScreen() {
        Screens.freshProcess();
        AppTests.login(AppTests.newPhone());
        MainActivityV2 main = Screens.mainFromTheLauncher();
        RuntimeHelper.isTencent = true;
        main.findViewById(R.id.tv_earn_more).performClick();
        Activity activity = Screens.launch(WalkTests.started(main, MoreActivityTencent.class));
        activity.findViewById(R.id.ivInvitedImg).performClick();
        assertNotNull(WalkTests.started(activity, InvitedActivity.class));
    }

    /** The rewarded-video task's row, scrolled into view; null until the list holds it. */
    private static View task(RecyclerView list) {
        List<MoreModel.DataBean> tasks = ((MoreAdapterV2) list.getAdapter()).getData();
        for (int i = 0; i < tasks.size(); i++) {
            if ("看激励视频领能量".equals(tasks.get(i).title)) {
                list.scrollToPosition(i);
                return WalkTests.row(list, R.id.tv_title, "看激励视频领能量");
            }
        }
        return null;
    }

    private static int energies(JSONObject login) {
        try {
            return WalkTests.energies(login);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
