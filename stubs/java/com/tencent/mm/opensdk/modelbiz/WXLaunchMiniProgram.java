// Stands in for WeChat OpenSDK's WXLaunchMiniProgram (com.tencent.mm.opensdk.modelbiz), spelling MINIPROGRAM_TYPE_RELEASE as the code does.
package com.tencent.mm.opensdk.modelbiz;

import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXLaunchMiniProgram {
    public static final String KEY_USER_NAME = "_launch_wxminiprogram_username";
    public static final String KEY_PATH = "_launch_wxminiprogram_path";
    public static final String KEY_TYPE = "_launch_wxminiprogram_type";
    public static final String KEY_EXT_MSG = "_launch_wxminiprogram_ext_msg";

    public static final class Req extends BaseReq {
        /**
         * Only the release type is named here; OpenSDK's Req also has MINIPROGRAM_TYPE_TEST (1)
         * and MINIPROGRAM_TYPE_PREVIEW (2).
         */
        public static final int MINIPROGRAM_TYPE_RELEASE = 0;

        public String userName;
        public String path;
        public int miniprogramType;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString(KEY_USER_NAME, userName);
            bundle.putString(KEY_PATH, path);
            bundle.putInt(KEY_TYPE, miniprogramType);
        }
    }

    public static final class Resp extends BaseResp {
        public String extMsg;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM;
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            extMsg = bundle.getString(KEY_EXT_MSG);
        }
    }
}
