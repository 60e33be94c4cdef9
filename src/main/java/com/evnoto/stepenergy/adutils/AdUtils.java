/*
 * Provides one lazily created shared instance that handles device-id lookup and the bonus dialog.
 * getIMEI reads the phone identifier through TelephonyManager and falls back to an empty string on
 * any exception. openClickDialog creates a ConfirmMoreDialog, shows it under the tag "more" and
 * keeps it in a field, so that clickDialogDismiss can later dismiss that same dialog and clear
 * RuntimeHelper.isMoreClick.
 */
package com.evnoto.stepenergy.adutils;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.ui.customView.dialog.ConfirmMoreDialog;

public class AdUtils {

    private static AdUtils adUtils;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdUtils getInstance() {
        if (adUtils == null) {
            adUtils = new AdUtils();
        }
        return adUtils;
    }


    public void initMokuSDK(Context context, String gaidOrAndriod) {

    }



    public void startMokuSDK(Context context) {

    }

    public String getIMEI(Context context) {
        String deviceId = "";
        // Any failure is caught and yields an empty string, such as a missing service or a
        // SecurityException when phone-state permission is absent; through reflection such
        // exceptions arrive wrapped in InvocationTargetException, which the catch still covers.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // Below Oreo getDeviceId is called directly; otherwise getImei is found by
            // reflection.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                deviceId = tm.getDeviceId();
            } else {
                // getImei is looked up reflectively
                deviceId = (String) tm.getClass().getMethod("getImei").invoke(tm);
            }
        } catch (Exception e) {
            e.printStackTrace();
            deviceId = "";
        }
        return deviceId;
    }

    public void openXSWManager(Activity activity) {

    }

    public void openXwAdSdk() {

    }

    public void initXWAdSdk(Application application) {

    }

    public void openDyAd(Context context) {

    }


    public void openTooMee(Context context) {

    }

    public void doTopFlowSDK(Activity activity, onRewardVerify onRewardVerify) {


    }

    /**
     * Shared between openClickDialog and clickDialogDismiss, and null until a dialog has been
     * opened.
     */
    ConfirmMoreDialog confirmTitleBonusDialog;

    //开始点击延时双倍奖励
    public void openClickDialog(FragmentManager supportFragmentManager) {
        confirmTitleBonusDialog = ConfirmMoreDialog.newInstance("YOUR_PLACEMENT_ID");
        confirmTitleBonusDialog.show(supportFragmentManager, "more");
        confirmTitleBonusDialog.setOnBtnClickListener(new ConfirmMoreDialog.OnBtnClickListener() {
            @Override
            public void onCreate() {

            }

            @Override
            public void onBtnClick(View view) throws Exception {

            }
        });
    }

    //关闭双倍奖励弹窗
    public void clickDialogDismiss() {
        if (confirmTitleBonusDialog != null) {
            confirmTitleBonusDialog.dismiss();
            // The flag is reset only when a dialog was opened; with no dialog, isMoreClick keeps
            // its value.
            RuntimeHelper.isMoreClick = false;
        }
    }

    public void pceggsWallLoadAd(Activity activity) {

    }


    /**
     * Two-outcome callback type taken by doTopFlowSDK.
     */
    public interface onRewardVerify {
        void onSuccess();

        void onError();
    }


}
