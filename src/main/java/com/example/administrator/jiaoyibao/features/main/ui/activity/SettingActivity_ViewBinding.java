/*
 * Ties SettingActivity's five view fields to the layout and attaches a debouncing click listener
 * to five views, each of which calls onViewClicked. rl_del_user gets a listener but no field.
 * Lookups start at the decor view unless a root is passed, and they throw if an id is missing or
 * has the wrong type. The clicked views are kept so unbind can null the fields and then detach
 * every listener.
 */
package com.example.administrator.jiaoyibao.features.main.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and cleared by unbind; null means the binding is already used up.
   */
  private SettingActivity target;

  private View rlBackIncludeView;

  private View rlUpdateView;

  private View rlLoginoutView;

  private View rlAboutView;

  /**
   * The only reference to the delete row, needed to remove its listener because the activity keeps
   * no field for it.
   */
  private View rlDelUserView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back_include, "field 'rlBackInclude' and method 'onViewClicked'");
    target.rlBackInclude = Utils.castView(view, R.id.rl_back_include, "field 'rlBackInclude'", RelativeLayout.class);
    rlBackIncludeView = view;
    // Debouncing keeps a fast double tap from running the same action twice, such as two logouts
    // or two upgrade checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_update, "field 'rl_Update' and method 'onViewClicked'");
    target.rl_Update = Utils.castView(view, R.id.rl_update, "field 'rl_Update'", RelativeLayout.class);
    rlUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_loginout, "field 'rl_LoginOut' and method 'onViewClicked'");
    target.rl_LoginOut = Utils.castView(view, R.id.rl_loginout, "field 'rl_LoginOut'", RelativeLayout.class);
    rlLoginoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
    target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Listener-only binding; deleteUser is reached through this click.
    view = Utils.findRequiredView(source, R.id.rl_del_user, "method 'onViewClicked'");
    rlDelUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBackInclude = null;
    target.tvInclude = null;
    target.rl_Update = null;
    target.rl_LoginOut = null;
    target.rlAbout = null;

    // Detaching the listeners drops the anonymous callbacks that capture the activity.
    rlBackIncludeView.setOnClickListener(null);
    rlBackIncludeView = null;
    rlUpdateView.setOnClickListener(null);
    rlUpdateView = null;
    rlLoginoutView.setOnClickListener(null);
    rlLoginoutView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    rlDelUserView.setOnClickListener(null);
    rlDelUserView = null;
  }
}
