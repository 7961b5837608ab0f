/*
 * Click listener that closes the GpBackDialog it was built with; the view passed to onClick is
 * ignored.
 */
package app.dialog;

import android.view.View;

import com.lq.sports.widgets.dialogs.GpBackDialog;

public final class GpBackDismissListener implements View.OnClickListener {

    public final GpBackDialog dialog;

    public GpBackDismissListener(GpBackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
