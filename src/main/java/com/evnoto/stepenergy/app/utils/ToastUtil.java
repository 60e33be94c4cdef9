/*
 * Shows a plain toast or an icon toast from any thread. Each public method checks its input,
 * switches to the application context and wraps the toast work in a Runnable. runOnMain then runs
 * that Runnable at once on the main thread, or posts it through one shared main-looper Handler.
 */
package com.evnoto.stepenergy.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short toasts, shown on the main thread whatever thread calls; empty messages are skipped.
 */
public class ToastUtil {

    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the UI
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(final Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context outlives any activity, so a posted toast keeps no screen alive
        // and still shows if the caller finishes first.
        final Context app = context.getApplicationContext();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A centred toast with a warning icon above the message.
     */
    public static void showImgToast(final Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        final Context app = context.getApplicationContext();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // This is 16dp in pixels. At density 3 it gives 48px on each side of the box and
                // 24px above the text.
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                        app.getResources().getDisplayMetrics());
                LinearLayout layout = new LinearLayout(app);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                layout.setPadding(pad, pad, pad, pad);
                // ARGB value: black at alpha 0xCC, about 80% opaque, so the screen shows faintly
                // through.
                layout.setBackgroundColor(0xCC000000);
                ImageView image = new ImageView(app);
                image.setImageResource(android.R.drawable.ic_dialog_alert);
                layout.addView(image);
                TextView text = new TextView(app);
                text.setText(msg);
                text.setTextColor(0xFFFFFFFF);
                text.setPadding(0, pad / 2, 0, 0);
                layout.addView(text);
                Toast toast = new Toast(app);
                toast.setView(layout);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the toast is shown before show returns. From other threads it appears
        // later, in the order the posts were made.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
