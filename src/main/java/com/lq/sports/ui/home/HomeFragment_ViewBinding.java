/*
 * Binds HomeFragment's list and top button from a given root view and routes top button clicks to
 * onTopImgClick through a debouncing listener. unbind nulls both fields and detaches the listener;
 * a second call throws because the stored target is already cleared.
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

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Held only so unbind can detach its listener.
   */
  private View topImgView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_top, "field 'topImg' and method 'onTopImgClick'");
    target.topImg = Utils.castView(view, R.id.img_top, "field 'topImg'", ImageView.class);
    topImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopImgClick();
      }
    });
  }

  /**
   * Marked CallSuper, so a subclass overriding unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.topImg = null;

    topImgView.setOnClickListener(null);
    topImgView = null;
  }
}
