/*
 * An AppCompatEditText subclass that defers everything to the superclass: the attribute
 * constructor calls init, whose body is empty, and setText passes its arguments through unchanged.
 */
package com.lq.sports.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

public class NormalEditText extends AppCompatEditText {
    public NormalEditText(Context context) {
        super(context);
    }

    public NormalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }
}
