/*
 * Each required view is looked up by id in the source root and stored in SignAddActivity's fields.
 * Construction fails if a view is missing or has another type. The one-argument constructor uses
 * the window's decor view as that root. unbind clears the five fields and detaches the three
 * listeners through the saved click-target references; a second call throws IllegalStateException.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.views.SignatureView;

/**
 * Binds SignAddActivity's views and sends clicks on rl_back_include, btn_add_sign_clean and
 * btn_add_sign_next to onViewClick.
 */
public class SignAddActivity_ViewBinding implements Unbinder {
  private SignAddActivity target;

  /**
   * Each click-target field is kept so unbind can remove its listener after the activity's fields
   * are nulled.
   */
  private View rlBackIncludeClickTarget;

  private View btnAddSignCleanClickTarget;

  private View btnAddSignNextClickTarget;

  @UiThread
  public SignAddActivity_ViewBinding(SignAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignAddActivity_ViewBinding(SignAddActivity target, View source) {
    this.target = target;

    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_back_include, "field 'rlBackInclude' and method 'onViewClick'");
    target.rlBackInclude = Utils.castView(view, R.id.rl_back_include, "field 'rlBackInclude'", RelativeLayout.class);
    rlBackIncludeClickTarget = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a rapid
    // double tap on any of the three views calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_sign_clean, "field 'btnAddSignClean' and method 'onViewClick'");
    target.btnAddSignClean = Utils.castView(view, R.id.btn_add_sign_clean, "field 'btnAddSignClean'", Button.class);
    btnAddSignCleanClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_sign_next, "field 'btnAddSignNext' and method 'onViewClick'");
    target.btnAddSignNext = Utils.castView(view, R.id.btn_add_sign_next, "field 'btnAddSignNext'", Button.class);
    btnAddSignNextClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The signature pad gets no click listener here. Its sign and clear listener is attached in
    // onCreate.
    target.svAddSign = Utils.findRequiredViewAsType(source, R.id.sv_add_sign, "field 'svAddSign'", SignatureView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields makes a repeated unbind hit the guard.
    this.target = null;

    target.tvInclude = null;
    target.svAddSign = null;
    target.btnAddSignClean = null;
    target.btnAddSignNext = null;
    target.rlBackInclude = null;

    rlBackIncludeClickTarget.setOnClickListener(null);
    rlBackIncludeClickTarget = null;
    btnAddSignCleanClickTarget.setOnClickListener(null);
    btnAddSignCleanClickTarget = null;
    btnAddSignNextClickTarget.setOnClickListener(null);
    btnAddSignNextClickTarget = null;
  }
}
