/*
 * Sets up a friend who used my code, then sets the application's static invite code directly
 * instead of loading the home tab, and reads the bonus amount from the backend. The V2 screen must
 * put that amount into its rule text, show my code, and show the friend's row as not yet
 * claimable. Tapping the WeChat option must reveal the share panel.
 */
package com.evnoto.stepenergy.ui.main;

import static com.evnoto.stepenergy.AppTests.login;
import static com.evnoto.stepenergy.AppTests.newPhone;
import static com.evnoto.stepenergy.AppTests.post;
import static com.evnoto.stepenergy.AppTests.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The V2 invite page shows the server's invite bonus in its rule text, my code and my friends. */
@RunWith(RobolectricTestRunner.class)
public class InvitedActivityV2Test {

    @Test
    public void showsTheRuleWithTheServersBonusAndTheInvitedFriend() throws Exception {
        String friendToken = login(newPhone()).getString("api_token");
        JSONObject me = login(newPhone());
        String code = me.getJSONObject("data").getString("invited_code");
        // Setting the static field here lets the screen show the code without the home tab having
        // fetched it.
        FortuneApplication.mInvited_code = code;
        post(InvitedActivityTest.API + "use_invited_code", "invited_code=" + code, friendToken);
        String bonus = post(InvitedActivityTest.API + "get_invited_bonus", "", me.getString("api_token"))
                .getJSONObject("data").getString("invited_bonus");

        InvitedActivityV2 activity = Robolectric.buildActivity(InvitedActivityV2.class).setup().get();
        TextView rule = activity.findViewById(R.id.tv_invited);
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Both conditions are awaited together, so none of the assertions below runs on a
        // half-loaded screen.
        waitUntil(() -> rule.getText().toString().contains(bonus + "g") && InvitedActivityTest.claimButton(list) != null);
        assertEquals("每邀请一位好友可得" + bonus + "g奖励", rule.getText().toString());
        assertEquals(code, ((TextView) activity.findViewById(R.id.tv_code)).getText().toString());
        assertEquals("不可领取", InvitedActivityTest.claimButton(list).getText().toString());

        activity.findViewById(R.id.ll_wechat).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shareLayouts).getVisibility());
    }
}
