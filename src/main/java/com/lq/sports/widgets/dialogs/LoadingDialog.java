/*
 * Builds a dialog without a title, entirely in code. It is a vertical, centred layout with an
 * indeterminate spinner above a text line that setMessage fills.
 */
package com.lq.sports.widgets.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lq.sports.utils.DisplayUtils;

/**
 * A spinner above a message; the view is built in code.
 */
public class LoadingDialog extends Dialog {

    private TextView messageTv;

    public LoadingDialog(Context context) {
        super(context);
        // This must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Adds 20dp of padding on every side; for example, 20dp at density 3 gives 60px.
        int padding = DisplayUtils.dip2px(context, 20);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageTv = new TextView(context);
        layout.addView(messageTv);
        setContentView(layout);
    }

    public void setMessage(String message) {
        // Works before or after show, because the text view exists from construction.
        messageTv.setText(message);
    }
}
