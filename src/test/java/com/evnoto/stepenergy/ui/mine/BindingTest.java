/*
 * Three tests each log in a fresh phone, drive one binding screen, and read the account back from
 * the server through MineTests.data. Save is tapped again and again, with one more field made
 * valid each time, and the helper says asserts the toast each failing check produces. This means
 * the order of the screen's checks is part of what is tested. The authorisation test also
 * registers a fake Alipay app with Robolectric's package manager and feeds its answer back through
 * AlipayResultActivity.
 */
package com.evnoto.stepenergy.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.EditText;

import com.alipay.sdk.app.AlipayResultActivity;
import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.dialog.ConfirmDialogAli;
import com.evnoto.stepenergy.app.dialog.ConfirmDialogAliFirst;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Alipay by authorisation, a typed Alipay account, a bank card; each with its checks. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    /**
     * Sets the text of the EditText with the given id; the cast fails if that id belongs to
     * another kind of view.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Runs the action, then waits until the latest toast equals the given text. Only the latest
     * toast is compared, so consecutive calls in these tests always expect different texts, which
     * means each match comes from the new tap.
     */
    private static void says(Runnable save, String toast) {
        save.run();
        AppTests.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bindsAlipayByAuthorisation() throws Exception {
        JSONObject me = AppTests.login(AppTests.newPhone());
        ALiPayBingActivityV2 activity = Robolectric.buildActivity(ALiPayBingActivityV2.class).setup().get();
        // No Alipay package is known to the package manager yet, so the authorisation tap only
        // shows a toast.
        says(() -> activity.findViewById(R.id.ivZfbBind).performClick(), "请安装支付宝应用");

        // Alipay gets installed: its package and its alipays:// scheme
        PackageInfo alipay = new PackageInfo();
        // This package name is what gets installed; the screen's check for an installed Alipay
        // must now pass.
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        // An activity in that package, with a VIEW filter for the alipays scheme in the default
        // category, lets an alipays VIEW intent resolve to something installed.
        ComponentName entry = new ComponentName(alipay.packageName, alipay.packageName + ".Entry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(entry);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("alipays");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(entry, filter);

        activity.findViewById(R.id.ivZfbBind).performClick();
        // The tap now starts an intent whose data uses the alipays scheme. Its return_scheme query
        // parameter names the scheme on which the answer below is sent back.
        Intent toAlipay = shadowOf(activity).getNextStartedActivity();
        assertEquals("alipays", toAlipay.getData().getScheme());
        // Alipay answers on the app's scheme
        Robolectric.buildActivity(AlipayResultActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(toAlipay.getData().getQueryParameter("return_scheme")
                        + "://auth?resultCode=9000&memo=&auth_code=ac" + me.getJSONObject("data").getInt("id")))).setup();
        // The answer carries resultCode 9000 and an auth_code of ac followed by the account id;
        // for id 57 that is auth_code=ac57. Binding completes after AlipayResultActivity is set
        // up, so the test waits for mAlihadBind before asking the server for get_bind_alipay_info.
        AppTests.waitUntil(() -> activity.mAlihadBind);
        assertEquals(true, MineTests.data(me, "get_bind_alipay_info", "").getBoolean("hadBind"));
        // Once the account is bound, tapping the same button shows the already-bound toast.
        says(() -> activity.findViewById(R.id.ivZfbBind).performClick(), "支付宝信息已绑定");

        activity.findViewById(R.id.ivZfbInput).performClick();
        // The manual-entry button leads to ALiPayBingActivity, the typed-account screen used in
        // the next test.
        assertEquals(ALiPayBingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindsATypedAlipayAccountAfterItsChecks() throws Exception {
        JSONObject me = AppTests.login(AppTests.newPhone());
        ALiPayBingActivity activity = Robolectric.buildActivity(ALiPayBingActivity.class).setup().get();
        // As soon as it is set up, ALiPayBingActivity shows ConfirmDialogAliFirst under the tag
        // ali. The test dismisses it with its confirm button before touching the form.
        DialogFragment intro = (DialogFragment) activity.getFragmentManager().findFragmentByTag("ali");
        assertTrue(intro instanceof ConfirmDialogAliFirst);
        intro.getDialog().findViewById(R.id.btn_confirmDialog).performClick();
        // After the confirm tap the dialog must be gone or hidden; a null dialog counts as closed.
        assertFalse(intro.getDialog() != null && intro.getDialog().isShowing());

        Runnable save = () -> activity.findViewById(R.id.tv_save).performClick();
        // Each save tap meets the first check that still fails, in this order: empty name, empty
        // account, the two accounts differing, then an account in the wrong format.
        says(save, "请输入真实姓名");
        type(activity, R.id.edit_name, "张三");
        says(save, "请输入支付宝账号");
        type(activity, R.id.et_ali_pay_account, "zhang@example.com");
        type(activity, R.id.et_ali_pay_account2, "zhang@example.org");
        says(save, "两次输入的支付宝账号不一致");
        // Matching entries such as zhang get past the comparison and reach the format check, which
        // comes last.
        type(activity, R.id.et_ali_pay_account, "zhang");
        type(activity, R.id.et_ali_pay_account2, "zhang");
        says(save, "请输入正确的支付宝账号（手机号或邮箱账号");
        type(activity, R.id.et_ali_pay_account, "zhang@example.com");
        type(activity, R.id.et_ali_pay_account2, "zhang@example.com");
        save.run();
        // With every check passing, save shows ConfirmDialogAli under the same tag ali, in place
        // of the intro dialog. The test waits for that dialog and then confirms it.
        AppTests.waitUntil(() -> activity.getFragmentManager().findFragmentByTag("ali") instanceof ConfirmDialogAli);
        DialogFragment confirm = (DialogFragment) activity.getFragmentManager().findFragmentByTag("ali");
        confirm.getDialog().findViewById(R.id.btn_confirmDialog).performClick();
        // The screen finishing marks a completed save. The profile is then read back from the
        // server to check the stored account and real name.
        AppTests.waitUntil(activity::isFinishing);
        JSONObject profile = MineTests.data(me, "account/profile", "");
        assertEquals("zhang@example.com", profile.getString("alipay_account"));
        assertEquals("张三", profile.getString("realname"));
    }

    @Test
    public void bindsABankCardAfterItsFiveChecks() throws Exception {
        JSONObject me = AppTests.login(AppTests.newPhone());
        BankCardActivity activity = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        Runnable save = () -> activity.findViewById(R.id.tv_save).performClick();
        says(save, "请输入银行卡号码");
        // A twelve-digit card number is rejected by the format check, while the nineteen-digit
        // number below gets past it.
        type(activity, R.id.edit_bank_no, "622202020011");
        says(save, "请输入正确的银行卡号");
        type(activity, R.id.edit_bank_no, "6222020200112233445");
        // The confirmation differs only in its last digit, and that alone is enough to trigger the
        // mismatch toast.
        type(activity, R.id.edit_bank_no2, "6222020200112233446");
        says(save, "两次输入的银行卡号不一致");
        type(activity, R.id.edit_bank_no2, "6222020200112233445");
        // The bank card checks run in a fixed order: number empty, number format, numbers equal,
        // branch name, real name. Each toast shows that every earlier check has passed.
        says(save, "请输入支行名称");
        type(activity, R.id.edit_bank_name, "工商银行北京分行");
        says(save, "请输入真实姓名");
        type(activity, R.id.edit_name, "张三");
        save.run();
        // Finishing marks the save; the profile's bank_no and bank_name must then hold exactly
        // what was typed.
        AppTests.waitUntil(activity::isFinishing);
        JSONObject profile = MineTests.data(me, "account/profile", "");
        assertEquals("6222020200112233445", profile.getString("bank_no"));
        assertEquals("工商银行北京分行", profile.getString("bank_name"));
    }
}
