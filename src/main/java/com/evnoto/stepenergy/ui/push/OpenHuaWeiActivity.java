/*
 * Handles a tap on a push notification. It reads the JPush payload from the intent's data URI or,
 * failing that, from the "JMessageExtra" extra, then parses it as JSON, prints its fields, reports
 * the open to JPush and closes. onCreate shows a bare TextView and runs handleOpenClick once, and
 * getPushSDKName turns the payload's "rom_type" code into a label for the printed line.
 */
package com.evnoto.stepenergy.ui.push;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenHuaWeiActivity extends Activity {
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_EXTRAS = "n_extras";
    private static final String TAG = "OpenHuaWeiActivity";
    /**
     * Set as the whole content view, but nothing in this class writes text into it.
     */
    private TextView mTextView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTextView = new TextView(this);
        setContentView(mTextView);
        handleOpenClick();
    }

    private void handleOpenClick() {
        Log.d(TAG, "用户点击打开了通知");

        //消息唯一标识
        String msgId = "";
        //获取华为平台附带的jpush信息
        String data = "";

        // The data URI takes precedence; the "JMessageExtra" extra is read only when the URI is
        // absent or its string is empty.
        if (null != getIntent().getData()) {
            data = getIntent().getData().toString();
        }

        if (TextUtils.isEmpty(data) && null != this.getIntent().getExtras()) {
            data = this.getIntent().getExtras().getString("JMessageExtra");
        }

        Log.w(TAG, "msg content is " + String.valueOf(data));
        // With no payload from either source the activity stays open on its blank view, because
        // finish() is reached only after a successful parse.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);

            msgId = jsonObject.optString(KEY_MSGID);
            // A missing "rom_type" yields 0, which getPushSDKName labels "jpush"; the value is
            // narrowed to a byte to match reportNotificationOpened's parameter.
            byte whichPushSDK = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
            String title = jsonObject.optString(KEY_TITLE);
            String content = jsonObject.optString(KEY_CONTENT);
            String extras = jsonObject.optString(KEY_EXTRAS);

            String msg = "msgId:" + String.valueOf(msgId)
                    + "\ntitle:" + String.valueOf(title)
                    + "\ncontent:" + String.valueOf(content)
                    + "\nextras:" + String.valueOf(extras)
                    + "\nplatform:" + getPushSDKName(whichPushSDK);
            System.out.println("OpenHuaWeiActivity --- " + msg);

            //上报服务端，通知被点击
            JPushInterface.reportNotificationOpened(this, msgId, whichPushSDK);

            finish();
        } catch (JSONException e) {
            // A payload that is not valid JSON is only logged, so the open is not reported and the
            // activity is not finished.
            Log.w(TAG, "parse notification error");
        }
    }

    /**
     * Codes 1, 2, 3, 4 and 8 each map to their own label, and any other code, including 0, gives
     * "jpush".
     */
    private String getPushSDKName(byte type) {
        String pushSDK = "jpush";
        switch (type) {
            case 1:
                pushSDK = "xiaomi";
                break;
            case 2:
                pushSDK = "huawei";
                break;
            case 3:
                pushSDK = "meizu";
                break;
            case 4:
                pushSDK = "oppo";
                break;
            case 8:
                pushSDK = "fcm";
                break;
            default:
                pushSDK = "jpush";

        }
        return pushSDK;
    }
}
