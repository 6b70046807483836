/*
 * Declares translation of input text from one language code to another.
 */
package com.sylano.translator.common;

/**
 * 翻译接口
 */

public interface ITranslate {
    public String translate(String input, String from, String to);
}
