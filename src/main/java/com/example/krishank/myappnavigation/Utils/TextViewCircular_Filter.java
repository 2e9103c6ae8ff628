/*
 * Same badge as TextViewCircular, kept as its own type. Each constructor passes straight to the
 * parent's matching constructor, so colour, centring and square sizing all come from there.
 */
package com.example.krishank.myappnavigation.Utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The count badge of a filter tab, drawn like TextViewCircular.
 */
public class TextViewCircular_Filter extends TextViewCircular {
    public TextViewCircular_Filter(Context context) {
        super(context);
    }

    public TextViewCircular_Filter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewCircular_Filter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
