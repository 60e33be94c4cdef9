package cn.lanrozo.jsdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.lanrozo.jsdk.model.HtmlRecord;

public class HtmlDao {
    private final DatabaseHelper dbHelper;

    public HtmlDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    public void insert(HtmlRecord record) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "insert into html_table (crdate,data,name,ver) values (?,?,?,?)";
        Object[] arr = {record.createDate, record.content, record.name, record.version};
        db.execSQL(sql, arr);
        db.close();
    }

    public void update(HtmlRecord item) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "update html_table set ver=?,data=?,crdate=?" + "where name=?";
        Object[] arr = {item.version, item.content, item.createDate, item.name};
        db.execSQL(sql, arr);
        db.close();
    }

    public HtmlRecord query(String name) {
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select * from html_table where name=?";
        Cursor cursor = db.rawQuery(sql, new String[]{"" + name + ""});
        HtmlRecord record = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            record = new HtmlRecord();
            record.createDate = cursor.getString(cursor.getColumnIndex("crdate"));
            record.rowId = cursor.getInt(cursor.getColumnIndex(""));
            record.content = cursor.getString(cursor.getColumnIndex("data"));
            record.name = cursor.getString(cursor.getColumnIndex("name"));
            record.version = cursor.getString(cursor.getColumnIndex(""));
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        return record;
    }

    public void close() {
        this.dbHelper.close();
    }
}
