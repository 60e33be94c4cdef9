package com.evnoto.stepenergy.app.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import cn.lanrozo.jsdk.jy.mob.JyAd;

import com.evnoto.stepenergy.AppTests;
import com.evnoto.stepenergy.Screens;
import com.evnoto.stepenergy.app.http.Constant;
import com.evnoto.stepenergy.app.http.DownLoadListener;
import com.evnoto.stepenergy.ui.main.MainActivityV2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * MoudleProvider keeps the GET replies the screens' fragments receive, relays a request and
 * announces the answer on the caller's uri, and turns changes of the system's download rows into
 * Constant's update/complete/delete uris.
 */
@RunWith(RobolectricTestRunner.class)
public class MoudleProviderTest {

    @Test
    public void keepsTheHomeTabsGetRepliesInItsCache() throws Exception {
        Screens.freshProcess();
        Screens.bindableServices();
        AppTests.login(AppTests.newPhone());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.acquireContentProviderClient(MoudleProvider.Author).close(); // Android starts it with the app
        AppTests.waitUntil(() -> RuntimeEnvironment.getApplication().getDatabasePath("HttpGetCacheDatabase").exists());

        Robolectric.buildActivity(MainActivityV2.class).setup();
        String[] row = new String[2];
        AppTests.waitUntil(() -> {
            try (Cursor cursor = resolver.query(MoudleProvider.CacheUri, null, "uri like ?", new String[]{"%/api/pub_notice?%"}, null)) {
                if (!cursor.moveToFirst()) {
                    return false;
                }
                row[0] = cursor.getString(cursor.getColumnIndex("uri"));
                row[1] = cursor.getString(cursor.getColumnIndex("response"));
                return true;
            }
        });
        assertTrue(row[0].startsWith("https://api.app-backend.example/api/pub_notice?"));
        assertEquals(0, new JSONObject(row[1]).getInt("error_code"));
        assertTrue(new JSONObject(row[1]).getJSONObject("data").has("need_show"));
    }

    @Test
    public void relaysAPostAndAnnouncesItsAnswer() throws Exception {
        AppTests.startBackend();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        List<Uri> announced = new CopyOnWriteArrayList<>();
        Uri observerUri = Uri.parse("content://com.evnoto.stepenergy/relay");
        resolver.registerContentObserver(observerUri, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                announced.add(uri);
            }
        });

        String content = "转发 " + AppTests.newPhone(); // not ASCII, which a header can't carry unencoded
        Bundle form = new Bundle();
        form.putString("content", content);
        Bundle bundle = new Bundle();
        bundle.putString("observerUri", observerUri.toString());
        bundle.putBundle("headerParams", form);
        MoudleProvider.sendHttpRequest(RuntimeEnvironment.getApplication(), "POST", "https://sapi.sdk.example/sapi.sdkcrashlog", bundle);
        AppTests.waitUntil(() -> !announced.isEmpty());
        assertEquals("/relay/0", announced.get(0).getPath());
        assertEquals(content, announced.get(0).getQueryParameter("content"));

        JSONArray reports = new JSONObject(JyAd.loadUrl("https://sapi.sdk.example/sapi.sdkcrashlog", null)).getJSONArray("data");
        assertEquals(content, reports.getJSONObject(reports.length() - 1).getString("content"));

        // No observer uri: nothing is sent.
        Bundle noObserver = new Bundle();
        noObserver.putBundle("headerParams", form);
        MoudleProvider.sendHttpRequest(RuntimeEnvironment.getApplication(), "POST", "https://sapi.sdk.example/sapi.sdkcrashlog", noObserver);
        Thread.sleep(500);
        assertEquals(1, announced.size());
    }

    @Test
    public void turnsDownloadRowChangesIntoConstantUris() {
        Robolectric.setupContentProvider(Downloads.class, "downloads");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.acquireContentProviderClient(MoudleProvider.Author).close(); // the app's provider starts, as Android starts it with the app
        List<String> events = new CopyOnWriteArrayList<>();
        resolver.registerContentObserver(Constant.BaseDownLoadUri, true, new DownLoadListener(null) {
            @Override
            public void downLoadEvent(int code, Uri uri) {
                events.add(code + " " + uri.getPath() + " " + uri.getQueryParameter("_id"));
            }
        });

        for (int id = 1; id <= 3; id++) {
            resolver.notifyChange(Uri.parse("content://downloads/my_downloads/" + id), null);
            int count = id;
            AppTests.waitUntil(() -> events.size() == count);
        }
        assertEquals("1 /update 1", events.get(0));
        assertEquals("2 /complete 2", events.get(1));
        assertEquals("3 /delete 3", events.get(2));
    }

    /** The system's download rows as DownloadManager keeps them: 1 running, 2 successful, 3 deleted. */
    public static class Downloads extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            long id = Long.parseLong(uri.getLastPathSegment());
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "status", "deleted", "current_bytes"});
            cursor.addRow(new Object[]{id, id == 1 ? 192 : 200, id == 3 ? 1 : 0, 1024});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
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
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
