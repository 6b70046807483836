/*
 * Drives a two-language translator screen: it tracks which of langFrom and langTo is the current
 * source, runs translation and speech playback as background tasks, and posts their results back
 * to the attached view on the main thread. init must run after langFrom and langTo are set, since
 * it reads the saved current language with langFrom as the default, and later language calls
 * compare against CURRENT_LANG. A new translate or play first cancels both task ids, so an older
 * request of either kind is dropped before the new one is queued. A finished translation is shown
 * and then saved to history, while clipboard, phrase book and media player handling sit alongside.
 */
package com.sylano.translator;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.TextUtils;

import b.a.a.a.a.PrefUtils;
import b.a.a.a.a.ToastUtils;

import com.sylano.translator.common.GoogleTranslate;
import com.sylano.translator.model.TranslateResult;
import com.sylano.translator.service.HistoryService;
import com.sylano.translator.service.PhraseBookService;

import nucleus.presenter.Presenter;

import org.androidannotations.api.BackgroundExecutor;

import java.util.Locale;

public class BaseMainPresenter<View extends BaseMainActivity> extends Presenter<View> {

    String systemLang;
    /**
     * Preference key under which the current source language is saved and read back.
     */
    String K_LANG = "k_lang";
    public String langFrom;
    public String langTo;
    /**
     * Optional region suffixes; when one is set, its language is sent to the translator as
     * "language-region".
     */
    public String lang_from_region;
    public String lang_to_region;
    /**
     * The source language of the next translation; init sets it and switchLanguage flips it.
     */
    public String CURRENT_LANG;

    /**
     * Handler on the main looper, so background tasks touch the view only on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    String clipboard_translate_result = "translate_result";

    /**
     * Created by the first play, reused by later plays, and released in onDestroy.
     */
    MediaPlayer mediaPlayer;

    public String getCurrentLang() {
        return CURRENT_LANG;
    }

    /**
     * Returns langTo only when lang equals langFrom, and langFrom for anything else; with the pair
     * en/vi, "en" gives "vi", while "vi" or "fr" gives "en". A null lang throws.
     */
    private String otherLang(String lang) {
        String result = langFrom;
        if (lang.equals(langFrom))
            result = langTo;
        return result;
    }

    public String getOtherLang() {
        return otherLang(CURRENT_LANG);
    }

    /**
     * Shows the current source language's name first and the target's second, as Locale display
     * names in the device's default language.
     */
    private void setLangLabel() {
        if (CURRENT_LANG.equals(langFrom)) {
            getView().setLangLabel(new Locale(langFrom).getDisplayName(), new Locale(langTo).getDisplayName());
        } else {
            getView().setLangLabel(new Locale(langTo).getDisplayName(), new Locale(langFrom).getDisplayName());
        }
    }

    /**
     * Switches only when lang is one of the pair and not already current; with the pair en/vi and
     * "en" current, "vi" switches, while "en" or "fr" changes nothing.
     */
    public void onActivityResultLang(String lang) {
        if (lang.equals(langFrom) || lang.equals(langTo)) {
            if (!lang.equals(CURRENT_LANG))
                switchLanguage();
        }
    }

    /**
     * Flips the source, saves it under K_LANG so the next init starts from it, and refreshes the
     * label.
     */
    public void switchLanguage() {
        CURRENT_LANG = otherLang(CURRENT_LANG);
        PrefUtils.putString(getView(), K_LANG, CURRENT_LANG);
        setLangLabel();
    }

    public void init() {
        // The saved language, or langFrom if none is saved.
        CURRENT_LANG = PrefUtils.getString(getView(), K_LANG, langFrom);
        setLangLabel();
        getView().updatePlayBtn();

        systemLang = getView().getResources().getConfiguration().locale.getLanguage();
        // Keeps only the first two letters, so a three-letter code such as "fil" becomes "fi".
        if (systemLang.length() > 2)
            systemLang = systemLang.substring(0, 2);
    }

    public void translate(String query) {
        // Cancelling both ids stops a pending playback as well as an older translation before the
        // new request is queued.
        BackgroundExecutor.cancelAll("play", true);
        BackgroundExecutor.cancelAll("translate", true);
        // Any exception from these view calls is swallowed, so the translation still starts.
        try {
            getView().hideKeyboard();
            getView().toggleProgressBar(true);
        } catch (Exception e) {
        }

        translateBackground(query);
    }

    c.c.a.a.a_2 taskTranslate;

