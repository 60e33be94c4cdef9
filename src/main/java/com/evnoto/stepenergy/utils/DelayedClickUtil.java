/*
 * Time is taken from elapsedRealtime, so changes to the wall clock do not shift the window, and
 * each guarded view keeps its own last-release time.
 */
package com.evnoto.stepenergy.utils;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Keeps a button from being clicked again too soon, without replacing its click listener: taps
 * within DELAY of the last click are swallowed before they reach it.
 */
public class DelayedClickUtil {

    private static final long DELAY = 1000;

    public static void byTextView(TextView textView) {
        if (textView == null) {
            return;
        }
        // A one-element array lets the listener update the time. 0 means no release has been seen
        // yet, so the first press always passes.
        final long[] lastClick = {0};
        // This takes the view's only touch-listener slot and replaces any touch listener set
        // earlier.
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long now = SystemClock.elapsedRealtime();
                // Example: a release at 5000 ms followed by a press at 5600 gives 600 < 1000, so
                // the press is swallowed; a press at 6200 gives 1200, so it passes.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                        && lastClick[0] != 0 && now - lastClick[0] < DELAY) {
                    return true;
                }
                // Every release restarts the window, including the release that ends a swallowed
                // press. Returning false leaves normal touch handling to the view.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    lastClick[0] = now;
                }
                return false;
            }
        });
    }
}
