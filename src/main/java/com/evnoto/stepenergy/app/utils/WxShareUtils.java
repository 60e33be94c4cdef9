/*
 * Builds WeChat share requests with the Tencent OpenSDK and passes them to the WeChat app. Each
 * public method creates its own IWXAPI from the given app id and wraps the payload, a text or a
 * web page, in a WXMediaMessage. It then sets the transaction id, message and scene on a
 * SendMessageToWX.Req and calls sendReq, and no state is kept between calls.
 */
package com.evnoto.stepenergy.app.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareUtils {

    /**
     * share text example.
     */
    public static void shareTxt(Context context,String wx_appid,String text) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, wx_appid);

        WXTextObject textObject = new WXTextObject();
        textObject.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.title = "Will be ignored";
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The id is "text" followed by the current milliseconds, e.g. text12345 when the clock
        // reads 12345.
        req.transaction = buildTransaction("text");
        req.message = msg;
        // Text always goes to the Moments timeline scene, and callers cannot pick another.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * share web example.
     */
    public static void shareWeb(Context context, String appId, String url, String title, String description, Bitmap thumb,int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // Without WeChat installed, a toast is shown and nothing is sent.
        if (!api.isWXAppInstalled()){
            ToastUtil.show(context,"您还没有安装微信");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A fixed id, so every web share carries the same transaction, unlike shareTxt.
        req.transaction = "wechatShareWeb";
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }


    // appends the current time so each transaction id is unique
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
