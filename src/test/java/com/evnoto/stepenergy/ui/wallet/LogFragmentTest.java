package com.evnoto.stepenergy.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.ui.LogFragmentActivity;
import com.evnoto.stepenergy.ui.main.MainActivityV2;
import com.evnoto.stepenergy.ui.step.HomeFragmentTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The step log the home tab's step button opens. */
@RunWith(RobolectricTestRunner.class)
public class LogFragmentTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodaysStepsTheirEquivalentsTheMonthsBestAndTheAverage() throws Exception {
        JSONObject login = AppTests.login(AppTests.newPhone());
        AppTests.post("https://api.app-backend.example/api/step_count/sync", "device_step_count=5000", login.getString("api_token"));
        HomeFragmentTest.stepService();
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        main.findViewById(R.id.tv_step_btn).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LogFragmentActivity.class.getName(), open.getComponent().getClassName());

        LogFragmentActivity log = Robolectric.buildActivity(LogFragmentActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppTests.waitUntil(() -> !text(log, R.id.numStepLogTv).equals("0"));
        assertEquals("5000", text(log, R.id.numStepLogTv));
        assertEquals("200.0kcal", text(log, R.id.xiaohaoStepTv));
        assertEquals("0.67包薯条", text(log, R.id.todayXiaohaoStepTv));
        assertEquals("5000步", text(log, R.id.goodMonthStepTv));
        assertEquals("5000步", text(log, R.id.ruleNumStepTv));
    }
}
