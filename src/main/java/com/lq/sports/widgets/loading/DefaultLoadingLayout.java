/*
 * Rewraps an existing view at construction. The view is taken out of its parent, a FrameLayout
 * takes its slot with the old layout params, and the view goes back inside that frame, filling it.
 * The frame also gets a spinner, an empty text and an error text, centred and hidden. Each on*
 * method passes one of the four views to show, which hides the other three.
 */
package com.lq.sports.widgets.loading;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Puts the content view in a frame with a loading spinner, an empty text (with an optional icon
 * above it) and an error text; exactly one of the four shows at a time.
 */
public class DefaultLoadingLayout {

    private Context context;
    private View contentView;
    private ProgressBar loadingView;
    private TextView emptyView;
    private TextView errorView;

    public DefaultLoadingLayout(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
        // Precondition: the content view must already have a ViewGroup parent, or the next call
        // has nothing to work on.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        int index = parent.indexOfChild(contentView);
        // The index and params are read before removal so the frame takes the same position with
        // the same sizing. For example, the third child of a LinearLayout with weight 1 stays
        // third with weight 1.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        parent.removeView(contentView);
        FrameLayout frame = new FrameLayout(context);
        parent.addView(frame, index, params);
        // The content fills the frame, because the frame now carries the outer size.
        frame.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        loadingView = new ProgressBar(context);
        emptyView = new TextView(context);
        errorView = new TextView(context);
        errorView.setText("Load failed, tap to retry");
        // All three start GONE, so the content stays visible until the first on* call.
        for (View view : new View[]{loadingView, emptyView, errorView}) {
            view.setVisibility(View.GONE);
            frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /**
     * Compares by reference across all four views, so only the one passed becomes VISIBLE.
     */
    private void show(View shown) {
        for (View view : new View[]{contentView, loadingView, emptyView, errorView}) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }

    public void onLoading() {
        show(loadingView);
    }

    public void onDone() {
        show(contentView);
    }

    public void onEmpty() {
        show(emptyView);
    }

    public void onError() {
        show(errorView);
    }

    public void setEmptyDescription(String description) {
        emptyView.setText(description);
    }

    /**
     * Puts the icon above the text at its intrinsic size; null removes it.
     */
    public void replaceEmptyIcon(Drawable icon) {
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    /**
     * The retry action runs when the user taps the error text while it is showing.
     */
    public void setErrorButtonListener(View.OnClickListener listener) {
        errorView.setOnClickListener(listener);
    }

    /**
     * colorId is a colour resource id.
     */
    public void setProgressBarColor(int colorId) {
        // Reads colorId as a resource through the stored context and tints the spinner's
        // indeterminate drawable with that single colour.
        loadingView.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(context, colorId)));
    }
}
