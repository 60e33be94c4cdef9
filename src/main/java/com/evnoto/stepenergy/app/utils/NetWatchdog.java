/*
 * Tracks the active network as none, Wi-Fi or mobile and turns connectivity broadcasts into
 * listener callbacks. startWatch records the current type and registers the receiver once. Each
 * broadcast compares the new type with lastType, calls the matching callback and then stores the
 * new type. stopWatch unregisters the receiver and drops the listener. The receiver's state is
 * handled on the main thread, where broadcasts for a receiver registered without a handler are
 * delivered.
 */
package com.evnoto.stepenergy.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches connectivity broadcasts and reports a lost connection and switches between mobile
 * data and Wi-Fi.
 */
public class NetWatchdog {

    public interface NetChangeListener {
        void onNetDisconnected();

        void on4GToWifi();

        void onWifiTo4G();
    }

    private static final int NONE = 0;
    private static final int WIFI = 1;
    private static final int MOBILE = 2;

    private final Context context;
    private NetChangeListener listener;
    private int lastType;
    private boolean registered;

    /**
     * Callbacks fire only when the type really changed. For example, WIFI to NONE calls
     * onNetDisconnected, while NONE to WIFI or NONE to MOBILE only updates lastType.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            int type = currentType();
            if (listener != null && type != lastType) {
                if (type == NONE) {
                    listener.onNetDisconnected();
                } else if (type == WIFI && lastType == MOBILE) {
                    listener.on4GToWifi();
                } else if (type == MOBILE && lastType == WIFI) {
                    listener.onWifiTo4G();
                }
            }
            // This runs even with no listener, so a listener set later is compared against the
            // latest type, not a stale one.
            lastType = type;
        }
    };

    public NetWatchdog(Context context) {
        // The application context, so the registration outlives no screen.
        this.context = context.getApplicationContext();
    }

    public void setNetChangeListener(NetChangeListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        // The type is read here so that the first broadcast after registering reports only a
        // change from this moment.
        lastType = currentType();
        // The flag makes repeated startWatch calls register the receiver just once; registering
        // twice would need two unregisters.
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void stopWatch() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
        // The listener is cleared too, so startWatch after stopWatch needs setNetChangeListener
        // again before any callbacks fire.
        listener = null;
    }

    private int currentType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network and one not yet connected both count as NONE.
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        // Every connected type other than Wi-Fi, such as ethernet, is counted as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }
}
