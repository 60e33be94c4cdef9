/*
 * Static helpers that write debug text to the Android log at error level under the single tag
 * "steplog". Every method except bundle2String first checks LOGGABLE and does nothing when it is
 * false. log and intent2String both start with the thread name plus the class and method of the
 * code that called them. printCursor sends each row through log. intent2String uses bundle2String
 * to render the extras.
 */
package com.evnoto.stepenergy.app.utils;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LogUtil {
    /**
     * Log  打印
     */
    public static final String TAG = "steplog";
    /**
     * Gate for every logging method here; it is private and non-final, so it can only change from
     * inside this class.
     */
    private static boolean LOGGABLE = true;


    private LogUtil() {
        //私有构造，静止实例化
    }

    /**
     * 打印当前线程的堆栈
     */
    public static void logStack() {
        if (!LOGGABLE) return;
        // The returned frames include those of the stack query and of logStack itself, so the dump
        // starts above the real caller; each frame goes on its own line.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        StringBuilder builder = new StringBuilder("当前线程:   ")
                .append(Thread.currentThread().getName())
                .append("\r\n");
        for (StackTraceElement element : elements) {
            builder.append(element).append("\r\n");
        }

        String logStr = String.valueOf(builder);
        Log.e(TAG, logStr);
    }

    /**
     * When close is true, the finally block closes the cursor on every path, including the early
     * returns for disabled logging, a closed cursor or an empty cursor.
     */
    public static void printCursor(Cursor cursor, boolean close) {
        try {
            if (!LOGGABLE) return;

            if (null == cursor) {
                log(" cursor isNull");
                return;
            }
            if (cursor.isClosed()) {
                log("cursor  isClose");
                return;
            }
            if (cursor.getCount() == 0) {
                log("cursor  isEmpty!");
                return;
            }

            // Position -1 means "before the first row"; rewinding to it makes the first moveToNext
            // land on row 0, so every row is dumped whatever the caller's position was.
            int cursorIndex = cursor.getPosition();
            if (cursorIndex != -1) {
                cursor.moveToPosition(-1);
            }

            while (cursor.moveToNext()) {
                String rowString = DatabaseUtils.dumpCurrentRowToString(cursor);
                log(rowString);
            }

            // Puts the cursor back where the caller left it, e.g. a cursor sitting on row 2
            // returns to row 2 after the dump, so the dump does not disturb the caller's
            // iteration.
            cursor.moveToPosition(cursorIndex);
        } finally {
            if (close && null != cursor) {
                cursor.close();
            }
        }
    }


    /**
     * 输出Log
     *
     * @param args 参数列表
     */
    public static void log(Object... args) {

        if (!LOGGABLE) return;

        StringBuilder builder = new StringBuilder();
        builder.append("当前线程:  ").append(Thread.currentThread().getName());

        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // Index 3 skips the frames of the stack query and of log itself, so the entry names log's
        // direct caller; rows logged by printCursor therefore show printCursor as the caller.
        if (null != stackTraceElements && stackTraceElements.length >= 4) {
            StackTraceElement element = stackTraceElements[3];
            builder.append(" | ").append(element.getClassName());
            builder.append(" | ").append(element.getMethodName())
                    .append("  ");
        }

        // Separator handling: arguments after the first are preceded by " ，", so log("a", 1)
        // yields "a ，1" after the thread and caller prefix.
        boolean first = true;
        for (Object arg : args) {
            if (first) {
                first = false;
            } else {
                builder.append(" ，");
            }
            if (arg == null) {
                builder.append("null");
            } else {
                Class<?> cls = arg.getClass();
                //cls.getComponentType() 只有在获取数组的这种形式Object[]   时候可以用，获取 类名
                if (cls.isArray() && cls.getComponentType().equals(String.class)) {
                    builder.append(Arrays.toString((String[]) arg));
                } else if (arg instanceof Throwable) {
                    // A Throwable is expanded to its full stack trace instead of just its message.
                    builder.append(Log.getStackTraceString((Throwable) arg));
                } else {
                    builder.append(String.valueOf(arg));
                }
            }
        }
        String logStr = builder.toString();
        Log.e(TAG, logStr);
    }


    /**
     * 将Intent 打印到控制台
     *
     * @param intent Intent
     */
    public static void intent2String(final Intent intent) {
        if (!LOGGABLE) return;
        StringBuilder builder = new StringBuilder();
        builder.append("当前线程:  ").append(Thread.currentThread().getName());

        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (null != stackTraceElements && stackTraceElements.length >= 4) {
            StackTraceElement element = stackTraceElements[3];
            builder.append(" | ").append(element.getClassName());
            builder.append(" | ").append(element.getMethodName())
                    .append("  ");
        }

        // The intent is dereferenced directly, so callers must pass a non-null Intent.
        String action = intent.getAction();
        Uri data = intent.getData();
        Bundle reduceParams = intent.getExtras();
        Set<String> categoryList = intent.getCategories();

        // Action, data and categories are appended only when present, while the extras are always
        // appended; with no extras the line ends with " bundle  isNull".
        if (!TextUtils.isEmpty(action)) builder.append("action :  ").append(action).append(" ;  ");
        if (null != data) builder.append("data :  ").append(data).append(" ;  ");
        if (null != categoryList) builder.append("categrories :   ").append(categoryList).append("  ;  ");
        builder.append(bundle2String(reduceParams));

        String logString = String.valueOf(builder);
        Log.e(TAG, logString);
    }


    /**
     * 解析Bundle，将其凭借称字符串，便于查看
     *
     * @param bundle 消息捆绑实体类
     * @return 字符串文本
     */
    public static String bundle2String(Bundle bundle) {
        // Unlike the logging methods this does not check LOGGABLE, because it only builds a
        // string; null and empty bundles yield fixed marker text instead of brackets.
        if (null == bundle) {
            return " bundle  isNull";
        } else if (bundle.isEmpty()) {
            return " bundle  isEmpty";
        } else {
            StringBuilder builder = new StringBuilder();
            List<String> datas = new ArrayList<>();
            Iterator<String> iterator = bundle.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = bundle.get(key);
                // String concatenation turns a null value into "null"; two keys a=1 and b=null
                // give "[ a  :  1 ; b  :  null   ]" (key order follows the bundle's key set).
                datas.add(key + "  :  " + value);
            }

            String bundleString = TextUtils.join(" ; ", datas.toArray());

            return String.valueOf(builder.append("[ ").append(bundleString).append("   ]"));
        }
    }

    //简单的打印
    public static void simpleLog(Object obj) {
        // Logs only String.valueOf(obj), with no thread or caller prefix; a null argument prints
        // "null".
        if (LOGGABLE) {
            Log.e(TAG, String.valueOf(obj));
        }
    }


}
