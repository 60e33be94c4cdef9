/*
 * Drives an Alipay authorisation flow and shows whether the account is already bound. Each
 * onResume asks the server for the bind state, and onResponseSuccess turns the answer into
 * mAlihadBind and the bind icon. A tap on the unbound icon checks that Alipay can be opened and
 * starts an OpenAuthTask. Its callback hands the result bundle to bundleToString, which binds any
 * auth_code it finds. The second image opens ALiPayBingActivity for manual entry.
 */
package com.evnoto.stepenergy.ui.mine;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.OpenAuthTask;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.app.utils.ToastUtil;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.constant.key.ProfileKey;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.BindAlipayInfoBean;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Screen for binding through Alipay authorisation. The bind state is fetched with
 * get_bind_alipay_info, and an auth_code is bound with bind_alipay_user, after which the state is
 * fetched again.
 */
public class ALiPayBingActivityV2 extends BaseActivity implements ProfileKey, View.OnClickListener {
    private static String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Switched between ic_zfb_bind_ok and ic_zfb_bind by setBindView after each bind-state answer.
     */
    ImageView ivZfbBind;
    ImageView ivZfbInput;

    /**
     * Last auth_code taken from an authorisation result, also passed straight to bindAlipayUser.
     */
    public String mAuthCode;
    /**
     * This flag is set only from a get_bind_alipay_info response. Until that response arrives, a
     * tap on the bind image starts authorisation.
     */
    public boolean mAlihadBind = false;

    @Override
    public void initOnCreateState() {
        setNeedScroll(false);
    }

    @Override
    public void doFirstRequest() {    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        TextView textTitle = titleBar.findViewById(R.id.back);
        textTitle.setText(R.string.banding_ali_pay);
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_ali_pay_bing_v2;
    }

    @Override
    public String getPosName() {
        return "personal_info";
    }

    @Override
    public String getTopOnId1() {
        return "YOUR_TOPON_PLACEMENT_ID_1";
    }

    @Override
    public String getTopOnId2() {
        return "YOUR_TOPON_PLACEMENT_ID_2";
    }

    @Override
    public String getPosId() {
        return "YOUR_GDT_POS_ID";
    }

    @Override
    public String getTTAdId() {
        return "YOUR_TT_AD_ID";
    }

    @Override
    public int getFoxAdId() {
        return 327538;
    }

    @Override
    public void initView(View view) {
        ivZfbBind = view.findViewById(R.id.ivZfbBind);
        ivZfbInput = view.findViewById(R.id.ivZfbInput);
        view.findViewById(R.id.ivZfbBind).setOnClickListener(this);
        view.findViewById(R.id.ivZfbInput).setOnClickListener(this);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onPostGt3result(String result) {

    }

    @Override
    public void onResponseSuccess(int requestId, byte[] resultBytes, Bundle loadingView) {
        super.onResponseSuccess(requestId, resultBytes, loadingView);
        // The bytes are decoded with the platform default charset, and an empty body ends handling
        // before any request id is checked.
        String result = new String(resultBytes);
        if(TextUtils.isEmpty(result)){
            return;
        }

        // bind_alipay_user triggers a fresh get_bind_alipay_info, so the icon follows the server's
        // state instead of the local result. A null bean or null data leaves the current state
        // unchanged.
        if (requestId == Constants.RequestId.get_bind_alipay_info) {
            BindAlipayInfoBean bindAlipayInfoBean = GsonUtils.fromJson(result, BindAlipayInfoBean.class);
            if (bindAlipayInfoBean != null && bindAlipayInfoBean.data != null) {
                mAlihadBind = bindAlipayInfoBean.data.hadBind;
                setBindView();
            }
        } else if (requestId == Constants.RequestId.bind_alipay_user) {
            getBindAlipayInfo();
        }
    }

    /**
     * Called only after a state answer with data, so the icon keeps its initial image until the
     * first such response.
     */
    private void setBindView() {
        if (mAlihadBind) {
            ivZfbBind.setImageResource(R.mipmap.ic_zfb_bind_ok);
        } else {
            ivZfbBind.setImageResource(R.mipmap.ic_zfb_bind);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume also picks up the state after returning from Alipay or from
        // the manual-entry screen.
        getBindAlipayInfo();
    }

    @Override
    public void onResponseError(int requestId, int statusCode, String message, Bundle loadingView) {
        super.onResponseError(requestId, statusCode, message, loadingView);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivZfbBind:
                // While the account is bound, a tap only shows a toast and nothing is authorised
                // again.
                if (mAlihadBind) {
                    ToastUtil.show(this, "支付宝信息已绑定");
                    return;
                }
                // Starting the task needs an app that handles the alipays scheme; otherwise the
                // user is asked to install Alipay.
                if (isAliPayInstalled(ALiPayBingActivityV2.this)) {
                    openAuthScheme(view);
                } else {
                    ToastUtil.show(this, "请安装支付宝应用");
                }
                break;
            case R.id.ivZfbInput:
                Intent intent = new Intent();
                intent.setClass(this, ALiPayBingActivity.class);
                startActivity(intent);
                break;
        }
    }

    final OpenAuthTask.Callback openAuthCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int resultCode, String memo, Bundle bundle) {
            // Only result code 9000 reads the bundle. Any other code shows the failure toast and
            // sends no bind request, leaving the state as it was.
            if (resultCode == 9000) {
                bundleToString(bundle);
                ToastUtil.show(ALiPayBingActivityV2.this, "授权成功");
            } else {
                ToastUtil.show(ALiPayBingActivityV2.this, "支付宝授权失败，请重新授权");
            }
        }
    };


    public void openAuthScheme(View view) {
        Map<String, String> bizParams = new HashMap<>();
        // The authorisation address reaches the SDK under the url key of bizParams.
        bizParams.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init");

        // The task is tied to this activity and reports back through openAuthCallback.
        OpenAuthTask openAuthTask = new OpenAuthTask(this);
        openAuthTask.execute("demoscheme", OpenAuthTask.BizType.AccountAuth,
                bizParams, openAuthCallback, true);
    }


    // Collects the result bundle and binds the account when an auth_code is present
    private String bundleToString(Bundle bundle) {
        if (bundle == null) {
            // A null bundle returns the text "null" and binds nothing.
            return "null";
        }
        final StringBuilder sb = new StringBuilder();
        // Every key is appended as key=>value on its own line; only an auth_code key also sends a
        // bind request, so a bundle without it produces text alone.
        for (String key : bundle.keySet()) {
            sb.append(key).append("=>").append(bundle.get(key)).append("\n");
            if (StringUtils.isNotNull(key)) {
                if (key.equals("auth_code")) {
                    mAuthCode = (String) bundle.get(key);
                    bindAlipayUser(mAuthCode);
                }
            }
        }
        return sb.toString();
    }

    public boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed activity accepts the alipays URI, and
        // that null is the only test used here.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    private void getBindAlipayInfo() {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        // Sent as a GET with only account_id; its answer is routed by request id in
        // onResponseSuccess.
        RequestUtil.get(this, Constants.RequestId.get_bind_alipay_info, "get_bind_alipay_info", params);
    }


    /**
     * The value given is sent as alipay_user_id in a POST with form parameters; the callback chain
     * passes the auth_code here.
     */
    private void bindAlipayUser(String userId) {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        params.put("alipay_user_id", userId);
        RequestUtil.postParams(this, Constants.RequestId.bind_alipay_user, "bind_alipay_user", params);
    }
}
