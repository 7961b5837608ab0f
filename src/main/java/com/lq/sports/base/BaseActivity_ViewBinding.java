/*
 * Wires the back view of BaseActivity. The constructor finds tv_back under the given root and
 * makes a debounced click call finishActivity; unbind removes that listener and the references.
 * unbind may run once only; a second call throws IllegalStateException.
 */
package com.lq.sports.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lq.sports.R;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    private View tvBack;

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseActivity_ViewBinding(final BaseActivity activity, View source) {
        this.target = activity;
        View view;
        view = source.findViewById(R.id.tv_back);
        // The view is optional; when the layout lacks tv_back nothing is bound and unbind skips
        // it.
        if (view != null) {
            this.tvBack = view;

            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    activity.finishActivity();
                }
            });
        }

    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        if (tvBack != null) {
            tvBack.setOnClickListener(null);
            tvBack = null;
        }

    }
}
