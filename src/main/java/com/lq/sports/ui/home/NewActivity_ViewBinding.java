/*
 * Connects NewActivity's views. The list and the top image are found by id in the given root, and
 * each must exist and have the expected type. The back icon gets a debounced click listener that
 * calls onBackClick. unbind reverses this by nulling the activity's fields and detaching the
 * listener, and it may run only once.
 */
package com.lq.sports.ui.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lq.sports.R;
import com.lq.sports.base.BaseActivity_ViewBinding;
import com.lq.sports.widgets.CommRecyclerView;

public class NewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NewActivity target;

  private View backView;

  @UiThread
  public NewActivity_ViewBinding(NewActivity target) {
    // The window's decor view is used as the root, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewActivity_ViewBinding(final NewActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or wrong type throws at once, and the quoted text names the field in that
    // error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
    target.topImg = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'topImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewActivity target = this.target;
    // target doubles as the once-only guard, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.topImg = null;

    // Detaching the listener drops the view's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
