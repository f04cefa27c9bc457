/*
 * Connects CompanyRecognitionActivity's annotated fields and click handler to its layout. The
 * constructor finds each id in the source view, casts the view and stores it in the target's
 * field. It puts click listeners on the back and next views that both call onViewClick, which
 * tells them apart by view id. unbind reverses all of this.
 */
package com.example.administrator.jiaoyibao.features.company.ui.acitivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class CompanyRecognitionActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a non-null value means the bindings are live.
   */
  private CompanyRecognitionActivity target;

  /**
   * Kept so unbind can still remove the click listener after the target field has been cleared.
   */
  private View rlBackIncludeView;

  private View btnCompanyNextView;

  public CompanyRecognitionActivity_ViewBinding(CompanyRecognitionActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set, as onCreate
    // does by calling setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public CompanyRecognitionActivity_ViewBinding(final CompanyRecognitionActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or has another type; the string names the field
    // in that error.
    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back_include, "field 'rlBackInclude' and method 'onViewClick'");
    target.rlBackInclude = Utils.castView(view, R.id.rl_back_include, "field 'rlBackInclude'", RelativeLayout.class);
    rlBackIncludeView = view;
    // Both listeners forward to the same onViewClick, which switches on the id of the view it
    // gets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etCompanyPerson = Utils.findRequiredViewAsType(source, R.id.et_company_person, "field 'etCompanyPerson'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_company_next, "field 'btnCompanyNext' and method 'onViewClick'");
    target.btnCompanyNext = Utils.castView(view, R.id.btn_company_next, "field 'btnCompanyNext'", Button.class);
    btnCompanyNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyRecognitionActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInclude = null;
    target.rlBackInclude = null;
    target.etCompanyName = null;
    target.etCompanyPerson = null;
    target.btnCompanyNext = null;

    // Removing the listeners drops the references they hold to the activity through target.
    rlBackIncludeView.setOnClickListener(null);
    rlBackIncludeView = null;
    btnCompanyNextView.setOnClickListener(null);
    btnCompanyNextView = null;
  }
}
