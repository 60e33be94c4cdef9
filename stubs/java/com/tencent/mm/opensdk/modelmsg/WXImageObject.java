// Stands in for WeChat OpenSDK's WXImageObject (com.tencent.mm.opensdk.modelmsg): takes the picture's bytes at once, as the SDK does.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public static final String KEY_IMAGE_DATA = "_wximageobject_imagedata";

    public byte[] imageData;

    public WXImageObject(Bitmap bitmap) {
        imageData = WXMediaMessage.jpeg(bitmap);
    }

    @Override
    public void serialize(Bundle bundle) {
        bundle.putByteArray(KEY_IMAGE_DATA, imageData);
    }
}
