// Stands in for WeChat OpenSDK's BaseResp (com.tencent.mm.opensdk.modelbase): a response, read from the extras WeChat answers with.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    /** Extras of a response Intent: BaseReq.KEY_TYPE (int), BaseReq.KEY_TRANSACTION and these. */
    public static final String KEY_ERR_CODE = "_wxapi_errcode";
    public static final String KEY_ERR_STR = "_wxapi_errstr";
    public static final String KEY_OPEN_ID = "_wxapi_openid";

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();

    /**
     * Reads only: unlike OpenSDK's BaseResp, this stub has no toBundle and no checkArgs.
     */
    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE);
        errStr = bundle.getString(KEY_ERR_STR);
        transaction = bundle.getString(BaseReq.KEY_TRANSACTION);
        openId = bundle.getString(KEY_OPEN_ID);
    }
}
