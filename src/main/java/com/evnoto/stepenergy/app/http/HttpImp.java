/*
 * Supplies one main-looper Handler that turns finished HTTP calls into callbacks. Messages sent to
 * it carry the target HttpImp in obj, the request code in what and the HTTP status in arg1. The
 * payload travels in the data Bundle. Each message is routed to onResponseSuccess or
 * onResponseError, and only while the target's isAlive returns true.
 */
package com.evnoto.stepenergy.app.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.evnoto.stepenergy.app.providers.LogProvider;
import com.evnoto.stepenergy.constant.key.SPKey;

import java.nio.charset.StandardCharsets;

import okhttp3.Request;

public interface HttpImp extends HttpConstant, okhttp3.Callback, SPKey {
    /**
     * This handler is a static interface field, so every implementer shares one handler bound to
     * the main thread.
     */
    Handler httpHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!(msg.obj instanceof HttpImp)) {
                return;
            }

            HttpImp httpImp = (HttpImp) msg.obj;
            if (!httpImp.isAlive()) {
                return;
            }
            // Any 2xx status counts as success, so 200 and 204 go to onResponseSuccess, while 304
            // or 500 go to onResponseError with the "error_text" string.
            boolean isSuccess = msg.arg1 >= 200 && msg.arg1 < 300;
            Bundle data = msg.getData();
            if (isSuccess) {
                httpImp.onResponseSuccess(msg.what, data.getByteArray("data"), data);
            } else {
                httpImp.onResponseError(msg.what, msg.arg1, data.getString("error_text"), data);
            }
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // The target is checked once at send time and again at handling, so a message for a
            // component that has since died is dropped. Rejected messages are recycled here and
            // false is returned.
            if (!(msg.obj instanceof  HttpImp)){
                msg.recycle();
                return false;
            }
            HttpImp httpImp = (HttpImp) msg.obj;
            if (httpImp.isAlive()){
               return super.sendMessageAtTime(msg,uptimeMillis);
            }
            msg.recycle();
            return false;
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Any throwable thrown by a callback is caught and logged rather than crashing the
            // main thread.
            try {
                super.dispatchMessage(msg);
            } catch (Throwable e) {
                Bundle data = msg.getData();
                String result;
                try {
                    // With no "data" byte array, the String constructor throws
                    // NullPointerException, so the log falls back to the error text instead.
                    result = new String(data.getByteArray("data"), StandardCharsets.UTF_8);
                } catch (NullPointerException e1) {
                    result = data.getString("error_text");
                }
                LogProvider.print("HttpHandler发生异常", Log.getStackTraceString(e), msg.obj, msg.what, result);
            }
        }
    };

    boolean isAlive();

    boolean sendHttpRequest(Request.Builder builder);

    String baseUrl(int requestcode);

    void onResponseError(int requestcode, int errorcode, String error, Bundle bundle);

    void onResponseSuccess(int requestcode, byte[] data, Bundle bundle);
}
