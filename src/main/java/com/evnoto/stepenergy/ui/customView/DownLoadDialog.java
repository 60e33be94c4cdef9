/*
 * Downloads an update file with the system DownloadManager into the public Downloads directory
 * while a horizontal progress dialog is shown, then opens the package installer on the result. A
 * download starts from setdownLoadUrl or show, but only once the dialog is showing and a network
 * URL is stored. startDownLoad enqueues the request and registers observer on the downloads
 * provider. Each notification for this download's id runs runnable, which reads the row, posts the
 * status to handler and updates the progress bar. The button bar stays hidden until success, when
 * the install click is also fired once by itself.
 */
package com.evnoto.stepenergy.ui.customView;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evnoto.stepenergy.app.utils.LogUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

public class DownLoadDialog extends ProgressDialog {
    /**
     * Stored only by setdownLoadUrl after the network URL check; show uses it to start a download.
     */
    private String url;
    /**
     * Null until startDownLoad runs, so runnable and clickListener do nothing before a download is
     * enqueued.
     */
    private DownloadManager manager;
    /**
     * Id returned by enqueue; it is -1 until then, and observer drops notifications for any other
     * id.
     */
    private long downLoadId = -1;


    @SuppressLint({"StaticFieldLeak", "HandlerLeak"})
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DownloadManager.STATUS_PENDING:
                    LogUtil.log("STATUS_PENDING");
                    break;

                case DownloadManager.STATUS_PAUSED:
                    LogUtil.log("STATUS_PAUSED");
                    setMessage("下载暂停,请检查网络");
                    break;

                case DownloadManager.STATUS_RUNNING:
                    LogUtil.log("STATUS_RUNNING");
                    setMessage("正在下载请耐心等待...");
                    break;

