// Stands in for the MSA OAID SDK's MdidSdkHelper (com.bun.miitmdid.core): the OAID is a UUID derived from Settings.Secure.ANDROID_ID; without one, unsupported and no supplier.
// With ad tracking limited (Settings.Secure "limit_ad_tracking" = 1) the OAID is all zeros, as the SDK answers then.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    /** The SDK's "device not supported" code; 0 otherwise. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /**
     * In this stub, isLogOn is ignored and the OAID is computed locally rather than read from the
     * device's identifier service.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(androidId)) {
            main.post(() -> listener.OnSupport(false, null));
            return INIT_ERROR_DEVICE_NOSUPPORT;
        }
        String oaid = Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) == 1
                ? "00000000-0000-0000-0000-000000000000"
                : UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
        IdSupplier supplier = () -> oaid;
        main.post(() -> listener.OnSupport(true, supplier));
        return 0;
    }
}
