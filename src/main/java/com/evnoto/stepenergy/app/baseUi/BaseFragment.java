/*
 * Base class for screens shown as fragments, bundling network requests, a loading dialog, a title
 * bar, ad slots and a captcha flow so that subclasses only fill in hooks. onCreateView wraps the
 * subclass layout in a vertical column, and onViewCreated then adds the title bar, starts the
 * first request and fills the ad slots. Requests are tagged with integer ids and sent through
 * sendHttpRequest. OkHttp callbacks turn each reply into a Message for httpHandler, and the
 * resulting success or error callbacks clear the per-tag tracking kept in callSparseArray and
 * booleanHashMap. The main-thread handler keeps one Runnable parked with a huge delay, so that
 * resume, visibility and ViewPager events can decide when doFirstRequest runs.
 */
package com.evnoto.stepenergy.app.baseUi;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.anythink.core.api.ATAdInfo;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.geetest.sdk.GT3LoadImageView;
import com.geetest.sdk.utils.GT3ServiceNode;
import com.lahm.library.EasyProtectorLib;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.app.http.BaseImp;
import com.evnoto.stepenergy.app.http.MyHandler;
import com.evnoto.stepenergy.app.providers.MoudleProvider;
import com.evnoto.stepenergy.app.utils.ADUtil;
import com.evnoto.stepenergy.app.utils.HandlerUtil;
import com.evnoto.stepenergy.app.utils.LogUtil;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.app.utils.ToastUtil;
import com.evnoto.stepenergy.app.utils.ViewUtil;
import com.evnoto.stepenergy.app.utils.gt3.RiskTypeEnum;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.constant.TTAdManagerHolder;
import com.evnoto.stepenergy.constant.looperAd.LooperAd;
import com.evnoto.stepenergy.constant.looperAd.LooperAdBuild;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.InvitedStepsResponseModelV2;
import com.evnoto.stepenergy.model.UploadStepsResponseModelV2;
import com.evnoto.stepenergy.ui.customView.CustomProgress;
import com.evnoto.stepenergy.ui.welcome.LoginActivity;
import com.evnoto.stepenergy.utils.HeaderUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the layout id from getLayoutres (0 means no layout and no title bar) and
 * implement onPostGt3result, getTTAdId, getPosName and getPosId. The ViewPager listener and
 * express-ad listener methods are implemented here so that one fragment can serve as the callback
 * for all of them.
 */
public abstract class BaseFragment extends Fragment implements ViewPager.OnPageChangeListener, BaseImp, NativeExpressAD.NativeExpressADListener {
    private static final String TAG = "BaseFragment";
    /**
     * These groups receive the express ad picked in onADLoaded and in refreshAd2's listener. They
     * are made visible when an ad arrives and emptied and hidden when it is closed.
     */
    private ViewGroup container;
    private ViewGroup container2;
    /**
     * On render success, every child of these frames is replaced with the rendered view of mTTAd
     * or mTTAd2.
     */
    private FrameLayout mTTLuckView;
    private FrameLayout mTTLuckView2;
    /**
     * Looked up by id in onViewCreated, so each one is null when the subclass layout has no such
     * view. refresh and setShowBanner skip null slots.
     */
    private FrameLayout mADView1;
    private FrameLayout mADView2;
    private FrameLayout mADView3;

    /**
     * 此变量是自带的一个线程里执行，可以用myHandler或者post出来，或者 {@link BaseFragment#initDataFromAsnycThread()}
     */
    public static final Handler asyncHandler = new MyHandler(HandlerUtil.createAsyncLooper("FragmentThread"));

    /**
     * Gates both ad-report methods. Nothing is posted until setAdRecord runs, and this class never
     * sets it back to false.
     */
    private boolean isAdRecord = false;

    /**
     * The express views currently on screen. Each is destroyed before it is replaced and again in
     * onDestroyView.
     */
    private NativeExpressADView nativeExpressADView;
    private NativeExpressADView nativeExpressADView2;
    /**
     * Ads taken from the loadTTAd result and destroyed in onDestroyView.
     */
    private TTNativeExpressAd mTTAd;
    private TTNativeExpressAd mTTAd2;
    /**
     * mTTFeedListAdNative is created lazily by loadTTListAd and reused afterwards. mTTAdNative is
     * created only by initTTAd, which must run before loadTTAd.
     */
    private TTAdNative mTTFeedListAdNative;
    private TTAdNative mTTAdNative;
    private NativeExpressAD nativeExpressAD;
    private NativeExpressAD nativeExpressAD2;
    /**
     * Assigned in both branches of onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Created on the first show and reused for every later show and dismiss.
     */
    private CustomProgress customProgress;
    public UploadStepsResponseModelV2 uploadStepsResponseModel;
    public InvitedStepsResponseModelV2 invitedStepsResponseModel;
    /**
     * Both stay null until geetestInit runs.
     */
    public GT3GeetestUtils gt3GeetestUtils;
    public GT3ConfigBean gt3ConfigBean;

