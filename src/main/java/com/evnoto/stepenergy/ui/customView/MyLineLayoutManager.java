/*
 * A LinearLayoutManager whose vertical scrolling can be switched off at runtime through
 * setScrollEnabled, while layout and horizontal behaviour stay unchanged.
 */
package com.evnoto.stepenergy.ui.customView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class MyLineLayoutManager extends LinearLayoutManager {

    /**
     * Defaults to true, so the manager acts like a plain LinearLayoutManager until it is disabled.
     */
    private boolean isScrollEnabled = true;

    public MyLineLayoutManager(Context context) {
        super(context);
    }

    public MyLineLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MyLineLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both must hold: disabling blocks vertical scrolling, but enabling cannot make a
        // horizontal manager scroll vertically.
        return isScrollEnabled && super.canScrollVertically();
    }
}
