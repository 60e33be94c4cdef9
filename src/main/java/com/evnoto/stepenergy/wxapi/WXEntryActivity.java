/*
 * Receives WeChat SDK callbacks. Each intent that opens or reopens the activity goes to
 * handleIntent, which calls onReq or onResp. A granted sign-in is sent to the backend and the
 * activity stays open until the reply. onResponseSuccess stores the token and account id and sets
 * LoginActivity.isLoginSuccess; onResponseError shows the message. Every other answer, and any
 * request from WeChat, closes the activity at once.
 */
package com.evnoto.stepenergy.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.app.utils.ToastUtil;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.constant.eventbean.WxBean;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.LoginPhoneRespModel;
import com.evnoto.stepenergy.ui.welcome.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.Hashtable;

/**
 * WeChat answers here: a sign-in (SendAuth) becomes the new/login call, whose login LoginActivity
 * picks up in onRestart; a finished share posts WxBean for ShareActivity.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The activity only relays results, so the base title bar is hidden.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutres() {
        return 0;
    }

    @Override
    public void initOnCreateState() {

    }

    @Override
    public void initView(View view) {
        // The launching intent carries WeChat's answer; handleIntent decodes it and calls back
        // onReq or onResp.
        FortuneApplication.wxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first, so later getIntent calls see this newest answer rather than the
        // one the activity started with.
        setIntent(intent);
        FortuneApplication.wxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // A sign-in the user allowed: its code names the WeChat user to the backend.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Hashtable throws on a null value, so each value put here must be non-null.
            Hashtable<String, Object> param = new Hashtable<String, Object>();
            param.put("code", ((SendAuth.Resp) resp).code);
            param.put("unique_device_code", StringUtils.judgeString(RuntimeHelper.oaid));
            RequestUtil.postParams(this, Constants.RequestId.WX_LOGIN, Constants.WX_LOGIN, param);
            // Returns without finishing: the activity must stay alive until onResponseSuccess or
            // onResponseError handles the WX_LOGIN reply.
            return;
        }
        // Only a successful share is announced. The event is sticky, so a receiver that registers
        // later still gets it. Cancelled or failed shares and non-OK sign-ins fall through to
        // finish.
        if (resp instanceof SendMessageToWX.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().postSticky(WxBean.getInstance(0));
        }
        finish();
    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] body, Bundle bundle) {
        super.onResponseSuccess(requestCode, body, bundle);
        // Replies to other request ids get only the base class handling.
        if (requestCode == Constants.RequestId.WX_LOGIN) {
            // The body is decoded with the platform's default charset before Gson parses it; a
            // null model is skipped.
            LoginPhoneRespModel loginModel = GsonUtils.fromJson(new String(body), LoginPhoneRespModel.class);
            // A refusal arrives in onResponseError.
            if (loginModel != null && loginModel.code == 0) {
                // Stored as LoginActivity stores a phone login; LoginActivity goes on to the main
                // screen when it comes back (onRestart).
                SharedPreferencesHelper.getInstance().init(this).putStringValue("apiToken", loginModel.getApi_token());
                SharedPreferencesHelper.getInstance().init(this).putLongValue("account_id", loginModel.getData().getId());
                AppModel.getAppModel().setIsLogin(true);
                AppModel.getAppModel().setApiToken(loginModel.getApi_token());
                AppModel.getAppModel().setAccountId(loginModel.getData().getId());
                LoginActivity.isLoginSuccess = true;
                // The activity finishes only after every value is stored, so LoginActivity, on its
                // return, sees the complete login.
                finish();
            }
        }
    }

    @Override
    public void onResponseError(int requestCode, int flag, String msg, Bundle bundle) {
        super.onResponseError(requestCode, flag, msg, bundle);
        // Any failed request shows the backend's message and then closes the activity.
        ToastUtil.show(this, msg);
        finish();
    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onPostGt3result(String result) {

    }

    @Override
    public String getPosId() {
        return "";
    }

    @Override
    public String getPosName() {
        return "";
    }
}
