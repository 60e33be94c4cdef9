/*
 * A RecyclerView that measures itself to the full height of its content and turns off nested
 * scrolling, so every item is laid out and any scrolling is left to its parent.
 */
package com.evnoto.stepenergy.ui.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NoScrolledRecycleView extends RecyclerView {
    public NoScrolledRecycleView(Context context) {
        super(context);
    }


    public NoScrolledRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrolledRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST with a huge size lets the layout manager report the whole content height;
        // shifting right by two keeps the value within the size bits of a MeasureSpec.
        int height = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        setNestedScrollingEnabled(false);
        super.onMeasure(widthSpec, height);
    }

}
