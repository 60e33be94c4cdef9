package com.evnoto.stepenergy.app.down;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evnoto.stepenergy.R;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;

/**
 * GDT's download confirmation: shows the app's info page and lets the user confirm or cancel the
 * download.
 */
public class DownloadApkConfirmDialogWebView extends Dialog implements View.OnClickListener {

    private final String appInfoUrl;
    private DownloadConfirmCallBack callBack;

    public DownloadApkConfirmDialogWebView(Context context, String appInfoUrl, DownloadConfirmCallBack callBack) {
        super(context);
        this.appInfoUrl = appInfoUrl;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_confirm);
        WebView webView = findViewById(R.id.download_confirm_web);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(appInfoUrl);
        findViewById(R.id.download_confirm_cancel).setOnClickListener(this);
        findViewById(R.id.download_confirm_confirm).setOnClickListener(this);
        // Closing the dialog any other way counts as cancel.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callBack != null) {
                    callBack.onCancel();
                    callBack = null;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (callBack != null) {
            if (v.getId() == R.id.download_confirm_confirm) {
                callBack.onConfirm();
            } else {
                callBack.onCancel();
            }
            callBack = null;
        }
        dismiss();
    }
}
