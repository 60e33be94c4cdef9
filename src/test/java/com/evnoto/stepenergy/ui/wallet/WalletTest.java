/*
 * Checks the wallet screen with money from energy conversions made through the API. The first test
 * checks that the screen opens on the withdrawal records with the balance already shown. The
 * income tab swaps in the incomes adapter with the conversion row and the month balance, and the
 * two cash-out buttons start CashOutActivity with withdraw_type 1 and 2. The second test makes 21
 * incomes and scrolls the list to its end, which must show the rows five at a time until all 21
 * are listed.
 */
package com.evnoto.stepenergy.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.model.bean.Data;
import com.evnoto.stepenergy.ui.mine.MineTests;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The wallet shows the withdrawal records, and on its income tab the balances and money incomes,
 * page by page.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void showsIncomesBalancesAndWithdrawEntries() throws Exception {
        JSONObject me = AppTests.login(AppTests.newPhone());
        // Two invited walkers cover the one conversion of 1000, which yields a single 0.10 income.
        MineTests.inviteWalkers(me, 2);
        AppTests.post(MineTests.API + "energy_convert", "energies=1000", me.getString("api_token"));
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Before the income tab is tapped, the list shows the records adapter.
        assertEquals(activity.recorderAdapter, list.getAdapter());
        // the balances show on opening, before the income tab is tapped
        AppTests.waitUntil(() -> "0.10".equals(((TextView) activity.findViewById(R.id.text_money)).getText().toString()));

        activity.findViewById(R.id.radio_shouru).performClick();
        AppTests.waitUntil(() -> activity.adapter.getData().size() > 0);
        // The income tab replaces the list's adapter with the incomes adapter.
        assertEquals(activity.adapter, list.getAdapter());
        Data row = activity.adapter.getData().get(0);
        assertEquals("energy_convert", row.money_type);
        assertEquals("0.10", row.money);
        assertEquals("0.10", ((TextView) activity.findViewById(R.id.text_money)).getText().toString());
        assertEquals("¥0.10", ((TextView) activity.findViewById(R.id.tv_month_balance)).getText().toString());

        activity.findViewById(R.id.relative_tixian).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CashOutActivity.class.getName(), next.getComponent().getClassName());
        // The extra's default is 0, so a missing withdraw_type would fail here; the second button
        // sends 2.
        assertEquals(1, next.getIntExtra("withdraw_type", 0));
        activity.findViewById(R.id.relative_tixian2).performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("withdraw_type", 0));
    }

    /** Scrolling to the bottom shows the server page 5 rows at a time, then asks for the next page. */
    @Test
    public void pagesAsTheListIsScrolledToItsEnd() throws Exception {
        JSONObject me = AppTests.login(AppTests.newPhone());
        // Forty-two invited walkers cover 21 conversions of 1000, giving 21 income rows.
        MineTests.inviteWalkers(me, 42);
        for (int i = 0; i < 21; i++) {
            AppTests.post(MineTests.API + "energy_convert", "energies=1000", me.getString("api_token"));
        }
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        activity.findViewById(R.id.radio_shouru).performClick();
        // The first page shows only 5 of the 21 rows.
        AppTests.waitUntil(() -> activity.adapter.getData().size() == 5);
        NestedScrollView scrollView = activity.findViewById(R.id.scrollView);
        // Each scroll to the end adds five rows, 10, 15 and 20, and the last adds the single
        // remaining row, 21.
        for (int shown : new int[]{10, 15, 20, 21}) {
            AppTests.waitUntil(() -> {
                // bottom is the content height minus the viewport height, the largest scroll
                // offset.
                int bottom = scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight();
                // The scroll to the top first means the scroll to the bottom is always a real
                // change, even when the view already sits at the end.
                scrollView.scrollTo(0, 0);
                scrollView.scrollTo(0, bottom);
                // 2.5 seconds of looper time lets the next page's load and display run before the
                // count is checked.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
                return activity.adapter.getData().size() >= shown;
            });
            // Exact equality shows that each scroll added one step of rows and no more.
            assertEquals(shown, activity.adapter.getData().size());
        }
    }
}
