/*
 * Exercises the walk-fortune screen for a login whose sync reports 2500 steps, so the 1000 and
 * 2000 step levels are both reached. open() turns the sync reply into the activity's "model"
 * extra. The test then lets the first level's countdown run and checks that an out-of-order tap is
 * refused by toast. It claims the 1000 level through the reward dialog, and the server must show
 * status 1 and 20 energy. Reopening shows that level claimed, while a tap on 2000 inside the
 * ten-minute wait sends nothing. idle() advances main-looper time, which the countdown and the
 * dialog both depend on.
 */
package com.evnoto.stepenergy.ui.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.WalkTests;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.model.UploadStepsResponseModelV2;
import com.evnoto.stepenergy.ui.customView.dialog.HintDialogV2;
import com.evnoto.stepenergy.ui.main.MainActivityV2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A user with synced steps claims step-level energy on the walk-fortune screen. */
@RunWith(RobolectricTestRunner.class)
public class WalkFortuneActivityNewTest {

    @Test
    public void claimsTheFirstReachedLevelInOrderAfterTheCaptchaThenWaitsTenMinutes() throws Exception {
        JSONObject login = AppTests.login(AppTests.newPhone());
        WalkFortuneActivityNew activity = open(WalkTests.sync(login, 2500));
        RecyclerView list = activity.findViewById(R.id.rv_one_to_ten);
        assertEquals("2500", ((TextView) activity.findViewById(R.id.tv_stepCount)).getText().toString());

        // The first claimable level counts down first; taps before it ends are ignored.
        status(list, "2000步").performClick();
        // No toast yet means the tap during the countdown was dropped, not refused.
        assertNull(ShadowToast.getLatestToast());
        // Five seconds of looper time let the countdown finish, so the 1000 level becomes
        // claimable.
        idle(5);
        assertEquals("待领取", status(list, "1000步").getText().toString());
        status(list, "2000步").performClick();
        assertEquals("请按顺序领取", ShadowToast.getTextOfLatestToast());

        // The first level: its energy, then the captcha (geetest_register), then gain_bonus.
        status(list, "1000步").performClick();
        // The dialog appears only after the claim's server round trips, so the test polls for the
        // fragment tag rather than asserting at once.
        AppTests.waitUntil(() -> activity.getFragmentManager().findFragmentByTag("text") != null);
        HintDialogV2 dialog = (HintDialogV2) activity.getFragmentManager().findFragmentByTag("text");
        assertEquals("本次获得健步能量", ((TextView) dialog.getDialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("20g能量", ((TextView) dialog.getDialog().findViewById(R.id.tv_money)).getText().toString());
        idle(3);
        dialog.getDialog().findViewById(R.id.btn_confirmDialog).performClick();
        // Confirming the dialog finishes this screen and starts the main screen, which the next
        // line checks.
        AppTests.waitUntil(activity::isFinishing);
        assertNotNull(WalkTests.started(activity, MainActivityV2.class));
        // WalkTests.status reads the server's status code for a level. The 1000 level now has 1,
        // and its 20 energy matches the dialog's "20g".
        assertEquals(1, WalkTests.status(login, 1000));
        assertEquals(20, WalkTests.energies(login));

        // The next level is the first claimable one now, but claims wait ten minutes after the last.
        WalkFortuneActivityNew again = open(WalkTests.sync(login, 2500));
        RecyclerView list2 = again.findViewById(R.id.rv_one_to_ten);
        idle(5);
        assertEquals("已领取", status(list2, "1000步").getText().toString());
        status(list2, "2000步").performClick();
        idle(1);
        // No dialog appears, and the 2000 level keeps status 3 below, so the claim inside ten
        // minutes was never sent.
        assertNull(again.getFragmentManager().findFragmentByTag("text"));
        assertEquals(3, WalkTests.status(login, 2000));
    }

    /** Opens the screen with the sync reply, as the home tab passes it, and waits for its first page. */
    private static WalkFortuneActivityNew open(JSONObject synced) {
        // The sync reply is turned into the model object that the activity expects as its "model"
        // extra.
        Application app = RuntimeEnvironment.getApplication();
        UploadStepsResponseModelV2 model = GsonUtils.fromJson(synced.toString(), UploadStepsResponseModelV2.class);
        WalkFortuneActivityNew activity = Robolectric.buildActivity(WalkFortuneActivityNew.class,
                new Intent(app, WalkFortuneActivityNew.class).putExtra("model", model)).setup().get();
        // Two seconds of looper time let the first page of levels render before the caller looks
        // at rows.
        idle(2);
        return activity;
    }

    /**
     * Finds the row whose tv_step text equals the level, failing with that level's name if none
     * exists. It then returns the row's tv_status view, the one that is tapped and read.
     */
    private static TextView status(RecyclerView list, String level) {
        View row = WalkTests.row(list, R.id.tv_step, level);
        assertNotNull(level, row);
        return row.findViewById(R.id.tv_status);
    }

    /**
     * Advances the main looper's clock and runs every task scheduled in that span, which drives
     * countdowns without real waiting.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
