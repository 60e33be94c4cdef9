/*
 * Loads one third-party web page from the "url" extra into a WebView, with JavaScript and DOM
 * storage turned on, and shows the page's title in the title bar. Back steps through the page
 * history before it closes the screen. The WebView is destroyed with the activity, and the request
 * and ad hooks are empty.
 */
package com.evnoto.stepenergy.ui.main;

import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;

/**
 * Hosts a third-party task page given by extra "url" (MoreAdapterV2 sends "type" 1 with the video
 * SDK page and 2 with the signed offer-wall page; both load the same way). The title bar shows the
 * page's title.
 */
public class WebMoreSDKActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    public int getLayoutres() {
        return R.layout.web_act_v2;
    }

    @Override
    public boolean needScroll() {
        return false;
    }

    @Override
    public void initView(View view) {
        mWebView = findViewById(R.id.mWebView);
        WebSettings settings = mWebView.getSettings();
        // The task pages are scripted, and DOM storage gives them localStorage; if either is off
        // they may not run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Compatibility mode lets an https page load some http content instead of blocking all of
        // it.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // A plain WebViewClient makes links open inside this WebView rather than in an external
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each page that reports a title replaces the title bar text, so the bar follows
                // navigation within the site.
                super.onReceivedTitle(view, title);
                ((TextView) titleBar.findViewById(R.id.back)).setText(title);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // History is walked back first, and only when it runs out does back close the activity.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Destroyed before super.onDestroy. The field is then set to null so that the null
            // check in onBackPressed holds afterwards.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void doFirstRequest() {
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void initOnCreateState() {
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
