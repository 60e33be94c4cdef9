/*
 * Runnable that, each time it runs, walks the view tree under its stored FrameLayout with
 * LogProvider.findAllViews, labelling every descendant with its index path.
 */
package com.evnoto.stepenergy.app.providers;

import android.os.Handler;
import android.widget.FrameLayout;

class ViewSearchRunnable implements Runnable {
    final Handler owner;
    final FrameLayout frameLayout;

    ViewSearchRunnable(Handler owner, FrameLayout frameLayout) {
        this.owner = owner;
        this.frameLayout = frameLayout;
    }

    @Override
    public void run() {
        LogProvider.findAllViews(frameLayout);
    }
}
