/*
 * Binds OnlineAgreeActivity's web view, title and next button by id, and sends taps on the next
 * button and the back area to onViewClick(View), which tells them apart by id. unbind clears the
 * fields and listeners, and calling it a second time throws IllegalStateException.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class OnlineAgreeActivity_ViewBinding implements Unbinder {
  private OnlineAgreeActivity target;

  private View viewBtnOnlineNext;

  private View viewRlBackInclude;

  @UiThread
  public OnlineAgreeActivity_ViewBinding(OnlineAgreeActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineAgreeActivity_ViewBinding(final OnlineAgreeActivity target, View source) {
    this.target = target;

    View view;
    target.wvOnlineAgree = Utils.findRequiredViewAsType(source, R.id.wv_online_agree, "field 'wvOnlineAgree'", WebView.class);
    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    // One lookup serves both the field and the click handler. If the id is missing from the
    // layout, findRequiredView throws with a message naming both.
    view = Utils.findRequiredView(source, R.id.btn_online_next, "field 'btnOnlineNext' and method 'onViewClick'");
    target.btnOnlineNext = Utils.castView(view, R.id.btn_online_next, "field 'btnOnlineNext'", Button.class);
    viewBtnOnlineNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The back area is only a click target and has no field of its own.
    view = Utils.findRequiredView(source, R.id.rl_back_include, "method 'onViewClick'");
    viewRlBackInclude = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineAgreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvOnlineAgree = null;
    target.tvInclude = null;
    target.btnOnlineNext = null;

    // Removing the listeners means the views no longer reference the activity.
    viewBtnOnlineNext.setOnClickListener(null);
    viewBtnOnlineNext = null;
    viewRlBackInclude.setOnClickListener(null);
    viewRlBackInclude = null;
  }
}
