/*
 * Opens the SQLite database "myoffer" at version 1 and creates its search_history table when the
 * database is first created.
 */
package com.qualera.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchHistoryDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "myoffer";
    private static final String TABLE_NAME = "search_history";
    private static final int DB_VERSION = 1;

    SearchHistoryDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Creates an autoincrement id plus the country_id, kid, name and type text columns; "if
        // not exists" leaves an existing table untouched.
        sqLiteDatabase.execSQL("create table if not exists " + TABLE_NAME + "(id integer primary key autoincrement,country_id varchar(20), kid varchar(20), name varchar(20),type varchar(10))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }
}
