// Stands in for the Alipay SDK's OpenAuthTask (com.alipay.sdk.app): "not installed" unless PackageManager knows Alipay; else opens Alipay, and AlipayResultActivity brings its answer back.
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public final class OpenAuthTask {
    public static final int OK = 9000;
    public static final int NOT_INSTALLED = 4001;
    public static final int SYS_ERR = 4000;
    static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    /** Query names of the answer Uri (<scheme>://...?resultCode=..&memo=..&auth_code=..); all but these two go into the Bundle. */
    public static final String KEY_RESULT_CODE = "resultCode";
    public static final String KEY_MEMO = "memo";

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    public enum BizType { AccountAuth }

    private static Callback pending;
    private final Activity activity;

    public OpenAuthTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * In this stub, bizType and isShowLoading are ignored, so no loading indicator appears, and
     * only the url entry of bizParams is passed on.
     */
    public void execute(String scheme, BizType bizType, Map<String, String> bizParams, Callback callback, boolean isShowLoading) {
        if (!installed()) {
            post(callback, NOT_INSTALLED, "支付宝未安装", null);
            return;
        }
        Uri uri = Uri.parse("alipays://platformapi/startapp").buildUpon()
                .appendQueryParameter("appId", "20000067")
                .appendQueryParameter("url", bizParams == null ? null : bizParams.get("url"))
                .appendQueryParameter("return_scheme", scheme)
                .build();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(ALIPAY_PACKAGE));
            pending = callback;
        } catch (ActivityNotFoundException e) {
            post(callback, NOT_INSTALLED, "支付宝未安装", null);
        }
    }

    /** Called by AlipayResultActivity with the Uri Alipay answered with. */
    static void deliver(Uri answer) {
        Callback callback = pending;
        pending = null;
        // Only one callback is held at a time: a second execute before an answer replaces the
        // first, which then never fires.
        if (callback == null || answer == null) return;
        Bundle bundle = new Bundle();
        for (String name : answer.getQueryParameterNames()) {
            if (!KEY_RESULT_CODE.equals(name) && !KEY_MEMO.equals(name)) {
                bundle.putString(name, answer.getQueryParameter(name));
            }
        }
        int code;
        try {
            code = Integer.parseInt(answer.getQueryParameter(KEY_RESULT_CODE));
        } catch (NumberFormatException e) {
            code = SYS_ERR;
        }
        post(callback, code, answer.getQueryParameter(KEY_MEMO), bundle);
    }

    private boolean installed() {
        try {
            activity.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void post(Callback callback, int code, String memo, Bundle bundle) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(code, memo, bundle));
    }
}
