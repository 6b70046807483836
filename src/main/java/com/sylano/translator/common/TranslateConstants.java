package com.sylano.translator.common;

public class TranslateConstants {

    /**
     * Request code of the history screen, and the result code it answers with.
     */
    public static final int CODE_HISTORY = 12;

}
