/*
 * Sets its content when it is built, so every instance is ready to show. The caller's theme id
 * styles the window, and the back key keeps Dialog's default cancel.
 */
package com.evnoto.stepenergy.ui.customView;

import android.app.Dialog;
import android.content.Context;

import com.evnoto.stepenergy.R;

/**
 * The loading dialog: a spinner in a small dark square, not closed by a touch outside.
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.layout_progress_dialog);
        setCanceledOnTouchOutside(false);
    }
}
