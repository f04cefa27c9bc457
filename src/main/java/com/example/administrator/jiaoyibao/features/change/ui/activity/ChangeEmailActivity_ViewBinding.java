/*
 * Connects ChangeEmailActivity to its layout. It looks up six views, stores them in the activity's
 * fields, and routes clicks on the back area and the confirm button to onViewClicked. It keeps its
 * own references to those two clickable views so that unbind can detach their listeners and null
 * every field. After unbind the binding cannot be used again.
 */
package com.example.administrator.jiaoyibao.features.change.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class ChangeEmailActivity_ViewBinding implements Unbinder {
  private ChangeEmailActivity target;

  /**
   * Kept only so unbind can remove the click listener from this same view.
   */
  private View rlBackIncludeView;

  private View btnEmailSureView;

  public ChangeEmailActivity_ViewBinding(ChangeEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeEmailActivity_ViewBinding(final ChangeEmailActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field and the method, if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.rl_back_include, "field 'rlBackInclude' and method 'onViewClicked'");
    target.rlBackInclude = Utils.castView(view, R.id.rl_back_include, "field 'rlBackInclude'", RelativeLayout.class);
    rlBackIncludeView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // which guards the confirm request against a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    target.etChangeEmail = Utils.findRequiredViewAsType(source, R.id.et_change_email, "field 'etChangeEmail'", EditText.class);
    target.etNewEmail = Utils.findRequiredViewAsType(source, R.id.et_new_email, "field 'etNewEmail'", EditText.class);
    target.etSureEmail = Utils.findRequiredViewAsType(source, R.id.et_sure_email, "field 'etSureEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_email_sure, "field 'btnEmailSure' and method 'onViewClicked'");
    target.btnEmailSure = Utils.castView(view, R.id.btn_email_sure, "field 'btnEmailSure'", Button.class);
    btnEmailSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeEmailActivity target = this.target;
    // The null target marks a cleared binding, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBackInclude = null;
    target.tvInclude = null;
    target.etChangeEmail = null;
    target.etNewEmail = null;
    target.etSureEmail = null;
    target.btnEmailSure = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    rlBackIncludeView.setOnClickListener(null);
    rlBackIncludeView = null;
    btnEmailSureView.setOnClickListener(null);
    btnEmailSureView = null;
  }
}
