/*
 * Binds OnlineContractActivity's back area, title and list views by id, and makes a tap on the
 * back area call the activity's no-argument onViewClick. unbind clears the fields and the
 * listener, and calling it a second time throws IllegalStateException.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class OnlineContractActivity_ViewBinding implements Unbinder {
  private OnlineContractActivity target;

  private View viewRlBackInclude;

  @UiThread
  public OnlineContractActivity_ViewBinding(OnlineContractActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineContractActivity_ViewBinding(final OnlineContractActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. If the id is missing,
    // findRequiredView throws with a message naming both.
    view = Utils.findRequiredView(source, R.id.rl_back_include, "field 'rlBackInclude' and method 'onViewClick'");
    target.rlBackInclude = Utils.castView(view, R.id.rl_back_include, "field 'rlBackInclude'", RelativeLayout.class);
    viewRlBackInclude = view;
    // The debouncing listener filters out rapid repeat taps before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick();
      }
    });
    // Required lookups: a missing id or a view of the wrong type throws while binding.
    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    target.rvOnlineContract = Utils.findRequiredViewAsType(source, R.id.rv_online_contract, "field 'rvOnlineContract'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineContractActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBackInclude = null;
    target.tvInclude = null;
    target.rvOnlineContract = null;

    // Removing the listener means the view no longer references the activity.
    viewRlBackInclude.setOnClickListener(null);
    viewRlBackInclude = null;
  }
}
