/*
 * Application class inheriting all behavior from BaseTranslateApp without changes.
 */
package com.sylano.kmvi;

import com.sylano.translator.BaseTranslateApp;

public class TranslateApp extends BaseTranslateApp {

}
