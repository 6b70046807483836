/*
 * Keeps starred pairs in the phrasebook table of the shared store. Inserting, newest-first listing
 * and delete-then-close work the same way as for the history. Unlike the history, entries can be
 * deleted one at a time by id, and there is no removal by age.
 */
package com.sylano.translator.service;

import android.content.Context;
import android.database.Cursor;

import com.sylano.translator.model.PhraseBook;

import java.util.ArrayList;
import java.util.List;

/**
 * The phrasebook: pairs the user starred.
 */
public class PhraseBookService extends TranslatorDb {

    public PhraseBookService(Context context) {
        super(context, "phrasebook");
    }

    public void addPraseBook(String query, String trans, String lang) {
        add(query, trans, lang);
    }

    public List<PhraseBook> list() {
        List<PhraseBook> phraseBooks = new ArrayList<>();
        // The cursor closes with the try block. close() then releases the helper's database.
        try (Cursor cursor = rows()) {
            while (cursor.moveToNext()) {
                PhraseBook phraseBook = new PhraseBook();
                phraseBook.id = cursor.getInt(0);
                phraseBook.query = cursor.getString(1);
                phraseBook.trans = cursor.getString(2);
                phraseBook.lang_from = cursor.getString(3);
                phraseBooks.add(phraseBook);
            }
        }
        close();
        return phraseBooks;
    }

    /**
     * Deletes only the row with this id. An id that isn't in the table deletes nothing.
     */
    public void delete(int id) {
        remove("id = ?", String.valueOf(id));
    }

    public void clearPhraseBooks() {
        remove(null);
    }
}
