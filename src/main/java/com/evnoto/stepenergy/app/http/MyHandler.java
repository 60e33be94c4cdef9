/*
 * A Handler that delivers each message to the BaseImp held in msg.obj, but only while that BaseImp
 * is alive. Sending returns false and recycles the message when obj is not a live BaseImp.
 * Exceptions thrown during dispatch are logged with the thread name instead of propagating.
 */
package com.evnoto.stepenergy.app.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.evnoto.stepenergy.app.providers.LogProvider;

public class MyHandler extends Handler {

    public MyHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The liveness check repeats here because the target may have died between sending and
        // handling.
        if (msg.obj == null||!(msg.obj instanceof BaseImp)) return;
        BaseImp imp = (BaseImp) msg.obj;
        if (!imp.isAlive()) return;
        imp.handleMessage(msg);
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (msg.obj == null||!(msg.obj instanceof BaseImp)) {
            msg.recycle();
            return false;
        }
        BaseImp imp = (BaseImp) msg.obj;
        if (!imp.isAlive()) {
            msg.recycle();
            return false;
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Throwable e) {
            // Swallowing the throwable keeps the looper running, and the thread name, target
            // object and what code are logged.
            LogProvider.print(Thread.currentThread().getName(),"异常!!!", Log.getStackTraceString(e), msg.obj, msg.what);
        }
    }
}
