/*
 * Walks from the mine tab through the info screen to the help page, then calls the page's
 * WebChromeClient file chooser three times, collecting each answer in a list. The first image
 * request asks for the camera permission; after a granted result, the camera's output URI comes
 * back as the answer. The video request then starts the recorder right away. Once the permission
 * is denied, the answer is null and a dialog leads to the app's settings screen. All three calls
 * share one ValueCallback, so the answers are checked by index in call order.
 */
package com.evnoto.stepenergy.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.Screens;
import com.evnoto.stepenergy.ui.MineFragmentActivity;
import com.evnoto.stepenergy.ui.mine.MineInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The help page (mine tab, info, help) answers the page's file input with the camera, a photo
 * or a 10-second video, once the camera permission is granted; a refusal offers the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class H5WebActivityTest {

    @Test
    public void photoAndVideoAfterThePermissionAndTheSettingsAfterARefusal() {
        Screens.freshProcess();
        Screens.bindableServices();
        AppTests.login(AppTests.newPhone());
        ActivityController<MineFragmentActivity> mineTab = Robolectric.buildActivity(MineFragmentActivity.class).setup();
        MineFragmentActivity mine = mineTab.get();
        // Drains every activity already started during setup, so the next started activity read is
        // the one the row tap opens.
        while (shadowOf(mine).getNextStartedActivity() != null) {
            // only what the row opens counts
        }
        RecyclerView rows = mine.findViewById(R.id.recyFillClass);
        // The row at adapter position 9 is expected to open MineInfoActivity, which the cast in
        // the next line checks.
        rows.findViewHolderForAdapterPosition(9).itemView.performClick();
        MineInfoActivity info = (MineInfoActivity) Screens.follow(mine);
        info.findViewById(R.id.tvHelpter).performClick();
        H5WebActivity help = (H5WebActivity) Screens.follow(info);
        WebView page = help.findViewById(R.id.mWebView);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.help_url), shadowOf(page).getLastLoadedUrl());
        assertEquals("帮助", ((TextView) help.titleBar.findViewById(R.id.back)).getText().toString());
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        ShadowActivity screen = shadowOf(help);
        List<Uri[]> answers = new ArrayList<>();
        // The method reference appends every answer, null included, so list indexes 0, 1 and 2
        // follow the three chooser calls in order.
        ValueCallback<Uri[]> input = answers::add;

        // A photo: the camera permission is asked first.
        chrome.onShowFileChooser(page, input, accepting("image/*"));
        // Only the camera permission is requested for an image chooser with capture enabled.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, screen.getLastRequestedPermission().requestedPermissions);
        // Robolectric shows no permission dialog. The test grants the permission on the
        // application and delivers the result itself, reusing the request code the activity asked
        // with.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        help.onRequestPermissionsResult(screen.getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = screen.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The output URI uses the app's FileProvider authority. The camera result comes back with
        // null data, yet the answer must still be this URI, since the photo was written there.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.evnoto.stepenergy.fileProvider", photo.getAuthority());
        screen.receiveResult(camera, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{photo}, answers.get(0));

        // A video, now that the permission is held: 10 seconds at most.
        chrome.onShowFileChooser(page, input, accepting("video/*"));
        // The recorder starts at once, because the camera permission has been held since the photo
        // step.
        Intent recorder = screen.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, recorder.getAction());
        assertEquals(10, recorder.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        Uri video = Uri.parse("content://media/external/video/media/7");
        // Unlike the photo, the video answer is taken from the result intent's data URI.
        screen.receiveResult(recorder, Activity.RESULT_OK, new Intent().setData(video));
        assertArrayEquals(new Uri[]{video}, answers.get(1));

        // Refused: the page's input is answered with null and the dialog sends the user to the app's permission settings.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        chrome.onShowFileChooser(page, input, accepting("image/*"));
        help.onRequestPermissionsResult(screen.getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // The callback is still answered on refusal, with null. WebView will not open another
        // chooser until the previous callback has received a value.
        assertEquals(3, answers.size());
        assertNull(answers.get(2));
        // Idling the main looper lets the dialog fragment's transaction commit before it is looked
        // up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) help.getFragmentManager().findFragmentByTag("ok");
        assertEquals("请开启相机权限", ((TextView) dialog.getDialog().findViewById(R.id.tv_content)).getText().toString());
        dialog.getDialog().findViewById(R.id.btn_confirmDialog).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.evnoto.stepenergy", settings.getDataString());
        mineTab.pause().stop().destroy(); // the tab's replies still on their way are dropped
    }

    /**
     * Builds chooser params in which only the accept type varies between calls. Capture is always
     * enabled, the mode is a single open, and the title, filename hint and intent are null.
     */
    private static WebChromeClient.FileChooserParams accepting(String type) {
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{type};
            }

            @Override
            public boolean isCaptureEnabled() {
                return true;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
    }
}
