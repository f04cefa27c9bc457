/*
 * Links ShowWordActivity's view fields to views found by id, and sends clicks on the card and the
 * back bar through debounced listeners to onViewClicked. The one-argument constructor uses the
 * window's decor view as the lookup root. Each lookup requires the view to exist and have the
 * expected type, otherwise construction fails. unbind reverses the wiring by clearing the eight
 * view fields and both listeners; a second call throws because target is already null.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;
import com.github.barteksc.pdfviewer.PDFView;

public class ShowWordActivity_ViewBinding implements Unbinder {
  private ShowWordActivity target;

  /**
   * Held so unbind can detach the listener even after the activity's own field has been nulled.
   */
  private View cardViewClickTarget;

  private View rlBackClickTarget;

  @UiThread
  public ShowWordActivity_ViewBinding(ShowWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowWordActivity_ViewBinding(ShowWordActivity target, View source) {
    this.target = target;

    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    // Reused holder for views that both fill a field and get a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.cardView, "field 'cardView' and method 'onViewClicked'");
    target.cardView = Utils.castView(view, R.id.cardView, "field 'cardView'", CardView.class);
    cardViewClickTarget = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWordType = Utils.findRequiredViewAsType(source, R.id.iv_word_type, "field 'ivWordType'", ImageView.class);
    target.tvWordName = Utils.findRequiredViewAsType(source, R.id.tv_word_name, "field 'tvWordName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back_include, "field 'rlBackInclude' and method 'onViewClicked'");
    target.rlBackInclude = Utils.castView(view, R.id.rl_back_include, "field 'rlBackInclude'", RelativeLayout.class);
    rlBackClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShowPicture = Utils.findRequiredViewAsType(source, R.id.iv_show_picture, "field 'ivShowPicture'", ImageView.class);
    target.pdfShowPdf = Utils.findRequiredViewAsType(source, R.id.pdf_show_pdf, "field 'pdfShowPdf'", PDFView.class);
    target.wbShowDoc = Utils.findRequiredViewAsType(source, R.id.wb_show_doc, "field 'wbShowDoc'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the guard above.
    this.target = null;

    target.tvInclude = null;
    target.cardView = null;
    target.ivWordType = null;
    target.tvWordName = null;
    target.rlBackInclude = null;
    target.ivShowPicture = null;
    target.pdfShowPdf = null;
    target.wbShowDoc = null;

    // Listeners are removed through the saved references, because the activity's fields were
    // nulled just above.
    cardViewClickTarget.setOnClickListener(null);
    cardViewClickTarget = null;
    rlBackClickTarget.setOnClickListener(null);
    rlBackClickTarget = null;
  }
}
