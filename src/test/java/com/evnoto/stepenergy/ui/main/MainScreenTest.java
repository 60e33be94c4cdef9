package com.evnoto.stepenergy.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.Screens;
import com.evnoto.stepenergy.ui.MineFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen hosts the home tab; the home tab's "more" button (GotoMineEvent) opens the
 * mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void homeTabsMoreButtonOpensTheMineTab() {
        Screens.freshProcess();
        AppTests.startBackend();
        Screens.bindableServices();
        AppTests.login(AppTests.newPhone());
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the button opens counts
        }
        main.findViewById(R.id.tv_more_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MineFragmentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
