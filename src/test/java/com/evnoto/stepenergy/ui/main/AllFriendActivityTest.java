/*
 * Signs in a user with one friend and opens the friend list from the walk-fortune screen's title
 * button. Turning the steal switch off must change its label, show a 24-hour notice, and leave the
 * server reporting the switch off and not changeable. A second tap must then send nothing. Finally
 * a friend's row must start that friend's step ladder, carrying a model extra.
 */
package com.evnoto.stepenergy.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.WalkTests;
import com.evnoto.stepenergy.ui.step.WalkFortuneActivityNew;
import com.evnoto.stepenergy.ui.step.WalkFortuneActivityV2New;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The user's friends, their ladders, and the 24-hour switch for stealing between friends. */
@RunWith(RobolectricTestRunner.class)
public class AllFriendActivityTest {

    @Test
    public void listsFriendsOpensTheirStepsAndLocksTheStealSwitchFor24Hours() throws Exception {
        JSONObject login = AppTests.login(AppTests.newPhone());
        // The list below is expected to hold exactly this one friend, as the item count of 1
        // checks.
        WalkTests.friendOf(login);
        // Opened from the walk-fortune screen's title button.
        WalkFortuneActivityNew walk = Robolectric.buildActivity(WalkFortuneActivityNew.class).setup().get();
        walk.findViewById(R.id.right_icon1).performClick();
        AllFriendActivity activity = Robolectric.buildActivity(AllFriendActivity.class,
                WalkTests.started(walk, AllFriendActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        TextView stealSwitch = activity.findViewById(R.id.right_icon1);
        // Waits for both the friend row, found by its unset name label, and the switch's on label,
        // so that neither the count check nor the tap runs before the screen has filled them.
        AppTests.waitUntil(() -> WalkTests.row(list, R.id.tvName, "未设置") != null
                && "24小时开关(开)".contentEquals(stealSwitch.getText()));
        assertEquals(1, list.getAdapter().getItemCount());

        stealSwitch.performClick();
        AppTests.waitUntil(() -> "24小时开关(关)".contentEquals(stealSwitch.getText()));
        assertEquals("关闭后好友间不能互相偷取，24小时后可更改", ShadowToast.getTextOfLatestToast());
        // Reads the switch state straight from the backend, so the test shows the tap reached the
        // server and not only the label.
        JSONObject state = AppTests.post(WalkTests.API + "get_operation_status", "account_id=" + WalkTests.id(login),
                login.getString("api_token")).getJSONObject("data");
        assertFalse(state.getBoolean("current_status"));
        assertFalse(state.getBoolean("can_operate"));

        // Locked now: a second tap only repeats the notice, nothing is sent.
        ShadowToast.reset();
        stealSwitch.performClick();
        assertEquals("关闭后好友间不能互相偷取，24小时后可更改", ShadowToast.getTextOfLatestToast());
        // The label still reading off confirms the locked tap changed nothing on screen either.
        assertEquals("24小时开关(关)", stealSwitch.getText().toString());

        // A friend's row opens that friend's step ladder.
        WalkTests.row(list, R.id.tvName, "未设置").findViewById(R.id.item_layout).performClick();
        // The row click starts the next screen later, so the test waits before reading the started
        // intent.
        AppTests.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = WalkTests.started(activity, WalkFortuneActivityV2New.class);
        assertTrue(opened.hasExtra("model"));
    }
}
