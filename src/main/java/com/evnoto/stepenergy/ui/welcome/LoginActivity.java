/*
 * Runs the login screen and drives three ways to sign in: phone plus password, carrier one-tap
 * verification through JVerification, and WeChat authorization. The password and one-tap paths
 * each end in a POST whose reply arrives in onResponseSuccess under the REGISTER or JPUSH_LOGIN
 * request id; that handler stores the api token and account id and opens MainActivityV2. One-tap
 * login needs a device code in RuntimeHelper.oaid, and when none is usable it first runs a Geetest
 * challenge and resumes in onPostGt3result. The MDID, Geetest and one-tap setup runs only once the
 * "is_agreement" preference is nonzero, or later when an AppInitBean event arrives over EventBus.
 */
package com.evnoto.stepenergy.ui.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.blankj.utilcode.util.AppUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.ClickUtil;
import com.evnoto.stepenergy.app.utils.GsonUtils;
import com.evnoto.stepenergy.app.utils.LogUtil;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.app.utils.ToastUtil;
import com.evnoto.stepenergy.app.utils.UIManager;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.ExitAppBean;
import com.evnoto.stepenergy.model.GT3Model;
import com.evnoto.stepenergy.model.LoginPhoneRespModel;
import com.evnoto.stepenergy.model.event.AppInitBean;
import com.evnoto.stepenergy.ui.ConfirmOkCancelWebDialog;
import com.evnoto.stepenergy.ui.customView.dialog.PolicyDialog;
import com.evnoto.stepenergy.ui.main.AgreementActivity;
import com.evnoto.stepenergy.ui.main.MainActivityV2;
import com.evnoto.stepenergy.ui.main.WebActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, IIdentifierListener {
    /**
     * Cached handle to the shared WeChat api held in FortuneApplication.wxapi; wxlogin fills it
     * lazily, creating the shared object if it does not exist yet.
     */
    private static IWXAPI WXapi;
    /**
     * Read in onRestart, where a true value is cleared and the screen forwards to the main
     * activity instead of staying on login.
     */
    public static boolean isLoginSuccess = false;
    Button btnRegister;
    private EditText mEtPhone;
    private EditText mEtPassword;
    private RelativeLayout btVerificationLogin;
    private TextView tvPhoneVerificationLogin;
    private TextView tvVerificationPhoneCode;
    private TextView tvRegister;
    TextView tv_wx_login;
    /**
     * Passed to registerApp in wxlogin when the shared WeChat api object is created there.
     */
    private String WX_APP_ID = "YOUR_WX_APP_ID";
    ImageView ivPassShow;
    /**
     * True while the password field is masked; each tap on ivPassShow flips it and swaps both the
     * icon and the transformation method.
     */
    private boolean isHidePwd = true;
    CheckBox cbAgreement;
    private RelativeLayout rlWeChatLogin;
    private ImageView ivWechat;
    PolicyDialog policyDialog;

    /**
     * phone and pwd hold the trimmed field values captured when the password login button is
     * tapped.
     */
    String phone;
    String pwd;
    /**
     * One-tap login token kept by jPushLogin so onPostGt3result can resend it together with the
     * Geetest answer.
     */
    String mToken;
    RelativeLayout rl_pass_login;
    ImageView tv_phone_register;
    LinearLayout llVerificationLoginLayout;
    TextView tvBaiduLogin, tv_verification_login;

    /**
     * 是否支持一键登录认证
     */
    boolean verifyEnable;
    private String TAG = "LoginActivityV2";

    /**
     * 尝试关闭软键盘
     */
    public void hideSoftInput(Activity mActivity) {
        // getCurrentFocus returns null when no view has focus, and the resulting exception is
        // swallowed, so calling this without a focused view simply does nothing.
        try {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(mActivity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_phone_login_v2;
    }

    @Override
    public void initView(View view) {
        try {
            // Registration sits in a try block so a second registration of the same subscriber
            // does not crash; because both subscribers below are sticky, a matching event posted
            // earlier is delivered as soon as registration succeeds.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }

        cbAgreement = findViewById(R.id.cb_agreement);
        btVerificationLogin = findViewById(R.id.bt_verification_login);
        rlWeChatLogin = findViewById(R.id.rl_we_chat_login);
        rlWeChatLogin.setOnClickListener(this);
        tvPhoneVerificationLogin = findViewById(R.id.tv_phone_verification_login);
        mEtPhone = findViewById(R.id.et_phone);
        mEtPassword = findViewById(R.id.et_password);
        tv_wx_login = findViewById(R.id.tv_wx_login);
        tv_wx_login.setOnClickListener(this);
        tv_verification_login = findViewById(R.id.tv_verification_login);
        tv_verification_login.setOnClickListener(this);
        btnRegister = findViewById(R.id.btnRegister);

        rl_pass_login = findViewById(R.id.rl_pass_login);
        tv_phone_register = findViewById(R.id.tv_phone_register);
        llVerificationLoginLayout = findViewById(R.id.ll_verification_login);
        tvBaiduLogin = findViewById(R.id.tvBaiduLogin);

        tvVerificationPhoneCode = findViewById(R.id.tv_verification_phone_code);
        // The screen starts on the one-tap layout, with the password form hidden until the user
        // switches to it.
        rl_pass_login.setVisibility(View.GONE);
        llVerificationLoginLayout.setVisibility(View.VISIBLE);
        cbAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbAgreement.setChecked(cbAgreement.isChecked());
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is handled only when ClickUtil.isFastClick returns true; otherwise the
                // tap is ignored.
                if (ClickUtil.isFastClick()) {
                    phone = mEtPhone.getText().toString().trim();
                    pwd = mEtPassword.getText().toString().trim();
                    // A phone string shorter than 11 characters is rejected before any request,
                    // e.g. a 10-digit entry only shows the toast.
                    if (StringUtils.isNull(phone) | phone.length() < 11) {
                        ToastUtil.show(LoginActivity.this, "请输入正确的手机号码");
                    } else {
                        hideSoftInput(LoginActivity.this);
                        // The reply comes back through onResponseSuccess under
                        // Constants.RequestId.REGISTER.
                        initRequestLogin(phone, pwd);
                    }
                }
            }
        });
        tvRegister = findViewById(R.id.tv_register);
        ivWechat = findViewById(R.id.iv_wechat_login);
        ivPassShow = findViewById(R.id.ivPassShow);
        ivPassShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(LoginActivity.this);
                isHidePwd = !isHidePwd;
                if (isHidePwd) {
                    ivPassShow.setImageResource(R.drawable.passdown);
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivPassShow.setImageResource(R.drawable.passopen);
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
        ivWechat.setOnClickListener(this);
        findViewById(R.id.tv_terms_service).setOnClickListener(this);
        findViewById(R.id.tv_privacy_agreement).setOnClickListener(this);
        // With "is_agreement" still 0 the user is sent to AgreementActivity and no SDK is
        // initialised here; that work waits for onAppInitBean, which repeats the else branch.
        if (SharedPreferencesHelper.getInstance().init(this).getIntValue("is_agreement") == 0) {
            Bundle bundle = new Bundle();
            UIManager.turnToAct(LoginActivity.this, AgreementActivity.class);
        } else {
            // Passing this as the listener means the device identifier arrives later in OnSupport,
            // so RuntimeHelper.oaid may still be empty right after this call.
            MdidSdkHelper.InitSdk(this.getApplicationContext(), true, this);
            geetestInit();//初始化验证码sdk
            initVerificationLogin();
        }
        SharedPreferencesHelper.getInstance().init(this).getBooleanValue("first_login", true);

        tvBaiduLogin.setVisibility(View.VISIBLE);
        tv_phone_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_pass_login.setVisibility(View.VISIBLE);
                llVerificationLoginLayout.setVisibility(View.GONE);

            }
        });
        // Opens the password form and relabels tvRegister as "返回", which the tvRegister listener
        // below uses as its cue to switch back.
        tvBaiduLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_pass_login.setVisibility(View.VISIBLE);
                llVerificationLoginLayout.setVisibility(View.GONE);
                tvRegister.setText("返回");
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text is the only state telling the two layouts apart; with any other
                // label the tap does nothing.
                if (tvRegister.getText().toString().equals("返回")) {
                    rl_pass_login.setVisibility(View.GONE);
                    llVerificationLoginLayout.setVisibility(View.VISIBLE);
                    tvRegister.setText("注册");
                }
            }
        });

        isShowAD();

    }

    /**
     * Sends a GET to "is_show_ad" under request code 34, tagged with version, channel and
     * platform; onJsonSuccess stores the returned is_show value in FortuneApplication.isShowAD.
     */
    public void isShowAD() {
        Hashtable<String, Object> tempParam = new Hashtable<String, Object>();
        tempParam.put("ad_unit_name", "all");
        tempParam.put("platform", "android");
        tempParam.put("version", "v" + AppUtils.getAppVersionName());
        tempParam.put("channel", RuntimeHelper.channel);
        tempParam.put("plat_type", RuntimeHelper.playType);

        RequestUtil.get(this, 34, "is_show_ad", tempParam);
    }

    /**
     * Posts phone, password and RuntimeHelper.oaid to "new/phone_login" under the REGISTER id, so
     * its reply shares the success handling with the one-tap login.
     */
    private void initRequestLogin(String phone, String pwd) {
        Hashtable<String, Object> param = new Hashtable<String, Object>();
        param.put("phone", phone);
        param.put("password", pwd);
        param.put("unique_device_code", RuntimeHelper.oaid);
        RequestUtil.postParams(LoginActivity.this, Constants.RequestId.REGISTER, "new/phone_login", param);
    }

    /**
     * Stores the one-tap token, then tries to fill a missing device code from getIMEI before
     * choosing between a direct POST and a Geetest challenge first.
     */
    private void jPushLogin(String token) {
        mToken = token;
        Hashtable<String, Object> jpushParam = new Hashtable<>();
        jpushParam.put("login_token", token);
        if (StringUtils.isNull(RuntimeHelper.oaid)) {
            RuntimeHelper.oaid = getIMEI(this);
        }
        // Only a non-empty code that differs from the literal compared here is sent directly;
        // otherwise mAction is set and startGt3 runs, and onPostGt3result later builds the same
        // request with the challenge fields added.
        if (StringUtils.isNotNull(RuntimeHelper.oaid) && !RuntimeHelper.oaid.equals("00000000-0000-0000-0000-000000000000")) {
            jpushParam.put("unique_device_code", RuntimeHelper.oaid);
            RequestUtil.postParams(LoginActivity.this, Constants.RequestId.JPUSH_LOGIN, "new/jpush_login", jpushParam);
        } else {
            mAction = "new_jpush_login";
            startGt3();
        }
    }


    //Return the IMEI.
    public String getIMEI(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                imei = tm.getDeviceId();
            } else {
                Class clazz = tm.getClass();
                Method method = clazz.getMethod("getImei");
                imei = (String) method.invoke(tm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }


    /**
     * When the device cannot use one-tap verification, the button gets a hint text and a grey
     * background and no click listener is attached, so tapping it does nothing.
     */
    private void initVerificationLogin() {
        // 是否有认证功能
        verifyEnable = JVerificationInterface.checkVerifyEnable(this);
        if (!verifyEnable) {
            tvPhoneVerificationLogin.setText(getString(R.string.verification_login_verify_enable_hint));
            btVerificationLogin.setBackground(getResources().getDrawable(R.drawable.bg_grey_gradation_9));
            return;
        }
        //预取号
        JVerificationInterface.preLogin(this, 5 * 1000, new PreLoginListener() {
            @Override
            public void onResult(int code, String content) {

            }
        });
        btVerificationLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!verifyEnable) {
                    show(getString(R.string.verification_login_verify_enable_hint));
                    return;
                }
                // Login starts only with the agreement box ticked; otherwise the agreement dialog
                // is shown instead.
                if (cbAgreement.isChecked()) {
                    verificationLogin();
                } else {
                    showAgreementDialog();
                }
            }
        });
    }

    /**
     * Confirming only ticks cbAgreement and does not start the login the user tapped, so a second
     * tap is needed; cancelling dismisses the dialog.
     */
    private void showAgreementDialog() {
        ConfirmOkCancelWebDialog dialog = ConfirmOkCancelWebDialog.newInstance("请阅读并同意《用户协议》和《隐私条款》", "同意并继续", "取消");
        dialog.setOnBtnClickListener(new ConfirmOkCancelWebDialog.OnBtnClickListener() {
            @Override
            public void onBtnClick(View view) throws Exception {
                cbAgreement.setChecked(true);
            }

            @Override
            public void onBtnCancel(View view) throws Exception {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show(getFragmentManager(), "agreement");
    }

    /**
     * Installs the custom auth page first, then calls loginAuth with auto-close and a 15000 ms
     * timeout. Code 6000 is treated as success, with content used as the login token for
     * jPushLogin; for any other code content is shown as an error message.
     */
    private void verificationLogin() {

        setUIConfig(false);

        LoginSettings settings = new LoginSettings();
        /* 设置是否自动关闭授权页面 */
        settings.setAutoFinish(true);
        /* 设置超时时间，单位毫秒。 */
        settings.setTimeout(15 * 1000);
        /* 添加授权页面事件监听，可以获取授权页面生命周期事件和自定义按钮点击事件的回调*/
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                Log.d(TAG, "cmd=" + cmd + ", message=" + msg);
            }
        });
        /*
         * 获取登录凭证loginToken
         * */
        JVerificationInterface.loginAuth(this, settings, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                if (code == 6000) {
                    Log.d(TAG, "code=" + code + " ,operator=" + operator);
                    jPushLogin(content);
                } else {
                    Log.d(TAG, "code=" + code + ", message=" + content);
                    show(content);
                }
            }
        });
    }

    /**
     * 同时设置竖屏和横屏的授权页配置
     **/
    private void setUIConfig(boolean isAthenaTheme) {
        JVerificationInterface.setCustomUIWithConfig(getPortraitConfig(isAthenaTheme), getLandscapeConfig(isAthenaTheme));
    }

    /**
     * 竖屏授权页配置
     **/
    private JVerifyUIConfig getPortraitConfig(boolean isAthenaTheme) {
        // Portrait page uses the "main_bg" background, a hidden privacy checkbox and
        // setPrivacyState(true), so the SDK page never asks for consent itself; consent is checked
        // earlier against cbAgreement.
        JVerifyUIConfig.Builder configBuilder = new JVerifyUIConfig.Builder();
        Toast.makeText(this, "请先同意认证服务条款", Toast.LENGTH_SHORT);

        configBuilder
                .setAuthBGImgPath("main_bg")
                .setLogBtnTextSize(16)
                .setLogBtnText("一键登录")

                .setPrivacyCheckboxHidden(true)//隐藏勾选框
                .setPrivacyOffsetY(30)

                .setPrivacyCheckboxSize(13)//勾选框宽高
                .setPrivacyState(true)
                .setPrivacyUnderlineText(false)//用于设置协议是否显示下划线

                //条款内容上的自定义协议名称
                .setPrivacyText("", "")
                .setAppPrivacyColor(0, 0)
                //设置协议内容文本对齐方式
                .setPrivacyTextCenterGravity(true)


                .setLogBtnTextColor(Color.WHITE);
        //授权页UI设置
        return configBuilder.build();
    }

    /**
     * 横屏授权页配置
     **/
    private JVerifyUIConfig getLandscapeConfig(boolean isAthenaTheme) {
        // Same button and privacy settings as the portrait page, but without a background image
        // and with an extra setAppPrivacyOne entry.
        JVerifyUIConfig.Builder config = new JVerifyUIConfig.Builder();
        Toast.makeText(this, "请先同意认证服务条款", Toast.LENGTH_SHORT);
        config.setLogBtnTextSize(16)
                .setLogBtnText("一键登录")

                .setPrivacyCheckboxHidden(true)
                .setPrivacyCheckboxSize(13)//勾选框宽高

                .setPrivacyOffsetY(30)//协议条款底部距离

                //隐私条款
                .setAppPrivacyOne("", "")

                .setPrivacyState(true)
                .setAppPrivacyColor(0, 0)
                .setPrivacyText("", "")
                .setPrivacyTextCenterGravity(true)


                .setLogBtnTextColor(Color.WHITE);
        return config.build();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before navigating, so a later restart does not redirect a second
        // time.
        if (isLoginSuccess) {
            isLoginSuccess = false;
            FortuneApplication.isGotoMine = true;
            startActivity(new Intent(this, MainActivityV2.class));
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ToastUtil.show(this, "返回到了登录页");
    }

    @Override
    public void doFirstRequest() {
    }

    @Override
    public void initOnCreateState() {

    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public void onJsonSuccess(JSONObject josnObject, int requestCode,
                              Bundle bundle) {
        super.onJsonSuccess(josnObject, requestCode, bundle);
        // Replies without a "data" object are ignored; for code 34, optInt yields 0 when "is_show"
        // is missing.
        JSONObject object = josnObject.optJSONObject("data");
        if (object == null) {
            return;
        }
        if (requestCode == 34) {
            FortuneApplication.isShowAD = object.optInt("is_show");
        }
    }

    @Override
    public String getTopOnId1() {
        return "YOUR_TOPON_PLACEMENT_ID";
    }

    @Override
    public void handleMessage(Message arg0) {

    }

    @Override
    public void onResponseError(int requestCode, int flag, String msg, Bundle bundle) {
        super.onResponseError(requestCode, flag, msg, bundle);
        // Every failed request, whatever its code, shows the server message as a toast.
        show(msg);
    }

    /**
     * With a nonzero RuntimeHelper.geetestCode the challenge result is parsed and jpush_login is
     * posted with the stored token, the device code and the three geetest fields; with 0 the
     * challenge is started again.
     */
    @Override
    public void onPostGt3result(String result) {
        if (RuntimeHelper.geetestCode != 0) {
            if (StringUtils.isNull(RuntimeHelper.oaid)) {
                RuntimeHelper.oaid = getIMEI(this);
            }
            GT3Model gt3Model = GsonUtils.fromJson(result, GT3Model.class);
            Hashtable<String, Object> postParam = new Hashtable<>();
            // judgeString is applied to mToken so the request is built even when no token was
            // stored.
            postParam.put("login_token", StringUtils.judgeString(mToken));
            postParam.put("unique_device_code", RuntimeHelper.oaid);
            postParam.put("geetest_challenge", gt3Model.geetest_challenge);
            postParam.put("geetest_seccode", gt3Model.geetest_seccode);
            postParam.put("geetest_validate", gt3Model.geetest_validate);
            RequestUtil.postParams(this, Constants.RequestId.JPUSH_LOGIN, "new/jpush_login", postParam);
        } else {
            startGt3();
        }
    }

    @Override
    public String getPosName() {
        return "login";
    }

    @Override
    public String getPosId() {
        return "YOUR_POS_ID";
    }

    /**
     * Builds a string of the given length from 36 lowercase letters and digits; nextInt(36) yields
     * indexes 0 to 35, covering every character, and a length of 0 returns "".
     */
    public static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(36);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] body, Bundle bundle) {
        super.onResponseSuccess(requestCode, body, bundle);
        // Phone-password and one-tap logins share this handler; a reply that does not parse
        // returns silently, and a nonzero code shows the server message and stops.
        if (requestCode == Constants.RequestId.JPUSH_LOGIN || requestCode == Constants.RequestId.REGISTER) {
            String json = new String(body);
            LogUtil.log(json);
            LoginPhoneRespModel loginModel = GsonUtils.fromJson(json, LoginPhoneRespModel.class);
            if (loginModel == null) {
                return;
            }
            if (loginModel.code != 0) {
                ToastUtil.show(this, loginModel.message);
                return;
            }
            if (StringUtils.isNotNull(loginModel.message))
                ToastUtil.show(this, loginModel.message);
            // On success the token goes both to preferences ("apiToken") and to AppModel, and the
            // account id likewise, before switching to the main screen with login_type 2.
            AppModel.getAppModel().setIsLogin(true);
            SharedPreferencesHelper.getInstance().init(this).putStringValue("apiToken", loginModel.getApi_token());
            AppModel.getAppModel().setApiToken(loginModel.getApi_token());
            SharedPreferencesHelper.getInstance().init(this).putLongValue("account_id", loginModel.getData().getId());
            // The first-login flag is kept per account, under the id of the account just logged in.
            SharedPreferencesHelper.getInstance().init(this).putBooleanValue("Invitation" + loginModel.getData().getId(), loginModel.getData().is_first_login);
            AppModel.getAppModel().setAccountId(loginModel.getData().getId());
            FortuneApplication.isGotoMine = true;
            RuntimeHelper.login_type = 2;
            startActivity(new Intent(this, MainActivityV2.class));
            finish();
        }
    }

    /**
     * Only sends the authorization request, with scope snsapi_userinfo; nothing in this class
     * handles WeChat's reply. Without the WeChat app installed it stops after a toast.
     */
    private void wxlogin() {
        WXapi = FortuneApplication.wxapi;
        if (WXapi == null) {
            FortuneApplication.wxapi = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID,
                    true);
            FortuneApplication.wxapi.registerApp(WX_APP_ID);
            WXapi = FortuneApplication.wxapi;
        }
        if (!WXapi.isWXAppInstalled()) {
            ToastUtil.show(this, "请先安装微信。");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        req.transaction = "wechatLogin";
        WXapi.sendReq(req);
    }

    @Override
    public void onClick(View view) {
        // The "gplay" channel picks the Google-specific terms and privacy url strings; every other
        // channel uses the default ones.
        switch (view.getId()) {
            case R.id.tv_terms_service:
                if ("gplay".equals(RuntimeHelper.channel)) {
                    startActivity(new Intent(this, WebActivity.class).putExtra(
                            "url", getResources().getString(R.string.user_service_google_url)));

                } else {
                    startActivity(new Intent(this, WebActivity.class).putExtra(
                            "url", getResources().getString(R.string.user_service_url)));
                }

                break;
            case R.id.tv_privacy_agreement:
                if ("gplay".equals(RuntimeHelper.channel)) {
                    startActivity(new Intent(this, WebActivity.class).putExtra(
                            "url", getResources().getString(R.string.xieyi_google_url)));
                } else {
                    startActivity(new Intent(this, WebActivity.class).putExtra(
                            "url", getResources().getString(R.string.xieyi_url)));
                }

                break;
            case R.id.iv_wechat_login:
                wxlogin();
                break;
            case R.id.tv_wx_login:
                rl_pass_login.setVisibility(View.GONE);
                llVerificationLoginLayout.setVisibility(View.VISIBLE);
                break;
            // Like the one-tap button, this WeChat entry asks for agreement first and only calls
            // wxlogin when the box is ticked.
            case R.id.rl_we_chat_login:
                if (!cbAgreement.isChecked()) {
                    showAgreementDialog();
                } else {
                    wxlogin();
                }
                break;
            case R.id.tv_verification_login:
                rl_pass_login.setVisibility(View.GONE);
                llVerificationLoginLayout.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Sticky, so an exit event posted before this screen registered still closes it when
     * registration happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onExitAppBean(ExitAppBean exitAppBean) {
        finish();
    }

    /**
     * Runs the same SDK setup that initView skips while "is_agreement" is 0, plus the
     * application-level doInit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAppInitBean(AppInitBean appInitBean) {
        MdidSdkHelper.InitSdk(this.getApplicationContext(), true, this);
        FortuneApplication.getInstance().doInit();
        geetestInit();//初始化验证码sdk
        initVerificationLogin();
    }


    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down, so no sticky event reaches a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A null supplier leaves RuntimeHelper.oaid unchanged; otherwise it is overwritten with
     * whatever getOAID returns, which jPushLogin and onPostGt3result then read.
     */
    @Override
    public void OnSupport(boolean b, IdSupplier idSupplier) {
        if (idSupplier == null) {
            return;
        }
        RuntimeHelper.oaid = idSupplier.getOAID();
    }
}
