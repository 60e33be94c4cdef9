/*
 * A ViewPager that hands every touch event to an optional watcher, then dispatches it as usual.
 * The watcher can observe touches but cannot consume them.
 */
package com.evnoto.stepenergy.ui.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class BannerPager extends ViewPager {

    public interface OnTouchWatcher {
        void onTouch(MotionEvent ev);
    }

    private OnTouchWatcher watcher;

    public BannerPager(Context context) {
        this(context, null);
    }

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The watcher sees the event before the pager handles it, and it has no effect on the
        // returned result.
        if (watcher != null)
            watcher.onTouch(ev);

        return super.dispatchTouchEvent(ev);
    }

    public void setWatcher(OnTouchWatcher watcher) {
        this.watcher = watcher;
    }
}
