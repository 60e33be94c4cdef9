/*
 * Tests the Group tab inside GroupFragmentActivity, group creation and group search against a
 * running backend. Groups and memberships are set up through GroupTestData's API calls; the
 * screens then load asynchronously and are polled with AppTests.waitUntil. Navigation is checked
 * by reading the intent each click started. The tab's fragment is reached through tab, which must
 * run after the activity is set up; click and the dialog steps idle the main looper so posted work
 * has run before they read results.
 */
package com.evnoto.stepenergy.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Debouncing;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.model.StepGroupItem;
import com.evnoto.stepenergy.ui.GroupFragmentActivity;
import com.evnoto.stepenergy.ui.main.LocationActivity;
import com.evnoto.stepenergy.ui.main.ShareActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The Group tab, create a group, search groups. */
@RunWith(RobolectricTestRunner.class)
public class GroupTabTest {

    @Before
    public void allowClicks() {
        Debouncing.allowClicks();
    }

    private static GroupFragment tab(GroupFragmentActivity activity) {
        // Idles so the activity's fragment transaction has run, then finds the group tab by the
        // tag mFragment1.
        shadowOf(Looper.getMainLooper()).idle();
        return (GroupFragment) activity.getSupportFragmentManager().findFragmentByTag("mFragment1");
    }

    private static boolean shows(List<StepGroupItem> rows, String name) {
        return rows.stream().anyMatch(r -> name.equals(r.getName()));
    }

    private static void click(GroupFragmentActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after the click so anything the click posted has run before the caller reads the
        // started intent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabShowsMyGroupsAndTheRankingAndOpensItsScreens() {
        String me = AppTests.login(AppTests.newPhone()).optString("api_token");
        String other = GroupTestData.signIn(AppTests.newPhone());
        String mine = "我的群" + System.nanoTime() % 100000, theirs = "邻居群" + System.nanoTime() % 100000;
        GroupTestData.createGroup(me, mine);
        int joined = GroupTestData.createGroup(other, theirs);
        // Joined through the API, so the tab must list the group under joined groups.
        GroupTestData.call("join_group", "group_id=" + joined, me);

        GroupFragmentActivity activity = Robolectric.buildActivity(GroupFragmentActivity.class).setup().get();
        GroupFragment tab = tab(activity);
        AppTests.waitUntil(() -> shows(tab.mCreateGroupAdapter.getData(), mine) && shows(tab.mJoinGroupAdapter.getData(), theirs)
                && tab.mRankingAdapter.getData().size() > 0);
        // The first ranking row has rank 1, so ranks start at one.
        assertEquals(1, tab.mRankingAdapter.getData().get(0).getRanking());

        GroupTestData.row(tab.rvJoinGroup, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(joined, detail.getIntExtra("group_id", -1));

        // ids and screens are parallel: entry i of ids must open entry i of screens, so both
        // arrays change together.
        int[] ids = {R.id.tv_create_group, R.id.ivCreateGroup, R.id.tv_search, R.id.iv_search, R.id.tv_more, R.id.tv_ranking_more, R.id.ll_share};
        String[] screens = {CreateGroupActivity.class.getName(), CreateGroupActivity.class.getName(), SearchActivity.class.getName(),
                SearchActivity.class.getName(), MineGroupActivity.class.getName(), StepRankingActivity.class.getName(),
                ShareActivity.class.getName()};
        for (int i = 0; i < ids.length; i++) {
            click(activity, ids[i]);
            assertEquals(screens[i], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // The location screen is started for a result, so it is read from the for-result queue,
        // not the plain one.
        click(activity, R.id.ll_location);
        assertEquals(LocationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void createRefusesAOneLetterNameThenTheNewGroupShowsOnTheTab() {
        AppTests.login(AppTests.newPhone());
        ActivityController<GroupFragmentActivity> controller = Robolectric.buildActivity(GroupFragmentActivity.class).setup();
        GroupFragment tab = tab(controller.get());
        click(controller.get(), R.id.tv_create_group);
        CreateGroupActivity create = GroupTestData.follow(controller.get(), CreateGroupActivity.class);

        EditText name = create.findViewById(R.id.et_group_Name);
        // A one-letter name is refused with the name hint as a toast, before any confirm dialog
        // opens.
        name.setText("A");
        create.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(create.getString(R.string.group_name_input_hint), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        String group = "晨跑" + System.nanoTime() % 100000;
        name.setText(group);
        confirmCreate(create);

        // Pausing and resuming the tab's activity makes the tab load again, bringing in the new
        // group.
        controller.pause().resume();
        AppTests.waitUntil(() -> shows(tab.mCreateGroupAdapter.getData(), group));
    }

    /** Saves, confirms the dialog, waits for the success dialog and closes it, which closes the screen. */
    private static void confirmCreate(CreateGroupActivity create) {
        create.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first dialog asks to confirm; the second, shown after the backend replies, reports
        // success.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppTests.waitUntil(() -> {
            TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
            return title != null && create.getString(R.string.create_success).equals(title.getText().toString());
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(create.isFinishing());
    }

    @Test
    public void createWithAnAvatarUploadsTheCompressedPicture() throws Exception {
        String me = AppTests.login(AppTests.newPhone()).optString("api_token");
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        create.findViewById(R.id.iv_head).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The avatar click starts a picker for a result; its intent is kept to answer it.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;

        File picture = new File(create.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 40 PNG written to the cache dir, so the screen can read it by path.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        // Answers the picker as if that one file was chosen, under the select_result extra.
        shadowOf(create).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        ((EditText) create.findViewById(R.id.et_group_Name)).setText("头像群");
        confirmCreate(create);
        JSONArray created = GroupTestData.call("get_created_groups", "", me).getJSONArray("data");
        // The created group's thumb path holds /uploads/, so the picture reached the backend.
        assertTrue(created.getJSONObject(0).getString("thumb").contains("/uploads/"));
    }

    @Test
    public void searchFindsAGroupByNameAndByNumber() {
        String me = AppTests.login(AppTests.newPhone()).optString("api_token");
        String group = "夜跑" + System.nanoTime() % 100000;
        int id = GroupTestData.createGroup(me, group);
        GroupFragmentActivity activity = Robolectric.buildActivity(GroupFragmentActivity.class).setup().get();
        tab(activity);
        click(activity, R.id.tv_search);
        SearchActivity search = GroupTestData.follow(activity, SearchActivity.class);

        search(search, group);
        AppTests.waitUntil(() -> shows(search.mSearchAdapter.getData(), group));
        // A name that also contains the id, which no group has, so nothing matches.
        search(search, "没有这个群" + id);
        // no match: the earlier results go and the list shows its empty view as its only row
        AppTests.waitUntil(() -> search.mSearchAdapter.getItemCount() == 1 && search.mSearchAdapter.getData().isEmpty());

        // the search icon searches as Enter does
        search.etSearch.setText(String.valueOf(id));
        search.ivSearch.performClick();
        // Searching by the number finds exactly that group.
        AppTests.waitUntil(() -> search.mSearchAdapter.getData().size() == 1 && search.mSearchAdapter.getData().get(0).getGroupID() == id);

        GroupTestData.row(search.rvSearch, 0).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(id, detail.getIntExtra("group_id", -1));
        // Opening a result also closes the search screen.
        assertTrue(search.isFinishing());
    }

    private static void search(SearchActivity search, String keywords) {
        // Sets the text, then sends Enter as a down and up pair, as a key press does.
        EditText box = search.findViewById(R.id.et_search);
        box.setText(keywords);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }
}
