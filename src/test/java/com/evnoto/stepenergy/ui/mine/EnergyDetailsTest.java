/*
 * Two tests log in a new phone and let MineTests.inviteWalkers add two invited walkers. Each then
 * opens one energy screen, passing the total as an intent extra. The header shows the extra
 * unchanged, while the list is filled later from the server, so both tests wait on the adapter's
 * size before checking rows.
 */
package com.evnoto.stepenergy.ui.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.model.bean.Data;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Energy per day (income_stat_list) and today's energy incomes (get_incomes date=today). */
@RunWith(RobolectricTestRunner.class)
public class EnergyDetailsTest {

    @Test
    public void energyDetailsListTheDaysTotal() throws Exception {
        JSONObject me = AppTests.login(AppTests.newPhone());
        MineTests.inviteWalkers(me, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnergyActivity.class).putExtra("energiesNum", 1000);
        EnergyActivity activity = Robolectric.buildActivity(EnergyActivity.class, intent).setup().get();
        assertEquals("1000", ((TextView) activity.findViewById(R.id.numEnergyTv)).getText().toString());
        // Both invitations fall on the same day, so the per-day list has a single row, whose bonus
        // is that day's total of 1000.
        AppTests.waitUntil(() -> activity.adapterOne.getData().size() == 1);
        assertEquals("1000", activity.adapterOne.getData().get(0).bonus);
    }

    @Test
    public void todayListsTodaysIncomes() throws Exception {
        JSONObject me = AppTests.login(AppTests.newPhone());
        MineTests.inviteWalkers(me, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodayActivity.class).putExtra("todayNum", 1000);
        TodayActivity activity = Robolectric.buildActivity(TodayActivity.class, intent).setup().get();
        assertEquals("1000", ((TextView) activity.findViewById(R.id.numEnergyTv)).getText().toString());
        // Each invitation is a separate income row, so two invited walkers give two invited_bonus
        // rows of 500 each. Together they make the 1000 that the per-day row sums to.
        AppTests.waitUntil(() -> activity.adapter.getData().size() == 2);
        for (Data row : activity.adapter.getData()) {
            assertEquals("invited_bonus", row.money_type);
            assertEquals("500", row.energies);
        }
    }
}
