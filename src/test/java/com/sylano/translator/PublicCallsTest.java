/*
 * Tests of public helpers: Logger's tag format and on/off flags, the array and object inputs of
 * GoogleTranslate's V3 parser, its speech URL and empty-input check, and
 * MainActivity.updateLocale. Logger's static fields and the default locale outlive a single test,
 * so reset() puts them back after each one.
 */
package com.sylano.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sylano.kmvi.MainActivity;
import com.sylano.translator.common.GoogleTranslate;
import com.sylano.translator.model.TranslateResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.log.Logger;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
  /**
   * Captured when the test object is made, before any test changes the default locale.
   */
  private final Locale locale = Locale.getDefault();

  @After
  public void reset() {
    // Without this reset, a leftover listener, prefix or flag would change the logging seen by
    // later tests.
    Logger.listener = null;
    Logger.tagPrefix = "";
    Logger.debugEnabled = true;
    Logger.errorEnabled = true;
    Locale.setDefault(locale);
  }

  @Test
  public void loggerTagsNameTheCallerAndFollowTheFlags() {
    final List<Object> calls = new ArrayList<>();
    Logger.listener = new Logger.LogListener() {
      @Override
      public void onDebug(String tag, String message) {
        calls.add(tag + " " + message);
      }

      @Override
      public void onError(String tag, String message, Throwable throwable) {
        calls.add(tag + " " + message);
        calls.add(throwable);
      }
    };
    Logger.tagPrefix = "P";
    // Takes this statement's line number. The call on the next line must put that number plus one
    // in the tag, after the prefix, the class and the method name.
    int line = new Throwable().getStackTrace()[0].getLineNumber();
    Logger.debug("hello");
    assertEquals("P:PublicCallsTest.loggerTagsNameTheCallerAndFollowTheFlags(L:" + (line + 1) + ") hello",
      calls.get(0));

    // With a flag off, the call never reaches the listener, so the list still holds one entry.
    Logger.debugEnabled = false;
    Logger.debug("dropped");
    Logger.errorEnabled = false;
    Logger.error("dropped", null);
    assertEquals(1, calls.size());
    Logger.errorEnabled = true;
    IllegalStateException failure = new IllegalStateException();
    // An error adds the tagged message and then the very throwable that was passed in.
    Logger.error("failed", failure);
    assertTrue(calls.get(1).toString().startsWith("P:PublicCallsTest.loggerTagsNameTheCallerAndFollowTheFlags(L:"));
    assertSame(failure, calls.get(2));
  }

  @Test
  public void arrayFormParserReadsEachPartJoinsTheSentencesAndKeepsWhatItGotWhenDefinitionsAreMissing() {
    // The first row holds the translation and the source text. The second row's third and fourth
    // items are the two romanisations.
    String rows = "[[\"hello\",\"សួស្តី\"],[null,null,\"hello-rom\",\"suostei\"]]";
    String dict = "[[\"interjection\",[\"hi\",\"hello\"],[[\"hi\",[\"សួស្តី\"]],[\"hello\",[\"សួស្តី\",\"ជំរាបសួរ\"]]],\"សួស្តី\"]]";
    // Ten nulls fill indexes 2 to 11, so the definitions land at index 12 and the sentences at 13.
    String nulls = ",null,null,null,null,null,null,null,null,null,null";
    String definitions = "[[\"noun\",[[\"a greeting\",\"d1\",\"say hello\"]]]]";
    // Six sentences are given, but the expected HTML has five. The bold one gets the third colour
    // inside its tags.
    String sentences = "[[[\"s1\"],[\"s2\"],[\"<b>s3</b>\"],[\"s4\"],[\"s5\"],[\"s6\"]]]";
    // As the expected HTML shows, the three colours go to the definition's part of speech, the
    // example under a definition, and the bold words in sentences.
    TranslateResult full = GoogleTranslate.convertJsonStringToTranslateResultV3(
      "[" + rows + "," + dict + nulls + "," + definitions + "," + sentences + "]", "#111", "#222", "#333");
    assertEquals("hello", full.trans);
    assertEquals("សួស្តី", full.orign);
    assertEquals("hello-rom", full.phonetic);
    assertEquals("suostei", full.phonetic2);
    assertEquals("interjection", full.dicts.get(0).pos);
    assertEquals("<strong>hi</strong><br />សួស្តី<br /><br /><strong>hello</strong><br />សួស្តី,ជំរាបសួរ<br /><br />",
      full.dicts.get(0).terms);
    assertEquals("<i><font color='#111'>noun</font></i><br />a greeting<br /><font color='#222'>say hello</font><br /><br />",
      full.definitions);
    assertEquals("s1<br /><br />s2<br /><br /><b><font color='#333'>s3</font></b><br /><br />s4<br /><br />s5<br /><br />",
      full.sentences);

    // This array ends after the dictionary, so definitions and sentences stay null and
    // dictToString adds neither.
    TranslateResult partial = GoogleTranslate.convertJsonStringToTranslateResultV3(
      "[" + rows + "," + dict + "]", "#111", "#222", "#333");
    assertEquals("hello", partial.trans);
    assertEquals(1, partial.dicts.size());
    assertNull(partial.definitions);
    assertNull(partial.sentences);

    // Sentence rows are joined exactly as they are, spacing included. The last row carries only
    // the source romanisation.
    TranslateResult twoSentences = GoogleTranslate.convertJsonStringToTranslateResultV3(
      "[[[\"Nước. \",\"ទឹក។ \"],[\"Nhà.\",\"ផ្ទះ។\"],[null,null,null,\"tuk. phteah.\"]]]", "#111", "#222", "#333");
    assertEquals("Nước. Nhà.", twoSentences.trans);
    assertEquals("ទឹក។ ផ្ទះ។", twoSentences.orign);
    assertEquals("tuk. phteah.", twoSentences.phonetic2);
  }

  @Test
  public void objectFormParserJoinsTheSentencesAndBuildsTheDictionaryHtml() {
    // Object form: the trans of each sentence is joined, the translit row fills phonetic, and the
    // reverse translations appear in grey under each word.
    TranslateResult result = GoogleTranslate.convertJsonStringToTranslateResultV3("{\"sentences\":["
      + "{\"trans\":\"xin chào\",\"orig\":\"សួស្តី\"},{\"translit\":\"xin chao\",\"src_translit\":\"suostei\"}],"
      + "\"dict\":[{\"pos\":\"interjection\",\"entry\":[{\"word\":\"xin chào\",\"reverse_translation\":[\"សួស្តី\",\"ជំរាបសួរ\"]}]}]}");
    assertEquals("xin chào", result.trans);
    assertEquals("xin chao", result.phonetic);
    assertEquals("<strong>xin chào</strong><br /><font color='#999999'>សួស្តី,ជំរាបសួរ</font><br /><br />",
      result.dicts.get(0).terms);
    // Unlike the array form without definitions, this leaves an empty string, so dictToString
    // appends nothing after the dictionary.
    assertEquals("", result.definitions);
    assertEquals("<i>interjection</i><br />" + result.dicts.get(0).terms, result.dictToString());
    // V4 returns null for input that isn't JSON.
    assertNull(GoogleTranslate.convertJsonStringToTranslateResultV4("not json", "#1", "#2", "#3"));

    TranslateResult sentences = GoogleTranslate.convertJsonStringToTranslateResultV3("{\"sentences\":["
      + "{\"trans\":\"ទឹក។ \",\"orig\":\"Nước. \"},{\"trans\":\"ផ្ទះ។\",\"orig\":\"Nhà.\"},"
      + "{\"translit\":\"tuk. phteah.\"}]}");
    assertEquals("ទឹក។ ផ្ទះ។", sentences.trans);
    assertEquals("Nước. Nhà.", sentences.orign);
    assertEquals("tuk. phteah.", sentences.phonetic);
  }

  @Test
  public void speechUrlIsEncodedAndEmptyInputIsNotTranslated() throws Exception {
    // The space becomes + and the non-ASCII letter is percent-encoded as UTF-8.
    assertEquals("https://translate.google.com/translate_tts?ie=UTF-8&tl=vi&client=tw-ob&q=xin+ch%C3%A0o",
      GoogleTranslate.parseURL2("xin chào", "vi"));
    // Empty input returns null.
    assertNull(new GoogleTranslate().translate("", "km", "vi"));
  }

  @Test
  public void updateLocaleSetsTheDefaultLocale() {
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    // With no argument, the default locale becomes am here. With a code, that language is set as
    // both the default locale and the resources' configuration locale.
    activity.updateLocale();
    assertEquals(new Locale("am"), Locale.getDefault());
    activity.updateLocale("vi");
    assertEquals(new Locale("vi"), Locale.getDefault());
    assertEquals("vi", activity.getResources().getConfiguration().locale.getLanguage());
  }
}
