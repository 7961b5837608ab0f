/*
 * Connects a HomeDetailActivity to its layout: the constructor looks up each view by id, stores it
 * in the activity's fields and wires the clickable ones to the activity's handler methods, and
 * unbind undoes all of it. The base binding runs first in the constructor and last in unbind. Each
 * clickable view is also kept in a field here so that unbind can remove its listener, even the
 * back icon, which has no activity field. unbind may run only once per binding.
 */
package com.lq.sports.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lq.sports.R;
import com.lq.sports.base.BaseActivity_ViewBinding;
import com.lq.sports.widgets.FrescoImageView;

public class HomeDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private HomeDetailActivity target;

  /**
   * Views that carry click listeners, held only so unbind can detach them; each one also backs a
   * target field except backView.
   */
  private View favImgView;
  private View moreImgView;
  private View amountUpView;
  private View tenorUpView;
  private View proseTabView;
  private View descTabView;
  private View downView;
  private View backView;

  @UiThread
  public HomeDetailActivity_ViewBinding(HomeDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeDetailActivity_ViewBinding(final HomeDetailActivity target, View source) {
    // Lets the base binding attach its own views before this class fills the remaining fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatarImg'", FrescoImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    // The view is looked up once and then cast, so the same instance serves both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.img_fav, "field 'favImg' and method 'onFavClick'");
    target.favImg = Utils.castView(view, R.id.img_fav, "field 'favImg'", ImageView.class);
    favImgView = view;
    // DebouncingOnClickListener drops clicks that arrive before it has re-enabled itself after a
    // previous click, so a rapid double tap does not call onFavClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavClick();
      }
    });
    target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_more, "field 'moreImg' and method 'onMoreClick'");
    target.moreImg = Utils.castView(view, R.id.img_more, "field 'moreImg'", ImageView.class);
    moreImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    target.totalAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'totalAmountTv'", TextView.class);
    target.tenorTv = Utils.findRequiredViewAsType(source, R.id.tv_tenor, "field 'tenorTv'", TextView.class);
    target.freeTv = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'freeTv'", TextView.class);
    target.allFreeTv = Utils.findRequiredViewAsType(source, R.id.tv_all_free, "field 'allFreeTv'", TextView.class);
    // The amount and tenor layouts are stored as plain View with no cast, so any view type under
    // these ids is accepted.
    view = Utils.findRequiredView(source, R.id.layout_amount_up, "field 'amountUPLayout' and method 'onAmountUpClick'");
    target.amountUPLayout = view;
    amountUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAmountUpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tenor_up, "field 'tenorUPLayout' and method 'onTenorUpClick'");
    target.tenorUPLayout = view;
    tenorUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTenorUpClick();
      }
    });
    target.descLayout = Utils.findRequiredViewAsType(source, R.id.layout_desc, "field 'descLayout'", LinearLayout.class);
    target.proseLayout = Utils.findRequiredViewAsType(source, R.id.layout_prose, "field 'proseLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_prose_tab, "field 'proseTab' and method 'onProseTabClick'");
    target.proseTab = Utils.castView(view, R.id.tv_prose_tab, "field 'proseTab'", TextView.class);
    proseTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProseTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_desc_tab, "field 'descTab' and method 'onDescTabClick'");
    target.descTab = Utils.castView(view, R.id.tv_desc_tab, "field 'descTab'", TextView.class);
    descTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_down, "field 'downTv' and method 'onDownClick'");
    target.downTv = Utils.castView(view, R.id.tv_down, "field 'downTv'", TextView.class);
    downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownClick();
      }
    });
    // The back icon only needs a click handler, so no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeDetailActivity target = this.target;
    // Guards against a second unbind: target is cleared on the next line, so a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity fields drops its references to the views, so the activity no longer
    // holds the view tree after unbinding.
    target.avatarImg = null;
    target.nameTv = null;
    target.favImg = null;
    target.descTv = null;
    target.moreImg = null;
    target.totalAmountTv = null;
    target.tenorTv = null;
    target.freeTv = null;
    target.allFreeTv = null;
    target.amountUPLayout = null;
    target.tenorUPLayout = null;
    target.descLayout = null;
    target.proseLayout = null;
    target.proseTab = null;
    target.descTab = null;
    target.downTv = null;

    // Each listener refers to the activity, so it is removed from its view; none of these views
    // can be null here because the constructor set all of them or threw.
    favImgView.setOnClickListener(null);
    favImgView = null;
    moreImgView.setOnClickListener(null);
    moreImgView = null;
    amountUpView.setOnClickListener(null);
    amountUpView = null;
    tenorUpView.setOnClickListener(null);
    tenorUpView = null;
    proseTabView.setOnClickListener(null);
    proseTabView = null;
    descTabView.setOnClickListener(null);
    descTabView = null;
    downView.setOnClickListener(null);
    downView = null;
    backView.setOnClickListener(null);
    backView = null;

    // The base binding is cleared last, the reverse of the constructor, where it is bound first.
    super.unbind();
  }
}
