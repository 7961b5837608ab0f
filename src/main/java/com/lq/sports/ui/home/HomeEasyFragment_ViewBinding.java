/*
 * Binds HomeEasyFragment's top button and list from a given root view, sending top button clicks
 * to onTopImgClick through a debouncing listener. unbind clears both fields and the listener, and
 * throws if called a second time.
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

public class HomeEasyFragment_ViewBinding implements Unbinder {
  private HomeEasyFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View topImgView;

  @UiThread
  public HomeEasyFragment_ViewBinding(final HomeEasyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_top, "field 'topImg' and method 'onTopImgClick'");
    target.topImg = Utils.castView(view, R.id.img_top, "field 'topImg'", ImageView.class);
    topImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopImgClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must still call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeEasyFragment target = this.target;
    // target is cleared on the next line, so a repeat call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topImg = null;
    target.recyclerView = null;

    topImgView.setOnClickListener(null);
    topImgView = null;
  }
}
