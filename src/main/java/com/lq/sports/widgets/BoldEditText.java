/*
 * An AppCompatEditText subclass that adds nothing of its own: both constructors and the setText
 * override pass their arguments straight to the superclass, so it behaves exactly like
 * AppCompatEditText.
 */
package com.lq.sports.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class BoldEditText extends AppCompatEditText {

    public BoldEditText(Context context) {
        super(context);
    }


    public BoldEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }
}
