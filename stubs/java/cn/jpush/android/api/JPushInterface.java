// Stands in for JPush's JPushInterface (cn.jpush.android.api): the registration id hashes Settings.Secure.ANDROID_ID with the package ("" without an ANDROID_ID).
package cn.jpush.android.api;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class JPushInterface {
    /**
     * Unlike JPush, whose id comes from its server after registration, this stub makes it locally
     * from the first 19 hex digits of the hash.
     */
    public static String getRegistrationID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) return "";
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest((androidId + "/" + context.getPackageName()).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.substring(0, 19);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reports a notification click to JPush's server; the stand-in has none to tell. */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
    }
}
