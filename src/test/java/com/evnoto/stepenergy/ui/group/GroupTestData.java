/*
 * Helpers for the group-screen tests that act as a second user by posting forms straight to the
 * backend, and that follow started activities and wait for list rows. signIn starts the backend
 * and returns a token. call, createGroup and walkAndClaim all take that token and fail the test on
 * any nonzero error_code, so they need signIn to have run first.
 */
package com.evnoto.stepenergy.ui.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evnoto.stepenergy.AppTests;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** Test support for the group screens: a second user's calls straight to the backend, and taps. */
final class GroupTestData {
    static final String API = "https://app-backend.example/api/";

    private GroupTestData() {
    }

    /** A new account signed in on the backend only (the app keeps its own login); returns its token. */
    static String signIn(String phone) {
        AppTests.startBackend();
        try {
            // The phone number also builds the device code, so each phone gets its own device. A
            // reply without api_token makes getString throw, and that surfaces as an
            // AssertionError.
            return AppTests.post(API + "new/phone_login", "phone=" + phone + "&password=abc123&unique_device_code=test-" + phone, null)
                    .getString("api_token");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static JSONObject call(String path, String form, String token) {
        JSONObject reply = AppTests.post(API + path, form, token);
        // optInt gives 0 when error_code is absent, so a reply with no code passes. The whole
        // reply text becomes the failure message.
        assertEquals(reply.toString(), 0, reply.optInt("error_code"));
        return reply;
    }

    static int createGroup(String token, String name) {
        return call("create_group", "name=" + AppTests.encode(name), token).optJSONObject("data").optInt("id");
    }

    /** Walks steps and claims the 1000-step level, so the user earns step energy today. */
    static void walkAndClaim(String token, int steps) {
        call("step_count/sync", "device_step_count=" + steps, token);
        call("gain_bonus", "bonus_type=bonus&step_level=1000", token);
    }

    /** Follows the screen that from started last, checks its class and runs it. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static View row(RecyclerView list, int position) {
        // A holder exists only once the RecyclerView has bound that position, so the wait keeps
        // the next line from dereferencing null.
        AppTests.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
