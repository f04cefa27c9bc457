/*
 * Connects ShowPDFActivity's layout to its fields and its click handler. The constructor looks up
 * nine views in the source view and assigns each to the matching activity field. Six of them get a
 * click listener that sends clicks to onViewClicked, and each of those six views is kept here.
 * unbind nulls every activity field, then detaches and drops the six listeners, and a second call
 * throws because the target is already null.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;
import com.github.barteksc.pdfviewer.PDFView;

public class ShowPDFActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target means the bindings were already cleared.
   */
  private ShowPDFActivity target;

  /**
   * These six views are kept so that unbind can still remove their listeners after the activity's
   * fields are cleared.
   */
  private View beginClickView;

  private View seeWordFileClickView;

  private View rlBackIncludeClickView;

  private View mediateClickView;

  private View arbitrationClickView;

  private View tvPrintClickView;

  public ShowPDFActivity_ViewBinding(ShowPDFActivity target) {
    // The search starts from the window's decor view, so the content view must be set first, as
    // onCreate does before initData binds.
    this(target, target.getWindow().getDecorView());
  }

  public ShowPDFActivity_ViewBinding(final ShowPDFActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, throws at once, and the quoted text names the
    // field.
    target.pdfShow = Utils.findRequiredViewAsType(source, R.id.pdf_show, "field 'pdfShow'", PDFView.class);
    view = Utils.findRequiredView(source, R.id.btn_begin, "field 'btnBegin' and method 'onViewClicked'");
    target.btnBegin = Utils.castView(view, R.id.btn_begin, "field 'btnBegin'", Button.class);
    beginClickView = view;
    // A DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap starts only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_see_word_file, "field 'btnSeeWordFile' and method 'onViewClicked'");
    target.btnSeeWordFile = Utils.castView(view, R.id.btn_see_word_file, "field 'btnSeeWordFile'", Button.class);
    seeWordFileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWordFile = Utils.findRequiredViewAsType(source, R.id.iv_word_file, "field 'ivWordFile'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_back_include, "field 'rlBackInclude' and method 'onViewClicked'");
    target.rlBackInclude = Utils.castView(view, R.id.rl_back_include, "field 'rlBackInclude'", RelativeLayout.class);
    rlBackIncludeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mediate, "field 'btnMediate' and method 'onViewClicked'");
    target.btnMediate = Utils.castView(view, R.id.btn_mediate, "field 'btnMediate'", Button.class);
    mediateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_arbitration, "field 'btnArbitration' and method 'onViewClicked'");
    target.btnArbitration = Utils.castView(view, R.id.btn_arbitration, "field 'btnArbitration'", Button.class);
    arbitrationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvPrint gets a listener too, but initData enables and shows it only when the intent passed
    // print=true.
    view = Utils.findRequiredView(source, R.id.tv_print, "field 'tvPrint' and method 'onViewClicked'");
    target.tvPrint = Utils.castView(view, R.id.tv_print, "field 'tvPrint'", TextView.class);
    tvPrintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShowPDFActivity target = this.target;
    // Throws on a second call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfShow = null;
    target.btnBegin = null;
    target.tvInclude = null;
    target.btnSeeWordFile = null;
    target.ivWordFile = null;
    target.rlBackInclude = null;
    target.btnMediate = null;
    target.btnArbitration = null;
    target.tvPrint = null;

    // The saved views are used here because the activity's fields were already nulled above.
    beginClickView.setOnClickListener(null);
    beginClickView = null;
    seeWordFileClickView.setOnClickListener(null);
    seeWordFileClickView = null;
    rlBackIncludeClickView.setOnClickListener(null);
    rlBackIncludeClickView = null;
    mediateClickView.setOnClickListener(null);
    mediateClickView = null;
    arbitrationClickView.setOnClickListener(null);
    arbitrationClickView = null;
    tvPrintClickView.setOnClickListener(null);
    tvPrintClickView = null;
  }
}
