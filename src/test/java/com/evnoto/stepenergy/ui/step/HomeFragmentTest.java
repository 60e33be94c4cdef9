/*
 * Robolectric tests of the home tab for a new user against the backend. Each test resets the
 * static configuration, logs in and registers a fake step-counter sensor bound to a running
 * TodayStepService. It then builds MainActivityV2 and reaches HomeFragment by its tag, and
 * teardown idles, destroys the activity and resets the statics again. Steps are fed in as raw
 * cumulative counter readings through the shadow SensorManager. Results are checked in the views
 * and by reading account_detail or account/profile from the server, polling with
 * AppTests.waitUntil while the answers arrive.
 */
package com.evnoto.stepenergy.ui.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.model.UploadStepsResponseModelV2;
import com.evnoto.stepenergy.ui.customView.dialog.PubNoticeDialog;
import com.evnoto.stepenergy.ui.main.LocationActivity;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zaaach.citypicker.model.City;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.ui.main.MainActivityV2;
import com.today.step.lib.TodayStepService;

import org.json.JSONObject;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** The home tab of a new logged-in user: steps, chart, profile and configuration, notice. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * The login answer; its api_token authorises every direct server read in these tests.
     */
    private JSONObject login;
    private Sensor counter;
    /**
     * Shadow of the application's SensorManager, which walk uses to deliver events to whatever
     * listeners are registered on it.
     */
    private ShadowSensorManager sensors;
    private ActivityController<MainActivityV2> controller;
    private MainActivityV2 main;
    private HomeFragment home;

    @Before
    public void openHome() {
        // The reset runs before login and before the activity exists, so any loaded configuration
        // checked later can only come from this test's own requests.
        freshConfiguration();
        login = AppTests.login(AppTests.newPhone());
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        counter = stepService();
        controller = Robolectric.buildActivity(MainActivityV2.class).setup();
        main = controller.get();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("homeFragment");
    }

    /** The configuration a new app process starts with (Robolectric keeps static state between tests). */
    private static void freshConfiguration() {
        // These defaults differ from what the loaded configuration sets (6 award sizes, a 6-entry
        // map, flags at 1, the invite code), so a test can tell when that configuration has
        // arrived.
        RuntimeHelper.rewardADSize = 20;
        RuntimeHelper.awardListMap = new HashMap<>();
        RuntimeHelper.showMoreAwards = 0;
        FortuneApplication.isShowAD = 0;
        RuntimeHelper.serviceModeList = new ArrayList<>();
        RuntimeHelper.isServiceMode = false;
        FortuneApplication.mInvited_code = null;
    }

    /** A step counter sensor, and TodayStepService running to count it for HomeFragment's bindService. */
    public static Sensor stepService() {
        // Static and public because CheckInActivityTest needs the same running service before it
        // opens the home screen.
        Application app = RuntimeEnvironment.getApplication();
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(counter);
        TodayStepService service = Robolectric.buildService(TodayStepService.class).create().get();
        // The service's binder is registered in advance, so HomeFragment's bindService is answered
        // with this already created TodayStepService.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TodayStepService.class),
                service.onBind(new Intent(app, TodayStepService.class)));
        return counter;
    }

    @After
    public void closeHome() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncing re-enable clicks
        controller.pause().stop().destroy();
        // The statics are reset after teardown too, so later test classes in the same process
        // start from the defaults.
        freshConfiguration();
    }

    /**
     * Sends one reading of the cumulative counter. Steps come from the difference between
     * readings, so the first reading only sets the baseline.
     */
    private void walk(int counterValue) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter)
                .setValues(new float[]{counterValue}).build());
    }

    private int serverSteps() {
        // Today's steps as the server stored them, read from account_detail with this user's
        // token.
        return AppTests.post("https://app-backend.example/api/account_detail", "", token())
                .optJSONObject("data").optInt("today_count");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void countsTheSensorsStepsOnItsRandomBaseSyncsAndShowsTheLevels() throws Exception {
        // a user new today gets a base of 1100-1199 steps on the "step" channel
        AppTests.waitUntil(() -> home.mCircleProgressStep.getValue() >= 1100);
        // The base is random, so the test reads it and derives every later expectation from it.
        int base = home.mCircleProgressStep.getValue();
        assertTrue(base <= 1199);

        // 5000 sets the baseline and 5800 adds 800. With a base of 1150 the total is 1950, which
        // leaves a hint of 50 steps to 2000.
        walk(5000);
        walk(5800);
        ShadowToast.reset();
        // The refresh toast is checked without waiting, while the hint and the step circle only
        // change once the sync has been answered.
        main.findViewById(R.id.iv_refresh).performClick();
        assertEquals("数据已更新", ShadowToast.getTextOfLatestToast());
        String hint = "还差" + (2000 - base - 800) + "步，继续走到2000步可领取佣金";
        AppTests.waitUntil(() -> hint.equals(text(main.getWindow().getDecorView(), R.id.tv_brokerage_hint)));
        assertEquals(base + 800, home.mCircleProgressStep.getValue());
        assertEquals(base + 800, serverSteps());

        RecyclerView levels = main.findViewById(R.id.rv_step_level_get);
        assertEquals(27, levels.getAdapter().getItemCount());
        // Robolectric lays nothing out on its own, so measure and layout are called to give
        // positions 0 and 1 view holders.
        levels.measure(0, 0);
        levels.layout(0, 0, 2000, 300);
        assertEquals("1000", text(levels.findViewHolderForAdapterPosition(0).itemView, R.id.tv_step));
        // The 1000-step level has been passed and waits to be claimed, while the 2000-step level
        // shows the steps still missing.
        assertEquals("待领取", text(levels.findViewHolderForAdapterPosition(0).itemView, R.id.tv_type));
        assertEquals("差" + (2000 - base - 800) + "步", text(levels.findViewHolderForAdapterPosition(1).itemView, R.id.tv_type));

        // without a tap, the 10-s poll syncs what the sensor counted since
        walk(6000);
        // 6000 adds 200 over 5800, so after ten seconds of looper time the server should hold the
        // base plus 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppTests.waitUntil(() -> serverSteps() == base + 1000);
    }

    @Test
    public void showsTheLastSevenDaysAndTheirAverageAndABarOpensTheMotionRecords() throws Exception {
        AppTests.waitUntil(() -> home.mCircleProgressStep.getValue() >= 1100);
        // 100 sets the baseline and 1500 adds 1400, so with a base of at least 1100 the server
        // reaches 2500 or more.
        walk(100);
        walk(1500);
        main.findViewById(R.id.iv_refresh).performClick();
        AppTests.waitUntil(() -> serverSteps() >= 2500);
        int today = serverSteps();
        controller.pause().resume(); // each later resume reloads the home data
        RecyclerView bars = main.findViewById(R.id.rv_seven_bar_chart);
        // The average is today's total divided by seven in integers, for example 2550 / 7 = 364,
        // because the six earlier days of a new user count as 0.
        AppTests.waitUntil(() -> bars.getAdapter().getItemCount() == 7
                && text(main.getWindow().getDecorView(), R.id.tv_average_step).equals(String.valueOf(today / 7)));
        LocalDate now = LocalDate.now();
        // tv_date shows the year and month, the first seven characters of yyyy-MM-dd. The last
        // bar's tv_day holds the two day digits after the second dash.
        assertEquals(now.toString().substring(0, 7), text(main.getWindow().getDecorView(), R.id.tv_date));
        bars.measure(0, 0);
        bars.layout(0, 0, 2000, 600);
        View last = bars.findViewHolderForAdapterPosition(6).itemView;
        assertEquals(now.toString().substring(8), text(last, R.id.tv_day));
        assertEquals(String.valueOf(today), text(last, R.id.tv_step));
        // The first bar is six days back and has no steps for a user created today.
        assertEquals("0", text(bars.findViewHolderForAdapterPosition(0).itemView, R.id.tv_step));

        last.performClick();
        assertEquals(MotionRecordingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadsTheProfileAndConfigurationAndTheirEffects() throws Exception {
        JSONObject profile = login.getJSONObject("data");
        View root = main.getWindow().getDecorView();
        // Each condition is met by the request named beside it. They are polled together because
        // each answer arrives on its own time.
        AppTests.waitUntil(() -> RuntimeHelper.rewardADSize == 6                     // award_config
                && RuntimeHelper.awardListMap.size() == 6                           // award_bonus_list
                && root.findViewById(R.id.adlayout1).getVisibility() == View.VISIBLE // show_more_awards
                && RuntimeHelper.isServiceMode                                      // open_page_ad_list
                && profile.optString("invited_code").equals(FortuneApplication.mInvited_code)
                && "500".equals(SharedPreferencesHelper.getInstance().getStringValue("invited_bonus")));
        assertEquals(1, RuntimeHelper.showMoreAwards);
        assertEquals(1, FortuneApplication.isShowAD);
        assertEquals("[tencent]", RuntimeHelper.serviceModeList.toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_function1).getVisibility()); // channel "step"
        assertEquals(View.GONE, root.findViewById(R.id.ll_function3).getVisibility());

        // account/profile: the days with steps, again on the next resume after today's sync
        RecyclerView levels = main.findViewById(R.id.rv_step_level_get);
        // The motion-day count needs today's steps on the server first, so the test waits for the
        // first sync before forcing a reload.
        AppTests.waitUntil(() -> levels.getAdapter().getItemCount() > 0 && serverSteps() >= 1100);
        controller.pause().resume();
        AppTests.waitUntil(() -> text(root, R.id.tv_motion_days).equals("1"));

        // the reward map goes with the step model to the walk screen
        root.findViewById(R.id.tv_get_commission).performClick();
        // Idling runs the posted click work, so the walk screen's intent has been started before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent walk = shadowOf(main).getNextStartedActivity();
        assertEquals(WalkFortuneActivityNew.class.getName(), walk.getComponent().getClassName());
        // The model travels as a Parcelable extra, and its 6-entry award map shows that the loaded
        // map went with it.
        UploadStepsResponseModelV2 model = walk.getParcelableExtra("model");
        assertEquals(6, model.getAwardBonusMap().size());

        // the city picked in LocationActivity is shown and stored on the server
        root.findViewById(R.id.ll_location).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's result is handed straight to MainActivityV2. The City carries id 440300,
        // which the server is then expected to hold as area_id.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("city", new City(440300, "深圳", "中国,广东省,深圳市", 440000, 2, "shenzhen", 0)));
        assertEquals("深圳", text(root, R.id.tv_location));
        AppTests.waitUntil(() -> AppTests.post("https://app-backend.example/api/account/profile", "", token())
                .optJSONObject("data").optInt("area_id") == 440300);
    }

    @Test
    public void showsTheNoticeOncePerDayAndSharesItThroughWeChat() throws Exception {
        // Registering a package under WeChat's name makes the package manager report it as
        // installed for the share path.
        shadowOf(main.getPackageManager()).installPackage(wechat());
        AppTests.waitUntil(() -> main.getFragmentManager().findFragmentByTag("nodate") != null);
        PubNoticeDialog notice = (PubNoticeDialog) main.getFragmentManager().findFragmentByTag("nodate");
        AppTests.waitUntil(() -> notice.getDialog() != null && notice.getDialog().isShowing());
        // While the notice is up, the state stored under pub_notice has nextShow true.
        assertTrue(SharedPreferencesHelper.getInstance().getStringValue("pub_notice").contains("\"nextShow\":true"));

        notice.getDialog().findViewById(R.id.ivBtn).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertEquals("计步宝", share.getStringExtra(WXMediaMessage.KEY_TITLE));
        // The shared link is the invite address followed by the invite code that the configuration
        // stored in FortuneApplication.
        assertEquals(Constants.SHARE_INVITED_WEB_ADDRESS + FortuneApplication.mInvited_code,
                share.getStringExtra(WXWebpageObject.KEY_WEBPAGE_URL));
        notice.getDialog().findViewById(R.id.ivClose).performClick();
        AppTests.waitUntil(() -> main.getFragmentManager().findFragmentByTag("nodate") == null);

        // the server shows it once a day: a second home screen gets none
        controller.pause().stop().destroy();
        // The fields are replaced so that closeHome tears down this second activity rather than
        // the one already destroyed.
        controller = Robolectric.buildActivity(MainActivityV2.class).setup();
        main = controller.get();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("homeFragment");
        // Waiting for the step circle shows that the home data has loaded, so the missing notice
        // is not just a request still pending.
        AppTests.waitUntil(() -> home.mCircleProgressStep.getValue() >= 1100);
        assertEquals(null, main.getFragmentManager().findFragmentByTag("nodate"));
    }

    @Test
    public void aNoticeOfAnotherTypeSavesItsPicture() {
        // what HomeFragment.showNotice does with a notice whose type is not "invite_share"
        PubNoticeDialog notice = PubNoticeDialog.newInstance("notice", Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888));
        notice.show(main.getFragmentManager(), "other");
        AppTests.waitUntil(() -> notice.getDialog() != null && notice.getDialog().isShowing());
        notice.getDialog().findViewById(R.id.ivBtn).performClick();
        // For this type, the button saves the picture and toasts, and the dialog then dismisses
        // itself.
        AppTests.waitUntil(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        AppTests.waitUntil(() -> main.getFragmentManager().findFragmentByTag("other") == null);
    }

    private String token() {
        return login.optString("api_token");
    }

    /**
     * A PackageInfo with only its package name set, which is enough for the shadow package manager
     * to list it as installed.
     */
    private static PackageInfo wechat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        return info;
    }
}
