package com.sylano.translator.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text input of the main screen.
 */
public class MyEditText extends EditText {
    /**
     * Only the constructor that layout inflation uses is defined.
     */
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
