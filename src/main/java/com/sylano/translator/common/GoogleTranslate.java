/*
 * Fetches machine translations and speech URLs from Google web endpoints and turns the JSON
 * replies into TranslateResult objects. translate builds a request from the GOOGLE_TRANSLATE_URL
 * format through translateAPI2014 and returns the raw reply text, or null on any failure. The
 * converters take such reply text. The V4 converter reads the object form, keyed by sentences and
 * dict, and the four-argument V3 converter reads the positional array form. Both fill dictionary,
 * definition and example fields with HTML fragments, coloured by the CSS colour strings passed in.
 */
package com.sylano.translator.common;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.sylano.translator.model.Dict;
import com.sylano.translator.model.TranslateResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoogleTranslate extends TranslateBase implements ITranslate {
    public static String GOOGLE_TTS_URL2 = "https://translate.google.com/translate_tts?ie=UTF-8&tl=%s&client=tw-ob&q=%s";
    public static String GOOGLE_TTS_URL = "https://translate.google.com/translate_tts?ie=UTF-8&tl=%s&client=tw-ob&q=%s";

    public static String DEFAULT_HOST_LANG = "en";

    /**
     * Builds a speech request URL. fromLang fills tl, the language to speak, and the text is
     * URL-encoded as UTF-8, so a space becomes +.
     */
    public static String parseURL2(String toTranslate, String fromLang) throws UnsupportedEncodingException {
        return String.format(GOOGLE_TTS_URL, fromLang, URLEncoder.encode(toTranslate, "UTF-8"));
    }


    /**
     * Queries the AJAX endpoint and returns responseData.translatedText from its JSON reply. Any
     * failure, including a checked IOException or JSONException, leaves through sneakyThrow as the
     * original exception, although this method declares none.
     */
    private static String retrieveTranslation(String toTranslate, String fromLang, String toLang, AsyncTask task) {
        String result = "";

        try {
            // The pair is sent as from|to with the bar encoded as %7C. Only the text is
            // URL-encoded, so language codes go in exactly as given.
            String query = "http://ajax.googleapis.com/ajax/services/language/translate?v=1.0&langpair=" + fromLang + "%7C" + toLang + "&q=" + URLEncoder.encode(toTranslate, "UTF-8");
            URL url = new URL(query);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(10 * 1000);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            InputStream inputStream = null;
            try {
                inputStream = urlConnection.getInputStream();
                String source = toString(inputStream, task);
                JSONObject json = new JSONObject(source);
                json = (JSONObject) json.get("responseData");
                result = json.getString("translatedText");
            } finally {
                // Only a stream that opened is closed; a failed request leaves its error stream.
                if (inputStream != null)
                    inputStream.close();
                if (urlConnection.getErrorStream() != null) {
                    urlConnection.getErrorStream().close();
                }
            }

        } catch (Exception e) {
            // sneakyThrow throws before it can return, so this throw only marks the path as
            // ending.
            throw sneakyThrow(e);
        }

        return result;
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so any Throwable passes through as
        // itself, without wrapping.
        throw (T) thrown;
    }


    /**
     * These alternative formats take the same three arguments in the same order: source, target,
     * then text.
     */
    private final static String GT_PAGE_2015 = "https://translate.googleapis.com/translate_a/single?client=gtx&sl=%s&tl=%s&dt=bd&dt=ex&dt=ld&dt=md&dt=qc&dt=rw&dt=rm&dt=ss&dt=t&dt=at&dt=sw&ie=UTF-8&oe=UTF-8&oc=1&otf=2&ssel=0&tsel=0&q=%s";
    private final static String GT_PAGE = "https://translate.google.com/translate_a/t?client=at&sl=%s&tl=%s&pc=0&oc=1&text=%s";
    private final static String GT_PAGE_2022 = "https://translate.google.com/translate_a/single?client=gtx&sl=%s&tl=%s&dt=bd&dt=ex&dt=ld&dt=md&dt=qc&dt=rw&dt=rm&dt=ss&dt=t&dt=at&dt=sw&ie=UTF-8&oe=UTF-8&oc=1&otf=2&ssel=0&tsel=0&dj=1&q=%s";
    /**
     * The translate request's address, a format taking source, target and encoded text; Google's
     * by default, a stand-in may point it elsewhere, as GOOGLE_TTS_URL for speech.
     */
    public static String GOOGLE_TRANSLATE_URL = GT_PAGE_2022;
    private final static String TEXT_VAR = "&q=";
    private final static String TEXT_VAR_NEW_API = "&text=";
    private final static String URL_LANGUAGE = "http://translate.google.com/translate_a/l?client=at&cb=1&alpha=1";
    private final static String URL_STRING = "http://ajax.googleapis.com/ajax/services/language/translate?v=1.0&langpair=";
    private final static String URL_SUGGESTION = "http://clients1.google.com/complete/search?client=android-translate";
    private final static String URL_TRANSLATE = "http://translate.google.com/translate_a/t?client=at&v=2.0&sl=";

    /**
     * Despite the method name, it uses the GOOGLE_TRANSLATE_URL format, GT_PAGE_2022 by default.
     * That format's dj=1 parameter gives a JSON object, not an array. hostLang is accepted but not
     * used in the request.
     */
    private static String translateAPI2014(String toTranslate, String from, String to, String hostLang) throws IOException {
        URL url;
        HttpURLConnection urlConnection = null;
        // Null or empty input is refused before any request is made, and translate turns this
        // exception into null.
        if (TextUtils.isEmpty(toTranslate)) {
            throw new IllegalArgumentException("No translation for empty string");
        }
        // Uri.encode percent-encodes everything except unreserved characters. A space becomes %20,
        // and an '&' in the text cannot end the q parameter early.
        toTranslate = Uri.encode(toTranslate);

        String result = "";

        // The argument order must match the format's three %s slots: source, target, then the
        // encoded text.
        String query = String.format(GOOGLE_TRANSLATE_URL, from, to, toTranslate);

        url = new URL(query);
        urlConnection = (HttpURLConnection) url.openConnection();

        urlConnection.setRequestProperty("User-Agent", "AndroidTranslate/2.5.3 2.5.3 (gzip)");

        // Connecting and each read are limited to 10 * 1000 ms, ten seconds, so a stalled server
        // ends in an exception rather than a hang.
        urlConnection.setConnectTimeout(10 * 1000);
        urlConnection.setReadTimeout(10 * 1000);

        InputStream inputStream = null;
        try {
            inputStream = urlConnection.getInputStream();
            result = toString(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed request or read reaches translate, which returns null.
            throw e;
        } finally {
            // Only a stream that opened is closed; a failed request leaves its error stream.
            if (inputStream != null)
                inputStream.close();
            if (urlConnection.getErrorStream() != null) {
                urlConnection.getErrorStream().close();
            }
        }

        // The reply body is returned unparsed; the converters below turn such text into a
        // TranslateResult.
        return result;
    }


    @Override
    public String translate(String input, String fromLang, String toLang) {
        // Passes DEFAULT_HOST_LANG, "en", as the host language.
        return this.translate(input, fromLang, toLang, DEFAULT_HOST_LANG);
    }

    /**
     * Returns the raw JSON text on success and null on any exception. Null therefore covers empty
     * input, network errors and timeouts alike, and callers must check for it.
     */
    public String translate(String input, String fromLang, String toLang, String hostLang) {
        String query;

        try {
            query = translateAPI2014(input, fromLang, toLang, hostLang);
        } catch (Exception e) {
            return null;
        }
        return query;
    }


    public static TranslateResult convertJsonStringToTranslateResultV3(String json) {
        // Delegates to the V4 parser for the object form, using #000000 for parts of speech,
        // #999999 for reverse translations and #FF297E for highlights.
        return convertJsonStringToTranslateResultV4(json, "#000000", "#999999", "#FF297E");
    }

    public static TranslateResult convertJsonStringToTranslateResultV3(String json, String colorPos, String colorFrom, String colorTo) {
        // The result is created before parsing, so even unparsable input yields a result with its
        // default fields rather than null, unlike V4.
        TranslateResult tr = new TranslateResult();

        try {
            JSONArray jsonArray = new JSONArray(json);
            // Element 0 lists sentence rows of the form [translation, original, ...]. Pieces are
            // joined with no separator, so ["Hallo ","Hello "] then ["Welt","world"] give trans
            // "Hallo Welt".
            JSONArray jresults = jsonArray.getJSONArray(0);
            // Each sentence of the input has its own row, joined here in order.
            tr.trans = "";
            tr.orign = "";
            for (int r = 0; r < jresults.length(); r++) {
                JSONArray a1 = jresults.getJSONArray(r);
                if (!a1.isNull(0)) {
                    tr.trans += a1.getString(0);
                    tr.orign += a1.getString(1);
                }
            }

            // A last row after the sentences, when present, carries the romanisations at positions
            // 2 and 3. Each one is optional and read on its own.
            if (jresults.length() >= 2){
                JSONArray a2 = jresults.getJSONArray(jresults.length() - 1);
                try {
                    tr.phonetic = a2.getString(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    tr.phonetic2 = a2.getString(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Element 1 holds dictionary terms, each with its part of speech first. Only a term of
            // four or more elements has its entries at index 2 read; a shorter term is still
            // added, with empty terms text.
            try {
                JSONArray jDict = jsonArray.getJSONArray(1);
                if (jDict != null) {
                    JSONArray term;
                    for (int t = 0; t < jDict.length(); t++) {
                        term = jDict.getJSONArray(t);

                        Dict dict = new Dict();
                        dict.pos = term.getString(0);

                        JSONArray jentry;
                        StringBuffer sb = new StringBuffer();
                        if (term.length() >= 4) {
                            jentry = term.getJSONArray(2);

                            JSONArray syns;
                            StringBuffer sb2;
                            String md;
                            for (int i = 0; i < jentry.length(); i++) {
                                sb2 = new StringBuffer();
                                term = jentry.getJSONArray(i);
                                md = term.getString(0);
                                syns = term.getJSONArray(1);
                                sb2.append("<strong>").append(md).append("</strong>").append("<br />");

                                // Synonyms are joined by commas with none after the last, so
                                // ["big","large","huge"] gives big,large,huge.
                                for (int j = 0; j < syns.length(); j++) {
                                    sb2.append(syns.getString(j));
                                    if (j < syns.length() - 1)
                                        sb2.append(",");
                                }
                                sb2.append("<br />").append("<br />");
                                sb.append(sb2.toString());
                            }
                        }
                        dict.terms = sb.toString();
                        tr.dicts.add(dict);
                    }
                }
            } catch (Exception e) {
                // A malformed term stops the dictionary loop here, and the terms already added
                // stay in tr.dicts.
                e.printStackTrace();
            }

            try {
                // Element 12 groups definitions by part of speech as [pos, rows]. Each row has a
                // gloss at index 0, and an example at index 2 is shown only when the row has three
                // or more elements.
                JSONArray jexplain = jsonArray.getJSONArray(12);
                StringBuffer sbExp = new StringBuffer();
                for (int i1 = 0; i1 < jexplain.length(); i1++) {
                    jresults = jexplain.getJSONArray(i1);
                    String pos = jresults.getString(0);
                    sbExp.append("<i><font color='").append(colorPos).append("'>").append(pos).append("</font></i>").append("<br />");

                    // direct explantion
                    JSONArray jPos = jresults.getJSONArray(1);
                    for (int j = 0; j < jPos.length(); j++) {
                        JSONArray explain = jPos.getJSONArray(j);
                        sbExp.append(explain.getString(0));
                        sbExp.append("<br />");

                        // translated example
                        if (explain.length() >= 3) {
                            sbExp.append("<font color='").append(colorFrom).append("'>").append(explain.getString(2)).append("</font>");
                        }
                        sbExp.append("<br />");
                        sbExp.append("<br />");
                    }
                }
                // This is set only when every group parses; a failure part-way discards the text
                // built so far.
                tr.definitions = sbExp.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // sentences
            try {
                // Element 13 wraps its example list in one more array, hence the second
                // getJSONArray(0).
                JSONArray jSenten = jsonArray.getJSONArray(13);
                jSenten = jSenten.getJSONArray(0);
                StringBuffer sb = new StringBuffer();
                // At most five examples are kept: with 8 available the bound is 5, and with 3 it
                // is 3.
                for (int i = 0; i < (jSenten.length() > 5 ? 5 : jSenten.length()); i++) {
                    sb.append(jSenten.getJSONArray(i).getString(0));
                    sb.append("<br />");
                    sb.append("<br />");
                }
                // Bold highlights are recoloured, so with colorTo "#FF297E", <b>run</b> becomes
                // <b><font color='#FF297E'>run</font></b>.
                tr.sentences = sb.toString().replace("<b>", String.format("<b><font color='%s'>", colorTo)).replace("</b>", "</font></b>");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tr;
    }

    public static TranslateResult convertJsonStringToTranslateResultV4(String json, String colorPos, String colorFrom, String colorTo) {
        // This stays null when the text is not a JSON object, because it is assigned only after
        // parsing succeeds.
        TranslateResult tr = null;
        try {
            JSONObject jresponse = new JSONObject(json);

            tr = new TranslateResult();
            if (jresponse.has("sentences")) {
                JSONArray jextractedTranslations = jresponse.getJSONArray("sentences");
                // Each sentence of the input has its own entry, joined here in order.
                tr.trans = "";
                tr.orign = "";
                for (int s = 0; s < jextractedTranslations.length(); s++) {
                    JSONObject j1 = jextractedTranslations.getJSONObject(s);
                    // Entries without trans add nothing. orig is read alongside trans, so an entry
                    // with trans but no orig sends the whole parse to the outer catch.
                    if (j1.has("trans")) {
                        tr.trans += j1.getString("trans");
                        tr.orign += j1.getString("orig");
                    }
                }

                // Obtain the phenometic writing (langs that go alphabet) from the entry after the
                // sentences
                if (jextractedTranslations.length() >= 2) {
                    try {
                        JSONObject j2 = jextractedTranslations.getJSONObject(jextractedTranslations.length() - 1);
                        // translit is read first, so when it is missing, src_translit is not read
                        // either and both keep their defaults.
                        tr.phonetic = j2.getString("translit");
                        tr.src_translit = j2.getString("src_translit");
                    } catch (Exception e) {
                    }
                }
            }

            // Each dict element becomes one Dict: its pos, plus HTML listing each entry word in
            // bold with its reverse translations comma-joined in colorFrom.
            if (jresponse.has("dict")) {
                JSONArray jDict = jresponse.getJSONArray("dict");
                if (jDict != null) {
                    JSONObject term;
                    for (int t = 0; t < jDict.length(); t++) {
                        term = jDict.getJSONObject(t);
                        String pos = term.getString("pos");

                        Dict dict = new Dict();
                        dict.pos = pos;
                        JSONArray jentry = term.getJSONArray("entry");

                        JSONObject entry;
                        JSONArray reverse;
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < jentry.length(); i++) {
                            entry = jentry.getJSONObject(i);
                            sb.append("<strong>").append(entry.getString("word")).append("</strong>").append("<br />");
                            reverse = entry.getJSONArray("reverse_translation");
                            sb.append("<font color='").append(colorFrom).append("'>");
                            for (int j = 0; j < reverse.length(); j++) {
                                sb.append(reverse.getString(j));
                                if (j < reverse.length() - 1)
                                    sb.append(",");
                            }
                            sb.append("</font>");
                            sb.append("<br />").append("<br />");
                        }
                        dict.terms = sb.toString();
                        tr.dicts.add(dict);
                    }
                }
            }

            // This is reached only when every section above parses. An exception skips it, so
            // definitions keeps its default while the fields filled earlier remain.
            tr.definitions = "";

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null only for text that is not a JSON object; otherwise it returns a result that
        // may be partly filled.
        return tr;
    }

}
