/*
 * Each test starts a fresh process, logs in a new user, and opens the main screen the way the
 * launcher does, keeping it in a field. One test taps the home tab's more button and expects the
 * mine tab to start. The other waits for the daily list to fill, taps three rows by their titles,
 * and checks which screen each one starts.
 */
package com.evnoto.stepenergy.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.Screens;
import com.evnoto.stepenergy.WalkTests;
import com.evnoto.stepenergy.adapter.MoreTopAdapter;
import com.evnoto.stepenergy.model.MoreModel;
import com.evnoto.stepenergy.ui.GroupFragmentActivity;
import com.evnoto.stepenergy.ui.MineFragmentActivity;
import com.evnoto.stepenergy.ui.step.CheckInActivity;
import com.evnoto.stepenergy.ui.step.WalkFortuneActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The main screen, reached from the launcher: the home tab's "more" button (GotoMineEvent) opens
 * the mine tab; the daily-welfare list shows the server's rows, each opening its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivityV2 main;

    @Before
    public void openFromTheLauncher() {
        Screens.freshProcess();
        AppTests.login(AppTests.newPhone());
        main = Screens.mainFromTheLauncher();
    }

    @Test
    public void homeTabsMoreButtonOpensTheMineTab() {
        main.findViewById(R.id.tv_more_home).performClick();
        // Idling the main looper lets the posted event reach its handler before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MineFragmentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dailyWelfareRowsOpenCheckInTheWalkScreenAndTheGroupTab() {
        RecyclerView list = main.findViewById(R.id.rv_daily);
        AppTests.waitUntil(() -> list.getAdapter().getItemCount() == 4); // the header and home_daily's three rows
        tap(list, "每日签到");
        assertNotNull(WalkTests.started(main, CheckInActivity.class));
        tap(list, "走路领能量");
        assertNotNull(WalkTests.started(main, WalkFortuneActivityNew.class));
        tap(list, "组队赚管理费");
        assertNotNull(WalkTests.started(main, GroupFragmentActivity.class));
    }

    /**
     * Finds the title's adapter position in the adapter's data and scrolls there, because only
     * laid-out rows have views. It then waits for the bound view with that title and clicks it. If
     * no title matches, nothing is scrolled and the wait alone decides.
     */
    private static void tap(RecyclerView list, String title) {
        List<MoreModel.DataBean> rows = ((MoreTopAdapter) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (title.equals(rows.get(i).title)) {
                list.scrollToPosition(i);
            }
        }
        AppTests.waitUntil(() -> WalkTests.row(list, R.id.tv_title, title) != null);
        WalkTests.row(list, R.id.tv_title, title).performClick();
    }
}