    /**
     * Does nothing until geetestInit has created the utils, so geetestInit must be called first.
     */
    public void startGt3() {
        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.startCustomFlow();
        }
    }

    /**
     * Builds the captcha configuration from the default shared preferences and hands it, together
     * with a listener, to GT3GeetestUtils. getContext must be non-null when this runs.
     */
    public void geetestInit() {
        gt3GeetestUtils = new GT3GeetestUtils(getContext());
        // 配置bean文件
        gt3ConfigBean = new GT3ConfigBean();
        // 设置验证模式，1：bind，2：unbind
        gt3ConfigBean.setPattern(1);
        // 1设置是否可以点击返回键取消验证
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // If the key is missing, the value defaults to true and is passed to
        // setUnCanceledOnTouchKeyCodeBack.
        boolean isCanCleckBack = sharedPreferences.getBoolean("settings_switch_key_back", true);
        gt3ConfigBean.setUnCanceledOnTouchKeyCodeBack(isCanCleckBack);
        // 2设置点击灰色区域是否消失
        boolean isAreaSettings = sharedPreferences.getBoolean("settings_switch_background", true);
        gt3ConfigBean.setCanceledOnTouchOutside(isAreaSettings);
        // 设置语言
        gt3ConfigBean.setLang(sharedPreferences.getString("settings_language", null));
        // 设置加载webview超时时间，单位毫秒
        int load_web_time = Integer.parseInt(sharedPreferences.getString("settings_timeout_load_web", "100000"));
        // Both timeouts are stored as strings and read with Integer.parseInt, so a stored
        // non-numeric value throws NumberFormatException out of geetestInit. Missing keys fall
        // back to 100000 ms.
        gt3ConfigBean.setTimeout(load_web_time);
        // 设置webview请求超时(用户点选或滑动后的请求)
        int web_h5_time = Integer.parseInt(sharedPreferences.getString("settings_timeout_h5", "100000"));
        gt3ConfigBean.setWebviewTimeout(web_h5_time);
        // Fixes the captcha service node to the China node whatever the stored language is.
        gt3ConfigBean.setGt3ServiceNode(GT3ServiceNode.NODE_CHINA);
        // 自定义加载框
        GT3LoadImageView gt3LoadImageView = new GT3LoadImageView(getContext());
        gt3LoadImageView.setIconRes(R.drawable.loading_test);
        gt3LoadImageView.setLoadViewWidth(48);
        gt3LoadImageView.setLoadViewHeight(48);
        gt3ConfigBean.setLoadImageView(gt3LoadImageView);
        //设置监听器，监听各种状态
        gt3ConfigBean.setListener(new GT3Listener() {

            /**
             * 验证码加载完成
             * @param duration 加载时间和版本等信息，为json格式
             */
            @Override
            public void onDialogReady(String duration) {
                Log.e(TAG, "GT3BaseListener-->onDialogReady-->" + duration);
            }

            /**
             * 验证码结果信息页回调
             * @param code (判断是否成功)200为验证成功 ， 0为失败
             */
            @Override
            public void onReceiveCaptchaCode(int code) {
                Log.e(TAG, "GT3BaseListener-->onReceiveCaptchaCode-->" + code);
            }

            /**
             * 验证结果
             * @param result 为String类型的json串，需要发送到gt3服务器
             */
            @Override
            public void onDialogResult(String result) {
                // 开发者需要使用result进行二次validate
                Log.e(TAG, "GT3BaseListener-->onDialogResult-->" + result);
                // Only the subclass hook consumes the result string, which is passed on unchanged.
                onPostGt3result(result);
            }

            /**
             * 统计信息
             */
            @Override
            public void onStatistics(String statistics) {
                Log.e(TAG, "GT3BaseListener-->onStatistics-->" + statistics);
            }

            /**
             *  验证码被关闭
             * @param num 1 点击验证码的关闭按钮来关闭验证码, 2 点击屏幕关闭验证码, 3 点击返回键关闭验证码
             */
            @Override
            public void onClosed(int num) {
                Log.e(TAG, "GT3BaseListener-->onClosed-->" + num);
            }

            /**
             *  验证成功的回调
             */
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "GT3BaseListener-->onSuccess-->" + result);
            }

            /**
             * 验证失败
             * @param errorBean 版本号，错误码，错误描述等信息
             */
            @Override
            public void onFailed(GT3ErrorBean errorBean) {
                Log.e(TAG, "GT3BaseListener-->onFailed-->" + errorBean.toString());
            }

            /**
             *  点击验证按钮后，向服务器请求注册参数
             */
            @Override
            public void onButtonClick() {
                // The register request carries the account id, the current mAction (an empty
                // string unless a subclass sets it first) and the current time in milliseconds. It
                // is sent through RequestUtil.get with this fragment and request id
                // Geetest_Register.
                Hashtable<String, Object> params = new Hashtable<>();
                params.put("account_id", AppModel.getAppModel().getAccountId());
                params.put("action", mAction);
                params.put("t", String.valueOf(System.currentTimeMillis()));
                RequestUtil.get(BaseFragment.this, Constants.RequestId.Geetest_Register, "geetest_register", params);
            }
        });

        // init runs after the listener is attached, so every callback above is in place before any
        // captcha dialog can open.
        gt3GeetestUtils.init(gt3ConfigBean);
    }

    public abstract void onPostGt3result(String result);

    @Override
    public boolean isAlive() {
        // Guard used throughout the class. When it is false, the handler drops messages,
        // sendHttpRequest refuses to send and getManager returns null.
        return getContext() != null && !isDetached();
    }

    /**
     * 如果请求网络, 是否显示对话框
     */
    private boolean isLoading = false;

    /**
     * When true, sendHttpRequest shows the dialog before sending and onResponseSuccess and
     * onResponseError dismiss it.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    /**
     * Set true by showProgressDialog and false by dismissProgressDialog. The delayed dismiss
     * checks it again, so a show that arrives within 300 ms keeps the dialog open.
     */
    private boolean dialogShow;

    /**
     * Forwards clicks on the title bar's back and right_icon1 views to onTitleBarClick by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onTitleBarClick(v.getId());
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // A pending runnable means it is still parked from onViewCreated or onPageSelected. It is
        // removed, so the first resume does not repeat the request that onViewCreated already
        // made. On later resumes nothing is parked, and a visible fragment re-runs doFirstRequest.
        if (HandlerUtil.hasCallbacks(handler, runnable)) {
            handler.removeCallbacks(runnable);
        } else if (getUserVisibleHint()) {
            handler.post(runnable);
        }
    }

    /**
     * 通过主线程的handler执行首次请求
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.log(getClass().getName(), getTag(), "    *************  doFirstRequest ");
            doFirstRequest();
        }
    };
    /**
     * Allows one automatic retry. The first onError reloads and clears the flag, and any later
     * error only shows a toast.
     */
    private boolean TTLoadError = true;
    /**
     * Passed as the requested ad count. The second view is filled only when this is above 1 and
     * the SDK returns at least two ads.
     */
    private int ttADNumber = 0;

    private void loadTTAd() {

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getTTAdId()) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(360, 260) //期望个性化模板广告view的size,单位dp
                .setAdCount(ttADNumber) //请求广告数量
                .build();

        // The listener runs after the SDK finishes loading. Only the first ad is rendered into
        // mTTLuckView, and the second goes to mTTLuckView2.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                ToastUtils.showLong("穿山甲加载错误 : " + code + ", " + message);
                // The recursive call is asynchronous, so the flag is cleared before the retry can
                // report its own error.
                if (TTLoadError) {
                    loadTTAd();
                    TTLoadError = false;
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves both views as they are.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                mTTAd.render();
                if (ttADNumber > 1 && ads.size() > 1) {
                    if (ads.size() > 1) {
                        mTTAd2 = ads.get(1);
                        bindAdListener2(mTTAd2);
                        mTTAd2.render();
                    }
                }
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        // Reports exposure under getPosName and getTTAdId, and puts the rendered view into
        // mTTLuckView when that frame exists.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                if (mTTLuckView != null) {
                    mTTLuckView.removeAllViews();
                    mTTLuckView.addView(view);
                }
            }

            @Override
            public void onAdClicked(View view, int type) {

            }
        });
    }

    private void bindAdListener2(TTNativeExpressAd ad) {
        // Same reporting as bindAdListener, but targets mTTLuckView2, and render failures are
        // silent.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdShow(View view, int type) {
                onADExposureRecord(getPosName(), getTTAdId());
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                mTTLuckView2.removeAllViews();
                mTTLuckView2.addView(view);
            }

            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }
        });
    }

    /**
     * Subclasses call this to create the ad loader bound to the host activity and then load
     * straight away.
     */
    protected void initTTAd() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
        loadTTAd();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * @param state ViewPager.SCROLL_STATE_*
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
        // When the pager comes to rest and this page is visible with the runnable still parked,
        // the runnable is reposted without delay, so doFirstRequest runs once swiping has settled.
        // For example, selecting a page re-parks the runnable, and the later SCROLL_STATE_IDLE
        // fires it.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (getUserVisibleHint()) {
                if (HandlerUtil.hasCallbacks(handler, runnable)) {
                    handler.removeCallbacks(runnable);
                    handler.post(runnable);
                }
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // Selecting a page does not start the request. It only re-parks a runnable that is already
        // pending, and onPageScrollStateChanged releases it when scrolling reaches idle.
        if (getUserVisibleHint()) {
            if (HandlerUtil.hasCallbacks(handler, runnable)) {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, Integer.MAX_VALUE);
            }
        }
    }


    /**
     * Main-looper handler. Messages are delivered only while isAlive holds.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isAlive()) {
                return;
            }
            switch (msg.what) {
                // This message id carries a window Rect under rect1 and a screen Rect under rect2.
                // onBoundsChange is called only when both are present.
                case -10987:
                    Bundle bundle = msg.peekData();
                    if (bundle == null)
                        break;

                    Rect windowRect = bundle.getParcelable("rect1");
                    Rect screenRect = bundle.getParcelable("rect2");
                    if (windowRect != null && screenRect != null) {
                        onBoundsChange(windowRect, screenRect);
                    }
                    // 清除键值对，以便gc
                    bundle.clear();
                    break;
                default:
                    // Every other message id goes to this fragment's own handleMessage.
                    BaseFragment.this.handleMessage(msg);
                    break;
            }
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Exceptions thrown while handling a message are logged and swallowed, so a failing
            // handler does not take down the main loop.
            try {
                super.dispatchMessage(msg);
            } catch (Exception ignored) {
                LogUtil.log(ignored);
            }
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // The Handler post, postDelayed and sendMessage variants all pass through
            // sendMessageAtTime, so once the fragment is detached they are refused and their
            // Message is recycled.
            if (!isAlive()) {
                msg.recycle();
                return false;
            }
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

    };
    /**
     * Holds the latest in-flight Call for each request tag. A newer send with the same tag cancels
     * the older call. Entries are removed on success or error, and onDetach cancels everything
     * left.
     */
    private final SparseArray<Call> callSparseArray = new SparseArray<>();
    /**
     * Holds the tags of tracked requests (tags 1 to 50). Even tags map to TRUE and odd tags to
     * FALSE. Each put or remove tells shouldShowDialog whether any TRUE entry remains. For
     * example, after put(4) and put(7), remove(4) reports false, because only the FALSE entry 7 is
     * left.
     */
    HashMap<Integer, Boolean> booleanHashMap = new HashMap<Integer, Boolean>() {
        @Override
        public Boolean put(Integer key, Boolean value) {
            try {
                return super.put(key, value);
            } finally {
                shouldShowDialog(containsValue(Boolean.TRUE), this, key);
            }
        }

        @Override
        public Boolean remove(Object key) {
            try {
                return super.remove(key);
            } finally {
                // The key is converted through its string form to an Integer, so only
                // integer-valued keys can be removed without a NumberFormatException.
                shouldShowDialog(containsValue(Boolean.TRUE), this, Integer.valueOf(String.valueOf(key)));
            }
        }
    };

    @Override
    public final void onFailure(Call call, IOException e) {
        // Cancelled calls, whether replaced by a newer call with the same tag or cancelled in
        // onDetach, produce no message at all.
        if (call.isCanceled())
            return;
        // The request tag must be the text of an integer. It becomes message.what, and obj is this
        // fragment, which lets onDestroyView remove exactly this fragment's pending replies.
        int tag = Integer.valueOf(String.valueOf(call.request().tag()));
        Bundle bundle = new Bundle();
        Message message = Message.obtain(httpHandler, tag, this);
        message.setData(bundle);
        // An arg1 of 0 marks a transport failure, while onResponse puts the HTTP status code here.
        message.arg1 = 0;
        String log = Log.getStackTraceString(e);
        // Picks the error text. A SocketTimeoutException gives the timeout text, an
        // UnknownHostException gives the connection text, and any other exception gives its full
        // stack trace.
        if (e instanceof UnknownHostException) {
            log = "网络连接失败,请检查您的网络";
        }
        bundle.putString("error_text", e instanceof SocketTimeoutException ?
                "网络连接超时,请稍后重试" : log);
        bundle.putString("url", call.request().url().toString());
        bundle.putSerializable("exception", e);
        // The headerParams header is URL-decoded and parsed only to confirm that it is JSON. The
        // decoded text is copied into the bundle only when parsing succeeds, and otherwise the
        // error is just logged.
        String headerParams = call.request().header("headerParams");
        if (!TextUtils.isEmpty(headerParams)) {
            try {
                headerParams = Uri.decode(headerParams);
                //noinspection UnusedAssignment
                JSONObject jsonObject = new JSONObject(headerParams);
                bundle.putString("headerParams", headerParams);
            } catch (NullPointerException | JSONException e1) {
                LogUtil.log(e1);
            }
        }
        message.sendToTarget();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        int tag = Integer.valueOf(String.valueOf(call.request().tag()));
        Bundle bundle = new Bundle();
        Message message = Message.obtain(httpHandler, tag, this);
        // Carries the HTTP status, for example 200 or 500. The catch block below resets it to 0,
        // so receivers treat read errors like transport failures.
        message.arg1 = response.code();
        message.setData(bundle);
        bundle.putString("url", call.request().url().toString());
        String headerParams = call.request().header("headerParams");
        if (!TextUtils.isEmpty(headerParams)) {
            try {
                headerParams = Uri.decode(headerParams);
                //noinspection UnusedAssignment
                JSONObject jsonObject = new JSONObject(headerParams);
                bundle.putString("headerParams", headerParams);
            } catch (NullPointerException | JSONException e) {
                LogUtil.log(e);
            }
        }
        try {
            // The whole body is read at once, and getBytes uses the platform default charset,
            // which is UTF-8 on Android. This matches the UTF-8 decoding in onResponseSuccess.
            byte[] bytes = response.body().string().getBytes();
            if (response.isSuccessful()) {
                bundle.putByteArray("data", bytes);
                // Cancellation is checked after the body is read, so a call cancelled during the
                // read is recycled instead of delivered.
                if (call.isCanceled()) {
                    message.recycle();
                } else {
                    message.sendToTarget();
                    //插入db数据库的get缓存数据
                    if (TextUtils.equals("GET", call.request().method())) {
                        ContentValues values = new ContentValues();
                        values.put("uri", call.request().url().toString());
                        values.put("response", new String(bytes));
                        if (isAlive()) {
                            try {
                                LogUtil.log("插入get请求的数据到数据库", getContext().getContentResolver().insert(MoudleProvider.CacheUri, values));
                            } catch (SQLException e) {
                                LogUtil.log("插入数据库get缓存失败", e);
                            }
                        }
                    }
                }
            } else {
                // For a non-2xx reply, the body text becomes the error text and arg1 keeps the
                // status code.
                bundle.putString("error_text", new String(bytes));
                if (call.isCanceled()) {
                    message.recycle();
                } else {
                    message.sendToTarget();
                }
            }
        } catch (Throwable e) {
            // Any error while reading or dispatching is turned into a failure message with arg1
            // set to 0.
            LogUtil.log(tag, e);
            message.arg1 = 0;
            bundle.putString("error_text", Log.getStackTraceString(e));
            if (call.isCanceled()) {
                message.recycle();
            } else {
                message.sendToTarget();
            }
        } finally {
            // The body captured at the start is closed on every path, including after an
            // exception.
            if (body != null) {
                body.close();
            }
        }
    }

    /**
     * Looks up this app's own PackageInfo and returns versionCode as decimal text, which is sent
     * as the t-device-version header.
     */
    public String getAppVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "" + pi.versionCode;
    }

    @Override
    public final boolean sendHttpRequest(Request.Builder builder) {
        if (!isAlive()) {
            return false;
        }
        // Every request gets the same headers before it is built: content type, device and channel
        // values, the bearer token from AppModel, the time value from RuntimeHelper and the device
        // flags below.
        builder.addHeader("Accept", "application/json");
        builder.addHeader("dt", RuntimeHelper.dt);

        builder.addHeader("t-device-version", getAppVersionCode(getContext()));
        builder.addHeader("Authorization", "Bearer " + AppModel.getAppModel().getApiToken());
        builder.addHeader("t-sec-origin", RuntimeHelper.currentTimeMillis + "");
        builder.addHeader("t-device-channel", RuntimeHelper.channel);
        // Each device check is sent as "1" or "0".
        builder.addHeader("c-device-sim", HeaderUtils.hasSimCard() ? "1" : "0");
        builder.addHeader("c-device-xpos", EasyProtectorLib.checkIsXposedExist() ? "1" : "0");
        builder.addHeader("c-device-usb-debug", HeaderUtils.isAdb() ? "1" : "0");
        builder.addHeader("c-device-assist-mode", HeaderUtils.isAccessibility() ? "1" : "0");
        builder.addHeader("c-device-autojs", HeaderUtils.isAccessibility() ? "1" : "0");
        Request request = builder.build();
        int tag = Integer.valueOf(String.valueOf(request.tag()));
        Call call;
        // A tag that is still tracked blocks a new send unless the repeatCancel header parses as
        // true. Boolean.valueOf ignores case and treats a missing header as false. Tags outside 1
        // to 50 are never tracked, so they are never blocked here.
        if (booleanHashMap.containsKey(tag) && !Boolean.valueOf(request.header("repeatCancel"))) {
            LogUtil.simpleLog(String.format(Locale.CHINA, " tag 为%d 的请求已经发送过并且还未响应", tag));
            return false;
        }
        if (isLoading) {
            showProgressDialog();
        }
        // Parity chooses whether a request should show the dialog. Tag 12 is tracked as TRUE on
        // normarlClient, tag 7 as FALSE on normarlClient, tag 50 as TRUE on client, and tag 60 or
        // 0 goes untracked to fileClient.
        boolean isPositive = tag % 2 == 0;
        if (tag > 0 && tag < 50) {
            booleanHashMap.put(tag, isPositive ? Boolean.TRUE : Boolean.FALSE);
            call = normarlClient.newCall(request);
        } else if (tag == 50) {
            booleanHashMap.put(tag, isPositive ? Boolean.TRUE : Boolean.FALSE);
            call = client.newCall(request);
        } else {
            call = fileClient.newCall(request);
        }
        // The previous call with this tag, if any, is cancelled, and its onFailure then returns
        // early.
        Call innercall = callSparseArray.get(tag);
        if (innercall != null) {
            innercall.cancel();
        }
        callSparseArray.put(tag, call);
        // This fragment is the OkHttp callback, so the reply comes back through onFailure or
        // onResponse on an OkHttp thread.
        call.enqueue(this);
        return true;
    }

    @Override
    public void onNetWorkChange(Intent intent) {
    }

    @Override
    public void onResponseSuccess(int requestId, byte[] data, Bundle bundle) {
        if (isLoading) {
            dismissProgressDialog();
        }
        // Tracking is cleared before the JSON is handled, so onJsonSuccess can resend the same tag
        // without it being rejected as a duplicate.
        callSparseArray.remove(requestId);
        booleanHashMap.remove(requestId);
        String responseDate = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject jsonObject = new JSONObject(responseDate);
            // optInt returns 0 when error_code is missing, so a body without that field counts as
            // success.
            int error_code = jsonObject.optInt("error_code");

            if (error_code == 0) {
                onJsonSuccess(jsonObject, requestId, bundle);
            } else if (error_code == 401) {
                // A 401 reply clears the stored token, nickname, avatar and account id and resets
                // AppModel. It then opens LoginActivity and finishes the host activity.
                SharedPreferencesHelper.getInstance().remove("apiToken");
                SharedPreferencesHelper.getInstance().remove("nickname");
                SharedPreferencesHelper.getInstance().remove("avatar");
                SharedPreferencesHelper.getInstance().remove("account_id");
                AppModel.getAppModel().clear();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            } else if (error_code == 400) {
                // A 400 reply only shows the server message when it is non-empty. Neither
                // onJsonSuccess nor onResponseError is called.
                if (StringUtils.isNotNull(jsonObject.optString("message"))) {
                    ToastUtil.show(getActivity(), jsonObject.optString("message"));
                }
            } else {
                // Any other code is reported with errorCode -1 and the server message. Unparsable
                // JSON is reported below with -2 and the stack trace.
                onResponseError(requestId, -1, jsonObject.optString("message"), new Bundle());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            onResponseError(requestId, -2, Log.getStackTraceString(e), new Bundle());
        }
    }

    /**
     * Hook for replies whose error_code is 0. The default does nothing.
     */
    public void onJsonSuccess(JSONObject jsonObject, int requestId, Bundle bundle) {

    }

    @Override
    public void onResponseError(int requestId, int errorCode, String message, Bundle bundle) {
        // Subclasses that override this must call super. Otherwise the tag stays in
        // booleanHashMap, and later sends with that tag are rejected as duplicates.
        if (isLoading) {
            dismissProgressDialog();
        }
        callSparseArray.remove(requestId);
        booleanHashMap.remove(requestId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers for page events only when the container is a ViewPager. onDestroyView removes
        // the listener from the view's parent.
        if (container != null && container instanceof ViewPager) {
            ((ViewPager) container).addOnPageChangeListener(this);
        }
        // The returned root is a vertical LinearLayout holding one FrameLayout that fills it (-1
        // is MATCH_PARENT). initTitleBar later inserts the title bar above that frame.
        LinearLayout linearLayout = new LinearLayout(container == null ? getContext() : container.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setId(R.id.tag3);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setId(R.id.tag4);
        linearLayout.addView(frameLayout, -1, -1);
        View view;
        if (getLayoutres() != 0) {
            view = inflater.inflate(getLayoutres(), frameLayout, false);
            frameLayout.addView(view, new FrameLayout.LayoutParams(-1, -1));
            // Binding against the wrapper means the @BindView lookups cover the inflated layout,
            // while initView receives the inflated view itself.
            unbinder = ButterKnife.bind(this, linearLayout);
            initView(view);
        } else {
            // With no layout id, the empty wrapper is bound and passed to initView.
            view = linearLayout;
            unbinder = ButterKnife.bind(this, view);
            initView(view);
        }

        return linearLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted on the shared async thread with this fragment as the token and uptime 0, so it
        // runs as soon as that thread is free. onDetach removes it by the same token.
        asyncHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                initDataFromAsnycThread();
            }
        }, this, 0);
        // notifyForDescendants is true, so changes to child URIs of TaskUri also reach xObserser.
        // The observer is unregistered in onDestroyView.
        getContext().getContentResolver().registerContentObserver(TaskUri, true, xObserser);
        LogUtil.log(getTag(), getUserVisibleHint(), getContext());
        // A fragment that is visible when its view is created requests immediately and then parks
        // the runnable, so the first onResume cancels it instead of requesting twice.
        if (getUserVisibleHint()) {
            doFirstRequest();
            handler.postDelayed(runnable, Integer.MAX_VALUE);
        }
        mADView1 = view.findViewById(R.id.ad_view_1);
        mADView2 = view.findViewById(R.id.ad_view_2);
        mADView3 = view.findViewById(R.id.ad_view_3);
        adlayout1 = view.findViewById(R.id.adlayout1);
        adlayout2 = view.findViewById(R.id.adlayout2);
        // Ads are loaded only when FortuneApplication.isShowAD is non-zero.
        if (FortuneApplication.isShowAD != 0) {
            refresh();
        }

        initTitleBar();
    }

    @Override
    public final RequestManager getManager() {
        // Returns null when the fragment is not alive, so callers must check before building a
        // Glide request.
        return isAlive() ? Glide.with(getActivity()) : null;
    }

    public final BaseActivity getAttachActivity() {
        // Returns null when the fragment is not added, has no activity, or is hosted by an
        // activity that is not a BaseActivity.
        if (!isAdded()) {
            return null;
        }
        if (getActivity() == null) return null;
        if (!(getActivity() instanceof BaseActivity)) {
            return null;
        }
        return (BaseActivity) getActivity();
    }

    /**
     * Stays null when getLayoutres returns 0, because initTitleBar then adds nothing.
     */
    public CardView titleBar;

    @Override
    public void initTitleBar() {
        // Relies on getView being the LinearLayout wrapper from onCreateView. The card is inserted
        // at index 0 with a 2 dp elevation converted to pixels.
        if (getView() != null && getLayoutres() != 0) {
            LinearLayout frameLayout = (LinearLayout) getView();
            titleBar = (CardView) LayoutInflater.from(getContext()).inflate(R.layout.title_bar, frameLayout, false);
            ViewCompat.setElevation(titleBar, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, getResources().getDisplayMetrics()));
            frameLayout.addView(titleBar, 0);
            ViewUtil.setListener(onClickListener, titleBar.findViewById(R.id.back), titleBar.findViewById(R.id.right_icon1));
            titleBar.setCardBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void onTitleBarClick(int id) {

    }

    @Override
    public final void show(CharSequence text) {
        // The toast is shown only when the text is non-empty and the fragment is added, resumed
        // and visible to the user.
        if (getActivity() != null && !TextUtils.isEmpty(text) &&
                getUserVisibleHint() && isAdded() && isResumed()) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists, onViewCreated handles the first request instead. Afterwards, any
        // pending or parked run is cancelled, and becoming visible runs doFirstRequest on the next
        // loop.
        if (getContext() != null && getView() != null) {
            handler.removeCallbacks(runnable);
            if (isVisibleToUser) {
                handler.post(runnable);
            }
        }
    }

    /**
     * A dialog that is already showing is dismissed and shown again. A BadTokenException, thrown
     * when the activity window is gone, is printed instead of crashing.
     */
    public void showProgressDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (customProgress != null && customProgress.isShowing()) {
                customProgress.dismiss();
            }
        }
        try {
            if (customProgress == null)
                customProgress = new CustomProgress(getActivity(), R.style.Custom_Progress);
            dialogShow = true;
            customProgress.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Behaves the same as the no-argument version.
     */
    public void showProgressDialog(String msg) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (customProgress != null && customProgress.isShowing()) {
                customProgress.dismiss();
            }
        }
        try {
            if (customProgress == null)
                customProgress = new CustomProgress(getActivity(), R.style.Custom_Progress);
            dialogShow = true;
            customProgress.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        // The dismissal waits 300 ms and is skipped if a show happened in between. For example,
        // when one request finishes and another starts 100 ms later, dialogShow is true again and
        // the dialog stays up.
        if (getActivity() != null && !getActivity().isFinishing() && customProgress != null) {
            dialogShow = false;
            // new Handler() binds to the calling thread's looper, so this must be called from a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing() && customProgress != null) {
                        if (!dialogShow) {
                            customProgress.dismiss();
                        }
                    }
                }
            }, 300);
        }
    }

    boolean adOnce = true;
    boolean adOnce2 = true;
    boolean adOnce3 = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations from onViewCreated and onCreateView, destroys the ads, and
        // drops queued work tied to the old view.
        getContext().getContentResolver().unregisterContentObserver(xObserser);
        if (getView() != null) {
            getView().removeCallbacks(runnable);
            ViewParent parent = getView().getParent();
            if (parent != null && parent instanceof ViewPager) {
                ((ViewPager) parent).removeOnPageChangeListener(this);
            }
        }
        if (mTTAd != null) {
            mTTAd.destroy();
        }

        if (mTTAd2 != null) {
            mTTAd2.destroy();
        }
        unbinder.unbind();
        // Removes every main-handler message and callback, including the parked runnable.
        handler.removeCallbacksAndMessages(null);
        // Removes only this fragment's replies, because each reply Message carries this fragment
        // as obj.
        httpHandler.removeCallbacksAndMessages(this);
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (nativeExpressADView2 != null) {
            nativeExpressADView2.destroy();
        }
        if (customProgress != null) {
            customProgress.dismiss();
        }

    }

    @Override
    public void onDetach() {
        asyncHandler.removeCallbacksAndMessages(this);
        // clear bypasses the overridden put and remove, so shouldShowDialog is not notified here.
        booleanHashMap.clear();
        // Cancelled calls end in onFailure, which returns early, so no reply arrives after detach.
        for (int i = 0; i < callSparseArray.size(); i++) {
            Call call = callSparseArray.valueAt(i);
            if (call != null) {
                call.cancel();
            }
        }
        callSparseArray.clear();
        super.onDetach();
    }

    /**
     * Hook that runs on the async thread after the view is created. The default does nothing.
     */
    @Override
    public void initDataFromAsnycThread() {

    }

    /**
     * One URI per subclass, built by appending the hash of the class name to UnkownTaskUri. All
     * instances of the same subclass share it.
     */
    public final Uri TaskUri = MoudleProvider.UnkownTaskUri.buildUpon().appendPath(String.valueOf(getClass().getName().hashCode())).build();
    /**
     * Passing handler delivers onChange on the main thread. handler is declared above this field
     * because instance initializers run in textual order.
     */
    private ContentObserver xObserser = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // Changes made by this app's own notifications are ignored. Other changes are only
            // logged.
            if (selfChange) {
                return;
            }
            LogUtil.log(uri);
        }
    };

    /**
     * 开放出来可供改变显示
     */
    RelativeLayout adlayout1;
    RelativeLayout adlayout2;

    /**
     * Sent as the action parameter when the captcha button requests registration.
     */
    public String mAction = "";
    public RiskTypeEnum riskTypeEnum = RiskTypeEnum.SLIDE;

    /**
     * Loads two express ads with an inline listener into container2, and shows one of them chosen
     * at random.
     */
    private void refreshAd2() {
        try {
            // The keyboard is hidden before the load starts.
            hideSoftInput();
            nativeExpressAD2 = new NativeExpressAD(getContext(), getMyADSize(), "YOUR_GDT_APP_ID", getPosId(), new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(final AdError adError) {

                }

                @Override
                public void onADLoaded(List<NativeExpressADView> adList) {
                    Log.i(TAG, "onADLoaded: " + adList.size());
                    if (nativeExpressADView2 != null) {
                        nativeExpressADView2.destroy();
                    }
                    if (container2.getVisibility() != View.VISIBLE) {
                        container2.setVisibility(View.VISIBLE);
                    }
                    if (container2.getChildCount() > 0) {
                        container2.removeAllViews();
                    }
                    // 广告数量可能会小于请求数量
                    int minAdNum = 0;
                    // The index is drawn from [0, size). With two ads, Math.random() * 2 truncates
                    // to 0 or 1.
                    int maxAdNum = adList.size();
                    // [min, max)
                    int randomAdNum = (int) (Math.random() * (maxAdNum - minAdNum) + minAdNum);
                    nativeExpressADView2 = adList.get(randomAdNum);
                    Log.i(TAG, "onADLoaded, video info: " + getAdInfo(nativeExpressADView2));
                    // The media listener is attached only to video ads, and it only logs.
                    if (nativeExpressADView2.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                        nativeExpressADView2.setMediaListener(mediaListener);
                    }
                    container2.addView(nativeExpressADView2);
                    nativeExpressADView2.render();
                }

                @Override
                public void onRenderFail(NativeExpressADView adView) {
                }

                @Override
                public void onRenderSuccess(NativeExpressADView adView) {
                }

                @Override
                public void onADExposure(NativeExpressADView adView) {
                    onADExposureRecord(getPosName(), getPosId());
                }

                @Override
                public void onADClicked(NativeExpressADView adView) {
                }

                @Override
                public void onADClosed(NativeExpressADView adView) {
                    if (container2 != null && container2.getChildCount() > 0) {
                        container2.removeAllViews();
                        container2.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onADLeftApplication(NativeExpressADView adView) {
                    Log.i(TAG, "onADLeftApplication");
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView ad) {
                    Log.i(TAG, "onADOpenOverlay");
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                    Log.i(TAG, "onADCloseOverlay");
                }
            });

            // Video ads autoplay muted. Their maximum duration comes from the host intent, and
            // getVideoPlayPolicy(1, ...) always yields AUTO.
            nativeExpressAD2.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true)
                    .build());
            nativeExpressAD2.setMaxVideoDuration(getMaxVideoDuration());
            nativeExpressAD2.setVideoPlayPolicy(getVideoPlayPolicy(1, getContext()));
            nativeExpressAD2.loadAD(2);
        } catch (NumberFormatException e) {
            Log.w(TAG, "ad size invalid.");
        }
    }

    /**
     * Turns on ad exposure and click reporting for the rest of this fragment's life.
     */
    public void setAdRecord() {
        isAdRecord = true;
    }

    /**
     * Each slot is touched only if its view exists and the subclass supplies an ad id. Such a slot
     * is loaded when RuntimeHelper.showMoreAwards is 1, and hidden together with its wrapper
     * otherwise.
     */
    public void refresh() {
        if (mADView1 != null) {
            if (getLoopAd1() != null) {
                if (RuntimeHelper.showMoreAwards == 1) {
                    adlayout1.setVisibility(View.VISIBLE);
                    ADUtil adUtil = new ADUtil();
                    adUtil.loadAd(mADView1, (BaseActivity) getActivity(), getLoopAd1());
                } else {
                    adlayout1.setVisibility(View.GONE);
                    mADView1.setVisibility(View.GONE);
                }
            }
        }
        if (mADView2 != null) {
            if (getLoopAd2() != null) {
                if (RuntimeHelper.showMoreAwards == 1) {
                    adlayout2.setVisibility(View.VISIBLE);
                    ADUtil adUtil = new ADUtil();
                    adUtil.loadAd(mADView2, (BaseActivity) getActivity(), getLoopAd2());
                } else {
                    adlayout2.setVisibility(View.GONE);
                    mADView2.setVisibility(View.GONE);
                }
            }
        }
        // The third slot has no wrapper layout, so only the frame itself is shown or hidden.
        if (mADView3 != null) {
            if (getLoopAd3() != null) {
                if (RuntimeHelper.showMoreAwards == 1) {
                    ADUtil adUtil = new ADUtil();
                    adUtil.loadAd(mADView3, (BaseActivity) getActivity(), getLoopAd3());
                } else {
                    mADView3.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Subclasses return the placement id for each slot. With the default null, getLoopAd returns
     * null and refresh leaves the slot alone.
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

    public LooperAd getLoopAd1() {
        // An empty or null id yields no LooperAd.
        if (!TextUtils.isEmpty(getTopOnId1())) {
            return LooperAdBuild.getTopOnNative(getTopOnId1());
        }
        return null;
    }

    public LooperAd getLoopAd2() {
        if (!TextUtils.isEmpty(getTopOnId2())) {
            return LooperAdBuild.getTopOnNative(getTopOnId2());
        }
        return null;
    }

    public LooperAd getLoopAd3() {
        if (!TextUtils.isEmpty(getTopOnId3())) {
            return LooperAdBuild.getTopOnNative(getTopOnId3());
        }
        return null;
    }

    /**
     * adlayout1 and adlayout2 are used without null checks, so callers need a layout that contains
     * both. Shown slots reload through ADUtil whether or not an id is supplied.
     */
    public void setShowBanner(boolean isShowBanner) {
        if (isShowBanner) {
            adlayout1.setVisibility(View.VISIBLE);
            adlayout2.setVisibility(View.VISIBLE);
            if (mADView1 != null) {
                mADView1.setVisibility(View.VISIBLE);
                ADUtil adUtil = new ADUtil();
                adUtil.loadAd(mADView1, (BaseActivity) getActivity(), getLoopAd1());
            }
            if (mADView2 != null) {
                mADView2.setVisibility(View.VISIBLE);
                ADUtil adUtil = new ADUtil();
                adUtil.loadAd(mADView2, (BaseActivity) getActivity(), getLoopAd2());
            }
            if (mADView3 != null) {
                mADView3.setVisibility(View.VISIBLE);
                ADUtil adUtil = new ADUtil();
                adUtil.loadAd(mADView3, (BaseActivity) getActivity(), getLoopAd3());
            }
        } else {
            adlayout1.setVisibility(View.GONE);
            adlayout2.setVisibility(View.GONE);
            if (mADView1 != null) {
                mADView1.setVisibility(View.GONE);
            }
            if (mADView2 != null) {
                mADView2.setVisibility(View.GONE);
            }
            if (mADView3 != null) {
                mADView3.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public String baseUrl(int requestId) {
        // Every request id resolves to the same base URL.
        return "https://api.app-backend.example/api/";
    }

    /**
     * Used as the code id in loadTTAd and as the unit id in its exposure reports.
     */
    public abstract String getTTAdId();

    public String getTTListID() {
        return "";
    }

    /**
     * The interstitial placement id used by loadTopOnInteractionAd.
     */
    public String getInteractionID() {
        return "";
    }

    public int getFoxAdId() {
        return -1;
    }

    /**
     * getPosName labels every exposure report. getPosId is the NativeExpressAD position and the
     * unit id reported for it.
     */
    public abstract String getPosName();

    public abstract String getPosId();

    /**
     * Loads one express ad, with this fragment as the listener, so onADLoaded places it in
     * container.
     */
    private void refreshAd() {
        try {
            hideSoftInput();
            nativeExpressAD = new NativeExpressAD(getAttachActivity(), getMyADSize(), "YOUR_GDT_APP_ID", getPosId(), this);
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true)
                    .build());
            nativeExpressAD.setMaxVideoDuration(getMaxVideoDuration());
            nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
            nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(1, getContext()));
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
            Log.w(TAG, "ad size invalid.");
        }
    }

    private int getMaxVideoDuration() {
        // Reads maxVideoDuration from the host activity's intent and falls back to 0 when it is
        // absent.
        return getAttachActivity().getIntent().getIntExtra("maxVideoDuration", 0);
    }

    /**
     * Subclasses override this to request another ad size.
     */
    public ADSize getMyADSize() {
        return new ADSize(-1, -2);
    }

    /**
     * Builds a debug string with the title, description, pattern type and video state. It returns
     * null when no data is bound.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",");
            infoBuilder.append("desc:").append(adData.getDesc()).append(",");
            infoBuilder.append("patternType:").append(adData.getAdPatternType());
            if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                infoBuilder.append(", ").append("video info: ").append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            Log.d(TAG, "eCPM = " + adData.getECPM() + " , eCPMLevel = " + adData.getECPMLevel());
            return infoBuilder.toString();
        }
        return null;
    }

    private String getVideoInfo(AdData.VideoPlayer player) {
        if (player != null) {
            return "{" + "state:" + player.getVideoState() + "," + "duration:" + player.getDuration() + "," + "position:"
                    + player.getCurrentPosition() + "}";
        }
        return null;
    }

    @Override
    public void onNoAD(AdError error) {
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onRenderSuccess");
    }

    /**
     * Exposure is reported only once setAdRecord has run.
     */
    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        onADExposureRecord(getPosName(), getPosId());
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADClosed");
        // Closing the ad empties and hides container, but only when it still holds a child.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView ad) {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADCloseOverlay");
    }

    private void hideSoftInput() {
        // The keyboard is closed through the focused view's window token, and only when a focused
        // view with a token exists.
        if (getAttachActivity().getCurrentFocus() != null) {
            if (getAttachActivity().getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getAttachActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getAttachActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Same flow as refreshAd2's listener. Because refreshAd asks for one ad, the random index is
     * normally 0.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i(TAG, "onADLoaded: " + adList.size());
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // 广告数量可能会小于请求数量
        int minAdNum = 0;
        int maxAdNum = adList.size();
        // [min, max)
        int randomAdNum = (int) (Math.random() * (maxAdNum - minAdNum) + minAdNum);
        nativeExpressADView = adList.get(randomAdNum);
        Log.i(TAG, "onADLoaded, video info: " + getAdInfo(nativeExpressADView));
        if (nativeExpressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            nativeExpressADView.setMediaListener(mediaListener);
        }
        container.addView(nativeExpressADView);
        nativeExpressADView.render();
    }

    /**
     * Logs video lifecycle events, including state, duration and position where they are
     * available.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoInit: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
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
            Log.i(TAG, "onVideoStart: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPause: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoComplete: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError error) {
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
        public void onVideoCached(NativeExpressADView nativeExpressADView) {

        }
    };

    /**
     * Maps 1 to AUTO and 2 to MANUAL. 0 gives AUTO only when Wi-Fi is connected and MANUAL
     * otherwise, and any other value gives UNKNOWN.
     */
    public static int getVideoPlayPolicy(int videoPolicy, Context context) {
        if (videoPolicy == 1) {
            return VideoOption.VideoPlayPolicy.AUTO;
        } else if (videoPolicy == 0) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean isWifi = info != null && info.isConnected();
            return isWifi ? VideoOption.VideoPlayPolicy.AUTO : VideoOption.VideoPlayPolicy.MANUAL;
        } else if (videoPolicy == 2) {
            return VideoOption.VideoPlayPolicy.MANUAL;
        } else {
            return VideoOption.VideoPlayPolicy.UNKNOWN;
        }
    }


    /**
     * Requests three 360x90 express ads for getTTListID and passes a non-empty result to
     * onTTAdListLoad. Errors only show a toast.
     */
    public void loadTTListAd() {
        if (mTTFeedListAdNative == null) {
            mTTFeedListAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getTTListID()) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(360, 90) //期望个性化模板广告view的size,单位dp
                .setAdCount(3) //请求广告数量
                .build();

        mTTFeedListAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                ToastUtils.showLong("穿山甲加载错误 : " + code + ", " + message);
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
     * Hook that receives the loaded list, which is never null or empty. The default does nothing.
     */
    public void onTTAdListLoad(List<TTNativeExpressAd> ads) {

    }

    /**
     * Posts a click event for the ad unit through RequestUtil, once setAdRecord has run.
     */
    private void onADClickRecord(String ad_unit_name, String ad_unit_id) {
        if (!isAdRecord)
            return;
        Hashtable<String, Object> clickTable = new Hashtable<>();
        clickTable.put("account_id", AppModel.getAppModel().getAccountId()); //账号id
        clickTable.put("ad_unit_id", ad_unit_id); //广告位id
        clickTable.put("ad_unit_name", ad_unit_name); //广告位名称
        clickTable.put("event", "click"); //上报类型 click:点击  load:展现
        clickTable.put("platform", "android");
        RequestUtil.postParams(getAttachActivity(), Constants.RequestId.STATISTIC_AD_VISIT_LOG, "statistic_ad_visit_log", clickTable);
    }

    /**
     * Posts a display event, recorded as "load", with the same fields as the click report.
     */
    private void onADExposureRecord(String ad_unit_name, String ad_unit_id) {
        if (!isAdRecord)
            return;
        Hashtable<String, Object> exposureTable = new Hashtable<>();
        exposureTable.put("account_id", AppModel.getAppModel().getAccountId()); //账号id
        exposureTable.put("ad_unit_id", ad_unit_id); //广告位id
        exposureTable.put("ad_unit_name", ad_unit_name); //广告位名称
        exposureTable.put("event", "load"); //上报类型 click:点击  load:展现
        exposureTable.put("platform", "android");
        RequestUtil.postParams(getAttachActivity(), Constants.RequestId.STATISTIC_AD_VISIT_LOG, "statistic_ad_visit_log", exposureTable);
    }

    /**
     * Replaced with a new instance on each loadTopOnInteractionAd call.
     */
    ATInterstitial mTopONInterstitialAd;


    public void loadTopOnInteractionAdSecond() {
        //加载插屏广告
        loadTopOnInteractionAd();

    }

    /**
     * The first successful load dismisses the progress dialog and shows the ad. Each close calls
     * the hook and reloads, and that reload only caches while interstitialAdLoad is false.
     */
    private void loadTopOnInteractionAd() {
        mTopONInterstitialAd = new ATInterstitial(getContext(), getInteractionID());
        mTopONInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                // Clearing the flag makes later loads, such as the reload after a close, wait
                // without showing.
                if (interstitialAdLoad) {
                    interstitialAdLoad = false;
                    dismissProgressDialog();
                    if (mTopONInterstitialAd.isAdReady()) {
                        mTopONInterstitialAd.show(getActivity());
                    }
                }
            }

            @Override
            public void onInterstitialAdLoadFail(com.anythink.core.api.AdError adError) {
                Log.i("TopOn", "onInterstitialAdLoadFail" + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {

            }

            // The subclass hook runs first, then the next ad is preloaded.
            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                onInteractionAdDismiss();
                mTopONInterstitialAd.load();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoError(com.anythink.core.api.AdError adError) {

            }
        });
        mTopONInterstitialAd.load();
    }

    public void onInteractionAdDismiss() {

    }

    /**
     * Public so that subclasses can set it back to true to have the next completed load shown
     * automatically.
     */
    public boolean interstitialAdLoad = true;
}
