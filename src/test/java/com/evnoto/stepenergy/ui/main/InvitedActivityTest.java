package com.evnoto.stepenergy.ui.main;

import static com.evnoto.stepenergy.AppTests.login;
import static com.evnoto.stepenergy.AppTests.newPhone;
import static com.evnoto.stepenergy.AppTests.post;
import static com.evnoto.stepenergy.AppTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.Screens;
import com.evnoto.stepenergy.constant.Constants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The invite screen lists the friend who entered my code, and its bonus is claimed once. */
@RunWith(RobolectricTestRunner.class)
public class InvitedActivityTest {
    /**
     * Backend prefix, which InvitedActivityV2Test also uses.
     */
    static final String API = "https://app-backend.example/api/";

    @Test
    public void friendWhoEnteredMyCodeIsListedAndItsBonusClaimedOnce() throws Exception {
        Screens.freshProcess();
        AppTests.startBackend();
        Screens.bindableServices();
        String friendToken = login(newPhone()).getString("api_token");
        JSONObject me = login(newPhone());
        String code = me.getJSONObject("data").getString("invited_code");
        assertEquals(0, post(API + "use_invited_code", "invited_code=" + code, friendToken).getInt("error_code"));

        // the home tab's invite button, once the home tab has my code (get_invited_code)
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        // The button is tapped only once the application's static invite code matches mine,
        // because the invite screen must show that same code in tv_code.
        waitUntil(() -> code.equals(FortuneApplication.mInvited_code));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the button opens counts
        }
        main.findViewById(R.id.ll_invited).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(InvitedActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<InvitedActivity> controller = Robolectric.buildActivity(InvitedActivity.class, open).setup();
        InvitedActivity activity = controller.get();
        assertEquals(code, ((TextView) activity.findViewById(R.id.tv_code)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        waitUntil(() -> claimButton(list) != null);
        assertEquals("不可领取", claimButton(list).getText().toString());
        claimButton(list).performClick();
        assertEquals("暂时不可领取", ShadowToast.getTextOfLatestToast());

        // the friend walks far enough; back on the screen the list is fetched again
        post(API + "step_count/sync", "device_step_count=1500", friendToken);
        // Pausing and resuming runs onResume again without recreating the activity, so the list
        // reference taken above stays valid.
        controller.pause().resume();
        waitUntil(() -> "可领取".equals(claimButton(list).getText().toString()));
        claimButton(list).performClick();
        waitUntil(() -> "已领取".equals(claimButton(list).getText().toString()));
        claimButton(list).performClick();
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());
        // The friend's id is read as the first entry of my invited list, since the friend is my
        // only invitee.
        int friendId = post(API + "get_invited_list", "", me.getString("api_token")).getJSONArray("data").getJSONObject(0).getInt("id");
        // Calling the bonus endpoint directly shows that the server, and not just the button
        // label, refuses a second claim.
        assertEquals(400, post(API + "gain_invited_bonus", "friend_id=" + friendId, me.getString("api_token")).getInt("error_code"));

        // copy the code, then share the invite link with WeChat on the device
        activity.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制邀请码", ShadowToast.getTextOfLatestToast());
        installWeChat();
        activity.findViewById(R.id.ivWechat).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The shared link is the invite web address with my code appended. Scene 0 is the SDK's
        // chat-session scene, while ShareActivityTest's timeline share uses scene 1.
        assertEquals(Constants.SHARE_INVITED_WEB_ADDRESS + code, sent.getStringExtra(WXWebpageObject.KEY_WEBPAGE_URL));
        assertEquals(0, sent.getIntExtra(SendMessageToWX.KEY_SCENE, -1));
    }

    /**
     * Returns the claim view of row 0, or null while that row has not been laid out, so callers
     * can wait on it.
     */
    static TextView claimButton(RecyclerView list) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? null : row.itemView.findViewById(R.id.tvGet);
    }

    /** Makes WeChat known to the device's PackageManager. */
    static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }
}
