/*
 * Makes two other accounts for their invite codes, logs in a third, and saves PersonActivityV2
 * with its own code, then with the inviter's code, then reopens the screen. After each save the
 * test waits for the screen to finish and for sent, so the toast it checks follows the app's last
 * reply. A second code is then posted directly to the API, and the server must refuse it.
 */
package com.evnoto.stepenergy.ui.mine;

import static com.evnoto.stepenergy.AppTests.login;
import static com.evnoto.stepenergy.AppTests.newPhone;
import static com.evnoto.stepenergy.AppTests.post;
import static com.evnoto.stepenergy.AppTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.http.HttpConstant;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Entering my inviter's code on the profile screen; my own code and a second code are refused. */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeTest {
    /**
     * Base address of the test backend; the request paths below are appended to it.
     */
    private static final String API = "https://app-backend.example/api/";

    @Test
    public void theInvitersCodeIsTakenOnceAndMyOwnIsRefused() throws Exception {
        String inviterCode = login(newPhone()).getJSONObject("data").getString("invited_code");
        String otherCode = login(newPhone()).getJSONObject("data").getString("invited_code");
        JSONObject me = login(newPhone());

        // the profile save and the code go out together, and the code's answer closes the screen
        PersonActivityV2 own = save(me.getJSONObject("data").getString("invited_code"));
        waitUntil(() -> own.isFinishing() && sent());
        assertEquals("不能填写自己的邀请码", ShadowToast.getTextOfLatestToast());
        // The refused own code leaves is_filled false on the server, which is why the inviter's
        // code can still be taken next.
        assertFalse(post(API + "get_used_invited_code", "", me.getString("api_token")).getJSONObject("data").getBoolean("is_filled"));

        PersonActivityV2 screen = save(inviterCode);
        waitUntil(() -> screen.isFinishing() && sent());
        assertEquals("填写成功", ShadowToast.getTextOfLatestToast());

        // back on the screen the code shows, locked; the server refuses a second code
        PersonActivityV2 again = Robolectric.buildActivity(PersonActivityV2.class).setup().get();
        EditText field = again.findViewById(R.id.edit_invitation);
        // The reopened screen fills the field from the server, so the test waits for the inviter's
        // code to appear before checking that the field is disabled.
        waitUntil(() -> inviterCode.equals(field.getText().toString()));
        assertFalse(field.isEnabled());
        JSONObject second = post(API + "use_invited_code", "invited_code=" + otherCode, me.getString("api_token"));
        // The second code is posted with the account's token and comes back with error_code 400
        // and its own message.
        assertEquals(400, second.getInt("error_code"));
        assertEquals("你已经填写过邀请码了", second.getString("message"));
    }

    /** The app's requests have all been answered by the server. */
    private static boolean sent() {
        // Only the dispatcher of HttpConstant.normarlClient is checked, so requests sent through
        // any other client are not waited for.
        return HttpConstant.normarlClient.dispatcher().runningCallsCount() == 0
                && HttpConstant.normarlClient.dispatcher().queuedCallsCount() == 0;
    }

    /**
     * Builds a new screen on every call, types the code and taps save. The screen is returned so
     * the caller can wait for it to finish.
     */
    private static PersonActivityV2 save(String code) {
        PersonActivityV2 screen = Robolectric.buildActivity(PersonActivityV2.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_invitation)).setText(code);
        screen.findViewById(R.id.tv_save).performClick();
        return screen;
    }
}
