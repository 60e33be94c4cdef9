/*
 * A ContentProvider that hooks into process-wide callbacks when it is created and turns app
 * objects into readable diagnostic text. In onCreate it puts itself in front of the current
 * thread's uncaught-exception handler, listens to the named SharedPreferences files, records the
 * night-mode bits, and registers activity-lifecycle and assist-data callbacks on the Application.
 * Each created FragmentActivity gets one shared fragment-lifecycle callback, and it is removed
 * again when that activity is destroyed. Static helpers format Bundles, ContentValues, colors and
 * view trees with Uri.fromParts, so each entry reads "key:value#type". The data-access methods
 * return 0 or null.
 */
package com.evnoto.stepenergy.app.providers;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LogProvider extends ContentProvider implements Application.ActivityLifecycleCallbacks,
        Application.OnProvideAssistDataListener, Thread.UncaughtExceptionHandler, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Separator placed between child indices in a view's path label, and between the two
     * coordinate pairs in the padding, margin and range strings.
     */
    private static final String regex = "_";
    /**
     * Placeholders returned in place of a dump, so that a null input and an empty input can be
     * told apart in the output.
     */
    private static final String NULLBSTR = " bundle  is  null  ";
    private static final String EMPTYBSTR = "  bundle   is   empty  ";
    private static final String NULLCSTR = " contentvalues  is  null   ";
    private static final String EMPTYCSTR = "  contentvalues   is  empty    ";
    private static final String NULLCUSTR = "  cursor  is  null   ";
    private static final String EMPTYCUSORSTR = "  cursor is   empty  ";
    private static final String TAG = LogProvider.class.getSimpleName();
    /**
     * Handler that was on the thread before onCreate replaced it; uncaughtException forwards to
     * it, and it is null if none had been set.
     */
    private Thread.UncaughtExceptionHandler oldExceptionHandler;

    /*
     * 是否打印log日志
     * */
    private static final boolean LOG_ENABLE = false;

    public static void print(Object... objs) {
    }

    /**
     * One instance is shared by every FragmentActivity. onActivityCreated registers it and
     * onActivityDestroyed unregisters the same object, so swapping it for a new instance per call
     * would stop the removal from matching.
     */
    private FragmentManager.FragmentLifecycleCallbacks callbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
            super.onFragmentPreAttached(fm, f, context);
            // Logs the fragment class, its arguments through bundle2Str (which returns a
            // placeholder for null arguments) and its context before attachment.
            print(f.getClass().getName(), LogProvider.bundle2Str(f.getArguments()), f.getContext());
        }

        @Override
        public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
            super.onFragmentAttached(fm, f, context);
        }

        @Override
        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);
        }

        @Override
        public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentActivityCreated(fm, f, savedInstanceState);

        }

        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        }

        @Override
        public void onFragmentStarted(FragmentManager fm, Fragment f) {
            super.onFragmentStarted(fm, f);
        }

        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            super.onFragmentResumed(fm, f);
        }

        @Override
        public void onFragmentPaused(FragmentManager fm, Fragment f) {
            super.onFragmentPaused(fm, f);
        }

        @Override
        public void onFragmentStopped(FragmentManager fm, Fragment f) {
            super.onFragmentStopped(fm, f);
        }

        @Override
        public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
            super.onFragmentSaveInstanceState(fm, f, outState);
        }

        @Override
        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentViewDestroyed(fm, f);

        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentDestroyed(fm, f);
        }

        @Override
        public void onFragmentDetached(FragmentManager fm, Fragment f) {
            super.onFragmentDetached(fm, f);
            print(f.getClass().getName());
        }
    };
    /**
     * Night-mode bits of uiMode last seen under UI_MODE_NIGHT_MASK; set in onCreate and changed by
     * onConfigurationChanged only when the bits differ.
     */
    private int mode = 0;

    public static void printError(@NonNull Throwable throwable) {
    }

    public static void printIntent(@NonNull Intent intent) {
    }

    /**
     * The cursor is closed only when close is true and it is non-null; otherwise the caller still
     * owns it and must close it.
     */
    public static void printCursor(Cursor cursor, boolean close) {
        if (close && cursor != null) {
            cursor.close();
        }
    }

    /**
     * Null and empty values get their own placeholders; otherwise every key/value pair goes
     * through getString.
     */
    public static String content2Str(ContentValues content) {
        String string;
        if (content == null) {
            string = NULLCSTR;
        } else if (content.size() == 0) {
            string = EMPTYCSTR;
        } else {
            Set<Map.Entry<String, Object>> datas = content.valueSet();
            string = getString(datas);
        }
        return string;
    }

    /**
     * Writes a leading blank line, a start marker, one line per entry and an end marker. Each line
     * is scheme=key, ssp=value, fragment=value class, decoded back from URI escaping; for example,
     * key "count" with Integer 3 prints "count:3#java.lang.Integer".
     */
    private static String getString(Set<Map.Entry<String, Object>> datas) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println();
        pw.println("--     start  --");
        for (Map.Entry<String, Object> data : datas) {
            String key = data.getKey();
            Object value = data.getValue();

            // A null key or null value is replaced by a label, and String.valueOf prints a null
            // value as "null", so no entry is skipped.
            key = key != null ? key : "key  null";
            String type = value != null ? value.getClass().getName() : "value  Null";
            Uri uri = Uri.fromParts(key/*"scheme"*/, String.valueOf(value)/*"ssp"*/, type/*"fragment"*/);
            pw.println(Uri.decode(uri.toString()));
        }
        pw.println("--      end   --");
        pw.flush();
        return sw.toString();
    }

    /**
     * Splits the ARGB int into its channels. Hex mode pads each channel to two lowercase digits,
     * so 0xFF0A0B0C gives "0xff0a0b0c". Otherwise it gives "alpha:255  ,  red:10  ,  green:11  ,
     * blue:12".
     */
    public static String color2Str(int color, boolean hex) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        StringBuilder sb = new StringBuilder();
        if (hex) {
            String ha = Integer.toHexString(a);
            // Without padding, a channel below 16 would print as a single digit and shift every
            // later channel in the string.
            ha = ha.length() == 1 ? "0" + ha : ha;
            String hr = Integer.toHexString(r);
            hr = hr.length() == 1 ? "0" + hr : hr;
            String hg = Integer.toHexString(g);
            hg = hg.length() == 1 ? "0" + hg : hg;
            String hb = Integer.toHexString(b);
            hb = hb.length() == 1 ? "0" + hb : hb;
            sb.append("0x").append(ha).append(hr).append(hg).append(hb);
        } else {
            List<String> datas = new ArrayList<>();
            datas.add(Uri.fromParts("alpha", String.valueOf(a), null).toString());
            datas.add(Uri.fromParts("red", String.valueOf(r), null).toString());
            datas.add(Uri.fromParts("green", String.valueOf(g), null).toString());
            datas.add(Uri.fromParts("blue", String.valueOf(b), null).toString());
            sb.append(TextUtils.join("  ,  ", datas));
        }
        return sb.toString();
    }

    /**
     * Wraps the message in a fresh exception so that a stack trace of this call site exists; a
     * null message becomes the text "null".
     */
    public static void printStack(String message) {
        printError(new NullPointerException(String.valueOf(message)));
    }

    @NonNull
    public static String bundle2Str(Bundle extras) {
        String str;
        if (extras == null) {
            str = NULLBSTR;
        } else if (extras.isEmpty()) {
            str = EMPTYBSTR;
        } else {
            // The entries are copied in keySet order into a LinkedHashMap, so the shared getString
            // formatter sees them in the same order the Bundle listed them.
            Map<String, Object> maps = new LinkedHashMap<>();
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                Object object = extras.get(key);
                maps.put(key, object);
            }
            str = getString(maps.entrySet());
        }
        return str;
    }

    /**
     * The provider serves no data: delete and update report zero rows, and getType, insert and
     * query return null.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * The root is passed both as the anchor and as the first group, so the root itself is not in
     * the list. Descendants come in depth-first pre-order, each paired with its index path from
     * the root.
     */
    public static ArrayList<Pair<String, View>> findAllViews(@NonNull ViewGroup viewGroup) {
        ArrayList<Pair<String, View>> list = new ArrayList<>();
        serachView(viewGroup, viewGroup, list);

        return list;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        // Logs the stack trace first, then hands the throwable on.
        print("主线程崩溃了!!!!!!", Log.getStackTraceString(e));
        // Forwarding keeps the earlier handler's handling in place; when none was set, nothing
        // further happens here.
        if (oldExceptionHandler != null) {
            oldExceptionHandler.uncaughtException(t, e);
        }
    }

    @Override
    public boolean onCreate() {

        // ContentProvider.onCreate runs on the main thread, so this wraps the main thread's
        // handler.
        Thread thread = Thread.currentThread();
        oldExceptionHandler = thread.getUncaughtExceptionHandler();
        thread.setUncaughtExceptionHandler(this);

        Context context = getContext().getApplicationContext();
        List<String> sharePreferencesNames = getSharePreferencesNames();
        // Every listed preferences file reports changes to onSharedPreferenceChanged, with this
        // provider as the listener object.
        for (String sharePreferencesName : sharePreferencesNames) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(sharePreferencesName, Context.MODE_PRIVATE);
            sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        }
        mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // The Activity and assist-data callbacks need an Application; for any other context type
        // they are not registered.
        if (context instanceof Application) {
            Application app = (Application) context;
            app.registerActivityLifecycleCallbacks(this);
            app.registerOnProvideAssistDataListener(this);
        }

        return true;
    }

    /**
     * getDefaultSharedPreferencesName exists only from API 24 (N), so older devices watch just the
     * first file.
     */
    public List<String> getSharePreferencesNames() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Arrays.asList("unionpayConfig",
                PreferenceManager.getDefaultSharedPreferencesName(getContext()))
                : Arrays.asList("unionpayConfig");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the night bits are compared, so other uiMode changes, such as the UI mode type, are
        // not reported.
        int aNewmode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (aNewmode != mode) {
            print("暗夜模式发生变化", "老的模式", mode, "新的模式", Integer.toHexString(aNewmode));
            mode = aNewmode;
        }
    }

    /**
     * For each child, the label starts as its index. For deeper groups, the loop climbs parent
     * links, prefixing each level's index until it reaches the anchor. For example, child 1 of the
     * group at index 2 under the root gets "2_1". Every ancestor up to the anchor must be a
     * ViewGroup and the anchor must be one of them, or the cast or climb fails.
     */
    private static void serachView(@NonNull ViewParent parent, @NonNull ViewGroup viewGroup, ArrayList<Pair<String, View>> list) {
        String title;
        View child;
        int total = viewGroup.getChildCount();
        if (total == 0) {
            return;
        }
        for (int i = 0; i < total; i++) {
            child = viewGroup.getChildAt(i);
            title = String.valueOf(i);

            if (viewGroup != parent) {
                // 逐级向上拼接在父布局中的位置，直到根布局
                ViewGroup child1 = viewGroup;
                ViewGroup parent1;

                while (true) {
                    parent1 = (ViewGroup) child1.getParent();
                    title = parent1.indexOfChild(child1) + regex + title;
                    if (parent1 == parent) {
                        break;
                    }
                    child1 = parent1;
                }
            }

            // The group is added before its children are visited, which keeps pre-order.
            list.add(Pair.create(title, child));
            if (child instanceof ViewGroup) {
                serachView(parent, (ViewGroup) child, list);
            }
        }

    }

    /**
     * Builds a blank line, the path label, then one line of decoded "name:value" parts joined by "
     * , ", with a final blank line.
     */
    private static String viewInfo2Str(@NonNull Pair<String, ? extends View> pair) {
        String s = pair.first;
        View view = pair.second;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLP = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLP = (ViewGroup.MarginLayoutParams) layoutParams;
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println();
        pw.println(s);
        List<Uri> datas = new ArrayList<>();
        datas.add(Uri.fromParts("className", view.getClass().getName(), null));
        int id = view.getId();
        Resources resources = view.getResources();
        String id_str = null;
        // An id of zero or below, such as View.NO_ID, is labelled "View.NO_ID".
        if (id > 0) {
            // An id with a zero top byte (generated ids lie in 1..0x00FFFFFF) has no resource
            // entry, so it is printed as raw hex.
            if ((id >>> 24) == 0) {
                id_str = Integer.toHexString(id);
            } else {
                // The top byte picks the package label: 0x01 becomes "android", 0x7f becomes
                // "app", and any other value is looked up. For example, 0x7f0a0012 becomes
                // "app:<type>/<entry>".
                int packageid = id & 0xff000000;
                String packagename = null;
                try {
                    switch (packageid) {
                        case 0x01000000:
                            packagename = "android";
                            break;
                        case 0x7f000000:
                            packagename = "app";
                            break;
                        default:
                            packagename = resources.getResourcePackageName(id);
                            break;
                    }
                    id_str = packagename + ":" + resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                    id_str = "View.NO_ID";
                }
            }
        } else {
            id_str = "View.NO_ID";
        }
        datas.add(Uri.fromParts("viewId", id_str, null));
        // Padding prints as "left,top_right,bottom", and margin and range use the same shape.
        datas.add(Uri.fromParts("padding",
                view.getPaddingLeft() + ","
                        + view.getPaddingTop() + regex
                        + view.getPaddingRight() + ","
                        + view.getPaddingBottom(), null));
        if (marginLP != null) {
            datas.add(Uri.fromParts("margin",
                    marginLP.leftMargin + ","
                            + marginLP.topMargin + regex
                            + marginLP.rightMargin + ","
                            + marginLP.bottomMargin, null));
        }
        // VISIBLE prints as "visibility", GONE as "GONE", and any other value as "HIDDEN".
        datas.add(Uri.fromParts("visibility",
                view.getVisibility() == View.VISIBLE ? "visibility" :
                        view.getVisibility() == View.GONE ? "GONE" : "HIDDEN", null));
        if (layoutParams != null) {
            datas.add(Uri.fromParts("layoutParams",
                    "width=" + layoutParams.width + "&" + "height=" + layoutParams.height, String.valueOf(layoutParams)));
        }
        datas.add(Uri.fromParts("range",
                view.getLeft() + "," + view.getTop() + regex + view.getRight() + "," + view.getBottom(), null));
        datas.add(Uri.fromParts("background", String.valueOf(view.getBackground()), null));
        datas.add(Uri.fromParts("contentDescription", String.valueOf(view.getContentDescription()), null));
        datas.add(Uri.fromParts("tag", String.valueOf(view.getTag()), null));

        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            datas.add(Uri.fromParts("text", String.valueOf(textView.getText()), textView.getText().getClass().getName()));
            datas.add(Uri.fromParts("textDefaultColor", color2Str(textView.getTextColors().getDefaultColor(), true), null));
            datas.add(Uri.fromParts("textDefaultHintColor", color2Str(textView.getHintTextColors().getDefaultColor(), true), null));
            // Pixel size divided by scaledDensity gives the size in sp; for example, 42px at 3.0
            // gives 14.0.
            datas.add(Uri.fromParts("textsize", String.valueOf(textView.getTextSize() / resources.getDisplayMetrics().scaledDensity), null));
        }
        List<String> collect = new ArrayList<>();
        for (Uri data : datas) {
            collect.add(Uri.decode(data.toString()));
        }
        pw.println(TextUtils.join(" , ", collect));
        pw.println();

        pw.flush();
        return sw.toString();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // getCallingActivity is non-null only when the activity was started for a result.
        ComponentName ccomponent = activity.getCallingActivity();
        Activity parentActivity = activity.getParent();
        printIntent(activity.getIntent());
        print(
                activity.getLocalClassName(),
                Uri.decode(Uri.fromParts("callingActivity", String.valueOf(ccomponent), null).toString()),
                Uri.decode(Uri.fromParts("parentActivity", String.valueOf(parentActivity), null).toString())
        );
        // Sends what=1 with the activity as obj to the main-looper handler.
        Message.obtain(mHandler, 1, activity).sendToTarget();
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity fa = (FragmentActivity) activity;
        FragmentManager fragmentManager = fa.getSupportFragmentManager();
        // The recursive flag true also reports child fragments nested inside other fragments.
        fragmentManager.registerFragmentLifecycleCallbacks(callbacks, true);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        print(activity.getLocalClassName());
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity fa = (FragmentActivity) activity;
        FragmentManager fragmentManager = fa.getSupportFragmentManager();
        fragmentManager.unregisterFragmentLifecycleCallbacks(callbacks);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onProvideAssistData(Activity activity, Bundle data) {
    }

    /**
     * Bound to the main looper, so messages are handled on the main thread no matter which thread
     * sends them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Activity activity = (Activity) msg.obj;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // contains tells apart an insert or update (key still present) from a removal, whose value
        // then reads as null.
        String s = sharedPreferences.contains(key) ? "插入或者修改" : "删除";
        print(s, "key:", key, sharedPreferences.getAll().get(key));
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // Only the first running process entry is read, and its importance is logged next to the
        // trim level.
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = runningAppProcesses.get(0);
        int importance = runningAppProcessInfo.importance;
        print("监听", level, importance);
    }
}
