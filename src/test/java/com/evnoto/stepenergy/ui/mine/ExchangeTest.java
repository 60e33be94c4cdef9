/*
 * Gives the account 1500 energy through three invitations, opens ExchangeActivity with that figure
 * as an extra, and taps two exchange amounts. The larger one is refused with a toast and leaves
 * the server's energy unchanged. The smaller one spends energy and credits money.
 */
package com.evnoto.stepenergy.ui.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Energy converts to money in fixed amounts; more than the balance is refused on the phone. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    @Test
    public void convertsWhatTheBalanceCovers() throws Exception {
        JSONObject me = AppTests.login(AppTests.newPhone());
        MineTests.inviteWalkers(me, 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeActivity.class).putExtra("energiesNum", 1500);
        ExchangeActivity activity = Robolectric.buildActivity(ExchangeActivity.class, intent).setup().get();
        TextView balance = activity.findViewById(R.id.numEnergyDetailTv);
        assertEquals("1500", balance.getText().toString());

        activity.findViewById(R.id.zeroFiveExchangeTv).performClick();
        AppTests.waitUntil(() -> "能量不足".equals(ShadowToast.getTextOfLatestToast()));
        // Three invitations at 500 each make up the 1500 in account_detail; after the refusal the
        // server still holds all 1500.
        assertEquals(1500, MineTests.data(me, "account_detail", "").getInt("energies"));

        activity.findViewById(R.id.zeroOneExchangeTv).performClick();
        // The zeroOne exchange takes 1000 of the 1500, leaving 500, and credits 0.10, so at this
        // rate 1000 energy buys 0.10.
        AppTests.waitUntil(() -> balance.getText().toString().equals("500"));
        JSONObject incomes = MineTests.data(me, "get_incomes", "");
        assertEquals(500, incomes.getInt("energies"));
        assertEquals("0.10", incomes.getString("balance"));
    }
}
