/*
 * Presenter that reads history and phrasebook entries through services built on the attached view
 * and hands the lists to it. When the view attaches, out-of-date history is purged before both
 * lists load; a single deletion reloads from the service, while a full clear empties the stored
 * and in-memory lists.
 */
package com.sylano.translator;

import com.sylano.translator.model.History;
import com.sylano.translator.model.PhraseBook;
import com.sylano.translator.service.HistoryService;
import com.sylano.translator.service.PhraseBookService;

import nucleus.presenter.Presenter;

import java.util.List;

public class BaseHistoryPresenter<View extends BaseHistoryActivity> extends Presenter<View> {

  List<History> histories;
  List<PhraseBook> phraseBooks;

  public void loadPhraseBooks() {
    phraseBooks = new PhraseBookService(getView()).list();
    getView().loadPhraseBooks(phraseBooks);
  }

  public void loadHistories() {
    histories = new HistoryService(getView()).list();
    getView().loadHistories(histories);
  }

  public void deletePhraseBook(int id) {
    new PhraseBookService(getView()).delete(id);
    loadPhraseBooks();
  }

  public void clearHistories() {
    new HistoryService(getView()).clearHistories();
    // Storage is cleared by the service and the in-memory list is emptied to match, without a new
    // query, before the view redraws.
    histories.clear();
    getView().loadHistories(histories);
  }

  public void clearPhraseBook() {
    new PhraseBookService(getView()).clearPhraseBooks();
    phraseBooks.clear();
    getView().loadPhraseBooks(phraseBooks);
  }

  @Override
  protected void onTakeView(View view) {
    super.onTakeView(view);
    new HistoryService(getView()).clearOutOfDate();
    loadHistories();
    loadPhraseBooks();
  }
}
