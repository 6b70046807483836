/*
 * Robolectric tests of MainActivity, the translate screen. Before each test, a TranslateServer is
 * started and put in use, and the activity is set up; after each test, the server is stopped.
 * Tests drive buttons, keyboard actions and activity results. They check labels, results, saved
 * history and phrasebook rows, the clipboard, toasts, started intents and media players.
 * Translation and playback answer later, so tests wait with awaitAnswer(), which polls until the
 * progress bar is hidden.
 */
package com.sylano.kmvi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.joanzapata.iconify.widget.IconButton;
import com.sylano.translator.model.History;
import com.sylano.translator.model.PhraseBook;
import com.sylano.translator.service.HistoryService;
import com.sylano.translator.service.PhraseBookService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import translate.TranslateServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private TranslateServer server;
  private ActivityController<MainActivity> controller;
  private MainActivity activity;

  @Before
  public void start() throws Exception {
    server = new TranslateServer();
    server.use();
    // setup() runs the activity through create, start and resume and makes it visible, so views
    // and their listeners are ready for clicks.
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
    // Robolectric's activity reports only the focus a test gives it; on a device it is the window's.
    shadowOf(activity).setCurrentFocus(activity.getWindow().getCurrentFocus());
  }

  @After
  public void stop() {
    server.stop();
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private void click(int id) {
    activity.findViewById(id).performClick();
  }

  private int visibility(int id) {
    return activity.findViewById(id).getVisibility();
  }

  /** Idles the main looper until the background job has answered and the progress bar is hidden. */
  private void awaitAnswer() throws InterruptedException {
    // Waits at most 250 rounds of 20 ms, about 5 seconds. Sleeping gives the background work time,
    // and idle() then runs whatever it posted to the main looper.
    for (int i = 0; i < 250 && visibility(R.id.progressBar) == View.VISIBLE; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // If the bar is still shown after the limit, no answer came in time and the test fails.
    assertEquals(View.GONE, visibility(R.id.progressBar));
  }

  private void translate(String text) throws InterruptedException {
    ((TextView) activity.findViewById(R.id.edtFrom)).setText(text);
    // The result is only on screen after awaitAnswer() returns.
    click(R.id.btnSearch);
    awaitAnswer();
  }

  @Test
  public void startsWithTheLanguageLabelsIconButtonsAndBanner() {
    assertTrue(activity.getApplication() instanceof TranslateApp);
    assertEquals("Khmer", text(R.id.tvLangFromLabel));
    assertEquals("Vietnamese", text(R.id.tvLangToLabel));
    assertTrue(activity.findViewById(R.id.btnSearch) instanceof IconButton);
    assertEquals("\uf002", text(R.id.btnSearch));
    assertTrue(((ViewGroup) activity.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);
  }

  @Test
  public void translatesBySearchButtonAndKeyboardActionsAndSavesHistory() throws Exception {
    translate("សួស្តី");
    assertEquals("xin chào", text(R.id.tvResult));
    // tvResult holds only the translation. tvResultMore holds the dictionary text, which starts
    // with the part of speech.
    assertTrue(text(R.id.tvResultMore).startsWith("interjection"));
    // Each translation is saved to the history, and get(0) is the newest row.
    History saved = new HistoryService(activity).list().get(0);
    assertEquals("សួស្តី", saved.query);
    assertEquals("xin chào", saved.trans);

    TextView input = activity.findViewById(R.id.edtFrom);
    input.setText("ទឹក");
    // The search and done keyboard actions each start a translation, just as the search button
    // does.
    input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    awaitAnswer();
    assertEquals("nước", text(R.id.tvResult));
    input.setText("ផ្ទះ ល្អ");
    input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    awaitAnswer();
    assertEquals("nhà tốt", text(R.id.tvResult));
  }

  @Test
  public void emptyInputTranslatesNothing() throws Exception {
    // Empty input leaves the result blank, saves no history, and still ends with the progress bar
    // hidden.
    translate("");
    assertEquals("", text(R.id.tvResult));
    assertTrue(new HistoryService(activity).list().isEmpty());
  }

  @Test
  public void switchesDirectionByButtonAndLabelsAndKeepsIt() throws Exception {
    // The switch button and a tap on either label each swap the direction. Three swaps end with
    // Vietnamese to Khmer, so "cảm ơn" comes back in Khmer.
    click(R.id.btnSwitch);
    assertEquals("Vietnamese", text(R.id.tvLangFromLabel));
    assertEquals("Khmer", text(R.id.tvLangToLabel));
    click(R.id.tvLangToLabel);
    assertEquals("Khmer", text(R.id.tvLangFromLabel));
    click(R.id.tvLangFromLabel);
    translate("cảm ơn");
    assertEquals("អរគុណ", text(R.id.tvResult));

    // A newly started activity opens with the last chosen direction, so that choice outlives the
    // activity.
    MainActivity restarted = Robolectric.setupActivity(MainActivity.class);
    assertEquals("Vietnamese", ((TextView) restarted.findViewById(R.id.tvLangFromLabel)).getText().toString());
  }

  @Test
  public void playsTheInputAndTheTranslation() throws Exception {
    // Every data source reports 1000 ms of media and no preparation delay. Each player created is
    // recorded so the test can inspect the one the screen uses.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    List<MediaPlayer> players = new ArrayList<>();
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    translate("ទឹក");

    click(R.id.btnPlayFrom);
    // Playback also shows the progress bar, so the test waits for it in the same way.
    awaitAnswer();
    // The speech URL takes the target language and the URL-encoded UTF-8 text.
    String tts = "https://translate.google.com/translate_tts?ie=UTF-8&tl=%s&client=tw-ob&q=%s";
    DataSource input = DataSource.toDataSource(String.format(tts, "km", "%E1%9E%91%E1%9E%B9%E1%9E%80"));
    // Both plays use players.get(0), the only player created, which gets a new source each time.
    assertEquals(input, shadowOf(players.get(0)).getDataSource());
    assertTrue(players.get(0).isPlaying());
    click(R.id.btnPlayTo);
    awaitAnswer();
    assertEquals(DataSource.toDataSource(String.format(tts, "vi", "n%C6%B0%E1%BB%9Bc")),
      shadowOf(players.get(0)).getDataSource());
    assertTrue(players.get(0).isPlaying());

    // Audio that can't be fetched ends the progress and keeps the app running.
    ShadowMediaPlayer.addException(input, new IOException("offline"));
    click(R.id.btnPlayFrom);
    awaitAnswer();
    // The failed play leaves the player stopped and the progress bar hidden.
    assertFalse(players.get(0).isPlaying());

    // Playback that starts once the screen has paused, then the screen closing, which frees the player.
    click(R.id.btnPlayTo);
    // Pausing right after the click lets playback start while the screen is paused. The loop waits
    // up to about 5 seconds until the player plays and the main looper has a task queued, and then
    // runs that task.
    controller.pause();
    for (int i = 0; i < 250 && (!players.get(0).isPlaying() || shadowOf(Looper.getMainLooper()).isIdle()); i++) {
      Thread.sleep(20);
    }
    shadowOf(Looper.getMainLooper()).idle();
    controller.resume();
    activity.finish();
    // Destroying the activity must release the player, which puts it in the END state.
    controller.pause().stop().destroy();
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
  }

  @Test
  public void copiesPastesAndClears() throws Exception {
    // Clear is hidden while the input is empty. Once there is text, clear shows and paste hides.
    assertEquals(View.GONE, visibility(R.id.btnClear));
    translate("សួស្តី");
    assertEquals(View.VISIBLE, visibility(R.id.btnClear));
    assertEquals(View.GONE, visibility(R.id.btnPaste));
    // Copy puts the translation, not the input, on the clipboard.
    click(R.id.btnCopyTo);
    assertEquals("xin chào", activity.getSystemService(ClipboardManager.class).getText().toString());
    assertEquals("Translation copied", ShadowToast.getTextOfLatestToast());

    click(R.id.btnClear);
    assertEquals("", text(R.id.edtFrom));
    // After clearing, paste reappears and puts the clipboard text, the earlier translation, back
    // into the input.
    assertEquals(View.VISIBLE, visibility(R.id.btnPaste));
    click(R.id.btnPaste);
    assertEquals("xin chào", text(R.id.edtFrom));
  }

  @Test
  public void sharesTheTranslationOnlyWhenThereIsOne() throws Exception {
    // With no translation yet, share starts nothing.
    click(R.id.btnShare);
    assertNull(shadowOf(activity).getNextStartedActivity());
    translate("សួស្តី");
    click(R.id.btnShare);
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    // Share wraps a text intent that carries the translation inside a chooser.
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("xin chào", share.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void starsTheTranslationIntoThePhrasebook() throws Exception {
    // Starring before any translation adds nothing to the phrasebook.
    click(R.id.btnStar);
    assertTrue(new PhraseBookService(activity).list().isEmpty());
    translate("សួស្តី");
    click(R.id.btnStar);
    PhraseBook entry = new PhraseBookService(activity).list().get(0);
    assertEquals("សួស្តី", entry.query);
    assertEquals("xin chào", entry.trans);
    assertEquals("Added to phrasebook", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void rateOpensTheStorePage() {
    click(R.id.btnRate);
    // OK in the rate dialog opens the store page for this app's package.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Uri.parse("market://details?id=com.sylano.kmvi"),
      shadowOf(activity).getNextStartedActivity().getData());
  }

  @Test
  public void voiceInputIsPutInTheInputAndTranslated() throws Exception {
    // The mic button is hidden, yet a click still starts recognition in the source language, km.
    assertEquals(View.GONE, visibility(R.id.btnMic));
    click(R.id.btnMic);
    Intent recognise = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognise.getAction());
    assertEquals("km", recognise.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    // Recognition returns several guesses. Only the first is put in the input and translated.
    Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
      new ArrayList<>(Arrays.asList("ទឹក", "ទឹកដី")));
    shadowOf(activity).receiveResult(recognise, Activity.RESULT_OK, heard);
    awaitAnswer();
    assertEquals("ទឹក", text(R.id.edtFrom));
    assertEquals("nước", text(R.id.tvResult));
  }

  @Test
  public void historyEntryComesBackSwitchesDirectionAndIsTranslated() throws Exception {
    click(R.id.btnHistory);
    ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(HistoryActivity.class.getName(), started.intent.getComponent().getClassName());
    // History is opened with request code 12, and the picked entry comes back with that same code.
    assertEquals(12, started.requestCode);

    // The result arrives between pause and resume. Its language vi becomes the source, and its
    // query fills the input and is translated into Khmer.
    controller.pause();
    shadowOf(activity).receiveResult(started.intent, 12,
      new Intent().putExtra("query", "xin chào").putExtra("lang", "vi"));
    controller.resume();
    awaitAnswer();
    assertEquals("Vietnamese", text(R.id.tvLangFromLabel));
    assertEquals("xin chào", text(R.id.edtFrom));
    assertEquals("សួស្តី", text(R.id.tvResult));
  }
}
