/*
 * Binds ConversationDynamicActivity's back area, finish label and title label from a root view,
 * and forwards clicks on the first two to onViewClicked. The constructor stores each found view on
 * the activity and keeps private references to the clickable ones. unbind nulls the activity
 * fields, removes both listeners and throws if it is called again.
 */
package com.example.administrator.jiaoyibao.features.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class ConversationDynamicActivity_ViewBinding implements Unbinder {
  private ConversationDynamicActivity target;

  private View llDynamicBackView;
  private View tvDynamicFinishView;

  @UiThread
  public ConversationDynamicActivity_ViewBinding(ConversationDynamicActivity target) {
    // Looks views up under the decor view, which holds the layout set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationDynamicActivity_ViewBinding(final ConversationDynamicActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_dynamic_back, "field 'llDynamicBack' and method 'onViewClicked'");
    target.llDynamicBack = Utils.castView(view, R.id.ll_dynamic_back, "field 'llDynamicBack'", LinearLayout.class);
    llDynamicBackView = view;
    // Debounced, so taps that arrive in quick succession reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dynamic_finish, "field 'tvDynamicFinish' and method 'onViewClicked'");
    target.tvDynamicFinish = Utils.castView(view, R.id.tv_dynamic_finish, "field 'tvDynamicFinish'", TextView.class);
    tvDynamicFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The title gets no listener, so unbind needs no kept reference for it.
    target.tvDynamicTitle = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_title, "field 'tvDynamicTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDynamicBack = null;
    target.tvDynamicFinish = null;
    target.tvDynamicTitle = null;

    // Uses the kept references, since the matching activity fields were just set to null.
    llDynamicBackView.setOnClickListener(null);
    llDynamicBackView = null;
    tvDynamicFinishView.setOnClickListener(null);
    tvDynamicFinishView = null;
  }
}
