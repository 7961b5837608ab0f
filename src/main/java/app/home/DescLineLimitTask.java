package app.home;

import android.widget.TextView;

import com.lq.sports.ui.home.HomeDetailActivity;

public final class DescLineLimitTask implements Runnable {

    public final HomeDetailActivity owner;

    public DescLineLimitTask(HomeDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        HomeDetailActivity bridge = this.owner;
        // Views may be gone once the activity finishes, so nothing is touched then.
        if (!bridge.isFinishing()) {
            TextView descTv = bridge.descTv;
            // Collapse the description to two lines and show the expand icon
            if (descTv != null && descTv.getLineCount() > 2) {
                bridge.descTv.setMaxLines(2);
                // 0 is View.VISIBLE.
                bridge.moreImg.setVisibility(0);
            }
        }
    }
}
