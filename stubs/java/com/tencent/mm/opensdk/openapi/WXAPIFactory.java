// Stands in for WeChat OpenSDK's WXAPIFactory (com.tencent.mm.opensdk.openapi).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI(context, appId);
    }

    /**
     * checkSignature is ignored here, unlike OpenSDK.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXAPI(context, appId);
    }
}
