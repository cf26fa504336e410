/*
 * Keeps recent search terms in one SQLite table, one row per account key and term. addSearchItem
 * removes any equal row inside a transaction and then inserts the term again, so a re-added term
 * always gets a fresh, higher id. getSearchItems reads one key's rows sorted by that id.
 * SQLiteOpenHelper creates the table and its user_key index on first open.
 */
package com.zaltefen.prepr.utills;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The app's local database: recent searches, kept per account key (e.g. "sam_42"). A repeated
 * search moves to the top instead of being stored twice; the newest MAX_RECENT are returned.
 */
public class SqliteOpenHalper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "local_data.db";
    /**
     * Raising this makes onUpgrade drop the table, losing every stored search.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_RECENT_SEARCH = "recent_search";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_ITEM = "item";
    private static final String COLUMN_USER = "user_key";
    private static final String COLUMN_CREATED_AT = "created_at";

    /** How many recent searches getSearchItems returns. */
    private static final int MAX_RECENT = 10;

    public SqliteOpenHalper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_RECENT_SEARCH + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_ITEM + " TEXT NOT NULL, "
                + COLUMN_USER + " TEXT NOT NULL, "
                + COLUMN_CREATED_AT + " INTEGER NOT NULL)");
        // Both the delete in addSearchItem and the query in getSearchItems filter on user_key,
        // which this index serves.
        db.execSQL("CREATE INDEX idx_recent_search_user ON " + TABLE_RECENT_SEARCH + " (" + COLUMN_USER + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENT_SEARCH);
        onCreate(db);
    }

    /** Stores a search for the account; blank searches are ignored. */
    public void addSearchItem(String item, String userKey) {
        if (item == null || item.trim().isEmpty()) {
            return;
        }
        // Trimming before both the delete and the insert makes " java " and "java" the same entry.
        String text = item.trim();
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The match is exact and case-sensitive, so "Java" and "java" stay as separate rows.
            db.delete(TABLE_RECENT_SEARCH, COLUMN_USER + " = ? AND " + COLUMN_ITEM + " = ?",
                    new String[]{userKey, text});
            ContentValues values = new ContentValues();
            values.put(COLUMN_ITEM, text);
            values.put(COLUMN_USER, userKey);
            values.put(COLUMN_CREATED_AT, System.currentTimeMillis());
            db.insert(TABLE_RECENT_SEARCH, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The account's recent searches, newest first. */
    public ArrayList<String> getSearchItems(String userKey) {
        ArrayList<String> items = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_RECENT_SEARCH, new String[]{COLUMN_ITEM},
                COLUMN_USER + " = ?", new String[]{userKey}, null, null,
                COLUMN_ID + " DESC", String.valueOf(MAX_RECENT));
        try {
            while (cursor.moveToNext()) {
                items.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return items;
    }
}
