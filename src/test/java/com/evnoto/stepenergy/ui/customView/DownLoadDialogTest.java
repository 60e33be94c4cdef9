/*
 * Drives the update DownLoadDialog and the ad SDK's download confirmation dialog in Robolectric.
 * The update test stages two files in the public Download folder, registers an installer activity,
 * shows the dialog and gives it an APK URL. It then plays the system download service: it reads
 * the enqueued request, copies the URL's bytes to the request's destination, and sets size,
 * progress and status, announcing each change through changed, which the dialog observes.
 * FullDownloadCursor makes the service's query return the columns the dialog reads. The
 * confirmation test checks the loaded page and that each dialog answers the callback once.
 */
package com.evnoto.stepenergy.ui.customView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.Screens;
import com.evnoto.stepenergy.app.down.DownloadApkConfirmDialogWebView;
import com.evnoto.stepenergy.ui.main.VideoHelpActivity;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The update dialog removes an earlier copy of the APK from the Download folder, has the system
 * download it, follows its progress and then opens the installer on the download's content URI; the
 * ad download confirmation shows the app's page and answers the ad SDK once.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLoadDialogTest {

    @Test
    @Config(shadows = FullDownloadCursor.class)
    public void downloadsTheUpdateAndOpensTheInstaller() throws Exception {
        Screens.freshProcess();
        AppTests.startBackend();
        VideoHelpActivity screen = Robolectric.buildActivity(VideoHelpActivity.class).setup().get();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // old.apk has a different name and must survive; only the file named like the URL's last
        // segment is removed before the download.
        File old = new File(downloads, "old.apk");
        Files.write(old.toPath(), new byte[]{1});
        // A fresh phone number makes the name unique to this run, so a file with this name can
        // only be the one staged here.
        String name = "step" + AppTests.newPhone() + ".apk";
        File stale = new File(downloads, name);
        Files.write(stale.toPath(), new byte[]{1});
        // Without an activity that matches VIEW on a content URI with the APK type, the dialog's
        // install intent would have nothing to resolve to.
        IntentFilter installer = new IntentFilter(Intent.ACTION_VIEW);
        installer.addCategory(Intent.CATEGORY_DEFAULT);
        installer.addDataScheme("content");
        installer.addDataType("application/vnd.android.package-archive");
        ComponentName packageInstaller = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(packageInstaller);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(packageInstaller, installer);

        DownLoadDialog dialog = new DownLoadDialog(screen);
        dialog.show();
        dialog.setdownLoadUrl("https://app-backend.example/download/" + name);
        assertFalse(stale.exists());
        assertTrue(old.exists());

        // The system's download service: the request, its progress, the file it writes.
        DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloadService = shadowOf(manager);
        assertEquals(1, downloadService.getRequestCount());
        Cursor all = manager.query(new DownloadManager.Query());
        all.moveToFirst();
        // The only request is the query's first row; its id is needed to fetch the request and
        // later to announce changes.
        long id = all.getLong(all.getColumnIndex(DownloadManager.COLUMN_ID));
        all.close();
        DownloadManager.Request request = downloadService.getRequest(id);
        assertEquals("Cu更新下载", shadowOf(request).getTitle().toString());
        assertEquals(Uri.parse("https://app-backend.example/download/" + name), shadowOf(request).getUri());
        File apk = new File(shadowOf(request).getDestination().getPath());
        // The test writes the file the download service would write, fetching the URL from the
        // backend into the request's destination.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(request).setTotalSize(apk.length());
        // Half the size gives the running state; for example, 1000 bytes gives 500 so far and a
        // progress of 500 * 100 / 1000 = 50.
        long half = apk.length() / 2;
        shadowOf(request).setBytesSoFar(half);
        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        changed(id);
        assertEquals("正在下载请耐心等待...", shadowOf(dialog).getMessage().toString());
        // Integer arithmetic, as in the dialog, so a size that does not divide evenly still
        // compares equal.
        assertEquals(half * 100 / apk.length(), dialog.getProgress());

        shadowOf(request).setBytesSoFar(apk.length());
        // Success makes the dialog start the installer with the download's content URI and a read
        // grant, so the installer can open a file it does not own.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        changed(id);
        assertEquals("下载完毕", shadowOf(dialog).getMessage().toString());
        Intent install = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(manager.getUriForDownloadedFile(id), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void adDownloadConfirmationShowsTheAppPageAndAnswersOnce() {
        VideoHelpActivity screen = Robolectric.buildActivity(VideoHelpActivity.class).setup().get();
        List<String> answers = new ArrayList<>();
        DownloadConfirmCallBack sdk = new DownloadConfirmCallBack() {
            @Override
            public void onConfirm() {
                answers.add("confirm");
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        };
        DownloadApkConfirmDialogWebView confirm = new DownloadApkConfirmDialogWebView(screen, "https://app-backend.example/h5/app_info.html", sdk);
        confirm.show();
        WebView page = confirm.findViewById(R.id.download_confirm_web);
        assertEquals("https://app-backend.example/h5/app_info.html", shadowOf(page).getLastLoadedUrl());
        // Confirming closes the dialog; the list checked at the end shows it answered onConfirm
        // once.
        confirm.findViewById(R.id.download_confirm_confirm).performClick();
        assertFalse(confirm.isShowing());

        DownloadApkConfirmDialogWebView back = new DownloadApkConfirmDialogWebView(screen, "https://app-backend.example/h5/app_info.html", sdk);
        back.show();
        // Cancelling, as Back would, must answer onCancel; the idle lets the dialog's cancel
        // handling run before the check.
        back.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two entries in this order: neither dialog answered twice or both ways.
        assertEquals(List.of("confirm", "cancel"), answers);
    }

    /**
     * The system's DownloadManager answers a query with the row's state in a full cursor;
     * Robolectric's cursor has no column names (which the dialog's log of the row reads) and no
     * status.
     */
    @Implements(DownloadManager.class)
    public static class FullDownloadCursor extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // The same columns as the service's own rows, so getColumnIndex finds each one the
            // dialog reads.
            MatrixCursor full = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                    DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_TOTAL_SIZE_BYTES});
            // The shadow's rows supply only the ids; every other value comes from the request's
            // shadow.
            Cursor rows = super.query(query);
            while (rows.moveToNext()) {
                long id = rows.getLong(rows.getColumnIndex(DownloadManager.COLUMN_ID));
                ShadowDownloadManager.ShadowRequest row = shadowOf(getRequest(id));
                // The request's destination fills the local URI column, and the status and sizes
                // are whatever the test last set.
                full.addRow(new Object[]{id, row.getStatus(), row.getDestination(), row.getBytesSoFar(), row.getTotalSize()});
            }
            // Closed here because only the copy is handed back to the caller.
            rows.close();
            return full;
        }
    }

    /** The download provider announces a change of the row. */
    private static void changed(long id) {
        // The dialog watches this row's URI; notifying it and then idling the main looper runs the
        // dialog's query and update before the next assertion.
        RuntimeEnvironment.getApplication().getContentResolver()
                .notifyChange(ContentUris.withAppendedId(Uri.parse("content://downloads/my_downloads"), id), null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
