/*
 * Shows a dialog holding a row of entries, each with a logo and a name, built from a list of
 * HomeEntry. The constructor inflates the layout, hooks the close button and sets the window
 * width. Each call to showDialog rebuilds the row and shows the dialog if it is hidden. Tapping an
 * entry posts a CheckGpEvent on EventBus and passes the entry to GpUtils.checkGp. When
 * GpUtils.checkApkExist is false for the entry's package, it also uploads an ApiUpLoadEvent. The
 * dialog then dismisses.
 */
package com.lq.sports.widgets.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lq.sports.App;
import com.lq.sports.R;
import com.lq.sports.beans.GpEntry;
import com.lq.sports.beans.HomeEntry;
import com.lq.sports.events.ApiUpLoadEvent;
import com.lq.sports.events.CheckGpEvent;
import com.lq.sports.listener.SelectDialogListener;
import com.lq.sports.utils.DevicesUtils;
import com.lq.sports.utils.DisplayUtils;
import com.lq.sports.utils.GpUtils;
import com.lq.sports.widgets.FrescoImageView;

import app.dialog.GpBackDismissListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GpBackDialog extends Dialog {

    public SelectDialogListener listener;
    private Context context;
    private LayoutInflater inflater;

    private LinearLayout centerLayout;

    public GpBackDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public GpBackDialog(Context context, int themeId) {
        super(context, themeId);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.layout_dialog_gp_back, null);
        view.findViewById(R.id.img_close).setOnClickListener(new GpBackDismissListener(this));
        centerLayout = view.findViewById(R.id.center_layout);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            int screenWidth = DisplayUtils.getScreenWidth(context);
            // The width is the screen width less 20dp converted to pixels, which leaves a margin
            // beside the dialog.
            int dialogWith = screenWidth - DisplayUtils.dip2px(context, 20);
            params.width = dialogWith;
            window.setAttributes(params);
        }
    }


    /**
     * The dialog dismisses itself when its view detaches from the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    /**
     * Returns this so the call can be chained before showDialog.
     */
    public GpBackDialog setListener(SelectDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog(List<HomeEntry> entryList) {
        // Old items are cleared so that repeated calls replace the row instead of adding to it.
        centerLayout.removeAllViews();
        for (int i = 0; i < entryList.size(); i++) {
            //遍历创建布局
            HomeEntry entry = entryList.get(i);
            View adView = inflater.inflate(R.layout.layout_gp_back_item, null);
            // Zero width with weight 1 gives each item an equal share of the row, so three entries
            // each get a third.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            adView.setLayoutParams(layoutParams);
            FrescoImageView logoView = adView.findViewById(R.id.img_logo);
            TextView nameView = adView.findViewById(R.id.tv_name);
            logoView.setImageUri(entry.logo);
            nameView.setText(entry.name);
            centerLayout.addView(adView);
            // An effectively final copy of the index is needed for the lambda. It becomes the
            // event's position.
            int finalI = i;
            adView.setOnClickListener(v -> {
                CheckGpEvent event = new CheckGpEvent("google_back", "google_back", finalI, entry.packageName, new GpEntry(entry.type, entry.url, entry.jumpOptimize, entry.id));
                EventBus.getDefault().post(event);
                String sn = DevicesUtils.getMyUUIDClick(context);
                // The upload message is ordered uuid, from, area, then position as text, e.g. "2"
                // for the third item.
                ArrayList<String> msg = new ArrayList<>();
                msg.add(sn);
                msg.add(event.from);
                msg.add(event.area);
                msg.add(String.valueOf(event.position));
                // The uuid is stored on the entry before checkGp so that it travels with the entry
                // into that call and into the upload.
                event.gpEntry.uuid = sn;
                GpUtils.checkGp(context, event.packageName, event.gpEntry);
                if (!GpUtils.checkApkExist(context, event.packageName)) {
                    App.onApiUploadEvent(new ApiUpLoadEvent("metamorphose", msg, event.gpEntry.id));
                }
                dismiss();
            });
        }
        // A dialog that is already showing just shows its rebuilt contents in place.
        if (!isShowing()) {
            show();
        }
    }
}
