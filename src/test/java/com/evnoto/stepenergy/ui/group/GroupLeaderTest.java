/*
 * Tests the group leader's pages against the backend: the management fee page reached from the
 * group detail, the steal setting and the group info page. A member's claimed steps give the group
 * a fee row; only the creator may claim it. The claim runs only after a splash ad has shown and
 * closed, so the test drives the fee page's lifecycle by hand around the ad screen. Dialog titles
 * and toasts are polled, because replies arrive asynchronously.
 */
package com.evnoto.stepenergy.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Debouncing;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.ui.mine.GroupInfoActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The leader's management bonus, the steal switch, the group info page. */
@RunWith(RobolectricTestRunner.class)
public class GroupLeaderTest {

    @Before
    public void allowClicks() {
        // Runs before every test, so clicks start from the state allowClicks sets.
        Debouncing.allowClicks();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogTitle() {
        // Gives an empty string while there is no dialog or no title view, so a poll can compare
        // before the dialog appears without a null check.
        TextView title = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        return title == null ? "" : title.getText().toString();
    }

    /** Opens the group's detail, then the screen one of its views leads to. */
    private static Intent fromDetail(int groupId, int viewId) {
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent().putExtra("group_id", groupId)).setup().get();
        // Only the detail model is awaited before the click; the intent is returned unstarted, so
        // the caller builds the screen itself.
        AppTests.waitUntil(() -> detail.groupDetailModel != null);
        detail.findViewById(viewId).performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    private static View bonusState(GroupManagementCostActivity cost) {
        // The rows load asynchronously; the first row's state view is the claim control.
        AppTests.waitUntil(() -> cost.mRankingAdapter.getData().size() > 0);
        return GroupTestData.row(cost.rvRankingList, 0).findViewById(R.id.tv_state);
    }

    @Test
    public void theCreatorClaimsTheManagementBonusOnce() throws Exception {
        String creator = AppTests.login(AppTests.newPhone()).optString("api_token");
        int id = GroupTestData.createGroup(creator, "管理费群");
        String member = GroupTestData.signIn(AppTests.newPhone());
        GroupTestData.call("join_group", "group_id=" + id, member);
        // The member walks 3000 steps and claims them, so the group has a fee row to claim.
        GroupTestData.walkAndClaim(member, 3000);

        Intent open = fromDetail(id, R.id.rl_get);
        // The detail sets is_group_grate to true when its creator opens the fee page.
        assertTrue(open.getBooleanExtra("is_group_grate", false));
        // The controller is kept so the test can stop and restart this screen around the ad.
        ActivityController<GroupManagementCostActivity> controller = Robolectric.buildActivity(GroupManagementCostActivity.class, open).setup();
        GroupManagementCostActivity cost = controller.get();
        View state = bonusState(cost);
        assertEquals("未领取", ((TextView) state).getText().toString());
        // The fee is kept to compare with the amount the claim dialog shows.
        String fee = cost.mRankingAdapter.getData().get(0).getNumberRed();

        // the claim waits for the splash ad: the screen stops, the splash shows and closes, the screen resumes
        state.performClick();
        Intent splash = shadowOf(cost).getNextStartedActivity();
        controller.pause().stop();
        // The splash class is known only from the intent, so it is loaded by name and built with
        // that intent.
        Activity ad = Robolectric.buildActivity(Class.forName(splash.getComponent().getClassName()).asSubclass(Activity.class), splash)
                .setup().get();
        // the ad check's reply comes back in real time; the ad then runs on the looper's clock
        AppTests.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ad.isFinishing();
        });
        // Restarting and resuming the fee page is what lets the claim go on; its dialog title is
        // then polled.
        controller.restart().resume();
        AppTests.waitUntil(() -> cost.getString(R.string.gain_group_bonus).equals(dialogTitle()));
        // The dialog shows the fee followed by " g ".
        assertEquals(fee + " g ", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_money)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirmDialog).performClick();
        assertEquals("已领取", ((TextView) GroupTestData.row(cost.rvRankingList, 0).findViewById(R.id.tv_state)).getText().toString());

        // claimed: a new visit shows the day claimed and offers no claim
        GroupManagementCostActivity again = Robolectric.buildActivity(GroupManagementCostActivity.class, open).setup().get();
        View claimed = bonusState(again);
        assertEquals("已领取", ((TextView) claimed).getText().toString());
        claimed.performClick();
        // A claimed day starts no splash.
        assertNull(shadowOf(again).getNextStartedActivity());
        JSONObject day = GroupTestData.call("group_bonuses", "group_id=" + id + "&page_number=1&page_size=6", creator)
                .getJSONObject("data").getJSONArray("group_bonus").getJSONObject(0);
        // The backend records the claimed day with status 2.
        assertEquals(2, day.getInt("status"));
    }

    @Test
    public void aMemberIsToldOnlyTheCreatorClaims() {
        int id = GroupTestData.createGroup(GroupTestData.signIn(AppTests.newPhone()), "成员群");
        String me = AppTests.login(AppTests.newPhone()).optString("api_token");
        GroupTestData.call("join_group", "group_id=" + id, me);
        GroupTestData.walkAndClaim(me, 3000);

        // The page opens as for the creator, but the click comes from a member.
        GroupManagementCostActivity cost = Robolectric.buildActivity(GroupManagementCostActivity.class, fromDetail(id, R.id.rl_get)).setup().get();
        bonusState(cost).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The member's click shows the not-creator hint and starts no splash.
        assertEquals(cost.getString(R.string.not_create_group_hint), dialogTitle());
        assertNull(shadowOf(cost).getNextStartedActivity());
    }

    @Test
    public void theCreatorTurnsStealingOffAndAMemberCannot() throws Exception {
        String creator = AppTests.login(AppTests.newPhone()).optString("api_token");
        int id = GroupTestData.createGroup(creator, "偷取群");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, fromDetail(id, R.id.tv_setting)).setup().get();
        // A new group's switch starts on.
        AppTests.waitUntil(() -> "开".equals(text(setting, R.id.tv_switch)));
        setting.findViewById(R.id.ll_switch).performClick();
        AppTests.waitUntil(() -> "关".equals(text(setting, R.id.tv_switch)));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The backend's first group setting now holds 0.
        assertEquals(0, GroupTestData.call("get_group_settings", "group_id=" + id, creator)
                .getJSONArray("data").getJSONObject(0).getInt("value"));

        String member = AppTests.login(AppTests.newPhone()).optString("api_token");
        GroupTestData.call("join_group", "group_id=" + id, member);
        // Opened straight from the group id, as the member; the screen reads the same setting and
        // shows it off.
        SettingActivity other = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("group_id", id)).setup().get();
        AppTests.waitUntil(() -> "关".equals(text(other, R.id.tv_switch)));
        other.findViewById(R.id.ll_switch).performClick();
        // The refusal comes only as a toast, and the label does not change.
        AppTests.waitUntil(() -> "只有群主可以修改设置".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关", text(other, R.id.tv_switch));
    }

    @Test
    public void theGroupInfoPageGoesBack() {
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class).setup().get();
        info.findViewById(R.id.backExchange).performClick();
        // The back control closes the page.
        assertTrue(info.isFinishing());
    }
}
