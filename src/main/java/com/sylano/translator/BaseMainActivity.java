/*
 * Main translation screen: it wires the input box, language labels, voice, speech, share, copy,
 * favourite, history and rate buttons to the presenter returned by getPresenter(), and shows the
 * presenter's results back in the views. The presenter drives the screen through public methods:
 * onTranslateResult fills the result views, setLangLabel updates the language labels and then the
 * speaker and mic buttons, setEditFromText fills the input, and toggleProgressBar shows or hides
 * the spinner. onCreate only inflates the layout, so initViews must run afterwards and before any
 * of those methods, because it resolves every view field that they read. Voice input and history
 * selections come back through onActivityResult, which puts the text in the input box and starts a
 * translation.
 */
package com.sylano.translator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylano.translator.common.TranslateConstants;
import com.sylano.translator.model.TranslateResult;
import com.sylano.translator.ui.MyEditText;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.joanzapata.iconify.widget.IconButton;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Subclasses supply the concrete presenter type P and the history screen through
 * startHistoryActivity.
 */
public abstract class BaseMainActivity<P extends BaseMainPresenter> extends BaseActivity<P> {
    private MyEditText edtFrom;

    IconButton btnMic, btnClear, btnPaste, btnSwitch;
    private IconButton btnSearch;
    private RelativeLayout layoutTop;
    private IconButton btnPlayFrom, btnPlayTo;
    IconButton btnShare;
    IconButton btnCopyTo;
    IconButton btnRate;
    IconButton btnStar;
    public IconButton btnHistory;

    private TextView tvResult;

    private TextView tvResultMore;

    private ScrollView sv;
    private TextView tvPhonetic;
    private TextView tvLangFromLabel;
    private TextView tvLangToLabel;
    private ProgressBar progressBar;
    private LinearLayout layoutMain;

    /**
     * Feature flags read by updatePlayBtn and updateMicBtn: the first disables switching the
     * speaker buttons, and the other two allow the mic for the source or target language.
     */
    public boolean IS_TTS_TO = true;
    public boolean IS_STT_TO = false;
    public boolean IS_STT_FROM = false;

    public boolean is_debug = false;
    public String ADMOB_BANNER_KEY;
    /**
     * Request code that onActivityResult matches to recognise returning speech-recognition
     * results.
     */
    int VOICE_RECOG_REQUEST_CODE = 1001;
    AdView adView;
    public RelativeLayout adLayout;
    /**
     * Checked once at the end of initViews; when false, no banner is created.
     */
    public boolean isLoadAdmob = true;
    public boolean isInMobi=false;
    /**
     * When set before initAd runs, it is attached to the ad request; otherwise the request goes
     * out without a location.
     */
    Location mLastLocation;

