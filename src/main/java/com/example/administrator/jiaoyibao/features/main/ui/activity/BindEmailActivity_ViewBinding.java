/*
 * Connects BindEmailActivity's view fields to the views in its layout and sends clicks on the
 * email field, the complete button and btn_online_next to onViewClick. The constructor looks up
 * each id, assigns the fields and sets the listeners. unbind reverses this once and clears the
 * target so the activity is no longer referenced.
 */
package com.example.administrator.jiaoyibao.features.main.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class BindEmailActivity_ViewBinding implements Unbinder {
  private BindEmailActivity target;

  private View etBindEmailView;
  private View btnBindEmailCompleteView;
  private View btnOnlineNextView;

  /**
   * Uses the window's decor view as the root, so the content view must be set before this runs.
   */
  public BindEmailActivity_ViewBinding(BindEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindEmailActivity_ViewBinding(final BindEmailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description text goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.et_bind_email, "field 'etBindEmail' and method 'onViewClick'");
    target.etBindEmail = Utils.castView(view, R.id.et_bind_email, "field 'etBindEmail'", EditText.class);
    etBindEmailView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap reaches
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_email_complete, "field 'btnBindEmailComplete' and method 'onViewClick'");
    target.btnBindEmailComplete = Utils.castView(view, R.id.btn_bind_email_complete, "field 'btnBindEmailComplete'", Button.class);
    btnBindEmailCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    // No field receives this view; it is kept only so that unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_online_next, "method 'onViewClick'");
    btnOnlineNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BindEmailActivity target = this.target;
    // A second unbind call fails here instead of clearing the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBindEmail = null;
    target.btnBindEmailComplete = null;
    target.tvInclude = null;

    etBindEmailView.setOnClickListener(null);
    etBindEmailView = null;
    btnBindEmailCompleteView.setOnClickListener(null);
    btnBindEmailCompleteView = null;
    btnOnlineNextView.setOnClickListener(null);
    btnOnlineNextView = null;
  }
}
