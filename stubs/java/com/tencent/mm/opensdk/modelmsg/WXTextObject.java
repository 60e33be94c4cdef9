// Stands in for WeChat OpenSDK's WXTextObject (com.tencent.mm.opensdk.modelmsg).
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public static final String KEY_TEXT = "_wxtextobject_text";

    /**
     * Set directly; OpenSDK also has a constructor taking the text.
     */
    public String text;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString(KEY_TEXT, text);
    }
}
