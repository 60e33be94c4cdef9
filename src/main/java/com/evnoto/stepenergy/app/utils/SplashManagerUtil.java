/*
 * Launches a splash-ad activity for the calling Activity. Callers pass flags and a splash id, and
 * startSplashActivity drops some ids entirely, picks the target class through getSplashActivity or
 * getSplashActivityNo360, then attaches needGoHome, needRecordAd and splashId extras before
 * starting it. Both selectors read shared static state in RuntimeHelper. In service mode they take
 * the entry at adListIndex and advance that index cyclically, so successive launches rotate
 * through the list; otherwise they ask LooperSplashADUtil for a provider code.
 */
package com.evnoto.stepenergy.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.ui.welcome.SplashHuaweiActivity;
import com.evnoto.stepenergy.ui.welcome.SplashTencentActivity;
import com.evnoto.stepenergy.ui.welcome.SplashTopOnActivity;

public class SplashManagerUtil {


    /**
     * Passes true as needGoHome and forwards this method's needGoHome argument as needRecordAd.
     */
    public static void startSplashActivityNeedGoHome(Activity activity, boolean needGoHome) {
        startSplashActivity(activity, true, needGoHome, "b5f217a6db1fb2");
    }

    public static void startSplashActivityNeedGoHome(Activity activity, boolean needGoHome, String id) {
        startSplashActivity(activity, true, needGoHome, id);

    }

    public static void startSplashActivity(Activity activity, boolean needGoHome, boolean needRecordAd) {
        startSplashActivity(activity, needGoHome, needRecordAd, "b5f217a6db1fb2");
    }

    /**
     * Three ids return without starting anything. The id "b5f6a10e93dcc7" routes through
     * getSplashActivityNo360, and every other id routes through getSplashActivity.
     */
    public static void startSplashActivity(Activity activity, boolean needGoHome, boolean needRecordAd, String id) {
        //    以下开屏id不显示
        if (id.equals("b5f84889590a43")) {
            return;
        }
        if (id.equals("b5f217a4bce1bb")) {
            return;
        }
        if (id.equals("b605b6738bc732")) {
            return;
        }
        Intent intent;
        if (id.equals("b5f6a10e93dcc7")) {
            intent = new Intent(activity, getSplashActivityNo360());
        } else {
            intent = new Intent(activity, getSplashActivity());
        }
        intent.putExtra("needGoHome", needGoHome);
        intent.putExtra("needRecordAd", needRecordAd);
        // The splashId extra is omitted only for an empty id.
        if (!TextUtils.isEmpty(id)) {
            intent.putExtra("splashId", id);
        }
        activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_in);
        activity.startActivity(intent);
    }

    /**
     * 1.22 版本
     */
    public static void startSplashActivityBy1_22(Activity activity, boolean needGoHome, boolean needRecordAd) {
        // Starts directly with an id that startSplashActivity would reject, so this path bypasses
        // that filter.
        Intent intent = new Intent(activity, getSplashActivityNo360());
        intent.putExtra("needGoHome", needGoHome);
        intent.putExtra("needRecordAd", needRecordAd);
        intent.putExtra("splashId", "b5f84889590a43");
        activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_in);
        activity.startActivity(intent);
    }

    /**
     * 1.1.2 版本
     */
    public static void startSplashActivityBy1_1_2(Activity activity, boolean needGoHome, boolean needRecordAd) {
        // Uses getSplashActivity even though startSplashActivity would send this same id through
        // getSplashActivityNo360.
        Intent intent = new Intent(activity, getSplashActivity());
        intent.putExtra("needGoHome", needGoHome);
        intent.putExtra("needRecordAd", needRecordAd);
        intent.putExtra("splashId", "b5f6a10e93dcc7");
        activity.overridePendingTransition(R.anim.translate_in, R.anim.translate_in);
        activity.startActivity(intent);
    }

    /**
     * 根据源来启动 开屏
     *
     * @return 开屏Activity
     */
    public static Class<?> getSplashActivity() {
        // SplashTencentActivity is the fallback when neither the service list nor the provider
        // code picks another class.
        Class<?> targetClass = SplashTencentActivity.class;
        if (RuntimeHelper.isServiceMode && RuntimeHelper.serviceModeList != null && RuntimeHelper.serviceModeList.size() > 0) {
            // adListIndex is read unchecked, so it must stay below the list size. With the list
            // ["huawei","topon"] and index 0, this returns SplashHuaweiActivity and moves the
            // index to 1. The next call returns SplashTopOnActivity and wraps the index back to 0.
            String serviceMode = RuntimeHelper.serviceModeList.get(RuntimeHelper.adListIndex);
            switch (serviceMode) {
                case "huawei":
                    targetClass = SplashHuaweiActivity.class;
                    break;
                case "topon":
                    targetClass = SplashTopOnActivity.class;
                    break;
                default:
                    targetClass = SplashTencentActivity.class;
                    break;
            }
            if (RuntimeHelper.adListIndex + 1 >= RuntimeHelper.serviceModeList.size()) {
                RuntimeHelper.adListIndex = 0;
            } else {
                RuntimeHelper.adListIndex = RuntimeHelper.adListIndex + 1;
            }
        } else {
            // Provider code 9 selects SplashHuaweiActivity and 999 selects SplashTopOnActivity.
            // Any other code keeps the Tencent default.
            int provider = LooperSplashADUtil.getInstance().getProvider();
            switch (provider) {
                case 9:
                    targetClass = SplashHuaweiActivity.class;
                    break;
                case 999:
                    targetClass = SplashTopOnActivity.class;
                    break;
                default:
                    break;
            }
        }
        return targetClass;
    }

    /**
     * 根据源来启动 开屏  无360
     *
     * @return 开屏Activity
     */
    public static Class<?> getSplashActivityNo360() {
        // Uses the same selection and rotation as getSplashActivity. The explicit default in its
        // provider switch sets the class the initial value already holds, so both methods return
        // the same class for the same state and both advance adListIndex.
        Class<?> targetClass = SplashTencentActivity.class;
        if (RuntimeHelper.isServiceMode && RuntimeHelper.serviceModeList != null && RuntimeHelper.serviceModeList.size() > 0) {
            String serviceMode = RuntimeHelper.serviceModeList.get(RuntimeHelper.adListIndex);
            switch (serviceMode) {
                case "huawei":
                    targetClass = SplashHuaweiActivity.class;
                    break;
                case "topon":
                    targetClass = SplashTopOnActivity.class;
                    break;
                default:
                    targetClass = SplashTencentActivity.class;
                    break;
            }
            if (RuntimeHelper.adListIndex + 1 >= RuntimeHelper.serviceModeList.size()) {
                RuntimeHelper.adListIndex = 0;
            } else {
                RuntimeHelper.adListIndex = RuntimeHelper.adListIndex + 1;
            }
        } else {
            int provider = LooperSplashADUtil.getInstance().getProvider();
            switch (provider) {
                case 9:
                    targetClass = SplashHuaweiActivity.class;
                    break;
                case 999:
                    targetClass = SplashTopOnActivity.class;
                    break;
                default:
                    targetClass = SplashTencentActivity.class;
                    break;
            }
        }
        return targetClass;
    }
}
