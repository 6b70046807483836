/*
 * Keeps the translation history in the history table of the store shared with the phrasebook.
 * addHistory inserts a row stamped with the current time, and list reads the rows newest first
 * into History objects. clearHistories deletes every row, and clearOutOfDate deletes only the rows
 * older than MAX_AGE_MILLIS. Each call opens the database and closes the helper when it is done.
 */
package com.sylano.translator.service;

import android.content.Context;
import android.database.Cursor;

import com.sylano.translator.model.History;

import java.util.ArrayList;
import java.util.List;

/**
 * The translation history.
 */
public class HistoryService extends TranslatorDb {
    /**
     * History older than this, 30 days, is removed by clearOutOfDate().
     */
    public static final long MAX_AGE_MILLIS = 30L * 24 * 60 * 60 * 1000;

    public HistoryService(Context context) {
        super(context, "history");
    }

    public void addHistory(String query, String trans, String lang) {
        add(query, trans, lang);
    }

    public List<History> list() {
        List<History> histories = new ArrayList<>();
        // Columns are read by position, in the order rows() selects them. The cursor closes at the
        // end of the try block, before the helper is closed.
        try (Cursor cursor = rows()) {
            while (cursor.moveToNext()) {
                History history = new History();
                history.id = cursor.getInt(0);
                history.query = cursor.getString(1);
                history.trans = cursor.getString(2);
                history.lang_from = cursor.getString(3);
                histories.add(history);
            }
        }
        close();
        return histories;
    }

    public void clearHistories() {
        remove(null);
    }

    /**
     * The cutoff is now minus 2,592,000,000 ms. Only rows whose time is strictly below it are
     * deleted, so a row stamped exactly at the cutoff stays.
     */
    public void clearOutOfDate() {
        remove("time < ?", String.valueOf(System.currentTimeMillis() - MAX_AGE_MILLIS));
    }
}
