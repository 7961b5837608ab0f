package app.home;

import android.widget.TextView;

import com.lq.sports.ui.home.HomeDetailActivity$1;

public final class DescLineLimitTask implements Runnable {

    public final HomeDetailActivity$1 owner;

    public DescLineLimitTask(HomeDetailActivity$1 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        HomeDetailActivity$1 bridge = this.owner;
        // Views may be gone once the activity finishes, so nothing is touched then.
        if (!bridge.this$0.isFinishing()) {
            TextView descTv = bridge.this$0.descTv;
            // Collapse the description to two lines and show the expand icon
            if (descTv != null && descTv.getLineCount() > 2) {
                bridge.this$0.descTv.setMaxLines(2);
                // 0 is View.VISIBLE.
                bridge.this$0.moreImg.setVisibility(0);
            }
        }
    }
}
