package com.sylano.translator.common;

public class TranslateConstants {

    /**
     * Code value shared under the name CODE_HISTORY.
     */
    public static final int CODE_HISTORY = 12;

}
