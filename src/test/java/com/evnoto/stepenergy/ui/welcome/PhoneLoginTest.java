package com.evnoto.stepenergy.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.Screens;
import com.evnoto.stepenergy.WalkTests;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.ui.MineFragmentActivity;
import com.evnoto.stepenergy.ui.main.MainActivityV2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Phone number and password; a number shorter than 11 digits is refused on the screen, a new
 * number registers and lands on the main screen, which opens the mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private LoginActivity login;

    @Before
    public void openPasswordForm() {
        Screens.freshProcess();
        AppTests.startBackend();
        Screens.bindableServices();
        SharedPreferencesHelper.getInstance().init(RuntimeEnvironment.getApplication()).putIntValue("is_agreement", 1);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvBaiduLogin).performClick();
        // The login button ignores a click within a second of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void submit(String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btnRegister).performClick();
    }

    @Test
    public void shortPhoneNumberShowsItsMessage() {
        submit("1391234567", "abc123");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(AppModel.getAppModel().isLogin());
    }

    @Test
    public void phoneAndPasswordLandOnTheMineTab() {
        submit(AppTests.newPhone(), "abc123");
        Screens.runUntil(login::isFinishing);
        assertTrue(AppModel.getAppModel().isLogin());
        assertFalse(SharedPreferencesHelper.getInstance().getStringValue("apiToken").isEmpty());
        // A new number's first login is kept under its own account id.
        assertTrue(SharedPreferencesHelper.getInstance().getBooleanValue("Invitation" + AppModel.getAppModel().getAccountId()));
        MainActivityV2 main = (MainActivityV2) Screens.follow(login);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("homeFragment").isVisible());
        assertNotNull(WalkTests.started(main, MineFragmentActivity.class));
        assertFalse(FortuneApplication.isGotoMine);
    }
}
