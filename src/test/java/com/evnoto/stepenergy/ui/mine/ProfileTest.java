/*
 * Robolectric tests of the profile screens. Each test logs in a new user, drives one activity
 * through its views and then checks the result against the server. A validation failure shows up
 * as the latest toast. Success shows up as the activity finishing, after which the server's
 * profile or a fresh login confirms the change.
 */
package com.evnoto.stepenergy.ui.mine;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Edit the profile, change the password, set the real name. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Sets the text directly on the EditText with no key events, so only the screen's save-time
     * checks see the value.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Runs one save attempt and asserts the toast it left. ShadowToast only keeps the latest
     * toast, so a save that raised none would be judged by the previous one.
     */
    private static void says(Runnable save, String toast) {
        save.run();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editsGenderAndNickname() throws Exception {
        String phone = AppTests.newPhone();
        JSONObject me = AppTests.login(phone);
        // The form is filled from the default shared preferences, so they are seeded before the
        // activity is built. Gender 1 is expected to show as 男.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("phone", phone).putString("nickname", "小明").putInt("gender", 1).apply();
        PersonActivityV2 activity = Robolectric.buildActivity(PersonActivityV2.class).setup().get();
        assertEquals("小明", ((EditText) activity.findViewById(R.id.edit_nick_name)).getText().toString());
        assertEquals("男", ((TextView) activity.findViewById(R.id.text_sex)).getText().toString());

        type(activity, R.id.edit_nick_name, "小红");
        activity.findViewById(R.id.image_changeSex).performClick();
        // The sex picker is the latest AlertDialog. Tapping text_nv there sets gender 2, as the
        // server check below confirms.
        AlertDialog sex = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        sex.findViewById(R.id.text_nv).performClick();
        activity.findViewById(R.id.tv_save).performClick();
        // Waiting for isFinishing orders the profile read after the save has gone through.
        AppTests.waitUntil(activity::isFinishing);
        JSONObject profile = MineTests.data(me, "account/profile", "");
        assertEquals("小红", profile.getString("nickname"));
        assertEquals(2, profile.getInt("gender"));
        assertEquals(phone, profile.getString("phone"));
    }

    @Test
    public void changesPasswordAfterItsThreeChecks() throws Exception {
        String phone = AppTests.newPhone();
        AppTests.login(phone);
        PasswordActivity activity = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        Runnable save = () -> activity.titleBar.findViewById(R.id.right_icon1).performClick();
        // The three failing saves come in order: a short old password, then a short new one, then
        // a confirmation one character off. Each toast belongs to the first check that fails, so
        // each field is corrected before the next check can be reached.
        type(activity, R.id.edit_jiumima, "12");
        says(save, "请输入正确的旧密码");
        type(activity, R.id.edit_jiumima, "abc123");
        type(activity, R.id.edit_xinmima, "12");
        says(save, "请输入6-12位字母或数字的新密码");
        type(activity, R.id.edit_xinmima, "xyz789");
        type(activity, R.id.edit_querenmima, "xyz788");
        says(save, "新密码不一致,请检查");
        type(activity, R.id.edit_querenmima, "xyz789");
        save.run();
        AppTests.waitUntil(activity::isFinishing);
        // The change is proved by logging in again with the new password; code 0 is the accepted
        // answer.
        JSONObject login = AppTests.post(MineTests.API + "new/phone_login", "phone=" + phone + "&password=xyz789&unique_device_code=t", null);
        assertEquals(0, login.getInt("code"));
    }

    @Test
    public void setsTheRealNameWithACheckedIdNumber() throws Exception {
        JSONObject me = AppTests.login(AppTests.newPhone());
        RealNameActivity activity = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        Runnable save = () -> activity.findViewById(R.id.tv_save).performClick();
        // With both fields empty, the name check fires first.
        says(save, "请输入真实姓名");
        type(activity, R.id.edit_name, "张三");
        // This number and the accepted one below differ only in the final check character. The
        // rejection therefore shows that the screen validates that character, not just the length.
        type(activity, R.id.edit_id, "110105194912310021");
        says(save, "请输入正确的身份证号码");
        type(activity, R.id.edit_id, "11010519491231002X");
        save.run();
        AppTests.waitUntil(activity::isFinishing);
        JSONObject profile = MineTests.data(me, "account/profile", "");
        assertEquals("张三", profile.getString("realname"));
        assertEquals("11010519491231002X", profile.getString("id_card"));
    }
}
