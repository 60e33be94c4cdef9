// Stands in for WeChat OpenSDK's SendAuth (com.tencent.mm.opensdk.modelmsg): the sign-in request and its answer.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    public static final String KEY_SCOPE = "_wxapi_sendauth_scope";
    public static final String KEY_STATE = "_wxapi_sendauth_state";
    public static final String KEY_CODE = "_wxapi_sendauth_code";
    public static final String KEY_URL = "_wxapi_sendauth_url";
    public static final String KEY_LANG = "_wxapi_sendauth_lang";
    public static final String KEY_COUNTRY = "_wxapi_sendauth_country";

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }

        /**
         * Scope and state go into the bundle unchecked; OpenSDK's Req has checkArgs, which rejects
         * an empty scope before anything is sent.
         */
        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString(KEY_SCOPE, scope);
            bundle.putString(KEY_STATE, state);
        }
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;
        public String url;
        public String lang;
        public String country;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            code = bundle.getString(KEY_CODE);
            state = bundle.getString(KEY_STATE);
            url = bundle.getString(KEY_URL);
            lang = bundle.getString(KEY_LANG);
            country = bundle.getString(KEY_COUNTRY);
        }
    }
}
