/*
 * Shows the web page named by the url intent extra in a WebView, with a title chosen from that
 * URL, plus a helper that builds a banner ad. initTitleBar reads the extras into url, hz and the
 * ad fields; initView finishes the activity unless the extra is an http or https URL, and
 * otherwise initWebView loads the url field, which only initTitleBar assigns, so initTitleBar must
 * already have run. The WebView is paused, resumed and destroyed along with the activity. Banners
 * go into bannerContainer and are resized to the screen width on configuration changes.
 */
package com.evnoto.stepenergy.ui.main;

import android.content.res.Configuration;
import android.graphics.Point;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;

/**
 * 内嵌Web的Activity
 */
public class WebActivity extends BaseActivity implements UnifiedBannerADListener {

    private static final String TAG = WebActivity.class.getSimpleName();
    private WebView mWebView;
    ViewGroup bannerContainer;
    /**
     * Ad unit id and name picked in initTitleBar from the loaded URL; both stay empty when the URL
     * matches none of the known pages or a title extra is given.
     */
    private String ADMOB_AD_UNIT_ID = "";
    private String ADMOB_AD_UNIT_NAME = "";
    String url;
    /**
     * Value of the KEY_HZ extra, false when absent; the hezuo_url page gets its title and ad unit
     * only when this is true.
     */
    boolean hz;
    /**
     * Starts true and is cleared only for the jingdong_url page; unmatched URLs keep it true.
     */
    boolean isLoadAD = true;

    @Override
    public void initView(View view) {
        if (!URLUtil.isNetworkUrl(getIntent().getStringExtra("url"))) {
            finish();
            return;
        }
        initWebView();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // bv stays null until getBanner runs; after that its size is recomputed, because the
        // screen width changes on rotation.
        if (bv != null) {
            bv.setLayoutParams(getUnifiedBannerLayoutParams());
        }
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Full screen width, and a height of width / 6.4 rounded: a 1080 px wide screen gives 1080
        // × 169 (168.75 rounded up).
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    UnifiedBannerView bv;

    /**
     * Replaces any existing banner by removing it from bannerContainer and destroying it before
     * the new one is added, so the container holds at most one banner; bannerContainer must be
     * non-null when this runs.
     */
    private UnifiedBannerView getBanner() {
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        // This activity is the listener, so the onAD callbacks below receive the banner's events.
        this.bv = new UnifiedBannerView(this, "YOUR_GDT_APP_ID", getBannerPosID(), this);
        // 设置刷新时间间隔
        bv.setRefresh(30);
        bannerContainer.addView(bv, getUnifiedBannerLayoutParams());
        return bv;
    }

    private String getBannerPosID() {
        return "YOUR_GDT_BANNER_POS_ID";
    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public int getLayoutres() {
        return R.layout.web_act_v2;
    }

    @Override
    public String getPosId() {
        return "";
    }

    @Override
    public String getPosName() {
        return "";
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onADReceive() {
        Log.i(TAG, "onADReceive");
    }

    @Override
    public void onNoAD(AdError error) {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
    }

    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        Log.i(TAG, "onADCloseOverlay");
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onPostGt3result(String result) {

    }

    @Override
    public void initOnCreateState() {

    }


    @Override
    public boolean needScroll() {
        return false;
    }

    private void initWebView() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        mWebView = findViewById(R.id.mWebView);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Defers to the default, which with a WebViewClient set lets this WebView load
                // clicked links itself instead of handing them to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load on any certificate error instead of
                // proceeding.
                handler.cancel();
            }
        });
        // Loads the url field set by initTitleBar, not the intent extra directly.
        mWebView.loadUrl(url);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused together with the activity, and in onResume it is resumed before
        // the base onResume runs.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        mWebView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The null check covers an activity that finished in initView before any WebView was
        // looked up; clearing the field keeps a later destroy from running twice.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }

        super.onDestroy();
    }

    /**
     * 根据传入的 url 设置标题和广告位
     */
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        TextView textViewfanhui = titleBar.findViewById(R.id.back);
        // The url extra is kept in a field for initWebView; hz and the title extra decide which
        // branch below applies.
        url = getIntent().getStringExtra("url");
        hz = getIntent().getBooleanExtra("KEY_HZ", false);
        String otherTitle = getIntent().getStringExtra("title");
        // A non-empty title extra is used as is and leaves the ad fields at their defaults.
        if (TextUtils.isEmpty(otherTitle)) {
            // Otherwise url is compared with string resources in order, and the first match sets
            // the title and ad unit; e.g. the user_service_url page gets the user_service title
            // and the agreement unit, while an unmatched URL leaves the title text unchanged.
            if (TextUtils.equals(url, getString(R.string.user_service_url))) {
                textViewfanhui.setText(R.string.user_service);
                isLoadAD=true;
                ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID_AGREEMENT";
                ADMOB_AD_UNIT_NAME = "agreement";
            } else if (TextUtils.equals(url, getString(R.string.user_service_google_url))) {
                textViewfanhui.setText(R.string.user_service);
                isLoadAD=true;
                ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID_AGREEMENT";
                ADMOB_AD_UNIT_NAME = "agreement";
            } else if (TextUtils.equals(url, getString(R.string.xieyi_url))) {
                textViewfanhui.setText(R.string.xieyi);
                isLoadAD=true;
                ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID_AGREEMENT";
                ADMOB_AD_UNIT_NAME = "agreement";
            } else if (TextUtils.equals(url, getString(R.string.xieyi_google_url))) {
                textViewfanhui.setText(R.string.xieyi);
                isLoadAD=true;
                ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID_AGREEMENT";
                ADMOB_AD_UNIT_NAME = "agreement";
            } else if (TextUtils.equals(url, getString(R.string.hezuo_url)) && hz) {
                isLoadAD=true;
                ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID_COOPERATION";
                ADMOB_AD_UNIT_NAME = "cooperation";
                textViewfanhui.setText(R.string.yewuhezuo);
            } else if (TextUtils.equals(url, getString(R.string.yijian_url))) {
                isLoadAD=true;
                ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID_FEEDBACK";
                ADMOB_AD_UNIT_NAME = "feedback";
                textViewfanhui.setText(R.string.yijianfankui);
            } else if (TextUtils.equals(url, getString(R.string.jingdong_url))) {
                // The only branch that turns isLoadAD off; it reuses the feedback ad unit.
                isLoadAD=false;
                ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID_FEEDBACK";
                ADMOB_AD_UNIT_NAME = "feedback";
                textViewfanhui.setText(R.string.jingdongtitle);
            }
        } else {
            textViewfanhui.setText(otherTitle);
        }
    }
}
