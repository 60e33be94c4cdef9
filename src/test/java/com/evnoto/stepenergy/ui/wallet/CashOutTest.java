/*
 * Walks one account from the Mine tab through converting energy, viewing it in the details and the
 * wallet, cash-out, and the records. open() pops the next started intent from a screen, checks its
 * target and builds it, so screens are opened in the order they are started. says() waits for an
 * exact toast text after a tap. returnTo() resumes the cash-out screen after real-name and
 * bank-card entry and waits until it has fetched the channels' state again. The balance moves from
 * 3000 energy to 0.30 of money to 0.00 after the withdrawal.
 */
package com.evnoto.stepenergy.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.model.bean.Recorder;
import com.evnoto.stepenergy.ui.MineFragmentActivity;
import com.evnoto.stepenergy.ui.main.AccountDetailActivity;
import com.evnoto.stepenergy.ui.mine.BankCardActivity;
import com.evnoto.stepenergy.ui.mine.EnergyActivity;
import com.evnoto.stepenergy.ui.mine.ExchangeActivity;
import com.evnoto.stepenergy.ui.mine.MineFragment;
import com.evnoto.stepenergy.ui.mine.MineTests;
import com.evnoto.stepenergy.ui.mine.RealNameActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The whole way from the Mine tab: convert energy (more than the balance refused), see the
 * money in the wallet and the energy details, set the real name and bind a bank card when cash-out
 * asks for them (a short card number refused), cash out, and find the withdrawal in the records.
 */
@RunWith(RobolectricTestRunner.class)
public class CashOutTest {

