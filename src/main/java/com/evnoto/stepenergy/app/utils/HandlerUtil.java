/*
 * Small Handler helpers: starting a background looper thread, and asking a Handler by reflection
 * whether a Runnable is queued.
 */
package com.evnoto.stepenergy.app.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.lang.reflect.Method;

public class HandlerUtil {
    private HandlerUtil() {}

    public static Looper createAsyncLooper(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                LogUtil.log(thread.getName(), ex);
            }
        });
        thread.start();
        // getLooper waits until the started thread has prepared its looper. The thread is never
        // quit here, so the caller owns stopping it.
        return thread.getLooper();
    }

    /**
     * Looked up once and reused. Any failure, such as the method being absent, is logged and
     * returns false.
     */
    private static Method hasCallbacks;
    public static boolean hasCallbacks(Handler handler, Runnable runnable) {
        try {
            if(hasCallbacks == null) {
                hasCallbacks = Handler.class.getMethod("hasCallbacks", Runnable.class);
                hasCallbacks.setAccessible(true);
            }
            return (Boolean) hasCallbacks.invoke(handler, runnable);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(e);
            return false;
        }
    }
}
