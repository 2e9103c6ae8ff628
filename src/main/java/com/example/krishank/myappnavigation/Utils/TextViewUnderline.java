/*
 * TextView that underlines its text by adding the underline paint flag once, in the constructor
 * chain that every constructor reaches.
 */
package com.example.krishank.myappnavigation.Utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose text is underlined.
 */
public class TextViewUnderline extends TextView {
    public TextViewUnderline(Context context) {
        this(context, null);
    }

    public TextViewUnderline(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewUnderline(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // OR-ing keeps the paint's existing flags and only adds underlining.
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
