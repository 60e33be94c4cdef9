// Stands in for WeChat OpenSDK's SendMessageToWX (com.tencent.mm.opensdk.modelmsg): the share request and its answer.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendMessageToWX {
    public static final String KEY_SCENE = "_wxapi_sendmessagetowx_scene";

    public static class Req extends BaseReq {
        /**
         * Only the timeline is named; OpenSDK also has WXSceneSession (0), so an unset scene means
         * a chat share.
         */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDMESSAGE_TOWX;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putInt(KEY_SCENE, scene);
            if (message != null) message.toBundle(bundle);
        }
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDMESSAGE_TOWX;
        }
    }
}