                case DownloadManager.STATUS_SUCCESSFUL:
                    LogUtil.log("STATUS_SUCCESSFUL");
                    setMessage("下载完毕");
                    Button button = getButton(DialogInterface.BUTTON_POSITIVE);
                    // The button bar starts GONE (see listener), so isShown is false only for the
                    // first success message; once this block makes it visible, later success
                    // notifications skip it and the installer is not launched again.
                    if (button != null && !button.isShown()) {
                        ViewGroup parent = (ViewGroup) button.getParent();
                        // Setting the Button's own click listener sends taps to clickListener
                        // rather than the dialog's default button handling, and callOnClick
                        // launches the installer at once without a tap.
                        button.setOnClickListener(clickListener);
                        button.callOnClick();
                        parent.setVisibility(View.VISIBLE);
                        button.setVisibility(View.VISIBLE);
                    }
                    button = getButton(DialogInterface.BUTTON_NEGATIVE);
                    if (button != null) {
                        // INVISIBLE rather than GONE keeps the bar's layout while leaving only the
                        // install button usable.
                        button.setVisibility(View.INVISIBLE);
                    }
                    button = getButton(DialogInterface.BUTTON_NEUTRAL);
                    if (button != null) {
                        button.setVisibility(View.INVISIBLE);
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    setMessage("下载失败,清退出重试");
                    LogUtil.log("STATUS_FAILED");
                    break;
            }
        }
    };

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            Cursor cursor = null;
            try {
                if (manager == null) {
                    return;
                }
                // Queries the single row for downLoadId; if there is no row, moveToFirst is false
                // and nothing is updated.
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downLoadId);
                cursor = manager.query(query);
                LogUtil.log(DatabaseUtils.dumpCursorToString(cursor));
                if (cursor.moveToFirst()) {
                    int so_far_index = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                    int total_size_index = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                    int uri_Index = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                    int status_Index = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    long so_far = cursor.getLong(so_far_index);
                    long total_size = cursor.getLong(total_size_index);
                    String uri = cursor.getString(uri_Index);
                    int status = cursor.getInt(status_Index);
                    // The status is posted before progress is set, so handler changes the message
                    // text on a later pass of the loop.
                    Message obtain = Message.obtain(handler, status);
                    obtain.sendToTarget();
                    // so_far * getMax() is long arithmetic and is divided as whole numbers before
                    // rounding, so the percentage is truncated: 2,500,000 of 10,000,000 bytes with
                    // max 100 gives 250,000,000 / 10,000,000 = 25.
                    int hz = Math.round(so_far * getMax() / total_size);
                    LogUtil.log(hz, Formatter.formatShortFileSize(getContext(), so_far));
                    setProgress(hz);
                }
            } catch (Exception e) {
                LogUtil.log(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    };
    /**
     * Built with handler, so onChange runs on the main thread and runnable can touch the dialog
     * directly.
     */
    private ContentObserver observer = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            if (selfChange) {
                return;
            }
            // The last segment of the notified URI is taken as the download id; notifications for
            // other downloads are ignored.
            long id = ContentUris.parseId(uri);
            if (id != downLoadId) {
                return;
            }
            LogUtil.log(uri);
            runnable.run();
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the positive button is handled, and only after a download has been enqueued.
            if (v == getButton(BUTTON_POSITIVE) && manager != null) {
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downLoadId);
                Cursor cursor = manager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    int uri_Index = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                    String uri = cursor.getString(uri_Index);
                    // The MIME type from the file extension is only logged; the intent below
                    // always uses the package archive type.
                    String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri));
                    LogUtil.log(type, "获取MimeType");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // getUriForDownloadedFile gives a content URI for the finished file, read
                    // permission lets the installer open it, and NEW_TASK lets the activity start
                    // from the dialog's context.
                    intent.setDataAndType(manager.getUriForDownloadedFile(downLoadId), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The activity is started only when some activity resolves the intent, which
                    // avoids an exception when nothing can handle it.
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    };
    private View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // The positive button's parent is the button bar, so hiding it here hides all three
            // buttons during the download; the STATUS_SUCCESSFUL case makes it visible again.
            Button button = getButton(BUTTON_POSITIVE);
            ViewGroup parent = (ViewGroup)button.getParent();
            // Dividers on the enclosing LinearLayout are turned off so that no line remains where
            // the hidden bar was.
            if(parent.getParent() instanceof LinearLayout){
                LinearLayout view = (LinearLayout)parent.getParent();
                LogUtil.log(view.getBackground());
                view.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            }
            parent.setVisibility(View.GONE);
            if(parent instanceof LinearLayout){
                parent.setBackground(null);
                ((LinearLayout) parent).setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            }

        }

        @Override
        public void onViewDetachedFromWindow(View v) {

        }
    };

    public DownLoadDialog(Context context) {
        super(context);
        // Max 100 makes the progress a percentage, as computed in runnable.
        setMax(100);
        setTitle("Cu更新");
        // Not cancelable, so the back key cannot dismiss the dialog during the download.
        setCancelable(false);
        setMessage("正在下载请耐心等待...");
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        setIndeterminate(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Buttons are declared before super.onCreate so the dialog creates them there, and
        // getButton below then returns a real view; the install action is wired separately through
        // clickListener.
        setButton(BUTTON_POSITIVE, "安装", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_NEGATIVE, "取消下载", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_NEUTRAL, "暂停", (DialogInterface.OnClickListener) null);
        super.onCreate(savedInstanceState);
        getButton(BUTTON_POSITIVE).addOnAttachStateChangeListener(listener);
    }

    @Override
    public void onDetachedFromWindow() {
        // The observer is unregistered before the handler is cleared, so no new change callback
        // arrives after the queued messages are removed.
        getContext().getContentResolver().unregisterContentObserver(observer);
        observer = null;
        handler.removeCallbacksAndMessages(null);
        handler = null;

        super.onDetachedFromWindow();
    }

    /**
     * 开始下载走这里
     */
    public void setdownLoadUrl(String url) {
        // A URL that is not http or https is ignored silently, and any earlier url is kept.
        if (!URLUtil.isNetworkUrl(url)) {

            return;
        }
        this.url = url;
        // The download starts only if the dialog is already showing; otherwise show picks up the
        // stored url.
        startDownLoad();
    }

    @Override
    public void show() {
        super.show();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        startDownLoad();
    }

    private void startDownLoad() {
        if (!isShowing()) {
            return;
        }
        final Uri uri = Uri.parse(url);
        LogUtil.log(uri.getLastPathSegment(), uri.getPathSegments());
        File externalFilesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        externalFilesDir.mkdirs();
        // Deletes any earlier file in Downloads whose name equals the URL's last path segment,
        // which is the same name the request below writes to.
        File[] files = externalFilesDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().equals(uri.getLastPathSegment());
            }
        });
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setTitle("Cu更新下载");
        // The MIME type is set only when the extension maps to a known type; otherwise the request
        // carries no type.
        if (!TextUtils.isEmpty(type)) {
            request.setMimeType(type);
        }
        manager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        downLoadId = manager.enqueue(request);
        // Unregistering first stops repeated calls from registering the observer twice;
        // notifyForDescendants true delivers the per-download URIs that carry the id.
        getContext().getContentResolver().unregisterContentObserver(observer);
        getContext().getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, observer);

    }

    /**
     * An empty body supplies no keyboard shortcuts for this dialog.
     */
    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    }

}
