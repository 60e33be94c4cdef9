/*
 * Plays WeChat's part in two flows. Setup stores consent and installs a package under WeChat's
 * name. Each test then catches the intent the app sends toward that package and answers it through
 * weChatAnswers, which reopens the app's WXEntryActivity with the request's extras and a success
 * code. The sign-in test checks both the screens and the account the backend now holds, while the
 * share test waits for the reward dialog.
 */
package com.evnoto.stepenergy.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.Screens;
import com.evnoto.stepenergy.WalkTests;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.constant.eventbean.WxBean;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.ui.MineFragmentActivity;
import com.evnoto.stepenergy.ui.customView.FortuneDialog;
import com.evnoto.stepenergy.ui.main.ShareActivity;
import com.evnoto.stepenergy.ui.welcome.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * WeChat answers the app's WXEntryActivity: a sign-in becomes the new/login call and login
 * goes on to the main screen, which opens the mine tab; a finished share reaches ShareActivity (WxBean).
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void weChatInstalled() {
        Screens.freshProcess();
        AppTests.startBackend();
        Screens.bindableServices();
        SharedPreferencesHelper.getInstance().init(app).putIntValue("is_agreement", 1);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    @After
    public void noStickyShare() {
        // EventBus's default instance keeps sticky events until they are removed, and it lives on
        // across tests in the same JVM.
        EventBus.getDefault().removeStickyEvent(WxBean.class);
    }

    /** What WeChat sends back to the app for a request it was started with. */
    private Intent weChatAnswers(Intent request) {
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        // The answer returns everything the request carried, plus ERR_OK as the result code.
        return new Intent(app, WXEntryActivity.class).putExtras(request.getExtras()).putExtra(BaseResp.KEY_ERR_CODE, BaseResp.ErrCode.ERR_OK);
    }

    @Test
    public void signInWithWeChatLandsOnTheMineTab() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.iv_wechat_login).performClick();
        Intent request = shadowOf(login.get()).getNextStartedActivity();
        // Login is paused and stopped, as it would be while WeChat is in front.
        login.pause().stop();

        String weChatUser = "wx" + AppTests.newPhone();
        // The backend's new/login keeps the text after the code's last colon. With phone
        // 13912345678, the code is code:wx13912345678 and the account's WeChat id becomes
        // wx13912345678.
        WXEntryActivity entry = (WXEntryActivity) Screens.launch(weChatAnswers(request).putExtra(SendAuth.KEY_CODE, "code:" + weChatUser));
        Screens.runUntil(entry::isFinishing);
        // Login resumes only after the entry activity has finished, and then moves on to the main
        // screen.
        login.restart().start().resume();
        assertNotNull(WalkTests.started(Screens.follow(login.get()), MineFragmentActivity.class));
        // The server holds the WeChat user's account: signing in again gives the same one.
        assertEquals(AppModel.getAppModel().getAccountId(), AppTests.post("https://app-backend.example/api/new/login",
                "code=again:" + weChatUser + "&unique_device_code=x", null).optJSONObject("data").optInt("id"));
    }

    @Test
    public void aFinishedShareOpensTheRewardDialog() {
        AppTests.login(AppTests.newPhone());
        // doInit creates the WeChat API that the share sends its request through.
        FortuneApplication.getInstance().doInit();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.findViewById(R.id.tv_weibo).performClick();
        Screens.launch(weChatAnswers(shadowOf(share).getNextStartedActivity()));
        Screens.runUntil(() -> ShadowDialog.getLatestDialog() instanceof FortuneDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
