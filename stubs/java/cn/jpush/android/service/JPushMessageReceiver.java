// Stands in for JPush's JPushMessageReceiver (cn.jpush.android.service): the app's subclass keeps the default, which ignores the broadcast.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    /**
     * Empty here; JPush's own receiver dispatches each broadcast to callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
