/*
 * Connects the contract screen's layout to its activity. The constructor looks up four views in
 * the source view: the PDF viewer, the begin-sign button, the title text and the back area. It
 * stores the first three in the activity's fields and sends clicks on the viewer, the button and
 * the back area to onViewClick. unbind clears those fields and listeners, and it can be called
 * only once.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;
import com.github.barteksc.pdfviewer.PDFView;

public class ShowLocalContractActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is how a second unbind call is detected.
   */
  private ShowLocalContractActivity target;

  private View pvShowClickView;

  private View btnBeginSignClickView;

  private View rlBackIncludeClickView;

  /**
   * The search starts from the window's decor view, so the activity's content view must already be
   * set.
   */
  public ShowLocalContractActivity_ViewBinding(ShowLocalContractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowLocalContractActivity_ViewBinding(final ShowLocalContractActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source, and the quoted text names the field or
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.pv_show, "field 'pvShow' and method 'onViewClick'");
    target.pvShow = Utils.castView(view, R.id.pv_show, "field 'pvShow'", PDFView.class);
    pvShowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_begin_sign, "field 'btnBeginSign' and method 'onViewClick'");
    target.btnBeginSign = Utils.castView(view, R.id.btn_begin_sign, "field 'btnBeginSign'", Button.class);
    btnBeginSignClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    // The back area gets no activity field, so its view is kept here only so that unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.rl_back_include, "method 'onViewClick'");
    rlBackIncludeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShowLocalContractActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvShow = null;
    target.btnBeginSign = null;
    target.tvInclude = null;

    // The saved views are used because the activity's fields were just nulled and can no longer
    // reach them.
    pvShowClickView.setOnClickListener(null);
    pvShowClickView = null;
    btnBeginSignClickView.setOnClickListener(null);
    btnBeginSignClickView = null;
    rlBackIncludeClickView.setOnClickListener(null);
    rlBackIncludeClickView = null;
  }
}
