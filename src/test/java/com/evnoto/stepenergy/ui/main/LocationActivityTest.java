/*
 * Opens the city picker from the group tab for a result and waits for the list from area_list. It
 * types a search, waits out the debounce, and taps the one match. The pick must finish the picker
 * and be stored first among the recent cities without touching the saved token. It must also come
 * back to the group tab as the result, reach the server profile as area_id, and show when the
 * picker opens again.
 */
package com.evnoto.stepenergy.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Debouncing;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.ui.GroupFragmentActivity;
import com.zaaach.citypicker.model.City;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

/**
 * Pick a city: the list from area_list, the debounced search, the pick kept as recent (beside
 * the other settings) and handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    /**
     * Resets ButterKnife's click debouncing, so that a click left blocked by an earlier test does
     * not swallow this test's taps.
     */
    @Before
    public void allowClicks() {
        Debouncing.allowClicks();
    }

    @Test
    public void searchAPickIsKeptAndHandedBackToTheGroupTab() throws Exception {
        String token = AppTests.login(AppTests.newPhone()).optString("api_token");
        GroupFragmentActivity tab = Robolectric.buildActivity(GroupFragmentActivity.class).setup().get();
        // Runs the tab's posted work before the location row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tab.findViewById(R.id.ll_location).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(tab).getNextStartedActivityForResult();
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, pick.intent).setup().get();
        RecyclerView list = location.findViewById(R.id.cp_city_recyclerview);
        // the two section heads (recent, hot), then the cities
        AppTests.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);

        ((EditText) location.findViewById(R.id.cp_search_box)).setText("guangz");
        // Moving the main looper 600 ms ahead passes the search box's debounce delay, so the
        // filter runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppTests.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("广州", ((TextView) row).getText().toString());
        row.performClick();

        assertTrue(location.isFinishing());
        List<City> recent = SharedPreferencesHelper.getInstance().init(location).getCityList("nearest_address");
        // The stored recent city's id is the same value area_id must reach on the server below.
        assertEquals(440100, recent.get(0).getId());
        // keeping the pick leaves the rest of the settings, the login among them, as they were
        assertEquals(token, SharedPreferencesHelper.getInstance().getStringValue("apiToken"));
        // The group tab receives the picker's own result intent, as the system would deliver it
        // when the picker finishes.
        shadowOf(tab).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(location).getResultIntent());
        assertEquals("广州", ((TextView) tab.findViewById(R.id.tv_location)).getText().toString());
        // The area reaches the server only after the tab handles the result, so the profile is
        // polled until area_id matches.
        AppTests.waitUntil(() -> AppTests.post("https://app-backend.example/api/account/profile", "", token)
                .optJSONObject("data").optInt("area_id") == 440100);

        // the next visit starts from the city picked last
        LocationActivity again = Robolectric.buildActivity(LocationActivity.class).setup().get();
        assertEquals("广州", ((TextView) again.findViewById(R.id.tv_area)).getText().toString());
    }
}
