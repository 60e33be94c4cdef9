/*
 * Drives the app's start screens under Robolectric as a device would. freshProcess resets what a
 * new process starts with, bindableServices lets bindService reach real binders, and launch and
 * follow walk from screen to screen through the intents each activity started. runUntil advances
 * the main looper's clock so the splash and guide timers fire, while background threads get real
 * time.
 */
package com.evnoto.stepenergy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import com.evnoto.stepenergy.app.utils.ClickUtil;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.ui.main.MainActivityV2;
import com.evnoto.stepenergy.ui.welcome.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * Test support for the start screens: the launcher as Android resolves it, the screen an activity
 * started, and waiting while the app's timers (splash, guide) run.
 */
public final class Screens {
    private Screens() {
    }

    /**
     * What a new app process on a device starts with: Robolectric keeps the app's static state
     * from test to test, and its device has no ANDROID_ID, which every Android device has.
     */
    public static void freshProcess() {
        // Static fields survive from test to test in one JVM, so each is put back to what a new
        // process starts with.
        AppModel.getAppModel().clear();
        RuntimeHelper.oaid = null;
        FortuneApplication.wxapi = null;
        FortuneApplication.isBackHome = false;
        LoginActivity.isLoginSuccess = false;
        try {
            // The throttle time is private, so reflection zeroes it; setLong with a null receiver
            // works only because the field is static, and a renamed field fails the test here.
            Field lastClick = ClickUtil.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // OR with Long.MIN_VALUE sets the top bit, so the hex id always has 16 digits: 1 becomes
        // 8000000000000001, and the id is never short or empty.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new Random().nextLong() | Long.MIN_VALUE));
    }

    /** The MAIN/LAUNCHER intent of this package, resolved through the PackageManager to the manifest's launcher. */
    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no launcher in the manifest", info);
        // The explicit component is what launch loads the activity class from.
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /**
     * Android creates a bound service on bindService; Robolectric's host does not, so each service
     * of the manifest is created here and answers bindService with its own binder.
     */
    @SuppressWarnings("unchecked")
    public static void bindableServices() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
            for (ServiceInfo service : info.services) {
                // Any manifest service that cannot be loaded or built ends the loop, and the catch
                // turns it into an AssertionError.
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.name);
                Intent intent = new Intent().setClassName(app, service.name);
                // The service is created once here, and its onBind answer is the binder every
                // later bindService for this component receives.
                IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Creates, starts and resumes the activity an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            // The intent must carry a component, as launcherIntent's does; an implicit intent has
            // none and fails here before any class is loaded.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity this one started, launched; fails when it started none. */
    public static Activity follow(Activity from) {
        // getNextStartedActivity removes the intent from the activity's queue, so a second follow
        // of the same activity sees the next intent or none.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", next);
        return launch(next);
    }

    /**
     * The main screen as the signed-in user reaches it: the launcher, the splash, then MainActivityV2
     * (the screens it opened by itself dropped).
     */
    public static MainActivityV2 mainFromTheLauncher() {
        bindableServices();
        Activity splash = follow(launch(launcherIntent()));
        // The splash opens the next screen from a timer, so the looper runs until it has started
        // one; peek leaves the intent queued for follow.
        runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The cast fails the test if the splash opened any other screen.
        MainActivityV2 main = (MainActivityV2) follow(splash);
        // Draining every started intent leaves the queue empty when this returns.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the user opens counts
        }
        return main;
    }

    /** Runs the main looper, letting the clock go on (timers fire), until the condition holds. */
    public static void runUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time, not the looper's; each pass takes at least 10 ms, so
        // there are at most about 2,000 passes, or 400 s of looper time, before fail.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            // Each pass moves the looper's clock 200 ms and runs what falls due, so a task posted
            // 1,000 ms ahead runs on the fifth pass; a condition already true never runs the
            // looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 20 s");
            }
            try {
                // The real sleep lets background threads, whose replies the condition may wait
                // for, make progress.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
