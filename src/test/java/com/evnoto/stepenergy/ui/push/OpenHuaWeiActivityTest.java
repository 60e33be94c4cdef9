/*
 * Robolectric tests of OpenHuaWeiActivity, which reads a notification payload as JSON from either
 * the intent's data URI or the JMessageExtra extra. The only thing observed is whether the
 * activity is finishing right after setup. A readable payload makes it finish, while an intent
 * carrying nothing leaves it open.
 */
package com.evnoto.stepenergy.ui.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A notification opened through a vendor channel is read from the intent and reported; the screen
 * then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenHuaWeiActivityTest {

    @Test
    public void aFullPayloadClosesTheScreen() throws Exception {
        JSONObject payload = new JSONObject().put("msg_id", "58546").put("rom_type", 2)
                .put("n_title", "新消息").put("n_content", "你有一条新消息")
                .put("n_extras", new JSONObject().put("content", "message"));
        // The whole JSON text is passed as the URI, so the same payload is tried through the data
        // path here and through the extra below.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payload.toString()));
        assertTrue(Robolectric.buildActivity(OpenHuaWeiActivity.class, intent).setup().get().isFinishing());

        Intent extra = new Intent().putExtra("JMessageExtra", payload.toString());
        assertTrue(Robolectric.buildActivity(OpenHuaWeiActivity.class, extra).setup().get().isFinishing());
    }

    @Test
    public void noPayloadKeepsItOpenAndAPayloadWithoutExtrasClosesIt() throws Exception {
        assertFalse(Robolectric.buildActivity(OpenHuaWeiActivity.class, new Intent()).setup().get().isFinishing());
        // This payload has no rom_type, n_content or n_extras, yet the screen still closes, so
        // those fields are not required.
        JSONObject payload = new JSONObject().put("msg_id", "58547").put("n_title", "新消息");
        Intent intent = new Intent().putExtra("JMessageExtra", payload.toString());
        assertTrue(Robolectric.buildActivity(OpenHuaWeiActivity.class, intent).setup().get().isFinishing());
    }
}
