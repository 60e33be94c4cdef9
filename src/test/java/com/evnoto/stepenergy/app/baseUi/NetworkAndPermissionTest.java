/*
 * Opens the main screen for a freshly signed-in user, then drives Android's connectivity broadcast
 * and the permission-rationale answer through Robolectric's shadows. Each test reads back what the
 * screen did: the latest toast's text, or whether a new permission request object appeared.
 * Pausing and resuming the controller stands for coming back from the system dialog.
 */
package com.evnoto.stepenergy.app.baseUi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.Screens;
import com.evnoto.stepenergy.ui.main.MainActivityV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen, once open, warns when mobile data and Wi-Fi are both gone, and asks for
 * storage and coarse location again after a refusal, except on the store channels that forbid re-asking
 * and after a refusal for good.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkAndPermissionTest {
    private static final String WARNING = "您的移动数据或WIFI没有打开";
    /**
     * Order matters: requests are compared as arrays, element by element.
     */
    private static final String[] ASKED = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION};

    @After
    public void defaultChannel() {
        // RuntimeHelper.channel is static; without this, a changed channel would stay for the next
        // test in the same JVM.
        RuntimeHelper.channel = "step";
    }

    @Test
    public void warnsWhenTheNetworkIsLost() {
        BaseActivity screen = mainScreen().get();
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        network(cm, ConnectivityManager.TYPE_MOBILE, true);
        // Switching from one network to another keeps a connection throughout, so the latest
        // toast, possibly none, must not be the warning.
        network(cm, ConnectivityManager.TYPE_WIFI, true); // mobile to Wi-Fi: no warning
        assertNotEquals(WARNING, latestToast());
        // A null active network is what makes the screen warn.
        network(cm, ConnectivityManager.TYPE_WIFI, false);
        assertEquals(WARNING, latestToast());
    }

    @Test
    public void asksAgainAfterARefusalExceptOnStoreChannels() {
        ActivityController<MainActivityV2> controller = mainScreen();
        BaseActivity screen = controller.get();
        // Setting up the screen already made the first request.
        ShadowActivity.PermissionsRequest first = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(ASKED, first.requestedPermissions);

        for (String permission : ASKED) {
            // A rationale to show is how the system reports a refusal that still allows asking
            // again.
            shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        controller.pause().resume(); // refused in the system dialog: asked again
        ShadowActivity.PermissionsRequest second = shadowOf(screen).getLastRequestedPermission();
        // A new request object, not only equal content, proves a second request was made.
        assertNotSame(first, second);
        assertArrayEquals(ASKED, second.requestedPermissions);

        // Switching to a store channel on the same open screen isolates the channel as the cause.
        RuntimeHelper.channel = "huawei";
        controller.pause().resume(); // refused again: this channel takes no for an answer
        assertSame(second, shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void aRefusalForGoodIsNotAskedAgain() {
        ActivityController<MainActivityV2> controller = mainScreen();
        ShadowActivity.PermissionsRequest first = shadowOf(controller.get()).getLastRequestedPermission();
        controller.pause().resume(); // refused with "don't ask again": the system shows no rationale
        // The rationale answers are never set in this test, so the refusal reads as final and no
        // request follows.
        assertSame(first, shadowOf(controller.get()).getLastRequestedPermission());
    }

    private static ActivityController<MainActivityV2> mainScreen() {
        // Order: reset static state, make services bindable, sign in, and only then build the
        // screen, so it starts signed in.
        Screens.freshProcess();
        Screens.bindableServices();
        AppTests.login(AppTests.newPhone());
        return Robolectric.buildActivity(MainActivityV2.class).setup();
    }

    private static void network(ConnectivityManager cm, int type, boolean connected) {
        // A disconnected network is modelled as no active network info at all.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED) : null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is queued on the main looper; idling delivers it before the assertions
        // run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown.
        return toast == null ? null : text(toast.getView());
    }

    private static String text(View view) {
        // Depth-first: the first TextView found wins, and a view tree holding none gives null.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = text(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
