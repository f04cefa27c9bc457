/*
 * Binds SignAddToPDFActivity to its layout. The two-argument constructor finds each required view
 * in the source view and stores it in the activity's fields. It also gives three buttons debounced
 * click listeners that all forward to the activity's onViewClicked, which tells them apart by view
 * id. The one-argument constructor searches the window's decor view, so the content view must
 * already be set. unbind clears the fields and detaches the listeners, and it can run only once.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.views.FreeView;
import com.github.barteksc.pdfviewer.PDFView;

public class SignAddToPDFActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can null the activity's fields; setting it to null marks the binding as
   * cleared.
   */
  private SignAddToPDFActivity target;

  /**
   * Holds the button that got a listener, so unbind can still remove that listener after it has
   * nulled the activity's field.
   */
  private View view2131296353;

  private View view2131296333;

  private View view2131296350;

  public SignAddToPDFActivity_ViewBinding(SignAddToPDFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignAddToPDFActivity_ViewBinding(final SignAddToPDFActivity target, View source) {
    this.target = target;

    View view;
    target.pvSignToPdf = Utils.findRequiredViewAsType(source, R.id.pv_sign_to_pdf, "field 'pvSignToPdf'", PDFView.class);
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_sign_to_pdf, "field 'btnSignToPdf' and method 'onViewClicked'");
    // castView checks that the view found is a Button before it is assigned to the typed field.
    target.btnSignToPdf = Utils.castView(view, R.id.btn_sign_to_pdf, "field 'btnSignToPdf'", Button.class);
    view2131296353 = view;
    // The debouncing listener drops repeated taps that arrive before the earlier click has been
    // handled, so onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete_sign, "field 'btnCompleteSign' and method 'onViewClicked'");
    target.btnCompleteSign = Utils.castView(view, R.id.btn_complete_sign, "field 'btnCompleteSign'", Button.class);
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fvSignToPdf = Utils.findRequiredViewAsType(source, R.id.fv_sign_to_pdf, "field 'fvSignToPdf'", FreeView.class);
    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_seal_to_pdf, "field 'btnSealToPdf' and method 'onViewClicked'");
    target.btnSealToPdf = Utils.castView(view, R.id.btn_seal_to_pdf, "field 'btnSealToPdf'", Button.class);
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShowSeal = Utils.findRequiredViewAsType(source, R.id.iv_show_seal, "field 'ivShowSeal'", ImageView.class);
    target.rlBackInclude = Utils.findRequiredViewAsType(source, R.id.rl_back_include, "field 'rlBackInclude'", RelativeLayout.class);
    target.llSignToPdf = Utils.findRequiredViewAsType(source, R.id.ll_sign_to_pdf, "field 'llSignToPdf'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SignAddToPDFActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvSignToPdf = null;
    target.btnSignToPdf = null;
    target.btnCompleteSign = null;
    target.fvSignToPdf = null;
    target.tvInclude = null;
    target.btnSealToPdf = null;
    target.ivShowSeal = null;
    target.rlBackInclude = null;
    target.llSignToPdf = null;

    // Removing the listeners drops the anonymous classes' references to the activity, which they
    // captured as the final target.
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
  }
}
