package com.lq.sports.widgets.loading;

import android.content.Context;
import android.view.View;

public class SmartLoadingLayout {

    /**
     * Wraps contentView, which must already sit in a parent, in a layout that switches between
     * loading, empty, error and content.
     */
    public static DefaultLoadingLayout createDefaultLayout(Context context, View contentView) {
        return new DefaultLoadingLayout(context, contentView);
    }
}