    public void translateBackground(final String query) {
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("translate", 0L, "") {
            @Override
            public void execute() {
                // The direction is read when the task runs, from CURRENT_LANG at that moment.
                String from = CURRENT_LANG;
                String to = otherLang(from);
                try {
                    // append the configured region to whichever side uses that language
                    if (!TextUtils.isEmpty(lang_from_region)) {
                        // Only one region applies per request: a non-empty lang_from_region skips
                        // the lang_to_region check. With langFrom "en", region "US" and source
                        // "en", the request goes from "en-US" to langTo.
                        if (from.equals(langFrom))
                            from = String.format("%s-%s", langFrom, lang_from_region);
                        else if (to.equals(langFrom))
                            to = String.format("%s-%s", langFrom, lang_from_region);
                    } else if (!TextUtils.isEmpty(lang_to_region)) {
                        if (from.equals(langTo))
                            from = String.format("%s-%s", langTo, lang_to_region);
                        else if (to.equals(langTo))
                            to = String.format("%s-%s", langTo, lang_to_region);
                    }
                    GoogleTranslate trans = new GoogleTranslate();
                    String result = trans.translate(query, from, to);
                    translateCompelete(result);
                } catch (Exception e) {
                    // A failure ends like an empty result: the progress bar is hidden.
                    translateCompelete(null);
                }
            }
        };

        BackgroundExecutor.execute(task);
    }


    public void translateCompelete(final String result) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                // The view may be gone by the time this post runs.
                if (getView() == null) return;
                getView().toggleProgressBar(false);
                // A null or empty result, including the one from the failure path, only hides the
                // progress bar.
                if (!TextUtils.isEmpty(result))
                    try {
                        TranslateResult translateResult = GoogleTranslate.convertJsonStringToTranslateResultV3(result);
                        getView().onTranslateResult(translateResult);
                        // History is tagged with the current language at completion, so it
                        // reflects any switch made while the request ran.
                        new HistoryService(getView()).addHistory(translateResult.orign, translateResult.trans, getCurrentLang());


                    } catch (Exception ex) {
                        // A result that fails to parse is neither shown nor saved.
                        ex.printStackTrace();
                    }
            }
        });
    }

    public void paste() {
        ClipboardManager clipboard = (ClipboardManager)
                getView().getSystemService(Context.CLIPBOARD_SERVICE);

        // An absent clip reads as empty, and empty text leaves the input untouched.
        String pasteTxt = clipboard.getText() == null ? "" : clipboard.getText().toString();
        if (!TextUtils.isEmpty(pasteTxt))
            getView().setEditFromText(pasteTxt);
    }

    public void copy(String trans) {
        ClipboardManager clipboard = (ClipboardManager) getView().getSystemService(Context.CLIPBOARD_SERVICE);
        // Empty text copies nothing and shows no toast.
        if (!TextUtils.isEmpty(trans)) {
            clipboard.setText(trans);
            ToastUtils.show(getView(), R.string.msg_translation_copied);
        }
    }


    c.c.a.a.a_2 taskPlay;

    public void play(String query, String lang) {
        BackgroundExecutor.cancelAll("play", true);
        BackgroundExecutor.cancelAll("translate", true);

        getView().hideKeyboard();
        getView().toggleProgressBar(true);

        try {

            // The speech URL is built from the text and language; any exception while building it
            // is swallowed.
            playBackGround(GoogleTranslate.parseURL2(query, lang));
        } catch (Exception e) {

        }
    }

    public void playBackGround(final String url) {
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("play", 0L, "") {
            @Override
            public void execute() {
                try {
                    if (mediaPlayer == null)
                        mediaPlayer = new MediaPlayer();
                    // reset returns the reused player to its idle state, which setDataSource
                    // requires after an earlier play.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(url);
                    // prepare blocks this background thread until the source is ready to play.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    playComplete();
                } catch (Throwable t) {
                    // A playback error, e.g. no network while preparing, only ends the progress.
                    t.printStackTrace();
                    playComplete();
                }
            }
        };
        BackgroundExecutor.execute(task);
    }

    /**
     * Hides the progress bar once playback starts or fails, not when audio finishes.
     */
    public void playComplete() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                // The view can be detached by the time playback starts.
                if (getView() == null) return;
                getView().toggleProgressBar(false);
            }
        });
    }

    public void addToFav(String query, String trans) {
        // Both texts must be non-empty; the entry is stored with the current source language.
        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(trans)) {
            new PhraseBookService(getView()).addPraseBook(query, trans, CURRENT_LANG);
        }
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    protected void onDestroy() {
        // The screen is closing for good: its player is released, and a later play makes a new one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onTakeView(View view) {
        super.onTakeView(view);
    }
}
