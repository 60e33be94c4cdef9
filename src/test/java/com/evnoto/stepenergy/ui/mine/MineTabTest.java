/*
 * Logs in a new phone, gets it one invited walker, and builds MineFragmentActivity to reach its
 * MineFragment by the tag mineFragment. After waiting for the account's figures to show, it taps
 * each view in turn and checks the started intent's screen and extras. It then checks the first
 * list row, the push switch and its dialog. Each started activity is taken with
 * getNextStartedActivity straight after its tap, so every check reads the intent that tap
 * produced.
 */
package com.evnoto.stepenergy.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.ui.MineFragmentActivity;
import com.evnoto.stepenergy.ui.main.InvitedActivity;
import com.evnoto.stepenergy.ui.wallet.WalletActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Mine tab shows the account's totals and opens the screens its views name. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Test
    public void showsTotalsAndOpensScreens() throws Exception {
        String phone = AppTests.newPhone();
        JSONObject me = AppTests.login(phone);
        MineTests.inviteWalkers(me, 1);
        MineFragmentActivity activity = Robolectric.buildActivity(MineFragmentActivity.class).setup().get();
        MineFragment mine = (MineFragment) activity.getSupportFragmentManager().findFragmentByTag("mineFragment");
        // One invitation is worth 500, so the total and today's energy both read 500. The message
        // hint must be visible and the invite text longer than six characters before anything is
        // tapped.
        AppTests.waitUntil(() -> mine.mineZongjiTv.getText().toString().equals("500")
                && mine.tvMessageHint.getVisibility() == View.VISIBLE && mine.tvMineInvited.length() > 6);
        assertEquals("500", mine.mineJinRiTv.getText().toString());
        assertEquals("ID：" + me.getJSONObject("data").getInt("id"), mine.tv_mine_id.getText().toString());
        // the profile fetch fills the preferences the profile screens read
        assertEquals(phone, PreferenceManager.getDefaultSharedPreferences(activity).getString("phone", null));

        mine.duiHuanLin.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExchangeActivity.class.getName(), next.getComponent().getClassName());
        // The exchange view and the total view both pass the 500 shown as energiesNum; the today
        // view passes it as todayNum.
        assertEquals(500, next.getIntExtra("energiesNum", 0));
        mine.mineZongjiTv.performClick();
        assertEquals(500, shadowOf(activity).getNextStartedActivity().getIntExtra("energiesNum", 0));
        mine.mineJinRiTv.performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TodayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(500, next.getIntExtra("todayNum", 0));
        mine.tixianLin.performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ll_invited).performClick();
        assertEquals(InvitedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        mine.tvMessageHint.performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the list: its first row is the profile screen
        mine.recyFillClass.measure(0, 0);
        // The RecyclerView is measured and laid out by hand into a 1000 by 5000 area, so that its
        // first child exists and can be clicked.
        mine.recyFillClass.layout(0, 0, 1000, 5000);
        mine.recyFillClass.getChildAt(0).performClick();
        assertEquals(PersonActivityV2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // push: the switch asks, then opens the system's notification settings
        mine.pushOpenSwitch.performClick();
        // The push dialog lives in the framework fragment manager under the tag push, not in the
        // support manager that holds MineFragment.
        AppTests.waitUntil(() -> activity.getFragmentManager().findFragmentByTag("push") != null);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("push");
        dialog.getDialog().findViewById(R.id.btn_confirmDialog).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        // Confirming the dialog starts the app notification settings action, carrying this app's
        // package name.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), next.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
