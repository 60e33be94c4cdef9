// Stands in for WeChat OpenSDK's WXMediaMessage (com.tencent.mm.opensdk.modelmsg): what a share carries.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public final class WXMediaMessage {
    public static final String KEY_TITLE = "_wxobject_title";
    public static final String KEY_DESCRIPTION = "_wxobject_description";
    public static final String KEY_THUMB_DATA = "_wxobject_thumbdata";

    public interface IMediaObject {
        void serialize(Bundle bundle);
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public void setThumbImage(Bitmap bitmap) {
        thumbData = jpeg(bitmap);
    }

    /**
     * Writes the fields without OpenSDK's checkArgs limits on title, description and thumbnail
     * size.
     */
    void toBundle(Bundle bundle) {
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_DESCRIPTION, description);
        bundle.putByteArray(KEY_THUMB_DATA, thumbData);
        if (mediaObject != null) mediaObject.serialize(bundle);
    }

    static byte[] jpeg(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
