/*
 * Each test starts with a fresh process, a running backend and an account logged in on this
 * device. It then builds the main screen and waits for the backend's answers to change that
 * screen. Both tests destroy the main screen through its controller at the end.
 */
package com.evnoto.stepenergy.ui.welcome;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.provider.Settings;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.Screens;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.ui.main.MainActivityV2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A 401 reply signs the user out to login; an account the server no longer enables gets the
 * dialog that closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
    private String phone;

    @Before
    public void loggedIn() {
        Screens.freshProcess();
        AppTests.startBackend();
        Screens.bindableServices();
        phone = AppTests.newPhone();
        AppTests.login(phone);
    }

    @Test
    public void aRejectedTokenSignsOutToLogin() {
        // The same account signs in again on this device, which ends the app's session.
        AppTests.post("https://app-backend.example/api/new/phone_login", "phone=" + phone + "&password=abc123&unique_device_code=test-" + phone, null);
        // The backend's login drops any earlier token for the same account and device code. The
        // app's stored token then fails the backend's me() check with error_code 401.
        ActivityController<MainActivityV2> controller = Robolectric.buildActivity(MainActivityV2.class).setup();
        MainActivityV2 main = controller.get();
        Screens.runUntil(main::isFinishing);
        assertTrue(Screens.follow(main) instanceof LoginActivity);
        assertFalse(AppModel.getAppModel().isLogin());
        assertNull(SharedPreferencesHelper.getInstance().init(RuntimeEnvironment.getApplication()).getStringValue("apiToken"));
        controller.pause().stop().destroy(); // the main screen's replies still on their way are dropped
    }

    @Test
    public void aDisabledAccountGetsTheDialogThatClosesTheApp() {
        // An automation tool (an accessibility service) runs on the device: the server disables the account.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        ActivityController<MainActivityV2> controller = Robolectric.buildActivity(MainActivityV2.class).setup();
        MainActivityV2 main = controller.get();
        // account/profile answers is_enabled 0 for a request the backend marks as automated. The
        // test waits for the dialog fragment tagged out and then checks that its dialog is
        // showing.
        Screens.runUntil(() -> main.getFragmentManager().findFragmentByTag("out") != null);
        assertTrue(((DialogFragment) main.getFragmentManager().findFragmentByTag("out")).getDialog().isShowing());
        // The main screen is destroyed here too, so that it does not outlive the test.
        controller.pause().stop().destroy();
    }
}
