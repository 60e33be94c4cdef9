/*
 * Hosts a WebView that loads the URL passed in the "h5_url" extra and answers the page's file
 * inputs with a fresh camera photo or video rather than a file picker. MyChromeWebClient stores
 * the page's upload callback. The three openFileChooser variants store a single-value callback,
 * and onShowFileChooser stores an array callback. On API 23 and above it goes through
 * initPermission to check the camera permission before takePhoto or recordVideo; below that it
 * launches the camera directly. onActivityResult turns the camera result into URIs, hands them to
 * whichever callback is stored, then clears that field. If the camera permission is refused,
 * showMessageOKCancel answers the pending callback with null and offers the permission settings.
 */
package com.evnoto.stepenergy.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.utils.IcallUtils;
import com.evnoto.stepenergy.app.utils.MD5;
import com.evnoto.stepenergy.app.utils.PermissionRomSetUtil;
import com.evnoto.stepenergy.app.utils.PhotoUtils;
import com.evnoto.stepenergy.ui.customView.dialog.ConfirmOkCancelDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class H5WebActivity extends BaseActivity {
    WebView mWebView;
    String mUrl;
    /**
     * 1 selects video and any other value selects photo; kept in a field so
     * onRequestPermissionsResult knows what to launch after the permission prompt returns.
     */
    int mType;
    public WebSettings settings;
    ConfirmOkCancelDialog confirmDialog;
    /**
     * Array callback from onShowFileChooser; null when no array request is pending, and checked
     * before mUploadCallbackAboveL's single-value counterpart wherever both could be set.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Single-value callback from the openFileChooser variants; cleared after each answer so a
     * finished request is not answered again.
     */
    private ValueCallback<Uri> mUploadMessage;
    private static final int PHOTO_REQUEST = 100;
    private static final int VIDEO_REQUEST = 120;
    private static final String TAG = "H5WebActivity";
    private static final String FILE_NAME = MD5.toMD5(IcallUtils.getVCodeStr()) + ".jpg";
    /**
     * Set by takePhoto and used as the result when the camera returns OK without a data URI.
     */
    private Uri imageUri;
    private Uri outputFileUri;

    private long startTime;//开始时间
    private long endTime;//结束时间

    /**
     * Read only by the one-argument openFileChooser, which has no accept type to inspect.
     */
    private boolean videoFlag = false;

    @Override
    public int getLayoutres() {
        return R.layout.activity_h5;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The title bar's back view doubles as the title text.
        TextView tvTitle = titleBar.findViewById(R.id.back);
        tvTitle.setText("帮助");
    }

    @Override
    public void onTitleBarClick(int id) {
        super.onTitleBarClick(id);
    }

    private static final int RECORD_VIDEO_SAVE = 8;

    public void takevideo_save() {
        outputFileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "step.mp4"));
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        startActivityForResult(intent, RECORD_VIDEO_SAVE);
    }

    @Override
    public void initView(View view) {
        mUrl = getIntent().getStringExtra("h5_url");
        mWebView = findViewById(R.id.mWebView);
        intiWebView();
    }

    /**
     * JavaScript, DOM storage, database and app cache are enabled so the page can run and keep
     * state; the page is loaded before the clients are attached.
     */
    private void intiWebView() {
        this.settings = this.mWebView.getSettings();
        this.settings.setJavaScriptEnabled(true);
        this.settings.setBlockNetworkLoads(false);
        this.settings.setAppCacheEnabled(true);
        this.settings.setDomStorageEnabled(true);
        this.settings.setAllowFileAccess(true);
        this.settings.setSupportZoom(false);
        this.settings.setBuiltInZoomControls(false);
        this.settings.setDisplayZoomControls(false);
        this.settings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.settings.setUseWideViewPort(true);
        this.settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        this.settings.setLoadWithOverviewMode(true);
        this.settings.setDatabaseEnabled(true);
        // 8388608 bytes is 8 × 1024 × 1024, an 8 MiB app cache in the app's cache directory.
        this.settings.setAppCacheMaxSize(8388608);
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        this.settings.setAppCachePath(appCacheDir);
        this.settings.setDefaultTextEncodingName("UTF-8");
        this.settings.setAllowContentAccess(true);
        // Pages loaded from file URLs may not read other files or cross-origin content, even
        // though file access itself is allowed.
        this.settings.setAllowFileAccessFromFileURLs(false);
        this.settings.setAllowUniversalAccessFromFileURLs(false);
        this.mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.mWebView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        this.mWebView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        this.mWebView.loadUrl(mUrl);
        this.mWebView.setWebChromeClient(new MyChromeWebClient());
        this.mWebView.setWebViewClient(new Callback());
    }

    @Override
    public String getPosId() {
        return "4010192170140537";
    }

    @Override
    public String getPosName() {
        return "withdraw_page";
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // The file name is the calling thread's CPU time in milliseconds, not wall-clock time,
        // placed in the root of external storage.
        File file = new File(Environment.getExternalStorageDirectory().getPath()+"/"+SystemClock.currentThreadTimeMillis()+".jpg");
        imageUri = Uri.fromFile(file);
        //为拍摄的图片指定一个存储的路径
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(getApplication(), getApplicationContext().getPackageName() + ".fileProvider", file);
        }
        PhotoUtils.takePicture(this, imageUri,
                PHOTO_REQUEST);
    }

    /**
     * 打开录像功能
     */
    private void recordVideo() {
        final Intent intent = new Intent(
                MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 asks for high quality and the limit is 10 seconds; no output URI is given, so
        // the recorded video comes back as the result intent's data.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        this.startActivityForResult(intent, VIDEO_REQUEST);
    }

    public class MyChromeWebClient extends WebChromeClient {

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
            mUploadMessage = uploadMsg;

            if (videoFlag) {
                if (Build.VERSION.SDK_INT >= 23) {
                    initPermission(1);
                } else {
                    recordVideo();
                }
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    initPermission(2);
                } else {
                    takePhoto();
                }
            }
        }

        public void openFileChooser(final ValueCallback uploadMsg, final String acceptType) {
            Log.d(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
            mUploadMessage = uploadMsg;
            if (acceptType != null && acceptType.contains("video")) {
                if (Build.VERSION.SDK_INT >= 23) {
                    initPermission(1);
                } else {
                    recordVideo();
                }
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    initPermission(2);
                } else {
                    takePhoto();
                }

            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            mUploadMessage = uploadMsg;
            if (acceptType != null && acceptType.contains("video")) {
                if (Build.VERSION.SDK_INT >= 23) {
                    initPermission(1);
                } else {
                    recordVideo();
                }
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    initPermission(2);
                } else {
                    takePhoto();
                }
            }

        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> uploadMsg,
                                         FileChooserParams fileChooserParams) {
            Log.d(TAG, "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            mUploadCallbackAboveL = uploadMsg;
            String[] list = fileChooserParams.getAcceptTypes();
            if (list != null && list[0].contains("video")) {
                if (Build.VERSION.SDK_INT >= 23) {
                    initPermission(1);
                } else {
                    recordVideo();
                }
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    initPermission(2);
                } else {
                    takePhoto();
                }

            }
            // Returning true promises the WebView an answer, so the stored callback must later be
            // resolved by onActivityResult or showMessageOKCancel.
            return true;  //返回true
        }
    }

    public class Callback extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Toast.makeText(getApplicationContext(), "Failed loading app!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == PHOTO_REQUEST) {
            if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                return;
            }
            // Cancelled gives null; OK with no intent or no data gives imageUri; otherwise the
            // returned data URI.
            final Uri result = resultCode != RESULT_OK ? null : (intent == null || intent.getData() == null) ? imageUri : intent.getData();
            // When an array callback is pending, onActivityResultAboveL builds the array from the
            // raw intent instead of using result.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == VIDEO_REQUEST) {
            if (mUploadMessage == null && mUploadCallbackAboveL == null) return;
            Uri[] results = null;
            // The video URI comes only from intent data, since recordVideo sets no output file.
            Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();

            if (mUploadCallbackAboveL != null) {
                if (resultCode == Activity.RESULT_OK) {
                    results = new Uri[]{result};
                    mUploadCallbackAboveL.onReceiveValue(results);
                    mUploadCallbackAboveL = null;
                } else {
                    // A cancelled recording yields an empty array for the array callback and
                    // Uri.EMPTY for the single one, rather than null.
                    results = new Uri[]{};
                    mUploadCallbackAboveL.onReceiveValue(results);
                    mUploadCallbackAboveL = null;
                }
            } else if (mUploadMessage != null) {
                if (resultCode == Activity.RESULT_OK) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                    mUploadMessage = null;
                }
            }
        }
    }


    /**
     * Builds the array for a photo result. If resultCode is not OK, results stays null, which the
     * page sees as a cancel. A data string overrides any clip data, so for example two clip items
     * plus a data string yield one URI. With neither, or with no intent at all, the photo at
     * imageUri is returned.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != PHOTO_REQUEST || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
                if (results == null) {
                    results = new Uri[]{imageUri};
                }
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public void initOnCreateState() {

    }

    @Override
    public void onPostGt3result(String result) {

    }

    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    /**
     * Requests only CAMERA. If it is already granted the capture starts at once; otherwise the
     * choice waits in mType until the permission result arrives.
     */
    private void initPermission(int mType) {
        this.mType = mType;
        String permissions[] = {
                Manifest.permission.CAMERA};
        ArrayList<String> toApplyList = new ArrayList<String>();
        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.
                    checkSelfPermission(this, perm)) {
                toApplyList.add(perm);
            }
        }
        String[] tmpList = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            // The request goes out with code 123.
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
        } else {
            if (this.mType == 1) {
                recordVideo();
            } else {
                takePhoto();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] paramArrayOfInt) {
        // For code 124 the map is seeded with CAMERA granted and then overwritten by the reported
        // results. If CAMERA is absent from the arrays it counts as granted; [CAMERA] with
        // [DENIED] goes to the dialog branch.
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            Map<String, Integer> perms = new HashMap<String, Integer>();
            // Initial
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], paramArrayOfInt[i]);
            }
            if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (mType == 1) {
                    recordVideo();
                } else {
                    takePhoto();
                }
            } else {
                if (PackageManager.PERMISSION_GRANTED != ContextCompat.
                        checkSelfPermission(H5WebActivity.this, Manifest.permission.CAMERA)) {
                    showMessageOKCancel("请开启相机权限");
                }
            }
        } else {
            // Any other code, including the 123 from initPermission, ignores the result arrays and
            // rechecks the live permission. If it is denied, the method returns before calling
            // super.
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(H5WebActivity.this, Manifest.permission.CAMERA)) {
                showMessageOKCancel("请开启相机权限");
                return;
            } else {
                if (mType == 1) {
                    recordVideo();
                } else {
                    takePhoto();
                }
            }
            super.onRequestPermissionsResult(requestCode,
                    permissions, paramArrayOfInt);
        }
    }

    /**
     * The confirm button sends the user to the system permission settings, while cancel does
     * nothing. A pending upload callback is answered with null first, so the page's file input
     * keeps responding.
     */
    private void showMessageOKCancel(String msg) {
        // Only one callback is answered, the array one first, matching the precedence in
        // onActivityResult.
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        confirmDialog = ConfirmOkCancelDialog.newInstance(msg, "确定", "取消");
        confirmDialog.show(getFragmentManager(), "ok");
        confirmDialog.setOnBtnClickListener(new ConfirmOkCancelDialog.OnBtnClickListener() {
            @Override
            public void onBtnClick(View view) throws Exception {
                // Confirm opens the settings screen only; nothing relaunches the camera when the
                // user comes back.
                PermissionRomSetUtil.getInstance().goSetPermission(H5WebActivity.this);
            }

            @Override
            public void onBtnCancel(View view) throws Exception {

            }
        });
    }

    @Override
    public void onJsonSuccess(JSONObject response, int requestCode, Bundle bundle) {
        super.onJsonSuccess(response, requestCode, bundle);
        response.optJSONObject("data");
        response.optString("message");
    }
}
