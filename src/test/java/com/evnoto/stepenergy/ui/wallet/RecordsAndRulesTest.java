/*
 * Builds the account state through the server API instead of the UI. Six invites give the energy
 * for three conversions of 1000, the real name and bank card are set, and 0.3 is withdrawn. The
 * account detail screen is then checked on both tabs. A second test only opens the two rules pages
 * and checks their titles.
 */
package com.evnoto.stepenergy.ui.wallet;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.ui.main.AccountDetailActivity;
import com.evnoto.stepenergy.ui.mine.MineTests;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account detail lists the incomes and the withdrawals; the two rules pages open. */
@RunWith(RobolectricTestRunner.class)
public class RecordsAndRulesTest {

    @Test
    public void accountDetailListsIncomesAndWithdrawals() throws Exception {
        JSONObject me = AppTests.login(AppTests.newPhone());
        String token = me.getString("api_token");
        // Six invited walkers give the 3000 energy that the three conversions of 1000 use up.
        MineTests.inviteWalkers(me, 6);
        AppTests.post(MineTests.API + "energy_convert", "energies=1000", token);
        AppTests.post(MineTests.API + "energy_convert", "energies=1000", token);
        AppTests.post(MineTests.API + "energy_convert", "energies=1000", token);
        // The name is URL-encoded because it is sent as a form field; the card number has 19
        // digits.
        AppTests.post(MineTests.API + "update_wechat_userinfo", "realname=" + AppTests.encode("张三") + "&bank_no=6222020200112233445&bank_name=x", token);
        // The whole reply is the assertion message, so a refused withdrawal shows why.
        JSONObject w = AppTests.post(MineTests.API + "gain_bonus", "withdraw_type=1&amount=0.3&pay_type=1", token);
        assertEquals(w.toString(), 0, w.getInt("error_code"));

        AccountDetailActivity activity = Robolectric.buildActivity(AccountDetailActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // it opens on the income tab, which lists the money incomes; the records are on the other
        AppTests.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Measuring and laying out the list creates its child views; without this, getChildAt(0)
        // would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Each conversion of 1000 shows as one 0.10 income.
        assertEquals("收入0.10元", ((TextView) list.getChildAt(0).findViewById(R.id.text_m)).getText().toString());
        activity.titleBar.findViewById(R.id.radio_tixian).performClick();
        // The records tab holds one entry, the withdrawal.
        AppTests.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The withdrawal is the three incomes together: 3 × 0.10 = 0.30.
        assertEquals("余额提现0.30元", ((TextView) list.getChildAt(0).findViewById(R.id.text_stepcount)).getText().toString());
    }

    @Test
    public void rulesPagesOpen() {
        // Each rules page is identified by the title text on its title bar's back view.
        BonusRulesActivity bonus = Robolectric.buildActivity(BonusRulesActivity.class).setup().get();
        assertEquals("奖金规则", ((TextView) bonus.titleBar.findViewById(R.id.back)).getText().toString());
        CashRuleActivity cash = Robolectric.buildActivity(CashRuleActivity.class).setup().get();
        assertEquals("提现规则", ((TextView) cash.titleBar.findViewById(R.id.back)).getText().toString());
    }
}
