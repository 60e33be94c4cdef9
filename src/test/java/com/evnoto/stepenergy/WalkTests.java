/*
 * Talks to the test backend directly, as another device would, using the login reply AppTests
 * returns (its data.id and api_token) for every call. sync posts steps to the host the home
 * fragment uses; status, energies and adLog read back what the server or its log now holds, while
 * row and started search what a screen shows or has opened.
 */
package com.evnoto.stepenergy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;

/**
 * Test support for the walk-fortune, bonus and task screens: what other devices send to the
 * backend (a step sync, a second user), what it now holds, and rows found by their text.
 */
public final class WalkTests {
    public static final String API = "https://app-backend.example/api/";
    /** The host HomeFragment sends its requests to. */
    public static final String FRAGMENT_API = "https://api.app-backend.example/api/";

    private WalkTests() {
    }

    /**
     * Throws JSONException if the reply lacks data.id.
     */
    public static int id(JSONObject login) throws JSONException {
        return login.getJSONObject("data").getInt("id");
    }

    /** Uploads today's steps as HomeFragment does and returns the reply (the step ladder). */
    public static JSONObject sync(JSONObject login, int steps) throws JSONException {
        // The body is form-encoded by hand; both values are integers, so nothing needs escaping.
        return AppTests.post(FRAGMENT_API + "step_count/sync", "account_id=" + id(login) + "&device_step_count=" + steps,
                login.getString("api_token"));
    }

    /** A second user who fills in the first one's invite code, so the two are friends; its login reply. */
    public static JSONObject friendOf(JSONObject login) throws JSONException {
        String phone = AppTests.newPhone();
        // Deriving the device code from the phone gives each new user a distinct one.
        JSONObject friend = AppTests.post(API + "new/phone_login",
                "phone=" + phone + "&password=abc123&unique_device_code=test-" + phone, null);
        AppTests.post(API + "use_invited_code", "account_id=" + id(friend) + "&invited_code="
                + login.getJSONObject("data").getString("invited_code"), friend.getString("api_token"));
        return friend;
    }

    /** Today's status of the account's step level min_step, as the server now holds it. */
    public static int status(JSONObject login, int minStep) throws JSONException {
        // A zero-step sync is used only for its reply, which carries today's record of every
        // level.
        JSONObject record = sync(login, 0).getJSONObject("today_received_record");
        for (Iterator<String> it = record.keys(); it.hasNext(); ) {
            // optJSONArray gives null for keys whose value is not an array, and the loop condition
            // skips them.
            JSONArray section = record.optJSONArray(it.next());
            for (int i = 0; section != null && i < section.length(); i++) {
                JSONObject data = section.getJSONObject(i).getJSONObject("data");
                // The first level whose min_step matches wins; if none does, the AssertionError
                // below fails the test.
                if (data.getInt("min_step") == minStep) {
                    return data.getInt("status");
                }
            }
        }
        throw new AssertionError("no level " + minStep);
    }

    /** The account's energy balance on the server. */
    public static int energies(JSONObject login) throws JSONException {
        return AppTests.post(API + "account_detail", "account_id=" + id(login), login.getString("api_token"))
                .getJSONObject("data").getInt("energies");
    }

    /** The row of the list showing the text, or null while none does. */
    public static View row(RecyclerView list, int textId, String text) {
        // Only rows the list has laid out as children are searched, so a row scrolled out of view
        // reads as absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            // contentEquals compares characters, so a styled CharSequence from getText still
            // matches.
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The intent with which the activity started an activity of the class (others it started are dropped), or null. */
    public static Intent started(Activity activity, Class<?> started) {
        // Each call removes the intent it reads, so intents before the match are lost and later
        // ones stay queued.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (i.getComponent().getClassName().equals(started.getName())) {
                return i;
            }
        }
        return null;
    }

    /** The ad events target/backend.log shows for the account (the tests' backend writes it). */
    public static String adLog(JSONObject login) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String line : Files.readAllLines(Path.of("target/backend.log"))) {
            // The comma after the id keeps account 12 from matching a line for account 123.
            if (line.startsWith("ad log: ") && line.contains("account_id=" + id(login) + ",")) {
                out.append(line).append('\n');
            }
        }
        return out.toString();
    }
}