    /**
     * Closes the soft keyboard using the window token of whichever view currently has focus.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    View.OnClickListener btnHistoryOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startHistoryActivity();
        }
    };


    View.OnClickListener btnMicOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Recognises speech in the presenter's current language and treats the result as
            // free-form text.
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, getPresenter().getCurrentLang());
            // Allows 2 * 1000 = 2000 ms of silence before the recogniser may treat the input as
            // possibly complete.
            intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 2 * 1000);

            // Any failure to start the recogniser is swallowed, so the tap does nothing and the
            // user gets no message.
            try {
                startActivityForResult(intent, VOICE_RECOG_REQUEST_CODE);

            } catch (Exception e) {
                // no speech recognizer available
            }
        }
    };


    View.OnClickListener btnPlayOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The speaker next to the input reads its text in the current language, and the one
            // next to the result reads the translation in the other language.
            switch (v.getId()) {
                case R.id.btnPlayFrom:
                    getPresenter().play(edtFrom.getText().toString(), getPresenter().getCurrentLang());
                    break;
                case R.id.btnPlayTo:
                    getPresenter().play(tvResult.getText().toString(), getPresenter().getOtherLang());
                    break;
                default:
                    break;
            }

        }
    };


    /**
     * Can be called again; the previous banner is destroyed and removed from adLayout before a new
     * one is built, so only one banner exists at a time.
     */
    public void initAd() {
        if (adView != null) {
            adView.destroy();
            adLayout.removeAllViews();
        }

        // ADMOB_BANNER_KEY must already hold the ad unit id, because it is applied here.
        adView = new AdView(this);
        adView.setAdUnitId(ADMOB_BANNER_KEY);
        adView.setAdSize(AdSize.BANNER);
        AdRequest.Builder request= new AdRequest.Builder();

        if (mLastLocation != null) {
                request.setLocation(mLastLocation);

        }
        AdRequest adRequest=request.build();
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // The banner is added to adLayout only after an ad loads, and only while the
                // layout is empty, so repeated loads never add it twice.
                if (adLayout.getChildCount() == 0) {
                    adLayout.addView(adView);
                }
                adView.bringToFront();
                super.onAdLoaded();
            }

        });
        adView.loadAd(adRequest);
    }


    /**
     * Resolves views from the layout that onCreate set, so it must run after onCreate. Ads are
     * started last, after adLayout has been looked up.
     */
    public void initViews() {
        layoutTop = findViewById(R.id.layoutTop);
        tvLangFromLabel = findViewById(R.id.tvLangFromLabel);
        tvLangToLabel = findViewById(R.id.tvLangToLabel);
        btnClear = findViewById(R.id.btnClear);
        btnClear.setOnClickListener(btnClearOnClickListener);
        btnClear.setVisibility(View.GONE);

        btnPaste = findViewById(R.id.btnPaste);
        btnPaste.setVisibility(View.VISIBLE);

        btnPaste.setOnClickListener(btnPasteOnClickListener);
        btnSwitch = findViewById(R.id.btnSwitch);
        btnSwitch.setOnClickListener(btnSwitchOnClickListener);
        tvLangFromLabel.setOnClickListener(btnSwitchOnClickListener);
        tvLangToLabel.setOnClickListener(btnSwitchOnClickListener);
        btnSearch = findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(btnSearchOnClickListener);
        edtFrom = findViewById(R.id.edtFrom);
        edtFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clear and paste share one spot: a non-empty input shows clear, and an empty
                // input (for example after clear sets "") shows paste again.
                if (!TextUtils.isEmpty(s.toString())) {
                    btnClear.setVisibility(View.VISIBLE);
                    btnPaste.setVisibility(View.GONE);
                } else {
                    btnClear.setVisibility(View.GONE);
                    btnPaste.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The keyboard's search or done action translates the same way as the search button.
        edtFrom.setOnEditorActionListener(edtFromOnEditorActionListener);
        adLayout = findViewById(R.id.adLayout);
        tvResult = findViewById(R.id.tvResult);
        tvPhonetic = findViewById(R.id.tvPhonetic);
        sv = findViewById(R.id.sv);
        tvResultMore = findViewById(R.id.tvResultMore);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        btnPlayFrom = findViewById(R.id.btnPlayFrom);
        btnPlayTo = findViewById(R.id.btnPlayTo);
        btnShare = findViewById(R.id.btnShare);
        btnShare.setOnClickListener(btnShareOnClickListener);

        btnCopyTo = findViewById(R.id.btnCopyTo);
        btnCopyTo.setOnClickListener(btnCopyToOnClickListener);

        btnPlayFrom = findViewById(R.id.btnPlayFrom);
        btnPlayTo = findViewById(R.id.btnPlayTo);
        btnPlayTo.setOnClickListener(btnPlayOnClickListener);
        btnPlayFrom.setOnClickListener(btnPlayOnClickListener);


        btnRate = findViewById(R.id.btnRate);
        btnRate.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View view) {

                showRateDialog();
            }
        });

        btnStar = findViewById(R.id.btnStar);
        btnStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A favourite is saved only when a translation is shown, pairing the input text
                // with the result text.
                if (!TextUtils.isEmpty(tvResult.getText().toString())) {
                    getPresenter().addToFav(edtFrom.getText().toString(), tvResult.getText().toString());
                    Toast.makeText(BaseMainActivity.this, R.string.label_add_to_phrasebook, Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnHistory = findViewById(R.id.btnHistory);

        btnHistory.setOnClickListener(btnHistoryOnClickListener);
        btnMic = findViewById(R.id.btnMic);
        btnMic.setOnClickListener(btnMicOnClickListener);
        if (isLoadAdmob) {
            initAd();
        }
    }



    /**
     * Shared by the switch button and both language labels, so tapping any of them asks the
     * presenter to swap languages.
     */
    private View.OnClickListener btnSwitchOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getPresenter().switchLanguage();
        }
    };


    private View.OnClickListener btnPasteOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getPresenter().paste();
        }
    };

    private View.OnClickListener btnClearOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            edtFrom.setText("");
        }
    };

    private TextView.OnEditorActionListener edtFromOnEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                getPresenter().translate(edtFrom.getText().toString());
            }
            // Returning false leaves the editor action unconsumed, so the keyboard's default
            // handling still runs after the translate call.
            return false;
        }
    };


    private View.OnClickListener btnSearchOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getPresenter().translate(edtFrom.getText().toString());
        }
    };


    private View.OnClickListener btnShareOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String translatedText = tvResult.getText().toString();
            // Nothing is shared while the result is empty. Otherwise a plain-text send goes
            // through a chooser, and a missing handler is ignored silently.
            if (!TextUtils.isEmpty(translatedText)) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, translatedText);
                try {
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.label_share)));
                } catch (Exception ex) {
                    // no app can handle the share intent
                }
            }
        }
    };


    private View.OnClickListener btnCopyToOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getPresenter().copy(tvResult.getText().toString());
        }
    };

    /**
     * Opens the store page for this app's own package name, and shows a toast when no app can open
     * the market link.
     */
    public void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }




    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onDestroy() {
        // The banner is released with the screen, the player with its presenter.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    /**
     * History results are handled whatever the result code is, provided data is present. Voice
     * results are used only when the result is OK.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        String query;
        if (requestCode == TranslateConstants.CODE_HISTORY) {
            if (data == null) {

                return;
            }
            // Hands this activity to the presenter again before it applies the returned language
            // and translates the returned query.
            getPresenter().takeView(this);
            query = data.getStringExtra("query");

            String lang = data.getStringExtra("lang");

            getPresenter().onActivityResultLang(lang);
            edtFrom.setText(query);
            getPresenter().translate(query);
        } else if (requestCode == VOICE_RECOG_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            // Only the first recognition alternative is used, which is the recogniser's best
            // match. With no alternatives, nothing changes.
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results == null || results.isEmpty()) {
                return;
            }
            edtFrom.setText(results.get(0));
            getPresenter().translate(results.get(0));
        }
    }


    /**
     * Fills the result text, the phonetic line and the dictionary details from one result.
     */
    public void onTranslateResult(TranslateResult result) {


        tvResult.setText(result.trans);


        // The phonetic line is blanked both when the field is empty and when it holds the literal
        // text "null", so that word never appears on screen.
        tvPhonetic.setText(!TextUtils.isEmpty(result.phonetic) && !result.phonetic.equals("null") ? result.phonetic : "");
        // The dictionary details are rendered as HTML, so any markup produced by dictToString is
        // shown styled.
        tvResultMore.setText(Html.fromHtml(result.dictToString()));

    }

    public void setEditFromText(String text) {
        edtFrom.setText(text);
    }

    public void showRateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.ratemyapp_text));
        builder.setNegativeButton(R.string.label_cancel, null);
        builder.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                launchMarket();
            }
        });

        builder.show();
    }

    /**
     * The speaker and mic buttons are refreshed after every label change, because which buttons
     * show depends on the presenter's current language.
     */
    public void setLangLabel(String from, String to) {
        tvLangFromLabel.setText(from);
        tvLangToLabel.setText(to);
        updatePlayBtn();
        updateMicBtn();
    }

    public abstract void startHistoryActivity();


    /**
     * true shows the spinner and false removes it from the layout entirely (GONE, not INVISIBLE).
     */
    public void toggleProgressBar(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Same as updateLocale(String) but with a fixed language tag. It replaces the process default
     * locale and the base context's resource configuration.
     */
    public void updateLocale() {
        Locale locale = new Locale("am");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

    }

    /**
     * Sets the JVM default locale and updates the base resources to the locale built from lang.
     * Views that are already inflated keep their old text until they are reloaded.
     */
    public void updateLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

    }


    /**
     * The mic is shown only when the current language is the source language with IS_STT_FROM set,
     * or the target language with IS_STT_TO set. If the current language matches neither, its
     * visibility is left as it was.
     */
    public void updateMicBtn() {
        if (getPresenter().CURRENT_LANG.equals(getPresenter().langFrom)) {
            if (IS_STT_FROM) {
                btnMic.setVisibility(View.VISIBLE);
            } else {
                btnMic.setVisibility(View.GONE);
            }
        } else if (getPresenter().CURRENT_LANG.equals(getPresenter().langTo)) {
            if (IS_STT_TO) {
                btnMic.setVisibility(View.VISIBLE);
            } else {
                btnMic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows only the speaker for the side whose language is current: the source speaker when the
     * current language equals langFrom, and the target speaker otherwise.
     */
    public void updatePlayBtn() {

        // While IS_TTS_TO is true this returns at once, so both speaker buttons keep whatever
        // visibility the layout gave them.
        if (IS_TTS_TO) {
            return;
        }
        if (getPresenter().CURRENT_LANG.equals(getPresenter().langFrom)) {

            btnPlayFrom.setVisibility(View.VISIBLE);
            btnPlayTo.setVisibility(View.GONE);
        } else {
            btnPlayFrom.setVisibility(View.GONE);
            btnPlayTo.setVisibility(View.VISIBLE);
        }
    }
}
