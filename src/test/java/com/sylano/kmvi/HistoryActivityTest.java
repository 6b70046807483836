/*
 * Robolectric tests of HistoryActivity, which shows the history and the phrasebook on two tabs of
 * a ViewPager. Before each test, seed() writes two rows into each table through the real services,
 * so the lists show them newest first. Tests drive the screen with clicks, then run the main
 * looper with settle() so that layouts and dialog actions take effect. They check both the views
 * and the rows the services read back from the database.
 */
package com.sylano.kmvi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylano.translator.model.History;
import com.sylano.translator.service.HistoryService;
import com.sylano.translator.service.PhraseBookService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
  private HistoryService historyService;
  private PhraseBookService phraseBookService;

  /** Seeds the two lists as the main screen saves them, older entries first. */
  @Before
  public void seed() {
    // Both services open the same database file. The second entry added gets the larger id, so
    // list() and the screen show it first: "cảm ơn" in the history and "ផ្ទះ" in the phrasebook.
    historyService = new HistoryService(RuntimeEnvironment.getApplication());
    historyService.addHistory("សួស្តី", "xin chào", "km");
    historyService.addHistory("cảm ơn", "អរគុណ", "vi");
    phraseBookService = new PhraseBookService(RuntimeEnvironment.getApplication());
    phraseBookService.addPraseBook("ទឹក", "nước", "km");
    phraseBookService.addPraseBook("ផ្ទះ", "nhà", "km");
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  /** Taps the trash button of the page holding this list, then OK in the dialog it opens. */
  private static void clearByTrash(RecyclerView list, String message) {
    ((View) list.getParent()).findViewById(R.id.fabTrash).performClick();
    // The trash click opens the latest dialog, and its message names the list that is about to be
    // cleared.
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    // OK confirms the clear. The rows only leave the list once the queued main-thread work has
    // run, which is why settle() follows.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    settle();
  }

  /** Runs what the main thread has queued, the lists' next layout among it. */
  private static void settle() {
    // Runs every task scheduled on the main looper, delayed ones included, so click handlers and
    // layout passes finish before the asserts.
    shadowOf(Looper.getMainLooper()).runToEndOfTasks();
  }

  @Test
  public void tabsSwitchBetweenTheHistoryAndPhrasebookLists() {
    HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
    TabLayout tabs = activity.findViewById(R.id.tabs);
    RecyclerView history = activity.findViewById(R.id.rvHistory);
    RecyclerView phrasebook = activity.findViewById(R.id.rvFav);
    ViewPager pages = activity.findViewById(R.id.vpager);
    assertEquals(2, tabs.getTabCount());
    assertEquals("History", tabs.getTabAt(0).getText().toString());
    assertEquals("Phrasebook", tabs.getTabAt(1).getText().toString());
    assertEquals(0, pages.getCurrentItem());
    // Row 0 is the newest history entry. History rows hide the unstar button, and phrasebook rows
    // show it.
    assertEquals("cảm ơn", text(history.getChildAt(0), R.id.tvHOrign));
    assertEquals("អរគុណ", text(history.getChildAt(0), R.id.tvHTrans));
    assertEquals(View.GONE, history.getChildAt(0).findViewById(R.id.btnUnStar).getVisibility());

    ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
    // The tab click switches the pager to page 1. settle() then lets the phrasebook list lay out
    // its rows.
    settle();
    assertEquals(1, pages.getCurrentItem());
    // Both seeded rows are laid out, with the newest ("ផ្ទះ" → "nhà") first.
    assertEquals(2, phrasebook.getChildCount());
    assertEquals("nhà", text(phrasebook.getChildAt(0), R.id.tvHTrans));
    assertEquals(View.VISIBLE, phrasebook.getChildAt(0).findViewById(R.id.btnUnStar).getVisibility());
  }

  @Test
  public void pickingAHistoryOrPhrasebookEntryReturnsIt() {
    HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
    ((RecyclerView) activity.findViewById(R.id.rvHistory)).getChildAt(1).performClick();
    // Child 1 is the older history entry, so the picked query is "សួស្តី" with its source language
    // km. The screen finishes with result code 12, the same number MainActivityTest sees as the
    // request code.
    assertTrue(activity.isFinishing());
    assertEquals(12, shadowOf(activity).getResultCode());
    Intent picked = shadowOf(activity).getResultIntent();
    assertEquals("សួស្តី", picked.getStringExtra("query"));
    assertEquals("km", picked.getStringExtra("lang"));

    // A fresh activity is used for the phrasebook check. Its first row is the newest entry.
    activity = Robolectric.setupActivity(HistoryActivity.class);
    ((RecyclerView) activity.findViewById(R.id.rvFav)).getChildAt(0).performClick();
    assertEquals(12, shadowOf(activity).getResultCode());
    assertEquals("ផ្ទះ", shadowOf(activity).getResultIntent().getStringExtra("query"));
  }

  @Test
  public void trashClearsTheHistoryAfterAsking() {
    HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
    RecyclerView history = activity.findViewById(R.id.rvHistory);
    // The phrasebook keeps its two rows, because each service deletes only from its own table.
    clearByTrash(history, "Clear the whole history?");
    assertEquals(0, history.getChildCount());
    assertTrue(historyService.list().isEmpty());
    assertEquals(2, phraseBookService.list().size());
  }

  @Test
  public void phrasebookTrashClearsThePhrasebookAfterAsking() {
    HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
    RecyclerView phrasebook = activity.findViewById(R.id.rvFav);
    clearByTrash(phrasebook, "Remove everything from the phrasebook?");
    assertEquals(0, phrasebook.getChildCount());
    assertTrue(phraseBookService.list().isEmpty());
    assertEquals(2, historyService.list().size());
  }

  @Test
  public void unstarRemovesThatPhrasebookEntry() {
    HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
    RecyclerView phrasebook = activity.findViewById(R.id.rvFav);
    phrasebook.getChildAt(0).findViewById(R.id.btnUnStar).performClick();
    settle();
    // Unstarring the newest row leaves only the older one, both on screen and in the table.
    assertEquals(1, phrasebook.getChildCount());
    assertEquals("ទឹក", text(phrasebook.getChildAt(0), R.id.tvHOrign));
    assertEquals("ទឹក", phraseBookService.list().get(0).query);
  }

  @Test
  public void backClosesTheScreen() {
    HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
    activity.findViewById(R.id.btnBack).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void outOfDateHistoryIsRemovedAndDeleteTakesOneEntry() {
    // One minute past the 30-day limit, so the row's time is strictly below the cutoff that
    // clearOutOfDate computes.
    long old = System.currentTimeMillis() - HistoryService.MAX_AGE_MILLIS - 60_000;
    // Back-dates only the older history row, writing SQL through the service's own helper.
    historyService.getWritableDatabase().execSQL("UPDATE history SET time = ? WHERE query = ?",
      new Object[]{old, "សួស្តី"});
    historyService.clearOutOfDate();
    List<History> kept = historyService.list();
    assertEquals(1, kept.size());
    assertEquals("cảm ơn", kept.get(0).query);

    // Deletes the newest phrasebook row by its id, which leaves the older one.
    phraseBookService.delete(phraseBookService.list().get(0).id);
    assertEquals(1, phraseBookService.list().size());
    assertEquals("ទឹក", phraseBookService.list().get(0).query);
  }
}
