package cn.lanrozo.jsdk.download;

import android.util.Log;

public class Logger {
    public static void logError(final Exception e) {
        logFormat("", e.toString());
    }

    public static void log(String msg) {
        if (msg.length() > 4096) {
            while (msg.length() > 4096) {
                String m1 = msg.substring(0, 4096);
                msg = msg.substring(4096, msg.length());
                Log.d("", m1);
            }
        }
        Log.d("", msg);
    }

    public static void logFormat(final String fmt, final Object... args) {
        log(String.format(fmt, args));
    }
}
