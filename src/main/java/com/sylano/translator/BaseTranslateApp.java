/*
 * Registers the FontAwesome icon font with Iconify once at app startup, so icon widgets such as
 * IconButton can draw its icons.
 */
package com.sylano.translator;

import android.app.Application;

import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

public class BaseTranslateApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        Iconify
                .with(new FontAwesomeModule());
    }
}
