/*
 * Runs HTTP GET and POST requests for callers that reach it through ContentResolver.call, and
 * reports each successful reply by notifying a content uri the caller chose. call() packs the
 * caller's observer uri and parameters into a URL-encoded JSON request header. It enqueues the
 * request on normarlClient with this provider as the callback, and onResponse unpacks that header
 * to rebuild the uri it notifies. The provider also backs an httpcache table through insert and
 * query, using a database opened on a pool thread during onCreate. It turns change notices on
 * download rows into notices on Constant's delete, complete or update uris, with the row's columns
 * as query parameters.
 */
package com.evnoto.stepenergy.app.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnoto.stepenergy.app.http.Constant;
import com.evnoto.stepenergy.app.http.HttpImp;
import com.evnoto.stepenergy.app.utils.DownLoadUtil;
import com.evnoto.stepenergy.app.utils.HandlerUtil;
import com.evnoto.stepenergy.app.utils.LogUtil;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MoudleProvider extends ContentProvider implements HttpImp {

    public final static String Author = "com.evnoto.stepenergy";
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Root content uri of this provider; the static sendHttpRequest sends every call() here, and
     * the cache and task uris are built on it.
     */
    public static Uri BaseUri = Uri.EMPTY.buildUpon().scheme(ContentResolver.SCHEME_CONTENT).authority(Author).build();
    public static Uri CacheUri = BaseUri.buildUpon().appendPath("httpcache").build();
    public static Uri UnkownTaskUri = BaseUri.buildUpon().appendPath("unKnowTask").build();

    static {
        uriMatcher.addURI("downloads", "my_downloads/#", 1);
        // Code 5 is the only code that insert and query accept, and both use the last path
        // segment, "httpcache", as the table name.
        uriMatcher.addURI(Author, "httpcache", 5);
    }


    /**
     * Applied in onCreate as the dispatcher's per-host limit, so at most 10 requests to one host
     * run at once and the rest wait in the queue.
     */
    private final int maxPerRequest = 10;
    private static HandlerThread thread = new HandlerThread(MoudleProvider.class.getSimpleName());
    /**
     * Looper the observer is bound to, so download change callbacks and the cursor query they make
     * run off the main thread.
     */
    private static Handler handler = new Handler(HandlerUtil.createAsyncLooper(MoudleProvider.class.getSimpleName()));

    private volatile HttpGetCacheDatabase database;

    /**
     * Registered in onCreate on DownLoadUtil.MyDownLoadUri including descendants; it reads the
     * changed row and re-announces it under one of Constant's uris.
     */
    private final ContentObserver observer = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            switch (uriMatcher.match(uri)) {
                case 1: {
                    // Skips notices for the whole collection, where parseId finds no id, and
                    // notices after the provider has lost its context.
                    if (ContentUris.parseId(uri) == -1 || getContext() == null) return;
                    Cursor cursor = null;
                    try {
                        cursor = getContext().getContentResolver().query(uri, null, null, null, null);
                        // A row that is already gone yields no notice; the finally block still
                        // closes the cursor on this early return.
                        if (cursor == null || !cursor.moveToFirst()) return;
                        LogProvider.print("发生变化的uri", uri);
                        ContentValues values = new ContentValues();
                        DatabaseUtils.cursorRowToContentValues(cursor, values);
                        LogProvider.print(LogProvider.content2Str(values));
                        Integer deleted = values.getAsInteger("deleted");
                        Integer status = values.getAsInteger("status");
                        // A missing status is treated as 0 before it is handed to
                        // DownLoadUtil.isStatusCompleted.
                        if (status == null) {
                            status = 0;
                        }
                        // Deleted downloads take precedence; otherwise pick by completion status
                        Uri result = Integer.valueOf(1).equals(deleted) ? Constant.URIDELETE : (DownLoadUtil.isStatusCompleted(status) ? Constant.URICOMPLETE : Constant.URIUPDATE);
                        Uri.Builder builder = result.buildUpon();
                        // Copies every non-null column as a query parameter, so a row with _id=42
                        // and deleted=1 becomes URIDELETE?_id=42&deleted=1 plus its other columns;
                        // null columns are left out.
                        for (String key : values.keySet()) {
                            if (values.get(key) != null) {
                                builder.appendQueryParameter(key, String.valueOf(values.get(key)));
                            }
                        }
                        LogUtil.log("转换的结果uri", builder);
                        getContext().getContentResolver().notifyChange(builder.build(), null);
                    } catch (Throwable e) {
                        LogUtil.log(e);
                    } finally {
                        if (cursor != null) cursor.close();
                    }
                }
            }
        }
    };


    /**
     * Entry point for callers: without an observerUri key nothing is sent, since onResponse could
     * not tell whom to notify. The request runs inside this provider through ContentResolver.call,
     * with method as "GET" or "POST" and openUrl as the argument.
     */
    public static void sendHttpRequest(Context context, String method, String openUrl, Bundle bundle) {
        if (!bundle.containsKey("observerUri")) {
            LogUtil.log("必须包括 keyObserverUri");
            return;
        }
        context.getContentResolver().call(BaseUri, method, openUrl, bundle);
    }


    /**
     * The methods down to isAlive are fixed replies to HttpImp: no request is taken through this
     * path, the base url is empty, and the provider always reports itself alive.
     */
    @Override
    public boolean sendHttpRequest(Request.Builder builder) {
        return false;
    }

    @Override
    public void onResponseError(int errorCode, int requestCode, String errorMsg, Bundle requestBundle) {
    }

    @Override
    public String baseUrl(int requestCode) {
        return "";
    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] response, Bundle requestBundle) {

    }

    @Override
    public boolean isAlive() {
        return true;
    }


    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String openUrl, @Nullable Bundle bundle) {
        // Only "GET" and "POST" are handled; any other method falls to super.call, which returns
        // null.
        switch (method) {
            case "GET":
            case "POST": {
                // A non-http(s) url or a null bundle returns null at once without sending
                // anything.
                if (URLUtil.isNetworkUrl(openUrl) && bundle != null) {
                    // The key count is read before the loop and decides below what is sent, so
                    // keys other than observerUri and headerParams still count even though they
                    // are not copied into the JSON.
                    int size = bundle.size();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        for (String key : bundle.keySet()) {

                            switch (key) {
                                case "observerUri": {
                                    jsonObject.put(key, String.valueOf(bundle.get(key)));
                                }
                                break;
                                // headerParams may be a nested Bundle, turned into a JSON object
                                // whose values are all strings, or a string that is stored as
                                // given; an empty or non-string value becomes "{}".
                                case "headerParams": {
                                    Bundle paramsBundle = bundle.getBundle(key);
                                    if (paramsBundle != null) {
                                        JSONObject params = new JSONObject();
                                        for (String aKey : paramsBundle.keySet()) {
                                            params.put(aKey, String.valueOf(paramsBundle.get(aKey)));
                                        }
                                        jsonObject.put("headerParams", String.valueOf(params));
                                    } else {
                                        String realValue = bundle.getString(key);
                                        if (TextUtils.isEmpty(realValue)) {
                                            realValue = new JSONObject().toString();
                                        }
                                        jsonObject.put("headerParams", realValue);
                                    }
                                }
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The verb comes from the key count, not from method: one key sends a GET with
                    // only the header, two keys send a POST, and any other count sends nothing.
                    switch (size) {
                        case 1: {
                            Request request = new Request.Builder().get().url(openUrl).header("headerParams", Uri.encode(String.valueOf(jsonObject))).build();
                            normarlClient.newCall(request).enqueue(this);
                        }
                        break;
                        case 2: {
                            Bundle finalBundle2 = bundle.getBundle("headerParams");
                            // When headerParams is a string, that string becomes the JSON body; if
                            // the second key is not headerParams, optString gives an empty body.
                            if (finalBundle2 == null) {
                                Request request = new Request.Builder().post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.optString("headerParams"))).url(openUrl).header("headerParams", Uri.encode(String.valueOf(jsonObject))).build();
                                normarlClient.newCall(request).enqueue(this);
                            } else {
                                // A Bundle of parameters becomes a form body, for example {a=1}
                                // gives a=1; an empty Bundle sends the single field 1=1.
                                FormBody.Builder builder = new FormBody.Builder();
                                for (String key : finalBundle2.keySet()) {
                                    builder.add(key, String.valueOf(finalBundle2.get(key)));
                                }
                                if (finalBundle2.isEmpty()) {
                                    builder.add("1", "1");
                                }
                                Request request = new Request.Builder().post(builder.build()).url(openUrl).header("headerParams", Uri.encode(String.valueOf(jsonObject))).build();
                                normarlClient.newCall(request).enqueue(this);
                            }
                        }
                        break;
                    }
                } else {
                    return null;
                }
            }
            break;
        }
        // Reached after a request has been enqueued, so callers receive null either way.
        return super.call(method, openUrl, bundle);
    }


    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // database is set on a pool thread started in onCreate; a call that comes in before that
        // runs is not cached.
        if (database == null) return null;
        SQLiteDatabase db = database.getWritableDatabase();
        // Empty values insert nothing and return null.
        if (values.size() == 0) return null;
        Uri result;
        try {
            switch (uriMatcher.match(uri)) {
                case 5: {
                    // replace overwrites a row with the same key and returns its row id, or -1
                    // when it fails, which is then appended to the uri.
                    result = ContentUris.withAppendedId(uri, db.replace(uri.getLastPathSegment(), null, values));
                }
                break;
                default:
                    result = null;
            }
        } catch (Throwable e) {
            throw e;
        }
        // Observers of the httpcache uri are told of each row written, through the id-bearing uri.
        if (result != null) {
            if (getContext() != null) {
                getContext().getContentResolver().notifyChange(result, null);
            }
        }
        return result;
    }

    @Override
    public boolean onCreate() {
        LogUtil.log("创建  Provider", Thread.currentThread().getName());
        final Context context = getContext();
        if (context != null) {
            // The listener only logs preference changes; it is kept in a field because shared
            // preferences hold their listeners weakly.
            PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(changeListener);
            context.getContentResolver().registerContentObserver(DownLoadUtil.MyDownLoadUri, true, observer);
            // normarlClient's dispatcher is shared by every request this provider enqueues.
            normarlClient.dispatcher().setMaxRequestsPerHost(maxPerRequest);

            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // database is assigned before the open call finishes, so insert or query may
                    // call getWritableDatabase at the same time; SQLiteOpenHelper serializes that
                    // call.
                    database = new HttpGetCacheDatabase(getContext());
                    // Forces the file to be created or upgraded here on the pool thread rather
                    // than on the first caller's thread.
                    database.getWritableDatabase();
                    try {
                        PackageManager packageManager = getContext().getPackageManager();
                        // Only logs each manifest meta-data entry of this package; nothing read
                        // here is stored.
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
                        Bundle bundle = applicationInfo.metaData;
                        if (bundle == null) return;
                        for (String key : bundle.keySet()) {
                            LogUtil.log(key, bundle.get(key));
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        LogUtil.log(e);
                    }
                }
            });
        }

        // Returns true at once even though the database may not be open yet.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Like insert, a query that comes in before onCreate's pool thread has opened the
        // database finds no cache.
        if (database == null) return null;
        SQLiteDatabase db = database.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 5: {
                // Reads use the same writable handle; any uri other than httpcache returns null
                // rather than an empty cursor.
                return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
            }
            default:
                return null;
        }
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Network failures are not reported, so the caller's observer uri is never notified for them.
     */
    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The "headerParams" request header carries the JSON built in call(), URL-encoded because
        // a header holds ASCII only, so the observer uri and the original parameters come back here
        // with the response without any per-call state.
        String str = Uri.decode(call.request().header("headerParams"));
        ResponseBody responseBody = response.body();
        try {
            JSONObject jsonObject = new JSONObject(str);
            Uri uri = Uri.parse(jsonObject.optString("observerUri"));
            if (!jsonObject.isNull("headerParams")) {
                JSONObject headerJson = new JSONObject(jsonObject.optString("headerParams"));
                Iterator<String> keyIterator = headerJson.keys();
                Uri.Builder builder = uri.buildUpon();
                while (keyIterator.hasNext()) {
                    String tempKey = keyIterator.next();
                    if (headerJson.isNull(tempKey)) {
                        continue;
                    }
                    String value = headerJson.optString(tempKey);
                    if (uri.getQueryParameter(tempKey) == null) {
                        builder.appendQueryParameter(tempKey, value);
                    }
                }
                uri = builder.build();
            }

            // The body is read fully before the cancel check, so it is consumed whether or not
            // anything is reported.
            byte[] bytes = responseBody.bytes();
            // A cancelled call is neither notified nor logged.
            if (!call.isCanceled()) {
                if (getContext() != null && response.isSuccessful()) {
                    getContext().getContentResolver().notifyChange(uri.buildUpon().appendPath("0").build(), null);
                }
                String result = new String(bytes);
                LogUtil.log(uri, response.code(), response.request().url().toString(), result);
            }
        } catch (Throwable e) {
            LogUtil.log(e);
        } finally {
            if (responseBody != null) {
                responseBody.close();
            }
        }
    }

    private SharedPreferences.OnSharedPreferenceChangeListener changeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // A key that is no longer present means the change was a removal, so only updates log
            // the new value.
            boolean newA = sharedPreferences.contains(key);
            String result = (newA ? "更新" : "删除") + key;
            if (newA) {
                result += "  新的value " + sharedPreferences.getAll().get(key);
            }
            LogUtil.log(result);
        }
    };
    /**
     * Maps each trim-memory level constant the provider inherits to its constant name; filled by
     * the instance initializer below at construction.
     */
    private SparseArray<String> stringSparseArray = new SparseArray<>();

    {
        stringSparseArray.put(TRIM_MEMORY_BACKGROUND, "TRIM_MEMORY_BACKGROUND");
        stringSparseArray.put(TRIM_MEMORY_MODERATE, "TRIM_MEMORY_MODERATE");
        stringSparseArray.put(TRIM_MEMORY_COMPLETE, "TRIM_MEMORY_COMPLETE");
        stringSparseArray.put(TRIM_MEMORY_RUNNING_CRITICAL, "TRIM_MEMORY_RUNNING_CRITICAL");
        stringSparseArray.put(TRIM_MEMORY_RUNNING_LOW, "TRIM_MEMORY_RUNNING_LOW");
        stringSparseArray.put(TRIM_MEMORY_RUNNING_MODERATE, "TRIM_MEMORY_RUNNING_MODERATE");
        stringSparseArray.put(TRIM_MEMORY_UI_HIDDEN, "TRIM_MEMORY_UI_HIDDEN");
    }
}
