/*
 * Runs a splash screen that first asks the server, through RequestUtil under request code 0x22,
 * whether ads should be shown. A successful reply with a data object hands off to loadSplashAd, an
 * empty hook here that a subclass can override. A failed reply leads to noAD, which waits and then
 * calls next(). next() opens MainActivityV2 or LoginActivity, depending on login state, or only
 * finishes when needGoHome is false. The response callbacks and the delayed jumps share
 * needGoHome, fetchSplashADTime and minSplashTimeWhenNoAD.
 */
package com.evnoto.stepenergy.ui.welcome;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.ui.main.MainActivityV2;

import java.util.Hashtable;

import org.json.JSONObject;

public class BaseSplashActivity extends BaseActivity {


    //是否跳转主页
    private boolean needGoHome = true;
    /**
     * Milliseconds noAD waits before next(); getADFail overwrites it with only the part of that
     * wait still left.
     */
    private int minSplashTimeWhenNoAD = 3000;

    //记录拉取广告的时间
    private long fetchSplashADTime = 0;

    /**
     * Stays false until the first onResume, so the first resume only arms it and each later resume
     * calls next() at once.
     */
    public boolean canJump = false;

    /**
     * Delay nextFive waits before marking the splash as shown and moving on.
     */
    private int minSplash5 = 5000;


    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        canJump = true;

    }

    @Override
    public void initOnCreateState() {
        setNeedScroll(false);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void initView(View rootView) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The needRecordAd extra defaults to false, so setAdRecord runs only when a caller asks
        // for it, and always before the ad check.
        if (getIntent().getBooleanExtra("needRecordAd", false)) {
            setAdRecord();
        }
        isShowAD();

    }

    @Override
    public void doFirstRequest() {

    }

    public void isShowAD() {
        Hashtable paramsTable = new Hashtable();
        paramsTable.put("ad_unit_name", "all");
        paramsTable.put("platform", "android");
        // The version is sent with a v prefix, so a version name of 2.1.0 goes out as v2.1.0.
        paramsTable.put("version", "v" + AppUtils.getAppVersionName());
        paramsTable.put("channel", RuntimeHelper.channel);
        paramsTable.put("plat_type", RuntimeHelper.playType);
        // The answer arrives in onJsonSuccess or onResponseError under request code 0x22.
        RequestUtil.get(this, 0x22, "is_show_ad", paramsTable);
    }


    @Override
    public int getLayoutres() {
        return 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home key events are consumed, so the user cannot leave the splash by key.
        if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPostGt3result(String gt3String) {
    }

    @Override
    public void onJsonSuccess(org.json.JSONObject json, int requestCode, Bundle bundle) {
        super.onJsonSuccess(json, requestCode, bundle);
        JSONObject dataJsonO2 = json.optJSONObject("data");
        // A reply without a data object is ignored here, before any request code is checked.
        if (dataJsonO2 == null) {
            return;
        }
        switch (requestCode) {
            case 0x22:
                // From here needGoHome follows the caller's extra, which defaults to false, so
                // without that extra next() only finishes the splash.
                needGoHome = getIntent().getBooleanExtra("needGoHome", false);
                // Start time that getADFail measures against to keep the whole splash at least
                // minSplashTimeWhenNoAD long.
                fetchSplashADTime = System.currentTimeMillis();
                loadSplashAd();
                break;


        }

    }

    @Override
    public void onResponseError(int code, int requestCode, String errorMsg, Bundle bundle) {
        super.onResponseError(code, requestCode, errorMsg, bundle);
        switch (requestCode) {
            case 0x22:
                // A failed ad check still leaves the splash by way of the delayed next().
                noAD();
                break;
        }
    }

    public void noAD() {
        RuntimeHelper.isSplashShow = false;
        if (RuntimeHelper.adForm == 1) {
        } else if (RuntimeHelper.adForm == 3) {
        } else {
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                next();
            }
        }, minSplashTimeWhenNoAD);
    }

    public void loadSplashAd() {
    }

    public void nextFive() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RuntimeHelper.isSplashShow = true;
                BaseSplashActivity.this.next();
            }
        }, minSplash5);
    }

    public void next() {
        if (needGoHome) {
            // Logged-in users go to MainActivityV2 and others to LoginActivity; the splash
            // finishes in both cases.
            if (AppModel.getAppModel().isLogin()) {
                startActivity(new Intent(this, MainActivityV2.class));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
            finish();
        } else {
            finish();
        }
    }

    public void getADFail() {
        //让启动屏至少展示minSplashTimeWhenNoAD
        long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;
        // Worked example: 1200 ms since the fetch gives 3000 - 1200 = 1800 ms still to wait; 3500
        // ms gives 0, so noAD moves on straight away.
        long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelayMills;
        // The field itself is overwritten, so a second call measures against the shortened value,
        // not the original 3000.
        minSplashTimeWhenNoAD = (int) shouldDelayMills;
        noAD();

    }

    @Override
    public String getPosId() {
        return "";
    }

    @Override
    public String getPosName() {
        return "splash";
    }


}
