package com.sylano.translator.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite store: one table each for the history and the phrasebook, with the same
 * columns; each service works on its own table.
 */
abstract class TranslatorDb extends SQLiteOpenHelper {
    private final String table;

    TranslatorDb(Context context, String table) {
        // Both services open this one file at version 1, so onCreate runs once for both.
        super(context, "translator.db", null, 1);
        this.table = table;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables are made together, so whichever service opens the file first creates the
        // other's table too.
        for (String name : new String[]{"history", "phrasebook"}) {
            db.execSQL("CREATE TABLE " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " query TEXT, trans TEXT, lang_from TEXT, time INTEGER)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    void add(String query, String trans, String lang) {
        ContentValues values = new ContentValues();
        values.put("query", query);
        values.put("trans", trans);
        values.put("lang_from", lang);
        // Milliseconds since the epoch; clearOutOfDate compares against this.
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insert(table, null, values);
        // Closed after every write, so each call opens the database again.
        close();
    }

    /**
     * Columns id, query, trans, lang_from; the newest row first. Close this helper after it.
     */
    Cursor rows() {
        // AUTOINCREMENT ids only grow, so id DESC lists the newest first; the services read
        // columns by these positions, 0 to 3.
        return getReadableDatabase().query(table, new String[]{"id", "query", "trans", "lang_from"},
                null, null, null, null, "id DESC");
    }

    void remove(String where, String... args) {
        // args bind to the ? marks in where; a null where deletes every row of the table.
        getWritableDatabase().delete(table, where, args);
        close();
    }
}
