/*
 * Drives the two bonus screens directly, setting the statics that the walk-fortune screen would
 * set, for a login with 2500 synced steps. ReceiveBonusActivity shows the 1000-step level and, on
 * tap, finishes and starts MyBonusActivity with the next intent. That screen shows 20 and claims
 * it, and the server must record status 1 and 20 energy. A second MyBonusActivity, built from a
 * bare intent, relies on the same statics and must show the server's refusal with the energy
 * unchanged.
 */
package com.evnoto.stepenergy.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.WalkTests;
import com.evnoto.stepenergy.ui.customView.dialog.HintDialogV2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The bonus screens, started as WalkFortuneActivityNew.startReceivingBonusActivity starts them
 * (nothing calls it): the step level's energy is shown and claimed, and a second claim is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveBonusActivityTest {

    @Test
    public void claimsTheLevelOnTheBonusScreensAndShowsTheRefusalOfASecondClaim() throws Exception {
        JSONObject login = AppTests.login(AppTests.newPhone());
        WalkTests.sync(login, 2500);
        Application app = RuntimeEnvironment.getApplication();
        // What the walk-fortune screen sets before it starts the bonus screens.
        RuntimeHelper.doPostStep = 1000;
        FortuneApplication.walkModel = true;
        FortuneApplication.cur_bonus_money = 20;

        // The intent's "steps" is the level, 1000, and "realSteps" is the synced 2500.
        ReceiveBonusActivity receive = Robolectric.buildActivity(ReceiveBonusActivity.class,
                new Intent(app, ReceiveBonusActivity.class).putExtra("steps", 1000).putExtra("realSteps", 2500)).setup().get();
        assertEquals("1000步奖励", ((TextView) receive.findViewById(R.id.tv_stepCount)).getText().toString());
        idle(5);
        receive.findViewById(R.id.linquLayout_v2).performClick();
        // Tapping claim closes this screen at once and hands over to MyBonusActivity.
        assertTrue(receive.isFinishing());
        Intent next = WalkTests.started(receive, MyBonusActivity.class);

        MyBonusActivity bonus = Robolectric.buildActivity(MyBonusActivity.class, next).setup().get();
        TextView money = bonus.findViewById(R.id.tv_money);
        // contentEquals is used because getText returns a CharSequence, not a String.
        AppTests.waitUntil(() -> "20".contentEquals(money.getText()));
        idle(5);
        bonus.findViewById(R.id.get_money_v2).performClick();
        AppTests.waitUntil(() -> bonus.getFragmentManager().findFragmentByTag("text") != null);
        // The claim sets the 1000 level to status 1 and credits the 20 shown.
        assertEquals(1, WalkTests.status(login, 1000));
        assertEquals(20, WalkTests.energies(login));

        // The same level again: the server's refusal is shown.
        MyBonusActivity again = Robolectric.buildActivity(MyBonusActivity.class, new Intent(app, MyBonusActivity.class)).setup().get();
        idle(5);
        again.findViewById(R.id.get_money_v2).performClick();
        AppTests.waitUntil(() -> again.getFragmentManager().findFragmentByTag("text") != null);
        HintDialogV2 dialog = (HintDialogV2) again.getFragmentManager().findFragmentByTag("text");
        assertEquals("该档奖励已领取", ((TextView) dialog.getDialog().findViewById(R.id.tv_title)).getText().toString());
        // The refusal leaves the energy at 20, so no second credit was made.
        assertEquals(20, WalkTests.energies(login));
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
