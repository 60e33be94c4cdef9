/*
 * Launches each splash kind with an intent built by splash and hands it to showAdThenMoveOn. That
 * helper waits for the splash container to fill, searches the view tree for an AD label, waits for
 * the splash to finish and returns what it started. The first test walks three splash kinds while
 * logged in and one while logged out. The second takes the main screen through screen-off, stop
 * and restart, then follows the splash that comes up.
 */
package com.evnoto.stepenergy.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.Screens;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.ui.main.MainActivityV2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each splash checks is_show_ad, shows its ad and then opens the main screen (logged in) or
 * login; coming back to the app shows a splash that only closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void freshProcess() {
        Screens.freshProcess();
        AppTests.startBackend();
        Screens.bindableServices();
    }

    private static Intent splash(Class<?> type, boolean needGoHome) {
        // With needGoHome true the splash goes on to the main screen or login. The splash that
        // appears after a screen-off carries false and starts nothing.
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("needGoHome", needGoHome)
                .putExtra("needRecordAd", false).putExtra("splashId", "b5f217a6db1fb2");
    }

    /** Waits until the splash shows its ad and then moves on; returns the screen it opened, or null. */
    private static Intent showAdThenMoveOn(Activity splash) {
        ViewGroup container = splash.findViewById(R.id.splash_container);
        Screens.runUntil(() -> container.getChildCount() > 0);
        assertTrue(adShown(container));
        Screens.runUntil(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    private static boolean adShown(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // && binds tighter than ||, so a child counts if it is a TextView reading exactly AD,
            // or a group holding one at any depth. contentEquals compares characters whatever
            // CharSequence getText returns.
            if (group.getChildAt(i) instanceof TextView && "AD".contentEquals(((TextView) group.getChildAt(i)).getText())
                    || group.getChildAt(i) instanceof ViewGroup && adShown((ViewGroup) group.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachSplashShowsItsAdThenOpensTheMainScreenOrLogin() {
        AppTests.login(AppTests.newPhone());
        for (Class<?> type : new Class<?>[]{SplashTencentActivity.class, SplashHuaweiActivity.class, SplashTopOnActivity.class}) {
            // The flag is reset before each splash, so the check after it proves that this splash
            // set it.
            RuntimeHelper.isSplashShow = false;
            Intent next = showAdThenMoveOn(Screens.launch(splash(type, true)));
            // The splash's simple name is the failure message, so a failure names the splash kind.
            assertEquals(type.getSimpleName(), MainActivityV2.class.getName(), next.getComponent().getClassName());
            // The ad was seen: the claims that wait for a splash (check-in, group bonus) may go on.
            assertTrue(RuntimeHelper.isSplashShow);
        }
        // Clearing the model logs the user out, so the same Tencent splash now goes to login.
        AppModel.getAppModel().clear();
        Intent next = showAdThenMoveOn(Screens.launch(splash(SplashTencentActivity.class, true)));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void comingBackToTheAppShowsASplashThatOnlyClosesItself() {
        AppTests.login(AppTests.newPhone());
        // Granted, so that the main screen's permission request opens nothing when it comes back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        org.robolectric.android.controller.ActivityController<MainActivityV2> main =
                Robolectric.buildActivity(MainActivityV2.class).setup();
        // The screen goes off while the app is open; when the user is back, the splash shows.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        main.pause().stop();
        // Runs the queued main-looper work, including the screen-off broadcast, while the main
        // screen is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        main.restart().start().resume();
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertTrue(started.getComponent().getClassName(), BaseSplashActivity.class.isAssignableFrom(classOf(started)));
        // The default of true makes a missing extra fail this check as well.
        assertFalse(started.getBooleanExtra("needGoHome", true));
        // null means the splash finished after its ad without starting anything.
        assertNull(showAdThenMoveOn(Screens.launch(started)));
        assertFalse(main.get().isFinishing());
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test as an assertion.
            throw new AssertionError(e);
        }
    }
}