    /**
     * Takes the next started intent, so each call consumes one, and fails if it targets another
     * class. The result is a fully set-up activity.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Only the latest toast is compared, and the check is on its exact text.
     */
    private static void says(Runnable tap, String toast) {
        shadowOf(Looper.getMainLooper()).idle(); // lets the last tap's debouncing end
        tap.run();
        AppTests.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void fromTheMineTabToTheWithdrawalRecords() throws Exception {
        JSONObject me = AppTests.login(AppTests.newPhone());
        // Six invited walkers bring the total to 3000, which the test waits for before converting.
        MineTests.inviteWalkers(me, 6);
        MineFragmentActivity host = Robolectric.buildActivity(MineFragmentActivity.class).setup().get();
        MineFragment mine = (MineFragment) host.getSupportFragmentManager().findFragmentByTag("mineFragment");
        TextView total = mine.getView().findViewById(R.id.mineZongjiTv);
        AppTests.waitUntil(() -> total.getText().toString().equals("3000"));

        // convert: 5000 is more than the 3000 held, 3 x 1000 goes through
        mine.getView().findViewById(R.id.duiHuanLin).performClick();
        ExchangeActivity exchange = open(host, ExchangeActivity.class);
        TextView energy = exchange.findViewById(R.id.numEnergyDetailTv);
        says(() -> exchange.findViewById(R.id.zeroFiveExchangeTv).performClick(), "能量不足");
        // Each zeroOne tap converts 1000. The loop waits for 2000, 1000 and 0 in turn, so each
        // conversion settles before the next tap.
        for (String left : new String[]{"2000", "1000", "0"}) {
            exchange.findViewById(R.id.zeroOneExchangeTv).performClick();
            AppTests.waitUntil(() -> energy.getText().toString().equals(left));
        }

        // the energy details still list the 3000 g earned today
        total.performClick();
        EnergyActivity details = open(host, EnergyActivity.class);
        RecyclerView days = details.findViewById(R.id.recyEnergyOneView);
        // All 3000 g were earned today, so the energy details hold a single day row.
        AppTests.waitUntil(() -> days.getAdapter().getItemCount() == 1);

        // the wallet's income tab shows the money
        mine.getView().findViewById(R.id.tixianLin).performClick();
        WalletActivity wallet = open(host, WalletActivity.class);
        wallet.findViewById(R.id.radio_shouru).performClick();
        // Three income rows, one per conversion, each worth 0.10, giving the 0.30 balance.
        AppTests.waitUntil(() -> wallet.adapter.getData().size() == 3);
        assertEquals("0.30", ((TextView) wallet.findViewById(R.id.text_money)).getText().toString());

        // cash out
        wallet.findViewById(R.id.relative_tixian).performClick();
        Intent toCashOut = shadowOf(wallet).getNextStartedActivity();
        ActivityController<CashOutActivity> controller = Robolectric.buildActivity(CashOutActivity.class, toCashOut).setup();
        CashOutActivity cashOut = controller.get();
        AppTests.waitUntil(() -> cashOut.amountAdapter.getData().size() > 0);
        assertEquals("0.30", cashOut.textMoney.getText().toString());
        // The first amount option, 0.3, comes preselected.
        assertEquals("0.3", cashOut.amountAdapter.getData().get(0).getAmount());
        assertEquals(true, cashOut.amountAdapter.getData().get(0).isSelect());
        // An amount is selected but no channel is, so submitting is refused.
        says(() -> cashOut.textTixian.performClick(), "请选择提现方式");
        // Without a measure and layout pass the RecyclerView has no child views, and
        // getChildAt(1), the second amount option, would be null.
        cashOut.rvAmount.measure(0, 0);
        cashOut.rvAmount.layout(0, 0, 1000, 1000);
        says(() -> cashOut.rvAmount.getChildAt(1).performClick(), "该金额暂不可提现"); // ¥1 is more than 0.30

        // the bank card channel first wants the real name, then the card
        says(() -> cashOut.tivCard.performClick(), "请先完成实名认证");
        RealNameActivity realName = open(cashOut, RealNameActivity.class);
        type(realName, R.id.edit_name, "张三");
        realName.findViewById(R.id.tv_save).performClick();
        AppTests.waitUntil(realName::isFinishing);
        returnTo(controller);
        cashOut.tivCard.performClick();
        BankCardActivity bankCard = open(cashOut, BankCardActivity.class);
        // An 11-digit card number is refused; the 19-digit one below, entered twice with matching
        // fields, is accepted.
        type(bankCard, R.id.edit_bank_no, "62220202001");
        says(() -> bankCard.findViewById(R.id.tv_save).performClick(), "请输入正确的银行卡号");
        type(bankCard, R.id.edit_bank_no, "6222020200112233445");
        type(bankCard, R.id.edit_bank_no2, "6222020200112233445");
        type(bankCard, R.id.edit_bank_name, "工商银行北京分行");
        type(bankCard, R.id.edit_name, "张三");
        bankCard.findViewById(R.id.tv_save).performClick();
        AppTests.waitUntil(bankCard::isFinishing);
        returnTo(controller);
        cashOut.tivCard.performClick();
        // With the name and card both set, tapping the card starts nothing and marks the channel
        // selected, which shows as white text.
        assertEquals(null, shadowOf(cashOut).peekNextStartedActivity());
        assertEquals(cashOut.getResources().getColor(R.color.white),
                ((TextView) cashOut.tivCard.findViewById(R.id.tv_text)).getCurrentTextColor());
        says(() -> cashOut.textTixian.performClick(), "提现申请已提交");
        // The shown balance drops from 0.30 to 0.00 once the withdrawal is accepted.
        AppTests.waitUntil(() -> cashOut.textMoney.getText().toString().equals("0.00"));

        // the withdrawal shows in the records
        cashOut.tvCheckIncome.performClick();
        AccountDetailActivity detail = open(cashOut, AccountDetailActivity.class);
        detail.titleBar.findViewById(R.id.radio_tixian).performClick();
        RecyclerView records = detail.findViewById(R.id.recyclerView);
        AppTests.waitUntil(() -> records.getAdapter().getItemCount() == 1);
        // A fresh wallet screen loads the withdrawal records list, where the 0.30 entry is looked
        // for.
        WalletActivity again = Robolectric.buildActivity(WalletActivity.class).setup().get();
        AppTests.waitUntil(() -> again.recorderAdapter.getData().size() > 0);
        boolean found = false;
        for (Recorder r : again.recorderAdapter.getData()) found |= "0.30".equals(r.money);
        assertEquals(true, found);
        // The server's own balance must agree with the screen's 0.00.
        assertEquals("0.00", MineTests.data(me, "get_incomes", "").getString("balance"));
    }

    /** Back on the cash-out screen, which asks for the channels' state again. */
    private static void returnTo(ActivityController<CashOutActivity> controller) {
        // payStatus is replaced when the channels' state is fetched again. A new object, compared
        // by identity, means resume reloaded it.
        Object before = controller.get().payStatus;
        controller.pause().resume();
        AppTests.waitUntil(() -> controller.get().payStatus != before);
    }
}
