/*
 * Binds MainActivity's bottom bar, pager and top-right image to their views by id and sends the
 * image's clicks to onRightTopClick; unbind clears those fields and the listener.
 */
package com.lq.sports.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lq.sports.R;
import com.lq.sports.base.BaseActivity_ViewBinding;
import com.lq.sports.widgets.BottomBarLayout;
import com.lq.sports.widgets.NoScrollViewPager;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  private View topRightView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no source view, lookups run against the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.bottomBarLayout = Utils.findRequiredViewAsType(source, R.id.llayout_bottom, "field 'bottomBarLayout'", BottomBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_top_right, "field 'topRight' and method 'onRightTopClick'");
    target.topRight = Utils.castView(view, R.id.img_top_right, "field 'topRight'", ImageView.class);
    topRightView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open the user
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightTopClick();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBarLayout = null;
    target.viewPager = null;
    target.topRight = null;

    topRightView.setOnClickListener(null);
    topRightView = null;

    super.unbind();
  }
}
