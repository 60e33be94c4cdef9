/*
 * Drives the first-run consent screen under Robolectric. Every test starts from a fresh process
 * and backend, opens login, and then acts on whichever screen login started. The @Before method
 * fixes an order both tests rely on: login is still alive underneath the consent screen when the
 * test starts. The tests then read the stored is_agreement flag and login's finishing state to
 * tell accepting from refusing.
 */
package com.evnoto.stepenergy.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.Screens;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.ui.main.AgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Before the agreement is accepted, login opens it; accepting stores it and login starts the
 * SDKs (FortuneApplication.doInit); refusing closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    private LoginActivity login;
    private Activity agreement;

    @Before
    public void openLogin() {
        Screens.freshProcess();
        AppTests.startBackend();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        agreement = Screens.follow(login);
        // Fails early if login did not hand off to the consent screen, so neither test clicks on
        // the wrong activity.
        assertTrue(agreement instanceof AgreementActivity);
    }

    @Test
    public void acceptingStoresItAndStartsTheSdks() {
        agreement.findViewById(R.id.tv_goto_open).performClick();
        assertTrue(agreement.isFinishing());
        assertEquals(1, SharedPreferencesHelper.getInstance().init(RuntimeEnvironment.getApplication()).getIntValue("is_agreement"));
        // doInit created the WeChat API the login's WeChat button uses.
        assertNotNull(FortuneApplication.wxapi);
        // Accepting closes only the consent screen, and login stays open underneath it.
        assertTrue(!login.isFinishing());
    }

    @Test
    public void refusingClosesTheApp() {
        agreement.findViewById(R.id.tv_goto_close).performClick();
        assertTrue(agreement.isFinishing());
        assertTrue(login.isFinishing());
        // Refusing leaves the flag at 0, unlike the 1 that accepting stores.
        assertEquals(0, SharedPreferencesHelper.getInstance().init(RuntimeEnvironment.getApplication()).getIntValue("is_agreement"));
    }
}
