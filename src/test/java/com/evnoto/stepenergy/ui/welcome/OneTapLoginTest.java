/*
 * Runs one-tap login against the backend in this document. Setup stores consent and gives the
 * emulated SIM a fresh number, and then both tests go through loginWithOneTap. That helper ticks
 * the agreement box through its dialog when needed, taps login, waits for the main screen, and
 * then asks phone_login about the number. The second test changes one secure setting before
 * running the same flow.
 */
package com.evnoto.stepenergy.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.Screens;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.ui.main.MainActivityV2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One-tap login with the SIM's number (JVerification); the agreement box must be ticked
 * first; without a usable device id the login goes through the captcha (Geetest).
 */
@RunWith(RobolectricTestRunner.class)
public class OneTapLoginTest {
    private String phone;

    @Before
    public void deviceWithSim() {
        Screens.freshProcess();
        AppTests.startBackend();
        Screens.bindableServices();
        // Consent is stored up front, so login does not open the agreement screen first.
        SharedPreferencesHelper.getInstance().init(RuntimeEnvironment.getApplication()).putIntValue("is_agreement", 1);
        phone = AppTests.newPhone();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);
    }

    /** Logs in with one tap and checks the server now holds an account for the SIM's number. */
    private void loginWithOneTap() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The box may already be ticked, so the dialog path runs only when it is not.
        if (!((CheckBox) login.findViewById(R.id.cb_agreement)).isChecked()) {
            login.findViewById(R.id.bt_verification_login).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) login.getFragmentManager().findFragmentByTag("agreement");
            assertNotNull(dialog);
            dialog.getDialog().findViewById(R.id.btn_confirmDialog).performClick();
            assertTrue(((CheckBox) login.findViewById(R.id.cb_agreement)).isChecked());
        }
        login.findViewById(R.id.bt_verification_login).performClick();
        Screens.runUntil(login::isFinishing);
        // Next, phone_login with a password reaches the account's null password and answers with
        // the no-password message. Had one-tap not created the account, the same call would have
        // registered the number instead.
        assertTrue(Screens.follow(login) instanceof MainActivityV2);
        // A one-tap account has no password yet.
        assertEquals("该手机号还没有设置密码，请使用本机号码一键登录", AppTests.post("https://app-backend.example/api/new/phone_login",
                "phone=" + phone + "&password=abc123&unique_device_code=x", null).optString("message"));
    }

    @Test
    public void oneTapAfterTickingTheAgreementLogsIn() {
        loginWithOneTap();
    }

    @Test
    public void withoutADeviceIdTheCaptchaComesFirst() {
        // Ad tracking limited: the OAID is all zeros, no device id the server can use.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "limit_ad_tracking", 1);
        // The backend's new/jpush_login treats an empty device code, or one made only of zeros and
        // dashes, as missing, and then demands an unused challenge that it issued.
        // geetest_register issues one only for the new_jpush_login action, so this login passes
        // only after the app fetches and answers the captcha.
        loginWithOneTap();
    }
}
