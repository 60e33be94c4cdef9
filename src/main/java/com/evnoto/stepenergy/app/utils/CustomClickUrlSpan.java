package com.evnoto.stepenergy.app.utils;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link span that hands the click to its listener instead of opening the URL itself.
 */
public class CustomClickUrlSpan extends ClickableSpan {

    public interface OnLinkClickListener {
        void onLinkClick(View v);
    }

    private final String url;
    private final OnLinkClickListener listener;

    public CustomClickUrlSpan(String url, OnLinkClickListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onLinkClick(widget);
        }
    }
}
