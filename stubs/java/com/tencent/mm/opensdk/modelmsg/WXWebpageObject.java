// Stands in for WeChat OpenSDK's WXWebpageObject (com.tencent.mm.opensdk.modelmsg).
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public static final String KEY_WEBPAGE_URL = "_wxwebpageobject_webpageurl";

    /**
     * Set directly; OpenSDK also has a constructor taking the URL.
     */
    public String webpageUrl;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString(KEY_WEBPAGE_URL, webpageUrl);
    }
}
