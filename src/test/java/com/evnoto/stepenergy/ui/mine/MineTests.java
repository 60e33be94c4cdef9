/*
 * Helpers shared by the Mine tests, which talk to the backend through AppTests.post. One builds up
 * earned energy: it registers friends who redeem the caller's invite code and sync steps, then
 * claims each friend's bonus. The other returns the data object of any endpoint for the caller.
 * Both read the caller's token from the api_token field, so they need the JSONObject of a
 * completed login.
 */
package com.evnoto.stepenergy.ui.mine;

import com.evnoto.stepenergy.AppTests;

import org.json.JSONObject;

/** Support for the Mine/wallet tests: energy the way a user earns it, and the server's view. */
public final class MineTests {
    public static final String API = "https://app-backend.example/api/";

    private MineTests() {
    }

    /**
     * n friends sign up with my invite code and walk 1000 steps; I claim each invite bonus
     * (500 g each on the backend's seed).
     */
    public static void inviteWalkers(JSONObject me, int n) throws Exception {
        String token = me.getString("api_token");
        String code = me.getJSONObject("data").getString("invited_code");
        for (int i = 0; i < n; i++) {
            String phone = AppTests.newPhone();
            // Each friend logs in with its own number and a device code built from that number, so
            // every pass registers a separate account.
            JSONObject friend = AppTests.post(API + "new/phone_login", "phone=" + phone + "&password=abc123&unique_device_code=f-" + phone, null);
            String ft = friend.getString("api_token");
            AppTests.post(API + "use_invited_code", "invited_code=" + code, ft);
            AppTests.post(API + "step_count/sync", "device_step_count=1000", ft);
            // The bonus is claimed with my token, not the friend's, and only after the friend has
            // redeemed the code and synced 1000 steps. Any non-zero error_code fails the test at
            // once.
            JSONObject r = AppTests.post(API + "gain_invited_bonus", "friend_id=" + friend.getJSONObject("data").getInt("id"), token);
            if (r.getInt("error_code") != 0) throw new AssertionError(r.toString());
        }
    }

    /** What the server answers me on path (its GET endpoints read the same parameters from a form). */
    public static JSONObject data(JSONObject me, String path, String form) throws Exception {
        return AppTests.post(API + path, form, me.getString("api_token")).getJSONObject("data");
    }
}
