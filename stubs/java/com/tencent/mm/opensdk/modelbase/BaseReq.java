// Stands in for WeChat OpenSDK's BaseReq (com.tencent.mm.opensdk.modelbase): a request, written into the extras of the Intent sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    /** Extra names shared by requests and responses (see BaseResp). */
    public static final String KEY_TYPE = "_wxapi_command_type";
    public static final String KEY_TRANSACTION = "_wxapi_transaction";
    /** Set by sendReq: the sender, so WeChat can answer to <app package>.wxapi.WXEntryActivity. */
    public static final String KEY_APP_ID = "_wxapi_appid";
    public static final String KEY_APP_PACKAGE = "_wxapi_app_package";

    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putString(KEY_TRANSACTION, transaction);
    }
}
