/*
 * Binds CollectFragment's top image and recycler view from a source view, and sends taps on the
 * top image to onTopImgClick through a debouncing listener. unbind clears both fields and the
 * listener, and throws if it is called a second time.
 */
package com.lq.sports.ui.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lq.sports.R;
import com.lq.sports.widgets.CommRecyclerView;

public class CollectFragment_ViewBinding implements Unbinder {
  private CollectFragment target;

  private View view7f080099;

  @UiThread
  public CollectFragment_ViewBinding(final CollectFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and castView then checks the view's
    // type.
    view = Utils.findRequiredView(source, R.id.img_top, "field 'topImg' and method 'onTopImgClick'");
    target.topImg = Utils.castView(view, R.id.img_top, "field 'topImg'", ImageView.class);
    view7f080099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopImgClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topImg = null;
    target.recyclerView = null;

    // Removing the listener drops the fragment reference that it captured.
    view7f080099.setOnClickListener(null);
    view7f080099 = null;
  }
}
