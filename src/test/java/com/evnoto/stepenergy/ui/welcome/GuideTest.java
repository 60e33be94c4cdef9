/*
 * A single test walks the first-launch guide through its buttons. It reads the visibility of the
 * next and join buttons before and after each click, then waits for the guide to finish and checks
 * which screen it started.
 */
package com.evnoto.stepenergy.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The first launch's guide pages; "next" turns the page, the last page's join button leads to
 * login. Back does not leave the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void nextThenJoinLeadsToLogin() {
        Screens.freshProcess();
        AppTests.startBackend();
        FirstWelcomeActivity guide = Robolectric.buildActivity(FirstWelcomeActivity.class).setup().get();
        View next = guide.findViewById(R.id.tvNext), join = guide.findViewById(R.id.tv_join);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.GONE, join.getVisibility());
        // onKeyDown returns true, meaning the guide consumed back instead of closing.
        assertTrue(guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        next.performClick();
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, join.getVisibility());

        join.performClick();
        // The test waits until the guide is finishing before it looks at what the guide started.
        Screens.runUntil(guide::isFinishing);
        assertTrue(Screens.follow(guide) instanceof LoginActivity);
    }
}
