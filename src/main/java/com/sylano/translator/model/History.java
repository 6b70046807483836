package com.sylano.translator.model;

/**
 * A translated text, its translation and the language it was translated from.
 */
public class History {
    /**
     * Row id; rows() lists the largest id first.
     */
    public int id;
    public String query;
    public String trans;
    public String lang_from;
}
