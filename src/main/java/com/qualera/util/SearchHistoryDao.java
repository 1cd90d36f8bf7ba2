/*
 * Opens one writable database in the constructor and keeps it until close; every query, insert and
 * delete goes through that connection, so none may be called after close. insert adds a row on
 * each call, so callers check exists first to avoid storing the same keyword twice for a country.
 */
package com.qualera.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualera.rentingroom.bean.SearchKeyWordsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history of the renting search, per country, in the search_history table of
 * SearchHistoryDbHelper (columns country_id, kid, name, type). Newest entries come first.
 */
public class SearchHistoryDao {
    private static final String TABLE = "search_history";
    private final SQLiteDatabase db;

    public SearchHistoryDao(Context context) {
        db = new SearchHistoryDbHelper(context).getWritableDatabase();
    }

    public List<SearchKeyWordsBean> getHistory(String countryId) {
        List<SearchKeyWordsBean> list = new ArrayList<>();
        // Columns are read by position in the order listed here: kid into bean.id, then name, then
        // type.
        try (Cursor cursor = db.query(TABLE, new String[]{"kid", "name", "type"}, "country_id=?",
                new String[]{countryId}, null, null, "id desc")) {
            while (cursor.moveToNext()) {
                SearchKeyWordsBean bean = new SearchKeyWordsBean();
                bean.id = cursor.getString(0);
                bean.name = cursor.getString(1);
                bean.type = cursor.getString(2);
                list.add(bean);
            }
        }
        return list;
    }

    public boolean exists(String countryId, String id) {
        try (Cursor cursor = db.query(TABLE, new String[]{"id"}, "country_id=? and kid=?",
                new String[]{countryId, String.valueOf(id)}, null, null, null)) {
            // Any matching row counts, whatever its name or type.
            return cursor.getCount() > 0;
        }
    }

    public boolean isExists(String countryId, String id) {
        return exists(countryId, id);
    }

    public void insert(String countryId, SearchKeyWordsBean bean) {
        ContentValues values = new ContentValues();
        values.put("country_id", countryId);
        values.put("kid", bean.id);
        values.put("name", bean.name);
        values.put("type", bean.type);
        db.insert(TABLE, null, values);
    }

    public void insertKeyword(String countryId, SearchKeyWordsBean bean) {
        insert(countryId, bean);
    }

    public void deleteByCountry(String countryId) {
        // Clears the whole history of one country; other countries keep theirs.
        db.delete(TABLE, "country_id=?", new String[]{countryId});
    }

    public void close() {
        db.close();
    }
}
