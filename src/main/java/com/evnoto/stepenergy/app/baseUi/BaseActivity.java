/*
 * Abstract base for the app's screens that combines three jobs: sending tagged OkHttp requests and
 * turning their replies into success or error callbacks, loading ads from several ad SDKs into
 * views the subclass layout provides, and running the GT3 slide captcha. Requests go through
 * sendHttpRequest, which adds headers, drops duplicates by tag and enqueues the call with this
 * activity as callback. onFailure and onResponse pack the outcome into a Message for httpHandler,
 * and onResponseSuccess or onResponseError clear the per-tag bookkeeping held in callSparseArray
 * and booleanHashMap. Subclasses choose their ads by overriding the id getters, which default to
 * null or empty. Two receivers and onResume share the static FortuneApplication.isBackHome flag:
 * leaving the app or turning the screen off sets it, and the next resume clears it and opens the
 * splash screen.
 */
package com.evnoto.stepenergy.app.baseUi;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.geetest.sdk.GT3LoadImageView;
import com.geetest.sdk.utils.GT3ServiceNode;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lahm.library.EasyProtectorLib;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.app.providers.MoudleProvider;
import com.evnoto.stepenergy.app.utils.ADUtil;
import com.evnoto.stepenergy.app.utils.ActivityLifecycleListener;
import com.evnoto.stepenergy.app.utils.LogUtil;
import com.evnoto.stepenergy.app.utils.NetWatchdog;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.app.utils.SplashManagerUtil;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.app.utils.ToastUtil;
import com.evnoto.stepenergy.app.utils.gt3.AddressUtils;
import com.evnoto.stepenergy.app.utils.gt3.NetRequestUtils;
import com.evnoto.stepenergy.app.utils.gt3.RiskTypeEnum;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.constant.TTAdManagerHolder;
import com.evnoto.stepenergy.constant.looperAd.LooperAd;
import com.evnoto.stepenergy.constant.looperAd.LooperAdBuild;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.InvitedStepsResponseModelV2;
import com.evnoto.stepenergy.model.UploadStepsResponseModelV2;
import com.evnoto.stepenergy.model.event.MineEvent;
import com.evnoto.stepenergy.ui.customView.CustomProgress;
import com.evnoto.stepenergy.ui.customView.dialog.HintDialogV2;
import com.evnoto.stepenergy.ui.main.MainActivityV2;
import com.evnoto.stepenergy.ui.welcome.LoginActivity;
import com.evnoto.stepenergy.utils.HeaderUtils;
import com.today.step.lib.ISportStepInterface;

import java.io.IOException;
import java.net.ConnectException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the NativeExpressADListener for the express ads loaded by refreshAd, so the onAD*
 * overrides below handle that load; refreshAdList uses a listener of its own instead.
 */
public abstract class BaseActivity extends EasyActivity implements NativeExpressAD.NativeExpressADListener {

