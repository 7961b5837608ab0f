/*
 * Runnable that trims an overlong description on HomeDetailActivity to two lines, doing nothing
 * once the activity is finishing.
 */
package app.home;

import android.view.View;

import com.lq.sports.ui.home.HomeDetailActivity;

public final class DescLineLimitTask implements Runnable {

    public final HomeDetailActivity owner;

    public DescLineLimitTask(HomeDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The line count comes from the laid-out TextView; before layout it is 0, and nothing
        // changes.
        if (!owner.isFinishing()) {
            // Collapse the description to two lines and show the expand icon
            if (owner.descTv != null && owner.descTv.getLineCount() > 2) {
                owner.descTv.setMaxLines(2);
                owner.moreImg.setVisibility(View.VISIBLE);
            }
        }
    }
}
