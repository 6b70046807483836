package com.sylano.translator.model;

/**
 * Dictionary entries for one part of speech; terms is HTML.
 */
public class Dict {
    /**
     * pos is shown in italics above terms by dictToString.
     */
    public String pos;
    public String terms;
}
