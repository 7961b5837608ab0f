package com.lq.sports.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco image view loaded from a URL string.
 */
public class FrescoImageView extends SimpleDraweeView {

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null url clears the image and shows the placeholder.
     */
    public void setImageUri(String url) {
        setImageURI(url);
    }
}
