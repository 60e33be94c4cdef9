package com.evnoto.stepenergy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import cn.lanrozo.jsdk.CrashHandler;

import com.blankj.utilcode.util.Utils;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.constant.TTAdManagerHolder;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.model.event.OnewayCloseBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * The application: app-wide flags shared between screens, the saved login restored at start,
 * and the SDK setup that may only run after the user agreement was accepted.
 */
public class FortuneApplication extends Application {
    /**
     * OneWay placement of the rewarded ad, the same one KsEncourageVideoUtil loads.
     */
    private static final String ONEWAY_PLACEMENT_ID = "FINLQ0F9QOGRN00T";

    private static FortuneApplication instance;

    /**
     * 0 turns every ad off; set from the is_show_ad and show_more_awards answers.
     */
    public static int isShowAD;
    public static boolean isBackHome;
    /**
     * Set on login so the main screen opens on the Mine tab.
     */
    public static boolean isGotoMine;
    public static int mFriend_id;
    public static String mInvited_code;
    /**
     * true while the user's own walk rewards are shown, false for a friend's.
     */
    public static boolean walkModel;
    public static double cur_bonus_money;
    public static IWXAPI wxapi;

    private boolean sdkInited;
    private OWRewardedAd onewayAd;
    private boolean onewayFinished;
    private WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    public static FortuneApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CrashHandler.getInstance().init(this);
        Utils.init(this);
        AppModel.getAppModel().init(this);
        SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance().init(this);
        // LoginActivity saves the token and the account id; nothing else reads them back.
        String apiToken = sp.getStringValue("apiToken");
        if (!TextUtils.isEmpty(apiToken)) {
            AppModel.getAppModel().setIsLogin(true);
            AppModel.getAppModel().setApiToken(apiToken);
            AppModel.getAppModel().setAccountId((int) sp.getLongValue("account_id"));
        }
        registerActivityLifecycleCallbacks(new ResumedActivityTracker());
        // Before the agreement is accepted, LoginActivity calls doInit itself once it is.
        if (sp.getIntValue("is_agreement") != 0) {
            doInit();
        }
    }

    /**
     * Starts the ad and share SDKs; runs once, only after the user agreement was accepted.
     */
    public void doInit() {
        if (sdkInited) {
            return;
        }
        sdkInited = true;
        TTAdManagerHolder.init(this);
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true);
            wxapi.registerApp(Constants.WX_APP_ID);
        }
    }

    public static String getAndroidID() {
        return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The OneWay rewarded ad, created on first use with the screen in front and loaded again each
     * time it is closed, so the next click finds it ready.
     */
    public OWRewardedAd getOnewayAdLoop() {
        if (onewayAd == null) {
            onewayAd = new OWRewardedAd(resumedActivity.get(), ONEWAY_PLACEMENT_ID, new OWRewardedAdListener() {
                @Override
                public void onAdReady() {
                }

                @Override
                public void onAdShow(String tag) {
                    onewayFinished = false;
                }

                @Override
                public void onAdClick(String tag) {
                }

                @Override
                public void onAdClose(String tag, OnewayAdCloseType type) {
                    EventBus.getDefault().post(new OnewayCloseBean(onewayFinished));
                    onewayAd.loadAd();
                }

                @Override
                public void onAdFinish(String tag, OnewayAdCloseType type, String sessionId) {
                    onewayFinished = true;
                }

                @Override
                public void onSdkError(OnewaySdkError error, String message) {
                }
            });
            onewayAd.loadAd();
        }
        return onewayAd;
    }

    private class ResumedActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            resumedActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
