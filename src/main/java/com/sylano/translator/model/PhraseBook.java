package com.sylano.translator.model;

/**
 * A phrasebook entry: a text, its translation and the language it was translated from.
 */
public class PhraseBook {
    /**
     * Row id, the value PhraseBookService.delete takes.
     */
    public int id;
    public String query;
    public String trans;
    public String lang_from;
}
