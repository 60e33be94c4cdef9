/*
 * Exercises the group screens against a running backend: GroupTestData creates groups, signs users
 * in and calls the API directly, and AppTests.login sets the user the screens run as. Screens load
 * their lists asynchronously, so each test polls with AppTests.waitUntil until the adapters hold
 * the expected rows before it clicks. A click that opens another screen is read back as the next
 * started intent. Group names carry a time-based suffix, so a lookup by name finds this run's
 * group among those already on the backend.
 */
package com.evnoto.stepenergy.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Debouncing;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.model.StepGroupItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

/** My groups, the group step ranking, a group's detail and its fee ledger. */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailTest {

    @Before
    public void allowClicks() {
        // Runs before every test, so no test's first click depends on the Debouncing state that an
        // earlier test left.
        Debouncing.allowClicks();
    }

    private static boolean shows(List<StepGroupItem> rows, String name) {
        // Matches by exact name; an empty list gives false, so a poll keeps waiting.
        return rows.stream().anyMatch(r -> name.equals(r.getName()));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static GroupDetailActivity detail(int groupId) {
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent().putExtra("group_id", groupId)).setup().get();
        // Both models arrive from the backend after setup, and the header and lists read them, so
        // the caller gets a screen that has finished loading.
        AppTests.waitUntil(() -> detail.groupDetailModel != null && detail.memberModel != null);
        return detail;
    }

    private static void confirmDialog() {
        // Idles first so the dialog the click posted is showing, then confirms it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void myGroupsListsCreatedAndJoinedGroupsAndOffersToCreateOne() {
        String me = AppTests.login(AppTests.newPhone()).optString("api_token");
        MineGroupActivity empty = Robolectric.buildActivity(MineGroupActivity.class).setup().get();
        // nothing created yet: the created list shows the empty view, and tapping it opens the create screen
        AppTests.waitUntil(() -> empty.mCrateAdapter.getItemCount() == 1 && empty.mCrateAdapter.getData().isEmpty());
        ((ViewGroup) GroupTestData.row(empty.rvCreateGroup, 0)).getChildAt(0).performClick();
        assertEquals(CreateGroupActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());

        // The suffix is the last five digits of nanoTime, enough to tell this run's groups apart
        // by name.
        String mine = "早起群" + System.nanoTime() % 100000, theirs = "健走群" + System.nanoTime() % 100000;
        GroupTestData.createGroup(me, mine);
        int joined = GroupTestData.createGroup(GroupTestData.signIn(AppTests.newPhone()), theirs);
        // Joins through the API as me, so the screen opened next must list the group under joined
        // groups.
        GroupTestData.call("join_group", "group_id=" + joined, me);
        MineGroupActivity groups = Robolectric.buildActivity(MineGroupActivity.class).setup().get();
        AppTests.waitUntil(() -> shows(groups.mCrateAdapter.getData(), mine) && shows(groups.mJoinGroupAdapter.getData(), theirs));
        // Two members: the other user who created it, and me.
        assertEquals("2人", groups.mJoinGroupAdapter.getData().get(0).getNumberRed());

        GroupTestData.row(groups.rvJoinGroup, 0).performClick();
        assertEquals(joined, shadowOf(groups).getNextStartedActivity().getIntExtra("group_id", -1));
        groups.findViewById(R.id.bt_create_group).performClick();
        assertEquals(CreateGroupActivity.class.getName(), shadowOf(groups).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        groups.titleBar.findViewById(R.id.back).performClick();
        assertTrue(groups.isFinishing());
    }

    @Test
    public void rankingLoadsMorePagesAndRanksOn() {
        String me = AppTests.login(AppTests.newPhone()).optString("api_token");
        for (int i = 0; i < 7; i++) {
            GroupTestData.createGroup(me, "排行群" + i);
        }
        StepRankingActivity ranking = Robolectric.buildActivity(StepRankingActivity.class).setup().get();
        // The first wait accepts six rows; scrolling to index 5 must bring in more, and the
        // seventh row's rank of 7 shows that ranks run on across loads instead of starting again.
        AppTests.waitUntil(() -> ranking.mStepGroupRankingAdapter.getData().size() >= 6);
        ranking.rvRankingList.scrollToPosition(5);
        AppTests.waitUntil(() -> ranking.mStepGroupRankingAdapter.getData().size() > 6);
        assertEquals(7, ranking.mStepGroupRankingAdapter.getData().get(6).getRanking());

        // Scrolled first so row 6 is laid out and can be found and clicked.
        ranking.rvRankingList.scrollToPosition(6);
        GroupTestData.row(ranking.rvRankingList, 6).performClick();
        assertEquals(ranking.mStepGroupRankingAdapter.getData().get(6).getGroupID(),
                shadowOf(ranking).getNextStartedActivity().getIntExtra("group_id", -1));
    }

    @Test
    public void theFeeChangeTabListsTheManagementFeeLedger() {
        String creator = AppTests.login(AppTests.newPhone()).optString("api_token");
        GroupDetailActivity detail = detail(GroupTestData.createGroup(creator, "账本群" + System.nanoTime() % 100000));
        detail.findViewById(R.id.tv_broker_change).performClick();
        // The fee tab replaces the adapter's data with the ledger; a new group has one entry, of
        // type 2, dated today.
        AppTests.waitUntil(() -> detail.mRankingAdapter.getData().size() == 1 && detail.mRankingAdapter.getData().get(0).getType() == 2);
        assertEquals(LocalDate.now().toString(), detail.mRankingAdapter.getData().get(0).getNumberBlack());
    }

    @Test
    public void aSecondUserJoinsShowsInMembersAndRankingThenLeaves() throws Exception {
        String creator = GroupTestData.signIn(AppTests.newPhone());
        String group = "周末群" + System.nanoTime() % 100000;
        int id = GroupTestData.createGroup(creator, group);
        String phone = AppTests.newPhone();
        AppTests.login(phone);
        // Members are listed by masked phone: the first three digits, four stars, then the digits
        // from index 7 on, so an 11-digit number keeps its last four.
        String me = phone.substring(0, 3) + "****" + phone.substring(7);

        GroupDetailActivity detail = detail(id);
        assertEquals(group, text(detail, R.id.tv_name));
        // The join icon shows because this user is not a member yet.
        assertEquals(View.VISIBLE, detail.joinGroupImg.getVisibility());
        detail.joinGroupImg.performClick();
        confirmDialog();
        // Waits for both the member row and the header count, since they come from separate
        // reloads.
        AppTests.waitUntil(() -> shows(detail.mRankingAdapter.getData(), me) && text(detail, R.id.tv_group_num).contains("2"));
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertEquals("退出", detail.tvJoinGroup.getText().toString());
        // the step ranking tab ranks the members, the leader bonus tab shows the steps each still needs
        assertEquals(2, detail.mRankingAdapter.getData().size());
        // The joiner is second in the step ranking, with rank 2.
        assertEquals(2, detail.mRankingAdapter.getData().get(1).getRanking());
        detail.findViewById(R.id.ll_brokerage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bonus tab's state text starts with the short-by prefix for a member still below the
        // target.
        assertTrue(detail.mRankingAdapter.getData().get(0).getStateText().startsWith("差"));

        detail.findViewById(R.id.tv_copy_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the plain group id on the clipboard.
        assertEquals(String.valueOf(id), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制群号", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.ll_share).performClick();
        QRCodeActivity share = GroupTestData.follow(detail, QRCodeActivity.class);
        assertEquals(group, text(share, R.id.tv_name));
        // The share page shows the group_id string followed by the number.
        assertEquals(share.getString(R.string.group_id) + id, text(share, R.id.tv_group_data));

        shadowOf(Looper.getMainLooper()).idle();
        detail.joinGroupImg.performClick();
        // The same icon now leaves, through the same confirm dialog.
        confirmDialog();
        // leaving, like joining, shows the server's message and reloads the header's member count
        AppTests.waitUntil(() -> !detail.mIn_group && !shows(detail.mRankingAdapter.getData(), me) && text(detail, R.id.tv_group_num).contains("1"));
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());
        assertEquals("加入", detail.tvJoinGroup.getText().toString());
        // The backend confirms only the creator is left.
        assertEquals(1, GroupTestData.call("get_group_members", "group_id=" + id, creator)
                .getJSONObject("data").getJSONArray("members").length());
    }
}
