// Stands in for JVerification (cn.jiguang.verifysdk.api): one-tap login only when TelephonyManager gives a line number; the token is "jv:" + that number.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class JVerificationInterface {
    /** Prefix of the login token; the backend reads the phone number after it. */
    public static final String TOKEN_PREFIX = "jv:";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean checkVerifyEnable(Context context) {
        return lineNumber(context) != null;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        boolean ok = lineNumber(context) != null;
        MAIN.post(() -> listener.onResult(ok ? 7000 : 7001, ok ? "preLogin success" : "no phone number on this device"));
    }

    /**
     * Unlike the SDK, no authorization page is shown and the settings are ignored; the result
     * comes straight from the line number.
     */
    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        String number = lineNumber(context);
        String operator = operator(context);
        MAIN.post(() -> {
            if (number != null) {
                listener.onResult(6000, TOKEN_PREFIX + number, operator);
            } else {
                listener.onResult(6001, "fetch loginToken failed: no phone number on this device", operator);
            }
        });
    }

    /**
     * Empty in this stub, so both configs are dropped; the SDK applies them to its authorization
     * page.
     */
    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
    }

    private static String lineNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return TextUtils.isEmpty(number) ? null : number.trim();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The SDK's operator names: CM, CU, CT from the SIM's MCC+MNC; otherwise the network operator's name. */
    private static String operator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String mccMnc = tm == null ? "" : tm.getSimOperator();
        switch (mccMnc == null ? "" : mccMnc) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "CM";
            case "46001": case "46006": case "46009":
                return "CU";
            case "46003": case "46005": case "46011":
                return "CT";
            default:
                String name = tm == null ? null : tm.getSimOperatorName();
                return name == null ? "" : name;
        }
    }
}
