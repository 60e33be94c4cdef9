/*
 * Drives ApkDownloader against the test backend and checks everything the user sees: the installer
 * intent, its content URI, the toast, the saved file and the notification channel. The file name
 * includes a fresh number, so a file left by an earlier run cannot make the test pass.
 */
package cn.lanrozo.jsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import cn.lanrozo.jsdk.download.ApkDownloader;

import com.evnoto.stepenergy.AppTests;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.zip.ZipFile;

/**
 * An APK served by the backend is saved to Downloads with a progress notification, then handed to
 * the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {

    @Test
    public void downloadsTheApkAndOpensTheInstaller() throws Exception {
        AppTests.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        // As on a device, the public Download folder sits in the external storage root (the
        // FileProvider's external-path); Robolectric keeps the two apart unless told.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        String name = "step" + AppTests.newPhone() + ".apk";
        new ApkDownloader(app, new JSONObject()).download("https://app-backend.example/download/" + name);

        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        AppTests.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // After the authority comes the provider's external root name, then the path under the
        // storage root. It matches only because the storage root was set above.
        assertEquals("content://com.evnoto.stepenergy.fileprovider/external/Download/" + name, install.getDataString());
        assertEquals("下载完成, 准备安装", ShadowToast.getTextOfLatestToast());

        File apk = new File(downloads, name);
        // Opening the file as a zip with a manifest entry shows that the saved bytes form an APK,
        // not an error page stored under that name.
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(zip.getEntry("META-INF/MANIFEST.MF") != null);
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first posted notification is checked; its channel id ties it to the downloader.
        assertEquals("jsdk_apk_download", shadowOf(manager).getAllNotifications().get(0).getChannelId());
    }
}
