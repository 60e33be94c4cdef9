/*
 * Holds the two view lists and the download-confirm flag that an ad renderer exposes. Nothing in
 * this class ever adds to the lists. Each getter hands out the field itself, so every caller sees
 * and changes the same live list.
 */
package com.evnoto.stepenergy.app.utils;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The renderer handed to TopOn's NativeAd.renderAdView. It keeps the views that take clicks and
 * those that download without asking; the TopOn SDK this build links draws the ad itself, so both
 * lists stay empty and the whole ad view takes the clicks.
 */
public class NativeDemoRender {

    /**
     * Final, so this list object stays the same for the renderer's whole life; a caller that adds
     * views here changes what getClickView returns afterwards.
     */
    private final List<View> mClickView = new ArrayList<>();
    private final List<View> mDownloadDirectViews = new ArrayList<>();
    private boolean mWhetherSettingDownloadConfirmListener;

    public NativeDemoRender(Context context) {
    }

    public List<View> getClickView() {
        return mClickView;
    }

    public List<View> getDownloadDirectViews() {
        return mDownloadDirectViews;
    }

    /**
     * Whether a download-confirm listener is set on the ad; only then may a view download without
     * asking.
     */
    public void setWhetherSettingDownloadConfirmListener(boolean set) {
        mWhetherSettingDownloadConfirmListener = set;
    }
}
