/*
 * An SQLiteOpenHelper for a database named after the class simple name, "HttpGetCacheDatabase", at
 * version 1. It creates one table, httpcache, that holds response text per URI, and it enables
 * foreign-key enforcement on every connection it opens.
 */
package com.evnoto.stepenergy.app.providers;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evnoto.stepenergy.app.utils.LogUtil;

class HttpGetCacheDatabase extends SQLiteOpenHelper {
    static final String table_getCache = "httpcache";
    private static final int VERSION = 1;

    HttpGetCacheDatabase(Context context) {
        super(context, HttpGetCacheDatabase.class.getSimpleName(), null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Because uri is the primary key, each URI has at most one row. The response column
            // defaults to an empty string when no value is given.
            db.execSQL("create table if not exists " + table_getCache + "( uri text not null,response " +
                    "text not null default '' , primary key (uri))");
            LogProvider.print(table_getCache,"表创建成功");
        } catch (SQLException e) {
            LogProvider.print("创建表失败", table_getCache, Log.getStackTraceString(e));
        }
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
       LogUtil.log();
        // onConfigure runs on every open before onCreate or onUpgrade, so the foreign-key setting
        // applies to each connection.
        db.setForeignKeyConstraintsEnabled(true);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