    /**
     * Content URI unique to each concrete subclass: the runtime class name's hashCode becomes the
     * last path segment, so screens of different classes observe different URIs. If the hash were
     * -1234, the segment would be the text -1234.
     */
    public final Uri TaskUri =
            MoudleProvider.UnkownTaskUri.buildUpon().appendPath(String.valueOf(getClass().getName().hashCode())).build();
    /**
     * Holds at most one live Call per request tag; sendHttpRequest cancels any earlier call with
     * the same tag before storing the new one, and the reply callbacks and onDestroy remove or
     * cancel entries.
     */
    private final SparseArray<Call> callSparseArray = new SparseArray<>();
    /**
     * Single reused progress dialog, created lazily by showProgressDialog and dismissed after a
     * short delay by dismissProgressDialog.
     */
    private CustomProgress customProgress;
    /**
     * Registered on TaskUri in attachBaseContext, with descendant notifications on, and removed in
     * onDestroy; it dispatches on handler and only logs the changed URI, ignoring changes this
     * observer caused itself.
     */
    private ContentObserver xObserser =
            new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    super.onChange(selfChange, uri);
                    if (selfChange) {
                        return;
                    }
                    LogUtil.log(uri);
                }
            };
    /**
     * When true, every request except tag 20 shows the progress dialog and every success or error
     * dismisses it; set through setLoading.
     */
    private boolean isLoading = false;
    /**
     * Gate for ad statistics: onADClickRecord and onADExposureRecord send nothing until
     * setAdRecord has set this to true.
     */
    private boolean isAdRecord = false;
    private FrameLayout mADView1;
    private FrameLayout mADView2;
    private FrameLayout mADView3;
    private FrameLayout mTTAdView;
    private FrameLayout mTTLuckView2;
    private ViewGroup container;
    private ViewGroup container2;
    private ViewGroup container3;
    private NativeExpressADView nativeExpressADView;
    private NativeExpressADView nativeExpressADView2;
    private NativeExpressADView nativeExpressADView3;
    private TTNativeExpressAd mTTAd;
    private TTNativeExpressAd mTTAd2;
    private TTAdNative mTTAdNative;
    private NetWatchdog netWatchdog;
    public String ADMOB_AD_UNIT_InterstitialAd_ID;
    public String ad_unit_name;
    public TextView tvStepCount;
    public TextView tvMaxStepCount;
    public TextView tvRank;
    public GT3GeetestUtils gt3GeetestUtils;
    public GT3ConfigBean gt3ConfigBean;
    public int mStepSum;
    public UploadStepsResponseModelV2 uploadStepsResponseModel;
    public InvitedStepsResponseModelV2 invitedStepsResponseModel;
    public ISportStepInterface iSportStepInterface;
    /**
     * Captcha risk type passed to AddressUtils.getRegister by RequestAPI1; the slide type by
     * default.
     */
    public RiskTypeEnum riskTypeEnum = RiskTypeEnum.SLIDE;
    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS; registered in onCreate and unregistered in
     * onDestroy.
     */
    InnerRecevier innerReceiver = new InnerRecevier();
    HintDialogV2 mHintDialog;
    /**
     * Bottom-anchored dialog that cannot be cancelled, shown by show3sDialog and dismissed by the
     * 3000 ms task posted in onCreate.
     */
    Dialog dialog3s;
    /**
     * Sent as the action parameter of the captcha register request in onButtonClick; a subclass
     * sets it before startGt3 to choose the value that request carries.
     */
    public String mAction = "";

    /**
     * Starts the captcha flow; it does nothing until geetestInit has created gt3GeetestUtils, so
     * geetestInit must run first.
     */
    public void startGt3() {
        if (gt3GeetestUtils != null) gt3GeetestUtils.startCustomFlow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both receivers are registered here and unregistered in onDestroy; the calls must stay
        // paired, since unregisterReceiver throws for a receiver that was never registered.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(innerReceiver, filter);
        IntentFilter filter1 = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenOReceiver, filter1);
        // findViewById returns null when the current content view has no such id, and each ad
        // block below checks its frame for null before using it.
        mADView1 = findViewById(R.id.ad_view_1);
        mADView2 = findViewById(R.id.ad_view_2);
        mADView3 = findViewById(R.id.ad_view_3);
        adlayout1 = findViewById(R.id.adlayout1);
        adlayout2 = findViewById(R.id.adlayout2);

        // Only screens whose getInteractionID returns a non-empty id preload the interstitial;
        // showTopOnInteractionAd relies on this having run.
        if (!TextUtils.isEmpty(getInteractionID())) {
            loadTopOnInteractionAd();
        }


        // The slot loads only when its frame exists and the subclass gave a loop ad id, since
        // getLoopAd1 returns null otherwise. With RuntimeHelper.showMoreAwards equal to 1 the
        // wrapper is shown and ADUtil fills the frame; any other value hides both. A layout that
        // has ad_view_1 and a loop ad must also contain adlayout1, which is used without a null
        // check.
        if (mADView1 != null && getLoopAd1() != null) {
            if (RuntimeHelper.showMoreAwards == 1) {
                adlayout1.setVisibility(View.VISIBLE);
                new ADUtil().loadAd(mADView1, this, getLoopAd1());
            } else {
                adlayout1.setVisibility(View.GONE);
                mADView1.setVisibility(View.GONE);
            }
        }
        // Same rule as the first slot, with adlayout2 as the wrapper.
        if (mADView2 != null && getLoopAd2() != null) {
            if (RuntimeHelper.showMoreAwards == 1) {
                adlayout2.setVisibility(View.VISIBLE);
                new ADUtil().loadAd(mADView2, this, getLoopAd2());
            } else {
                adlayout2.setVisibility(View.GONE);
                mADView2.setVisibility(View.GONE);
            }
        }
        // The third slot has no wrapper layout, so only the frame itself is hidden when
        // showMoreAwards is not 1.
        if (mADView3 != null && getLoopAd3() != null) {
            if (RuntimeHelper.showMoreAwards == 1) {
                new ADUtil().loadAd(mADView3, this, getLoopAd3());
            } else {
                mADView3.setVisibility(View.GONE);
            }

        }
        // Every screen except the main and login screens shows the bottom three-second dialog when
        // extra awards are on and the first ad frame exists; the delayed task is posted on
        // mADView1 and dismisses whichever dialog3s is current after 3000 ms.
        if (!(this instanceof MainActivityV2) && !(this instanceof LoginActivity)) {
            if (RuntimeHelper.showMoreAwards == 1 && mADView1 != null) {

                show3sDialog();
                mADView1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog3s != null)
                            dialog3s.dismiss();
                    }
                }, 3000);
            }
        }

    }

    RelativeLayout adlayout1;
    RelativeLayout adlayout2;

    /**
     * Dismisses any three-second dialog still showing, so at most one is visible, then builds a
     * fresh one from dialog_3s.
     */
    private void show3sDialog() {
        if (dialog3s != null && dialog3s.isShowing()) {
            dialog3s.dismiss();
            dialog3s = null;
        }

        View view = getLayoutInflater().inflate(R.layout.dialog_3s, null);
        dialog3s = new AlertDialog.Builder(BaseActivity.this, R.style.Dialog_FS3s).setView(view).create();
        Window window = dialog3s.getWindow();
        // 窗口置于底部，宽高随内容
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // 不可取消
        dialog3s.setCancelable(false);
        dialog3s.show();
    }

    /**
     * Builds the captcha helper and its config from default SharedPreferences. It must run before
     * startGt3 and before any Geetest_Register reply arrives, since onJsonSuccess uses both fields
     * without a null check.
     */
    public void geetestInit() {
        gt3GeetestUtils = new GT3GeetestUtils(BaseActivity.this);
        gt3ConfigBean = new GT3ConfigBean();
        // 设置验证模式
        gt3ConfigBean.setPattern(1);
        // 返回键与点击外部区域的行为取自偏好设置
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The two switches default to true and the language to null when the keys are absent. The
        // two timeouts are stored as strings and parsed, so a stored non-numeric value throws
        // NumberFormatException here; absent keys fall back to 100000 ms.
        gt3ConfigBean.setUnCanceledOnTouchKeyCodeBack(
                sharedPreferences.getBoolean("settings_switch_key_back", true));
        gt3ConfigBean.setCanceledOnTouchOutside(
                sharedPreferences.getBoolean("settings_switch_background", true));
        // 设置语言
        gt3ConfigBean.setLang(sharedPreferences.getString("settings_language", null));
        // 设置加载webview超时时间，单位毫秒
        gt3ConfigBean.setTimeout(
                Integer.parseInt(sharedPreferences.getString("settings_timeout_load_web", "100000")));
        // 设置webview请求超时，单位毫秒
        gt3ConfigBean.setWebviewTimeout(
                Integer.parseInt(sharedPreferences.getString("settings_timeout_h5", "100000")));
        // Custom loading spinner shown inside the captcha dialog, sized 48 by 48.
        GT3LoadImageView loadImageView = new GT3LoadImageView(this);
        loadImageView.setIconRes(R.drawable.loading_test);
        loadImageView.setLoadViewWidth(48);
        loadImageView.setLoadViewHeight(48);
        gt3ConfigBean.setLoadImageView(loadImageView);

        // Captcha requests go to the China service node.
        gt3ConfigBean.setGt3ServiceNode(GT3ServiceNode.NODE_CHINA);

        // Two callbacks drive the flow: onButtonClick asks the backend for register data, and
        // onDialogResult hands the final result to onPostGt3result; the others only log.
        gt3ConfigBean.setListener(new GT3Listener() {

            @Override
            public void onDialogReady(String duration) {
                Log.e("BaseActivity", "GT3BaseListener-->onDialogReady-->" + duration);
            }

            @Override
            public void onReceiveCaptchaCode(int errorCode) {
                Log.e("BaseActivity", "GT3BaseListener-->onReceiveCaptchaCode-->" + errorCode);
            }

            /**
             * 验证结果回调，交给子类处理
             */
            @Override
            public void onDialogResult(String result) {
                Log.e("BaseActivity", "GT3BaseListener-->onDialogResult-->" + result);
                onPostGt3result(result);
            }

            /**
             * 数据统计回调
             */
            @Override
            public void onStatistics(String result) {
                Log.e("BaseActivity", "GT3BaseListener-->onStatistics-->" + result);
            }

            /**
             * 验证码被关闭的回调
             */
            @Override
            public void onClosed(int num) {
                Log.e("BaseActivity", "GT3BaseListener-->onClosed-->" + num);
            }

            /**
             * 验证成功的回调
             */
            @Override
            public void onSuccess(String result) {
                Log.e("BaseActivity", "GT3BaseListener-->onSuccess-->" + result);
            }

            /**
             * 验证失败的回调
             */
            @Override
            public void onFailed(GT3ErrorBean errorBean) {
                Log.e("BaseActivity", "GT3BaseListener-->onFailed-->" + errorBean.toString());
            }

            /**
             * 点击验证按钮时请求注册接口
             */
            @Override
            public void onButtonClick() {
                // Register request with the account id, mAction and a millisecond timestamp as t.
                // Its reply reaches onJsonSuccess under Constants.RequestId.Geetest_Register,
                // which feeds it to gt3ConfigBean and calls getGeetest to continue the flow.
                Hashtable<String, Object> hashtable = new Hashtable<>();
                hashtable.put("account_id", AppModel.getAppModel().getAccountId());
                hashtable.put("action", mAction);
                hashtable.put("t", System.currentTimeMillis() + "");
                RequestUtil.get(BaseActivity.this, Constants.RequestId.Geetest_Register, "geetest_register", hashtable);

            }
        });

        gt3GeetestUtils.init(gt3ConfigBean);

    }

    /**
     * Starts watching connectivity; only a full disconnect reacts, with a toast, while switches
     * between mobile data and Wi-Fi are ignored. The watcher is stopped in onDestroy.
     */
    public void trafficListener() {
        netWatchdog = new NetWatchdog(this);
        netWatchdog.setNetChangeListener(
                new NetWatchdog.NetChangeListener() {
                    @Override
                    public void onNetDisconnected() {
                        ToastUtil.showImgToast(BaseActivity.this, "您的移动数据或WIFI没有打开");

                    }

                    @Override
                    public void on4GToWifi() {
                    }

                    @Override
                    public void onWifiTo4G() {
                    }
                });
        netWatchdog.startWatch();
    }

    /**
     * Receives the captcha result string from onDialogResult; each subclass decides what to do
     * with it.
     */
    public abstract void onPostGt3result(String result);

    /**
     * Ad position id used by refreshAd's NativeExpressAD and by the exposure record in
     * onADExposure.
     */
    public abstract String getPosId();

    /**
     * Position name sent as ad_unit_name with each ad statistic.
     */
    public abstract String getPosName();

    /**
     * Null by default, meaning no first loop ad: getLoopAd1 then returns null and onCreate skips
     * the slot.
     */
    public String getTopOnId1() {
        return null;
    }

    public String getTopOnId2() {
        return null;
    }

    public String getTopOnId3() {
        return null;
    }

    /**
     * Empty by default; loadTTListAd and loadTTAd pass these ids to the AdSlot as they are, so a
     * subclass calling those loaders must override the matching getter.
     */
    public String getTTListID() {
        return "";
    }

    public String getTTAdId() {
        return "";
    }

    /**
     * A non-empty return turns on the interstitial preload in onCreate; the same id is used by
     * loadInteractionAd and in the interstitial statistics.
     */
    public String getInteractionID() {
        return "";
    }


    public String getTAdNativeUnifiedId() {
        return "";
    }

    public String getTAdNativeUnifiedHintId() {
        return "";
    }

    public int getFoxAdId() {
        return -1;
    }

    /**
     * Wraps the subclass's first id in a LooperAd through LooperAdBuild; a null or empty id yields
     * null.
     */
    public LooperAd getLoopAd1() {
        if (!TextUtils.isEmpty(getTopOnId1())) {
            return LooperAdBuild.getTopOnNative(getTopOnId1());
        }
        return null;
    }

    /**
     * Same as getLoopAd1, for the second slot.
     */
    public LooperAd getLoopAd2() {
        if (!TextUtils.isEmpty(getTopOnId2())) {
            return LooperAdBuild.getTopOnNative(getTopOnId2());
        }
        return null;
    }

    /**
     * Same as getLoopAd1, for the third slot.
     */
    public LooperAd getLoopAd3() {
        if (!TextUtils.isEmpty(getTopOnId3())) {
            return LooperAdBuild.getTopOnNative(getTopOnId3());
        }
        return null;
    }

    /**
     * Logs the video player's state, duration and position at the main playback events of express
     * ads; loadTecentAd attaches it only to ads whose pattern type is 2.
     */
    private NativeExpressMediaListener mediaListener =
            new NativeExpressMediaListener() {
                @Override
                public void onVideoInit(NativeExpressADView nativeExpressADView) {
                    Log.i(
                            TAG,
                            "onVideoInit: "
                                    + getVideoInfo(
                                    nativeExpressADView
                                            .getBoundData()
                                            .getProperty(AdData.VideoPlayer.class)));
                }

                @Override
                public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                    Log.i(TAG, "onVideoLoading");
                }

                @Override
                public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
                    Log.i(TAG, "onVideoReady");
                }

                @Override
                public void onVideoStart(NativeExpressADView nativeExpressADView) {
                    Log.i(
                            TAG,
                            "onVideoStart: "
                                    + getVideoInfo(
                                    nativeExpressADView
                                            .getBoundData()
                                            .getProperty(AdData.VideoPlayer.class)));
                }

                @Override
                public void onVideoPause(NativeExpressADView nativeExpressADView) {
                    Log.i(
                            TAG,
                            "onVideoPause: "
                                    + getVideoInfo(
                                    nativeExpressADView
                                            .getBoundData()
                                            .getProperty(AdData.VideoPlayer.class)));
                }

                @Override
                public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                    Log.i(
                            TAG,
                            "onVideoComplete: "
                                    + getVideoInfo(
                                    nativeExpressADView
                                            .getBoundData()
                                            .getProperty(AdData.VideoPlayer.class)));
                }

                @Override
                public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                    Log.i(TAG, "onVideoError");
                }

                @Override
                public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                    Log.i(TAG, "onVideoPageOpen");
                }

                @Override
                public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                    Log.i(TAG, "onVideoPageClose");
                }

                @Override
                public void onVideoCached(NativeExpressADView nativeExpressADView) {}
            };

    /**
     * Creates the unified native loader for the subclass's id. A reply reaching a destroyed
     * activity is ignored; otherwise the loading flag is cleared and the first ad is shown.
     */
    private void initTAdNativeUnified() {
        mNativeUnifiedAD =
                new NativeUnifiedAD(
                        this,
                        "1109772241",
                        getTAdNativeUnifiedId(),
                        new NativeADUnifiedListener() {
                            @Override
                            public void onNoAD(AdError adError) {
                                // 加载失败
                            }

                            @Override
                            public void onADLoaded(List<NativeUnifiedADData> ads) {
                                if (isDestroyed()) {
                                    return;
                                }
                                mTAdNativeUnifiedLoading = false;
                                // Only the first ad is used; both callers ask loadData for one ad.
                                mNativeUnifiedADData = ads.get(0);
                                showTAdNativeUnifiedAd(mNativeUnifiedADData);
                            }
                        });
    }

    public void showTAdNativeUnifiedAd() {
    }

    private NativeUnifiedAD mNativeUnifiedAD;
    private NativeUnifiedAD mNativeUnifiedHintAD;
    private NativeUnifiedADData mNativeUnifiedADData;
    /**
     * Shared by loadTAdNativeUnified and loadTAdNativeUnifiedHint: while it is true, both methods
     * return at once. It is cleared only in the two onADLoaded callbacks.
     */
    private boolean mTAdNativeUnifiedLoading = false;
    private NativeAdContainer mNativeAdContainer;

    /**
     * Hook for subclasses: return the container that should hold the ad, with an img_poster view
     * inside. The default null leaves the loaded ad unbound.
     */
    public NativeAdContainer renderTAdNativeUnifiedAdUi(NativeUnifiedADData adData) {
        return null;
    }

    private ImageView mImagePoster;

    /**
     * Requests one unified native ad unless ads are switched off (FortuneApplication.isShowAD is
     * 0) or a load is already pending. The previous ad data is destroyed before reloading, and the
     * loader is created once and then reused.
     */
    public void loadTAdNativeUnified() {
        if (FortuneApplication.isShowAD == 0) return;
        if (mTAdNativeUnifiedLoading) {
            return;
        }
        mTAdNativeUnifiedLoading = true;
        resetAdViews();
        if (mNativeUnifiedADData != null) {
            mNativeUnifiedADData.destroy();
            mNativeUnifiedADData = null;
        }
        if (mNativeUnifiedAD == null) {
            initTAdNativeUnified();
        }
        mNativeUnifiedAD.loadData(1);
    }

    private void resetAdViews() {
        if (mNativeUnifiedADData == null) return;
    }

    /**
     * Binds the ad data to the subclass's container with the poster image as clickable view, and
     * records an exposure statistic for getTAdNativeUnifiedId when the SDK reports the ad as
     * exposed.
     */
    private void showTAdNativeUnifiedAd(final NativeUnifiedADData adData) {
        mNativeAdContainer = renderTAdNativeUnifiedAdUi(adData);
        if (mNativeAdContainer == null) return;
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(mNativeAdContainer.findViewById(R.id.img_poster));
        adData.bindAdToView(this, mNativeAdContainer, null, clickableViews);
        mImagePoster = mNativeAdContainer.findViewById(R.id.img_poster);
        clickableViews.add(mImagePoster);
        adData.setNativeAdEventListener(
                new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        onADExposureRecord(getPosName(), getTAdNativeUnifiedId());
                    }

                    @Override
                    public void onADStatusChanged() {
                    }

                    @Override
                    public void onADError(AdError error) {
                    }

                    @Override
                    public void onADClicked() {
                    }
                });
    }


    /**
     * Same flow as loadTAdNativeUnified with the hint id and its own loader, but it shares the
     * loading flag and the ad data field, so a hint load destroys any unified ad still held, and
     * the reverse.
     */
    public void loadTAdNativeUnifiedHint() {
        if (FortuneApplication.isShowAD == 0) return;
        if (mTAdNativeUnifiedLoading) {
            return;
        }
        mTAdNativeUnifiedLoading = true;
        if (mNativeUnifiedADData != null) {
            mNativeUnifiedADData.destroy();
            mNativeUnifiedADData = null;
        }
        if (mNativeUnifiedHintAD == null) {
            initTAdNativeUnifiedHint();
        }
        mNativeUnifiedHintAD.loadData(1);
    }


    private TTAdNative mTTFeedListAdNative;

    /**
     * Hint variant of initTAdNativeUnified; the loaded data goes to showTAdNativeUnifiedAdHint.
     */
    private void initTAdNativeUnifiedHint() {
        mNativeUnifiedHintAD =
                new NativeUnifiedAD(
                        this,
                        "1109772241",
                        getTAdNativeUnifiedHintId(),
                        new NativeADUnifiedListener() {
                            @Override
                            public void onNoAD(AdError adError) {
                                // 加载失败
                            }

                            @Override
                            public void onADLoaded(List<NativeUnifiedADData> ads) {
                                if (isDestroyed()) {
                                    return;
                                }
                                mTAdNativeUnifiedLoading = false;
                                mNativeUnifiedADData = ads.get(0);
                                showTAdNativeUnifiedAdHint(mNativeUnifiedADData);
                            }
                        });
    }

    /**
     * Creates mTTAdNative from the shared manager and lets the SDK ask for its permissions when
     * needed. loadTTAd and loadInteractionAd use mTTAdNative without a null check, so this must
     * run first.
     */
    protected void initTTAd() {
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        mTTAdNative = ttAdManager.createAdNative(this);
    }

    /**
     * Default batch of four feed ads.
     */
    public void loadTTListAd() {
        loadTTListAd(4);
    }

    /**
     * Loads adCount feed ads of 360 by 120 and reports them through onTTAdListLoad. A count of 0
     * skips the request and delivers an empty list after 1000 ms, posted to a Handler on the
     * calling thread's looper. An error shows a toast and also delivers an empty list; a
     * successful but empty reply delivers nothing.
     */
    public void loadTTListAd(int adCount) {
        if (adCount == 0) {
            new Handler()
                    .postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    onTTAdListLoad(new ArrayList<>());
                                }
                            },
                            1000);
            return;
        }
        // The feed loader is created on first use and reused by later calls.
        if (mTTFeedListAdNative == null) {
            mTTFeedListAdNative = TTAdManagerHolder.get().createAdNative(this);
        }

        AdSlot adSlot =
                new AdSlot.Builder()
                        .setCodeId(getTTListID()) // 广告id
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(360, 120)
                        .setAdCount(adCount)
                        .build();
        mTTFeedListAdNative.loadNativeExpressAd(
                adSlot,
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.showLong("穿山甲加载错误 : " + code + ", " + message);
                        onTTAdListLoad(new ArrayList<>());
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (ads == null || ads.isEmpty()) {
                            return;
                        }
                        onTTAdListLoad(ads);
                    }
                });
    }


    /**
     * Number of feed ads loadTTAd asks for; above 1, a second ad goes to mTTLuckView2.
     */
    private int ttADNumber = 0;

    /**
     * Loads express feed ads sized 360 by 260. The first ad is bound and rendered, and once
     * rendering succeeds its view is placed into mTTAdView. On an error it retries once:
     * TTLoadError starts true, the first error reloads and clears it, and later errors only show
     * the toast.
     */
    private void loadTTAd() {
        AdSlot adSlot =
                new AdSlot.Builder()
                        .setCodeId(getTTAdId()) // 广告id
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(360, 260)
                        .setAdCount(ttADNumber)
                        .build();
        mTTAdNative.loadNativeExpressAd(
                adSlot,
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.showLong("穿山甲加载错误 : " + code + ", " + message);
                        if (TTLoadError) {
                            loadTTAd();
                            TTLoadError = false;
                        }
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (ads == null || ads.isEmpty()) {
                            return;
                        }
                        mTTAd = ads.get(0);
                        bindAdListener(mTTAd);
                        mTTAd.render();
                        // With two or more requested, the second slot takes the second ad, or the
                        // first one again when only one came back; for example ttADNumber 2 with a
                        // one-ad reply renders ads.get(0) in both slots.
                        if (ttADNumber > 1) {
                            mTTAd2 = ads.get(ads.size() > 1 ? 1 : 0);
                            bindAdListener2(mTTAd2);
                            mTTAd2.render();
                        }
                    }
                });
    }

    /**
     * One-shot retry switch for loadTTAd; the code sets it only to false, so after the first retry
     * no more retries happen.
     */
    private boolean TTLoadError = true;

    /**
     * Listener for the first express feed ad: a shown ad records an exposure for getTTAdId, and a
     * rendered view replaces whatever mTTAdView held.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(
                new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        onADExposureRecord(getPosName(), getTTAdId());
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        ToastUtils.showLong("穿山甲渲染开失败 : " + code + ", " + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (mTTAdView != null) {
                            mTTAdView.removeAllViews();
                            mTTAdView.addView(view);
                        }
                    }
                });
    }

    /**
     * Listener for the second feed ad: it records nothing and only swaps the rendered view into
     * mTTLuckView2.
     */
    private void bindAdListener2(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(
                new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        mTTLuckView2.removeAllViews();
                        mTTLuckView2.addView(view);
                    }
                });
    }

    /**
     * How many ads refreshAd asks for and how many of the three slots onADLoaded fills.
     */
    private int tencentADNumber = 0;

    /**
     * Hides the keyboard, then loads tencentADNumber full-width, auto-height express ads with this
     * activity as listener. Video ads autoplay muted, and the longest duration comes from the
     * maxVideoDuration intent extra, 0 when absent. A NumberFormatException during setup is logged
     * and the load is dropped.
     */
    private void refreshAd() {
        try {
            hideSoftInput();
            nativeExpressAD =
                    new NativeExpressAD(
                            BaseActivity.this, getMyADSize(), "1109772241", getPosId(), BaseActivity.this);

            nativeExpressAD.setVideoOption(
                    new VideoOption.Builder()
                            .setAutoPlayPolicy(1)
                            .setAutoPlayMuted(true)
                            .build());
            nativeExpressAD.setMaxVideoDuration(getMaxVideoDuration());
            nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default); // 使用默认二次确认弹窗

            // getVideoPlayPolicy(1, ...) returns 1, so these ads always autoplay.
            nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(1, BaseActivity.this));
            nativeExpressAD.loadAD(tencentADNumber);
        } catch (NumberFormatException e) {
            Log.w(TAG, "ad size invalid.");
        }
    }

    private NativeExpressAD nativeExpressAD;
    private NativeExpressAD nativeListExpressAD;

    /**
     * Hides the soft keyboard only when a view has focus and is attached to a window.
     */
    private void hideSoftInput() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private ADSize getMyADSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 宽度为屏幕宽度，高度自适应
    }

    private int getMaxVideoDuration() {
        return getIntent().getIntExtra("maxVideoDuration", 0);
    }

    private static final String TAG = "BaseActivity";

    /**
     * Summarises the bound ad for logging as title, description and pattern type, plus player
     * state for pattern type 2, and logs its eCPM along the way; returns null when no data is
     * bound.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",");
            infoBuilder.append("desc:").append(adData.getDesc()).append(",");
            infoBuilder.append("patternType:").append(adData.getAdPatternType());
            if (adData.getAdPatternType() == 2) {
                infoBuilder
                        .append(", video info: ")
                        .append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            Log.d(
                    TAG,
                    "eCPM = " + adData.getECPM() + " , eCPMLevel = " + adData.getECPMLevel());
            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Formats player state, duration and position as {state:..,duration:..,position:..}; a null
     * player yields null.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "{state:"
                    + videoPlayer.getVideoState()
                    + ",duration:"
                    + videoPlayer.getDuration()
                    + ",position:"
                    + videoPlayer.getCurrentPosition()
                    + "}";
        }
        return null;
    }

    /**
     * Express ads collected across refreshAdList loads, with null padding, destroyed in onDestroy.
     */
    private List<NativeExpressADView> mAdViewList;

    /**
     * Fills up to three containers from one load. Slot n is touched only when tencentADNumber is
     * at least n; its previous view is destroyed and, if the list has an n-th ad, that ad is
     * tagged n and placed. Example: tencentADNumber 2 with a one-ad list gives slot 1 a new ad,
     * while slot 2 only loses its old one.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i(TAG, "onADLoaded: " + adList.size());
        if (tencentADNumber > 0) {
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
            if (adList.size() > 0) {
                nativeExpressADView = adList.get(0);
                nativeExpressADView.setTag(1);
                loadTecentAd(nativeExpressADView, container);
            }
        }
        if (tencentADNumber > 1) {
            if (nativeExpressADView2 != null) {
                nativeExpressADView2.destroy();
            }
            if (adList.size() > 1) {
                nativeExpressADView2 = adList.get(1);
                nativeExpressADView2.setTag(2);
                loadTecentAd(nativeExpressADView2, container2);
            }
        }
        if (tencentADNumber > 2) {
            if (nativeExpressADView3 != null) {
                nativeExpressADView3.destroy();
            }
            if (adList.size() > 2) {
                nativeExpressADView3 = adList.get(2);
                nativeExpressADView3.setTag(3);
                loadTecentAd(nativeExpressADView3, container3);
            }
        }
    }

    /**
     * Makes the container visible, removes its old children and attaches the media listener for
     * video ads (pattern type 2) before adding and rendering the view.
     */
    private void loadTecentAd(NativeExpressADView nativeExpressADView, ViewGroup viewGroup) {
        if (viewGroup.getVisibility() != View.VISIBLE) viewGroup.setVisibility(View.VISIBLE);
        if (viewGroup.getChildCount() > 0) {
            viewGroup.removeAllViews();
        }
        Log.i(
                TAG,
                "onADLoaded, video info: " + getAdInfo(nativeExpressADView));
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            nativeExpressADView.setMediaListener(mediaListener);
        }

        viewGroup.addView(nativeExpressADView);
        nativeExpressADView.render();
    }

    /**
     * Each exposure in any slot is recorded under getPosName and getPosId.
     */
    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        onADExposureRecord(getPosName(), getPosId());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
    }

    /**
     * Finds the slot from the 1 to 3 tag set in onADLoaded; the cast needs a tag, so only views
     * placed there may reach this callback. Any other tag is ignored.
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        int tag = (int) nativeExpressADView.getTag();
        switch (tag) {
            case 1:
                closedAdView(container);
                break;
            case 2:
                closedAdView(container2);
                break;
            case 3:
                closedAdView(container3);
                break;
        }
    }

    /**
     * Clears and hides a container, but only when it still has children; an empty container keeps
     * its visibility.
     */
    private void closedAdView(ViewGroup viewGroup) {
        if (viewGroup != null) {
            if (viewGroup.getChildCount() > 0) {
                viewGroup.removeAllViews();
                viewGroup.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADCloseOverlay");
    }

    @Override
    public void onNoAD(AdError adError) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // 返回值：1 自动播放，2 手动播放，0 未知
    public static int getVideoPlayPolicy(int videoPlayPolicy, Context context) {
        // Inputs 1 and 2 pass through; 0 picks 1 on a connected Wi-Fi network and 2 otherwise; any
        // other input gives 0. Example: 0 while on mobile data returns 2.
        if (videoPlayPolicy == 1) {
            return 1;
        } else if (videoPlayPolicy == 0) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean wifiConnected = wifiInfo != null && wifiInfo.isConnected();
            return wifiConnected ? 1 : 2;
        } else if (videoPlayPolicy == 2) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * When a receiver flagged that the app went to the background, the flag is cleared and the
     * splash screen opens with isSplashBack set. The flag is static, so whichever screen resumes
     * first handles it, once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (FortuneApplication.isBackHome == true) {
            RuntimeHelper.isSplashBack = true;
            FortuneApplication.isBackHome = false;
            SplashManagerUtil.startSplashActivity(this, false, true);

        }
        if (mActivityLifecycleListener != null) {
            mActivityLifecycleListener.onResume();
        }
    }

    /**
     * True while a progress dialog is wanted; the delayed dismiss checks it, so a show that
     * follows quickly cancels the pending dismiss.
     */
    private boolean dialogShow;

    /**
     * Reports whether className is the top activity of the most recent task, using the deprecated
     * getRunningTasks(1), which on recent Android versions sees only the caller's own tasks. A
     * null activity or empty name gives false.
     */
    public static boolean isForeground(Activity activity, String className) {
        if (activity == null || TextUtils.isEmpty(className))
            return false;

        ActivityManager am = (ActivityManager) activity.getSystemService(ACTIVITY_SERVICE);
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName()))
                return true;
        }

        return false;
    }


    /**
     * The observer is registered here, once the base context is attached, because
     * getContentResolver delegates to it; onDestroy unregisters it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        getContentResolver().registerContentObserver(TaskUri, true, xObserser);
    }

    /**
     * Static, so the debounce in InnerRecevier is shared by every screen; starts at 0.
     */
    private static long lastClickTime;
    /**
     * Milliseconds that must pass between two accepted home or recent-apps events.
     */
    private static final int MIN_CLICK_DELAY_TIME = 5000;

    /**
     * Runs on an OkHttp callback thread, so it only packs the failure into a Message for
     * httpHandler: what is the request tag, obj is this activity so onDestroy can drop pending
     * messages, and arg1 is 0. A cancelled call sends nothing.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        LogUtil.log(call.request().header("headerParams"));
        if (call.isCanceled()) {
            return;
        }
        // The request tag must be an Integer or a string of digits; anything else, a missing tag
        // included, throws NumberFormatException.
        int tag = Integer.valueOf(String.valueOf(call.request().tag()));
        Bundle bundle = new Bundle();
        Message message = Message.obtain(httpHandler, tag, this);

        // The bundle is attached before it is filled; setData keeps the same Bundle object, so the
        // puts below still reach the handler.
        message.setData(bundle);
        message.arg1 = 0;
        // Default text is the full stack trace; an unknown host or refused connection becomes a
        // network-failure message and a timeout a retry-later message.
        String error_text = Log.getStackTraceString(e);
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            error_text = "网络连接失败,请检查您的网络";
        }
        if (e instanceof SocketTimeoutException) {
            error_text = "网络连接超时,请稍后重试";
        }
        bundle.putString("error_text", error_text);
        bundle.putString("url", call.request().url().toString());
        bundle.putSerializable("exception", e);
        // The headerParams header is URL-decoded and passed on only when it parses as JSON;
        // otherwise it is left out of the bundle.
        String headerJsonString = call.request().header("headerParams");
        if (!TextUtils.isEmpty(headerJsonString)) {
            try {
                String headerJsonStringDecode = Uri.decode(headerJsonString);
                new JSONObject(headerJsonStringDecode);
                bundle.putString("headerParams", headerJsonStringDecode);
            } catch (JSONException | NullPointerException e1) {
                e.printStackTrace();
            }
        }
        message.sendToTarget();
    }

    /**
     * Shows or hides loading_dialog and must be called on the main thread, throwing
     * AndroidRuntimeException elsewhere. Nothing happens while loading_dialog is null.
     */
    @Override
    public void shouldShowDialog(boolean shouldShowDialog, Map<Integer, Boolean> weakHashMap, Integer tag) {
        if (loading_dialog == null) {
            return;
        }
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new AndroidRuntimeException("只能在主线程调用");
        }
        if (shouldShowDialog) {
            if (!loading_dialog.isShowing()) {
                loading_dialog.show();
            }
        } else {
            if (loading_dialog.isShowing()) {
                loading_dialog.dismiss();
            }
        }
    }

    /**
     * Same packing as onFailure, but arg1 is the HTTP status code. A successful status carries the
     * raw body under data; any other status carries the body text as error_text.
     */
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        int tag = Integer.valueOf(String.valueOf(call.request().tag()));
        Bundle bundle = new Bundle();
        Message message = Message.obtain(httpHandler, tag, this);
        message.arg1 = response.code();
        message.setData(bundle);
        bundle.putString("url", call.request().url().toString());
        String headerJsonString = call.request().header("headerParams");
        if (!TextUtils.isEmpty(headerJsonString)) {
            try {
                headerJsonString = Uri.decode(headerJsonString);
                new JSONObject(headerJsonString);
                bundle.putString("headerParams", headerJsonString);
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        try {
            // The body is read as text and re-encoded with the platform charset, UTF-8 on Android,
            // which onResponseSuccess decodes again.
            byte[] bytes = response.body().string().getBytes();
            if (response.isSuccessful()) {
                bundle.putByteArray("data", bytes);
            } else {
                bundle.putString("error_text", new String(bytes));
            }
            // A call cancelled while in flight, such as one replaced by a newer request with the
            // same tag, has its message recycled instead of sent, so only the latest call's result
            // is delivered.
            if (call.isCanceled()) {
                message.recycle();
            } else {
                message.sendToTarget();
            }
            if (TextUtils.equals("GET", call.request().method())) {
                ContentValues values = new ContentValues();
                values.put("uri", call.request().url().toString());
                values.put("response", new String(bytes));
            }
        } catch (Throwable throwable) {
            // Any failure while reading the body becomes an error message with arg1 0 and the
            // stack trace as text.
            LogUtil.log(tag, throwable);
            message.arg1 = 0;
            bundle.putString("error_text", Log.getStackTraceString(throwable));
            if (call.isCanceled()) {
                message.recycle();
            } else {
                message.sendToTarget();
            }
        } finally {
            // The body is closed on every path.
            if (body != null) {
                body.close();
            }
        }

    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public String getAppVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The version code is sent as a string with each request in the t-device-version header.
        return info.versionCode + "";
    }

    /**
     * Adds headers, drops duplicates by tag, picks a client by tag range and enqueues the call.
     * Returns false when the screen is no longer alive or a request with the same tag is still
     * pending.
     */
    @Override
    public boolean sendHttpRequest(Request.Builder builder) {
        if (!isAlive()) {
            return false;
        }
        // The step channel always sends the full header set; other channels send it only once the
        // is_agreement preference is non-zero, and before that only version, token, time and
        // channel, leaving out dt, the local IP and the device checks.
        if ("step".equals(RuntimeHelper.channel)) {
            builder
                    .addHeader("Accept", "application/json")
                    .addHeader("dt", RuntimeHelper.dt)
                    .addHeader("t-device-version", getAppVersionCode(BaseActivity.this))
                    .addHeader("rip", StringUtils.isNotNull(getLocalIpAddress()) ? getLocalIpAddress() : "")
                    .addHeader("Authorization", "Bearer " + AppModel.getAppModel().getApiToken())
                    .addHeader("t-sec-origin", RuntimeHelper.currentTimeMillis + "")
                    .addHeader("t-device-channel", RuntimeHelper.channel)
                    .addHeader("c-device-sim", HeaderUtils.hasSimCard() ? "1" : "0")
                    .addHeader("c-device-xpos", EasyProtectorLib.checkIsXposedExist() ? "1" : "0")
                    .addHeader("c-device-usb-debug", HeaderUtils.isAdb() ? "1" : "0")
                    .addHeader("c-device-assist-mode", HeaderUtils.isAccessibility() ? "1" : "0")
                    .addHeader("c-device-autojs", HeaderUtils.isAccessibility() ? "1" : "0");
        } else {
            if (SharedPreferencesHelper.getInstance().init(BaseActivity.this).getIntValue("is_agreement") != 0) {
                builder
                        .addHeader("Accept", "application/json")
                        .addHeader("dt", RuntimeHelper.dt)
                        .addHeader("t-device-version", getAppVersionCode(BaseActivity.this))
                        .addHeader("rip", StringUtils.isNotNull(getLocalIpAddress()) ? getLocalIpAddress() : "")
                        .addHeader("Authorization", "Bearer " + AppModel.getAppModel().getApiToken())
                        .addHeader("t-sec-origin", RuntimeHelper.currentTimeMillis + "")
                        .addHeader("t-device-channel", RuntimeHelper.channel)
                        .addHeader("c-device-sim", HeaderUtils.hasSimCard() ? "1" : "0")
                        .addHeader("c-device-xpos", EasyProtectorLib.checkIsXposedExist() ? "1" : "0")
                        .addHeader("c-device-usb-debug", HeaderUtils.isAdb() ? "1" : "0")
                        .addHeader("c-device-assist-mode", HeaderUtils.isAccessibility() ? "1" : "0")
                        .addHeader("c-device-autojs", HeaderUtils.isAccessibility() ? "1" : "0");
            } else {
                builder
                        .addHeader("Accept", "application/json")
                        .addHeader("t-device-version", getAppVersionCode(BaseActivity.this))
                        .addHeader("Authorization", "Bearer " + AppModel.getAppModel().getApiToken())
                        .addHeader("t-sec-origin", RuntimeHelper.currentTimeMillis + "")
                        .addHeader("t-device-channel", RuntimeHelper.channel);
            }
        }
        Request request = builder.build();
        // This integer tag keys booleanHashMap, callSparseArray and the reply Message.
        int tag = Integer.valueOf(String.valueOf(request.tag()));
        // A tag already in booleanHashMap has a pending request, and the new one is dropped unless
        // it carries a repeatCancel header of true; Boolean.valueOf of a missing header is false.
        // With repeatCancel, the older call is cancelled below.
        if (booleanHashMap.containsKey(tag)
                && !Boolean.valueOf(request.header("repeatCancel"))) {
            LogUtil.simpleLog(String.format(Locale.CHINA, " tag 为%d 的请求已经发送过并且还未响应", tag));
            return false;
        }
        // Tag 20 never shows the progress dialog, even with loading on.
        boolean showDialog = isLoading && (tag != 20);
        if (showDialog) {
            showProgressDialog();
        }
        // Even tags are marked cacheable: tag 12 stores true, tag 13 false.
        boolean shouldCache = tag % 2 == 0;
        Call call;
        // Tags 1 to 49 use normarlClient and tag 50 uses client, and both are recorded as pending.
        // Every other tag, 0 and negatives included, goes to fileClient and is not recorded, so
        // those requests are never dropped as duplicates.
        if (tag > 0 && tag < 50) {
            booleanHashMap.put(tag, shouldCache);
            call = normarlClient.newCall(request);
        } else if (tag == 50) {
            booleanHashMap.put(tag, shouldCache);
            call = client.newCall(request);
        } else {
            call = fileClient.newCall(request);
        }
        // Only the newest call per tag is kept; the older one is cancelled, and its callback then
        // sends nothing.
        Call originCall = callSparseArray.get(tag);
        if (originCall != null) {
            originCall.cancel();
        }
        callSparseArray.put(tag, call);
        // Replies come back through this activity's onFailure or onResponse.
        call.enqueue(this);
        return true;
    }

    /**
     * 获取当前手机的IP
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface network = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = network.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Clears the tag's pending state, then reads the body as UTF-8 JSON and routes by error_code.
     * optInt gives 0 for a missing key, so such a body counts as success. Code 401 removes the
     * stored token, nickname, avatar and account id and opens login, closing this screen; 400
     * toasts the message and reports -3; other codes report -1; a body that is not JSON reports
     * -2.
     */
    @Override
    public void onResponseSuccess(int tag, byte[] data, Bundle bd) {
        if (isLoading) {
            dismissProgressDialog();
        }
        callSparseArray.remove(tag);
        booleanHashMap.remove(tag);
        String responseString = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            int error_code = jsonObject.optInt("error_code");
            if (error_code == 0) {
                onJsonSuccess(jsonObject, tag, bd);
            } else if (error_code == 401) {
                SharedPreferencesHelper.getInstance().remove("apiToken");
                SharedPreferencesHelper.getInstance().remove("nickname");
                SharedPreferencesHelper.getInstance().remove("avatar");
                SharedPreferencesHelper.getInstance().remove("account_id");
                AppModel.getAppModel().clear();
                Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            } else if (error_code == 400) {
                if (StringUtils.isNotNull(jsonObject.optString("message"))) {
                    ToastUtil.show(BaseActivity.this, jsonObject.optString("message"));
                }
                onResponseError(tag, -3, jsonObject.optString("message"), new Bundle());
            } else {
                onResponseError(tag, -1, jsonObject.optString("message"), new Bundle());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onResponseError(tag, -2, Log.getStackTraceString(e), new Bundle());
        }
    }

    /**
     * Subclasses that override this must call super, or the captcha register reply never reaches
     * gt3ConfigBean and getGeetest is not called.
     */
    public void onJsonSuccess(JSONObject jsonObject, int tag, Bundle bd) {
        if (tag == Constants.RequestId.Geetest_Register) {
            try {
                // getInt throws when success is missing, which skips setApi1Json and getGeetest.
                RuntimeHelper.geetestCode = jsonObject.getInt("success");
                gt3ConfigBean.setApi1Json(jsonObject);
                gt3GeetestUtils.getGeetest();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the same tag bookkeeping as onResponseSuccess so the tag can be sent again; overrides
     * must call super to keep that.
     */
    @Override
    public void onResponseError(int tag, int errorCode, String errorText, Bundle bd) {
        if (isLoading) {
            dismissProgressDialog();
        }
        callSparseArray.remove(tag);
        booleanHashMap.remove(tag);
    }

    /**
     * The same base URL is returned for every tag.
     */
    @Override
    public String baseUrl(int tag) {
        return "https://app-backend.example/api/";
    }

    /**
     * 页面是否仍然可用
     */
    @Override
    public boolean isAlive() {
        // False once the base context or intent is gone or the activity is finishing;
        // sendHttpRequest checks this before building anything.
        return !(getBaseContext() == null || getIntent() == null || isFinishing());
    }

    public void setLoading(boolean shouldShow) {
        isLoading = shouldShow;
    }

    public void setAdRecord() {
        isAdRecord = true;
    }

    /**
     * Dismisses a visible dialog, then shows the single reused CustomProgress and sets dialogShow.
     * A BadTokenException, thrown when the window is no longer valid, is logged and ignored.
     */
    public void showProgressDialog() {
        if (!isFinishing()) {
            if (customProgress != null && customProgress.isShowing()) {
                customProgress.dismiss();
            }
        }
        try {
            // 显示对话框
            if (customProgress == null) {
                customProgress = new CustomProgress(BaseActivity.this, R.style.Custom_Progress);
            }
            dialogShow = true;
            customProgress.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the same shared CustomProgress, in the same way, as the no-argument version.
     */
    public void showProgressDialog(String message) {
        if (!isFinishing()) {
            if (customProgress != null && customProgress.isShowing()) {
                customProgress.dismiss();
            }
        }
        try {
            // 显示对话框
            if (customProgress == null) {
                customProgress = new CustomProgress(BaseActivity.this, R.style.Custom_Progress);
            }
            dialogShow = true;
            customProgress.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses after 120 ms, and only if dialogShow is still false then. Example: one request
     * ends at 0 ms and schedules the dismiss; another starts at 50 ms and sets dialogShow true, so
     * at 120 ms the dialog stays up instead of flickering.
     */
    public void dismissProgressDialog() {
        if (!isFinishing() && customProgress != null) {
            dialogShow = false;
            // new Handler() binds to the calling thread's looper, so this must be called from a
            // thread that has one, normally the main thread.
            new Handler()
                    .postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing() && customProgress != null) {
                                        if (!dialogShow) {
                                            // 对话框消失
                                            customProgress.dismiss();
                                        }
                                    }
                                }
                            },
                            120L);
        }
    }

    /**
     * Optional listener that onResume, onPause and onDestroy forward to; set through
     * setActivityLifecycleListener.
     */
    ActivityLifecycleListener mActivityLifecycleListener;

    @Override
    protected void onPause() {
        super.onPause();
        if (mActivityLifecycleListener != null) {
            mActivityLifecycleListener.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Release order: captcha helper, lifecycle listener, observer, pending httpHandler
        // messages, per-tag state and in-flight calls, receivers, network watcher, then ad objects
        // and dialog; super.onDestroy comes last.
        if (gt3GeetestUtils != null) gt3GeetestUtils.destory();

        if (mActivityLifecycleListener != null) {
            mActivityLifecycleListener.onDestroy();
        }
        getContentResolver().unregisterContentObserver(xObserser);
        // Messages carry this activity as obj, so passing it as the token removes only this
        // screen's pending replies.
        httpHandler.removeCallbacksAndMessages(this);
        booleanHashMap.clear();
        // Cancelling makes the reply callbacks drop their results, since both check isCanceled.
        for (int i = 0; i < callSparseArray.size(); i++) {
            Call call = callSparseArray.valueAt(i);
            if (call != null) {
                call.cancel();
            }
        }
        callSparseArray.clear();
        // Both receivers were registered in onCreate, so these calls match them.
        unregisterReceiver(innerReceiver);
        unregisterReceiver(mScreenOReceiver);
        if (netWatchdog != null) {
            netWatchdog.stopWatch();
        }
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (nativeExpressADView2 != null) {
            nativeExpressADView2.destroy();
        }
        if (nativeExpressADView3 != null) {
            nativeExpressADView3.destroy();
        }
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (mTTAd2 != null) {
            mTTAd2.destroy();
        }
        if (customProgress != null) customProgress.dismiss();
        if (mNativeUnifiedADData != null) {
            mNativeUnifiedADData.destroy();
        }
        // Null padding entries from refreshAdList are skipped.
        if (mAdViewList != null) {
            for (int i = 0; i < mAdViewList.size(); i++) {
                if (mAdViewList.get(i) != null) mAdViewList.get(i).destroy();
            }
        }
        super.onDestroy();
    }

    /**
     * 设置activity生命周期的listnener
     */
    public void setActivityLifecycleListener(ActivityLifecycleListener listener) {
        mActivityLifecycleListener = listener;
    }

    /**
     * 配置权限
     */
    public void initPermission() {
        // On denial, the request is repeated straight away, except on the channels listed or when
        // the denial is permanent. In those cases a denial is accepted.
        XXPermissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (!never && !RuntimeHelper.channel.equals("tencent_app_store") && !RuntimeHelper.channel.equals("huawei") && !RuntimeHelper.channel.equals("qh360")) {
                            initPermission();
                        }
                    }
                });
    }

    /**
     * Interstitial express ad loaded by loadInteractionAd and shown by showInteractionAd;
     * startTime marks when it loaded, for the render timing logs.
     */
    private TTNativeExpressAd mTTAdInteraction;
    private long startTime = 0;

    /**
     * Requests one interstitial express ad of 300 by 450 with a 640 by 320 image; on load it keeps
     * the first ad and binds its listener but does not show it yet. Errors are ignored.
     */
    private void loadInteractionAd() {
        AdSlot adSlot =
                new AdSlot.Builder()
                        .setCodeId(getInteractionID()) // 广告id
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(300, 450)
                        .setImageAcceptedSize(640, 320)
                        .build();

        mTTAdNative.loadInteractionExpressAd(
                adSlot,
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (ads == null || ads.isEmpty()) {
                            return;
                        }
                        mTTAdInteraction = ads.get(0);
                        bindAdListenerInteractionAd(mTTAdInteraction);
                        startTime = System.currentTimeMillis();
                    }
                });
    }

    /**
     * Interstitial created by loadTopOnInteractionAd and kept loaded for showTopOnInteractionAd.
     */
    ATInterstitial mTopONInterstitialAd;

    /**
     * Creates a new interstitial for getInteractionID, sets its listener and starts a load. A load
     * that finishes while interstitialAdLoad is set, meaning a show call is waiting, clears the
     * flag, hides the progress dialog and shows the ad. Closing an ad calls onInteractionAdDismiss
     * and loads the next one, so one stays ready.
     */
    private void loadTopOnInteractionAd() {
        mTopONInterstitialAd = new ATInterstitial(BaseActivity.this, getInteractionID());
        mTopONInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                if (interstitialAdLoad) {
                    interstitialAdLoad = false;
                    dismissProgressDialog();
                    if (mTopONInterstitialAd.isAdReady()) {
                        mTopONInterstitialAd.show(BaseActivity.this);
                    }
                } // 插屏广告已经加载完成，可以调用展示方法展示广告
            }

            @Override
            public void onInterstitialAdLoadFail(com.anythink.core.api.AdError adError) {
                // A failed load hides the progress dialog a waiting show call opened;
                // interstitialAdLoad stays set, so the next successful load still shows the ad.
                dismissProgressDialog();
                Log.i("TopOn", "onInterstitialAdLoadFail" + adError.getFullErrorInfo());
            } // 插屏广告加载失败

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
            } // 插屏广告点击

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
            } // 插屏广告打开

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                onInteractionAdDismiss();
                mTopONInterstitialAd.load();
            } // 插屏广告关闭

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
            } // 插屏广告视频播放开始

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
            } // 插屏广告视频播放结束

            @Override
            public void onInterstitialAdVideoError(com.anythink.core.api.AdError adError) {
            }  // 插屏广告视频播放出错
        });
        mTopONInterstitialAd.load();
    }

    /**
     * Dismissal and render failure both end in onInteractionAdDismiss, and a successful render
     * shows the ad. Clicks and shows are recorded only with isAdRecord set. A download listener is
     * added only for ads of the download interaction type.
     */
    private void bindAdListenerInteractionAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(
                new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        onInteractionAdDismiss();
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        if (!isAdRecord) {
                            return;
                        }
                        onADExposureRecord(getPosName(), getInteractionID());
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (!isAdRecord) {
                            return;
                        }
                        onADExposureRecord(getPosName(), getInteractionID());
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
                        onInteractionAdDismiss();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                        //返回view的宽高 单位 dp
                        mTTAdInteraction.showInteractionExpressAd(BaseActivity.this);
                    }
                });
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(
                new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(
                            long totalBytes, long currBytes, String fileName, String appName) {
                        // Marks that a download has started; the flag is only set, here.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(
                            long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(
                            long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
    }

    private boolean mHasShowDownloadActive = false;

    /**
     * Hook run when an interstitial closes or fails to render; empty by default.
     */
    public void onInteractionAdDismiss() {
    }

    /**
     * Destroys the current interstitial express ad and requests a new one; it expects an earlier
     * ad to exist and initTTAd to have run.
     */
    public void loadInteractionAdSecond() {
        mTTAdInteraction.destroy();
        mTTAdInteraction = null;
        loadInteractionAd();
    }

    /**
     * Replaces mTopONInterstitialAd with a fresh instance and starts its load.
     */
    public void loadTopOnInteractionAdSecond() {
        loadTopOnInteractionAd();
    }

    /**
     * Renders the loaded interstitial express ad, whose listener shows it once rendering succeeds;
     * returns false when none is loaded.
     */
    public boolean showInteractionAd() {
        if (mTTAdInteraction != null) {
            mTTAdInteraction.render();
            return true;
        }
        return false;
    }

    /**
     * Set by showTopOnInteractionAd when it has to wait; the next successful load shows the ad and
     * clears it.
     */
    public boolean interstitialAdLoad = false;

    /**
     * Shows the interstitial at once when ready and returns true. Otherwise it shows the progress
     * dialog and returns false: the first waiting call only sets interstitialAdLoad, relying on
     * the load already running, and a call made while already waiting starts a new load.
     * mTopONInterstitialAd is used unchecked, so loadTopOnInteractionAd must have run.
     */
    public boolean showTopOnInteractionAd() {
        if (mTopONInterstitialAd.isAdReady()) {
            mTopONInterstitialAd.show(BaseActivity.this);
            return true;
        } else {
            showProgressDialog();
            if (interstitialAdLoad) {
                mTopONInterstitialAd.load();
            } else {
                interstitialAdLoad = true;
            }
            return false;
        }
    }

    /**
     * Type -1 gives a dialog with no callbacks; -2 is the type showHintDialogDismiss uses.
     */
    public void showHintDialog(String title, String onText) {
        showHintDialog(title, -1, onText);
    }

    public void showHintDialogDismiss(String title, String onText) {
        showHintDialog(title, -2, onText);
    }

    public void showHintDialog(String title, int type, String onText) {
        showHintDialog(title, null, null, type, onText);
    }

    /**
     * Uses the single-button dialog when both side labels are empty, else the two-button one. For
     * any type but -1, a button click calls hintDialogOnBtnClick and sets onHintClick, and a
     * dismiss with onHintClick still false calls hintDialogDismiss.
     */
    public void showHintDialog(String title, String onTextLeft, String onTextRight, int type, String onText) {
        if (TextUtils.isEmpty(onTextLeft) && TextUtils.isEmpty(onTextRight)) {
            mHintDialog = HintDialogV2.newInstance(title, onText);
        } else {
            mHintDialog = HintDialogV2.newInstance(title, onTextLeft, onTextRight, onText);
        }
        mHintDialog.show(getFragmentManager(), "text");
        mHintDialog.setOnBtnClickListener(
                new HintDialogV2.OnBtnClickListener() {
                    @Override
                    public void onBtnClick(View view) throws Exception {
                        if (type != -1) {
                            hintDialogOnBtnClick(type);
                            onHintClick = true;
                        }
                    }

                    @Override
                    public void onDismiss() {
                        if (type != -1) {
                            if (!onHintClick)
                                hintDialogDismiss(type);
                        }
                    }

                    @Override
                    public void onCreate() {
                    }
                }
        );
    }

    /**
     * Field rather than local, so a click in any hint dialog of this screen sets it and the
     * dismiss callbacks read it.
     */
    boolean onHintClick = false;

    /**
     * Hooks for subclasses, given the type passed to showHintDialog.
     */
    public void hintDialogOnBtnClick(int type) {
    }

    public void hintDialogDismiss(int type) {
    }

    /**
     * Number of ads refreshAdList asks for and pads each batch up to; 3 by default.
     */
    private int tencentListNumber = 3;

    public int getTencentListNumber() {
        return tencentListNumber;
    }

    public void setTencentListNumber(int tencentListNumber) {
        this.tencentListNumber = tencentListNumber;
    }

    /**
     * Loads tencentListNumber express ads for posId with a listener of its own, so they do not
     * pass through this activity's onADLoaded; a NumberFormatException during setup drops the load
     * silently. Each batch is appended to mAdViewList and padded with nulls: with 3 wanted and 2
     * returned, two ads and one null are added. On the first batch mAdViewList is the very list
     * handed to onAdListLoad, so the padding also appears there.
     */
    public void refreshAdList(String posId) {
        try {
            nativeListExpressAD =
                    new NativeExpressAD(
                            this,
                            getMyADSize(),
                            "1109772241",
                            posId,
                            new NativeExpressAD
                                    .NativeExpressADListener() {
                                @Override
                                public void onNoAD(AdError adError) {
                                    Log.i("nativeListExpressADTAG", String.format("onNoAD, error code: %d, error msg: %s",
                                            adError.getErrorCode(),
                                            adError.getErrorMsg()));
                                }

                                @Override
                                public void onADLoaded(List<NativeExpressADView> list) {
                                    if (mAdViewList == null) {
                                        mAdViewList = list;
                                    } else {
                                        mAdViewList.addAll(list);
                                    }
                                    if (list.size() < tencentListNumber) {
                                        for (int i = tencentListNumber - list.size(); i > 0; i--) {
                                            mAdViewList.add(null);
                                        }
                                    }
                                    onAdListLoad(list);
                                }

                                @Override
                                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onADExposure(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onADClicked(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onADClosed(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                                }

                            });
            nativeListExpressAD.loadAD(tencentListNumber);
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Hooks that receive the loaded express or feed ad lists; empty by default.
     */
    public void onAdListLoad(List<NativeExpressADView> adList) {
    }

    public void onTTAdListLoad(List<TTNativeExpressAd> adList) {
    }

    /**
     * Flags that the user left through the home or recent-apps key, debounced over 5000 ms with
     * the static lastClickTime. Example with the last accepted event at L: an event at L+3000 does
     * nothing; one at L+6000 sets isBackHome and moves lastClickTime; one at exactly L+5000 sets
     * the flag but leaves lastClickTime unchanged, since that update needs strictly more.
     */
    class InnerRecevier extends BroadcastReceiver {

        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                    FortuneApplication.isBackHome = true;
                }
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                }
            }
        }

    }

    /**
     * Turning the screen off also sets isBackHome, so the splash screen opens on the next resume;
     * onCreate registers this receiver for ACTION_SCREEN_OFF only.
     */
    private BroadcastReceiver mScreenOReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                FortuneApplication.isBackHome = true;
            }
        }
    };

    /**
     * Posts a MineEvent once if RuntimeHelper.isMoreClick was set, clearing it, whether or not
     * recording is on; then, with isAdRecord set, sends a click statistic for the ad unit.
     */
    public void onADClickRecord(String posName, String ad_unit_id) {
        if (RuntimeHelper.isMoreClick) {
            RuntimeHelper.isMoreClick = false;
            EventBus.getDefault().post(new MineEvent());
        }
        if (!isAdRecord) {
            return;
        }

        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        params.put("ad_unit_id", ad_unit_id);
        params.put("ad_unit_name", posName);
        params.put("event", "click");
        params.put("platform", "android");
        RequestUtil.postParams(this, Constants.RequestId.STATISTIC_AD_VISIT_LOG, "statistic_ad_visit_log", params);
    }

    /**
     * With isAdRecord set, marks RuntimeHelper.AdRecord and sends a load statistic for the ad unit
     * under the same request id as click statistics.
     */
    public void onADExposureRecord(String posName, String ad_unit_id) {
        if (!isAdRecord) {
            return;
        }
        RuntimeHelper.AdRecord = true;
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("account_id", AppModel.getAppModel().getAccountId());
        params.put("ad_unit_id", ad_unit_id);
        params.put("ad_unit_name", posName);
        params.put("event", "load");
        params.put("platform", "android");
        RequestUtil.postParams(this, Constants.RequestId.STATISTIC_AD_VISIT_LOG, "statistic_ad_visit_log", params);
    }

    private void showTAdNativeUnifiedAdHint(NativeUnifiedADData adData) {
    }

    /**
     * Background form of the register step: fetches the register JSON for riskTypeEnum off the
     * main thread, then gives it to the captcha config and calls getGeetest on the main thread.
     * Any failure leaves the result null, and that null is passed to setApi1Json as it is.
     */
    class RequestAPI1 extends AsyncTask<Void, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(Void... params) {
            JSONObject jsonObject = null;
            try {
                String result = NetRequestUtils.requestGet(
                        AddressUtils.getRegister(BaseActivity.this, riskTypeEnum));
                jsonObject = new JSONObject(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(final JSONObject jsonObject) {
            gt3ConfigBean.setApi1Json(jsonObject);
            gt3GeetestUtils.getGeetest();
        }
    }

}
