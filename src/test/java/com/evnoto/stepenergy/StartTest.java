/*
 * Checks which screen the manifest's launcher leads to, with no user and with one signed in; each
 * test starts from a reset process and a running backend.
 */
package com.evnoto.stepenergy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evnoto.stepenergy.ui.main.MainActivityV2;
import com.evnoto.stepenergy.ui.welcome.BaseSplashActivity;
import com.evnoto.stepenergy.ui.welcome.FirstWelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app starts from the manifest's launcher; a first launch shows the guide, a returning
 * user goes through the splash to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void freshProcess() {
        // Static state is reset before anything starts, so no user from an earlier test remains
        // signed in.
        Screens.freshProcess();
        AppTests.startBackend();
        Screens.bindableServices();
    }

    @Test
    public void firstLaunchShowsTheGuide() {
        Activity first = Screens.launch(Screens.launcherIntent());
        // With no sign-in, the launcher activity itself is the guide, and it stays open.
        assertTrue(first instanceof FirstWelcomeActivity);
        assertFalse(first.isFinishing());
    }

    @Test
    public void returningUserGoesThroughTheSplashToTheMainScreen() {
        // Signing in on the backend before launch makes this the returning-user path.
        AppTests.login(AppTests.newPhone());
        Activity launcher = Screens.launch(Screens.launcherIntent());
        // The launcher only routes: it finishes itself after starting the splash.
        assertTrue(launcher.isFinishing());
        Activity splash = Screens.follow(launcher);
        assertTrue(splash instanceof BaseSplashActivity);
        Screens.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(Screens.follow(splash) instanceof MainActivityV2);
        assertTrue(splash.isFinishing());
    }
}
