/*
 * Walks the app's screens from launch in one test. After each screen opens, it lets time pass
 * until the app starts another, saves a picture of any screen still alive, and follows the new
 * intent. It stops at the first screen that opens nothing more and requires that screen to still
 * be running.
 */
package com.evnoto.stepenergy;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Runs the app in its host: starts the backend replacement, launches the manifest's launcher as
 * Android does, follows the screens the app opens by itself, prints each one and saves it as
 * target/screens/&lt;Activity&gt;.png. README: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppTests.startBackend();
        Screens.freshProcess();
        Screens.bindableServices();
        Activity screen = Screens.launch(Screens.launcherIntent());
        while (true) {
            // Let the app run (its replies, timers and splash ads) until it opens another screen.
            Intent next = null;
            // Runs up to 100 rounds of 200 ms of looper time, which is 20 s of app time per
            // screen. The 20 ms real sleep gives network threads a chance to post their replies.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(20);
                next = shadowOf(screen).getNextStartedActivity();
            }
            // A screen that has already finished itself is not drawn.
            if (!screen.isFinishing()) {
                save(screen);
            }
            if (next == null) {
                break;
            }
            screen = Screens.launch(next);
        }
        // The last screen must stay open, so a flow that ends by closing everything fails.
        assertFalse(screen.isFinishing());
    }

    private static void save(Activity screen) throws Exception {
        View view = screen.getWindow().getDecorView();
        // Native graphics mode makes drawing produce real pixels; the bitmap takes the decor
        // view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Files are named by class, so visiting the same activity twice keeps only the last
        // picture.
        File file = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality value because the output is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + screen.getClass().getSimpleName() + " -> " + file);
    }
}
