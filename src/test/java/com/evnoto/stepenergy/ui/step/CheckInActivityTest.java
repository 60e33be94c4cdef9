package com.evnoto.stepenergy.ui.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.model.bean.CheckInBean;
import com.evnoto.stepenergy.ui.customView.dialog.ConfirmTitleBonusV2Dialog;
import com.evnoto.stepenergy.ui.main.MainActivityV2;
import com.evnoto.stepenergy.ui.welcome.BaseSplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

/** Daily check-in from the home tab: the calendar, the bonus dialog, the splash ad, the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class CheckInActivityTest {

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps the check-in button, confirms the bonus dialog and sits through the splash ad it opens. */
    @SuppressWarnings("unchecked")
    private static void checkIn(ActivityController<CheckInActivity> controller) throws Exception {
        CheckInActivity checkIn = controller.get();
        checkIn.findViewById(R.id.timeLayout).performClick();
        AppTests.waitUntil(() -> checkIn.getFragmentManager().findFragmentByTag("bonus") != null);
        ConfirmTitleBonusV2Dialog dialog = (ConfirmTitleBonusV2Dialog) checkIn.getFragmentManager().findFragmentByTag("bonus");
        assertEquals("100g能量", ((TextView) dialog.getDialog().findViewById(R.id.tv_money)).getText().toString());
        idleFor(3000); // the confirm button wakes up after 3 s
        dialog.getDialog().findViewById(R.id.btn_confirmDialog).performClick();

        Intent splashIntent = shadowOf(checkIn).getNextStartedActivity();
        ActivityController<? extends BaseSplashActivity> splash = Robolectric.buildActivity(
                (Class<? extends BaseSplashActivity>) Class.forName(splashIntent.getComponent().getClassName()), splashIntent);
        controller.pause();
        splash.setup();
        AppTests.waitUntil(() -> {
            idleFor(500);
            return splash.get().isFinishing();
        });
        controller.stop().restart().start().resume();
    }

    @Test
    public void checksInOnceFromTheHomeTabAndASecondTryIsRefused() throws Exception {
        JSONObject login = AppTests.login(AppTests.newPhone());
        HomeFragmentTest.stepService();
        ActivityController<MainActivityV2> home = Robolectric.buildActivity(MainActivityV2.class).setup();
        home.get().findViewById(R.id.ll_check_in).performClick();
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(CheckInActivity.class.getName(), open.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        home.pause().stop();

        ActivityController<CheckInActivity> controller = Robolectric.buildActivity(CheckInActivity.class, open).setup();
        CheckInActivity checkIn = controller.get();
        View button = checkIn.findViewById(R.id.timeLayout);
        TextView record = checkIn.findViewById(R.id.tv_check_in_record);
        idleFor(200);
        AppTests.waitUntil(() -> record.getText().toString().equals("0") && checkIn.canSignInBean != null);
        idleFor(2000);
        assertTrue(button.isClickable()); // get_can_sign_in: signCode 0

        checkIn(controller);
        AppTests.waitUntil(() -> record.getText().toString().equals("1"));
        JSONObject state = AppTests.post("https://app-backend.example/api/get_can_sign_in", "", login.getString("api_token"));
        assertEquals(1, state.getJSONObject("data").getInt("count"));
        assertEquals(100, AppTests.post("https://app-backend.example/api/account_detail", "", login.getString("api_token"))
                .getJSONObject("data").getInt("energies"));
        // the server now answers with a cooldown: the button counts down and takes no taps
        AppTests.waitUntil(() -> checkIn.canSignInBean.data.signCode == 2);
        idleFor(2000);
        assertFalse(button.isClickable());
        assertTrue(((TextView) checkIn.findViewById(R.id.tvTime)).getText().toString().matches("分时签到  \\d\\d:\\d\\d:\\d\\d"));

        // the home tab's check-in icon shows the first check-in of the day
        controller.pause().stop();
        home.restart().start().resume();
        assertEquals(ContextCompat.getDrawable(checkIn, R.mipmap.icon_check_in_1).getConstantState(),
                home.get().findViewById(R.id.ll_check_in).getBackground().getConstantState());
        home.pause().stop();
        controller.restart().start().resume();

        // a second try the same day (a tap that reaches the handler): the server refuses it
        ShadowToast.reset();
        checkIn(controller);
        AppTests.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("秒后再签到"));
        assertEquals(1, AppTests.post("https://app-backend.example/api/get_can_sign_in", "", login.getString("api_token"))
                .getJSONObject("data").getInt("count"));
        controller.pause().stop().destroy();
        home.destroy();
    }

    @Test
    public void onALaterDayTheCaptchaComesBeforeTheBonusDialog() throws Exception {
        AppTests.login(AppTests.newPhone());
        // what the screen stored when this user checked in yesterday
        SharedPreferencesHelper.getInstance().putStringValue("checkin_task_v2",
                "{\"curDateStr\":\"" + LocalDate.now().minusDays(1) + "\",\"nextShow\":true,\"clickNum\":1}");
        ActivityController<CheckInActivity> controller = Robolectric.buildActivity(CheckInActivity.class).setup();
        idleFor(200);
        AppTests.waitUntil(() -> controller.get().canSignInBean != null);
        idleFor(2000);

        checkIn(controller); // the dialog opens only once the captcha (geetest_register) has passed
        CheckInBean task = GsonUtils.fromJson(SharedPreferencesHelper.getInstance().getStringValue("checkin_task_v2"), CheckInBean.class);
        assertEquals(LocalDate.now().toString(), task.curDateStr);
        assertEquals(2, task.clickNum);
        TextView record = controller.get().findViewById(R.id.tv_check_in_record);
        AppTests.waitUntil(() -> record.getText().toString().equals("1"));
        controller.pause().stop().destroy();
    }
}
