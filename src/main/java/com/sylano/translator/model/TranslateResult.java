package com.sylano.translator.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed translation; definitions and sentences are HTML, as are the dictionary terms.
 */
public class TranslateResult {
    public String trans;
    public String orign;
    public String phonetic;
    public String phonetic2;
    public String src_translit;
    public String definitions;
    public String sentences;
    /**
     * Never null, so dictToString loops over it without a check.
     */
    public List<Dict> dicts = new ArrayList<>();

    /**
     * The dictionary as HTML: each part of speech in italics over its terms, then the definitions
     * and example sentences when there are any.
     */
    public String dictToString() {
        StringBuilder sb = new StringBuilder();
        for (Dict dict : dicts) {
            // Parts of speech are joined with no separator; each terms string carries its own
            // trailing breaks.
            sb.append("<i>").append(dict.pos).append("</i><br />").append(dict.terms);
        }
        // Null parts are skipped, since appending a null String would add the text "null".
        if (definitions != null) {
            sb.append(definitions);
        }
        if (sentences != null) {
            sb.append(sentences);
        }
        return sb.toString();
    }
}
