/*
 * Connects ChangePasswordActivity to its layout. It finds the title, four input fields, the back
 * area and the confirm button, assigns them to the activity's fields, and sends clicks on the two
 * clickable views to onViewClicked. Those two views are also kept here so unbind can remove their
 * listeners as well as null the fields. After unbind the binding cannot be used again.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Held only so unbind can detach the listener from the exact view it was set on.
   */
  private View rlBackIncludeView;

  private View btnChangeSureView;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the decor view as root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the field and method names if the layout lacks this id. castView throws if the
    // view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_back_include, "field 'rlBackInclude' and method 'onViewClicked'");
    target.rlBackInclude = Utils.castView(view, R.id.rl_back_include, "field 'rlBackInclude'", RelativeLayout.class);
    rlBackIncludeView = view;
    // Rapid repeat clicks are ignored while one is still pending, so the password request is not
    // sent twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    target.etChangeTel = Utils.findRequiredViewAsType(source, R.id.et_change_tel, "field 'etChangeTel'", EditText.class);
    target.etChangeOld = Utils.findRequiredViewAsType(source, R.id.et_change_old, "field 'etChangeOld'", EditText.class);
    target.etChangePassword = Utils.findRequiredViewAsType(source, R.id.et_change_password, "field 'etChangePassword'", EditText.class);
    target.etChangeSure = Utils.findRequiredViewAsType(source, R.id.et_change_sure, "field 'etChangeSure'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_change_sure, "field 'btnChangeSure' and method 'onViewClicked'");
    target.btnChangeSure = Utils.castView(view, R.id.btn_change_sure, "field 'btnChangeSure'", Button.class);
    btnChangeSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // The nulled target marks the binding as cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBackInclude = null;
    target.tvInclude = null;
    target.etChangeTel = null;
    target.etChangeOld = null;
    target.etChangePassword = null;
    target.etChangeSure = null;
    target.btnChangeSure = null;

    // Detaching the listeners breaks the path from these views back to the activity.
    rlBackIncludeView.setOnClickListener(null);
    rlBackIncludeView = null;
    btnChangeSureView.setOnClickListener(null);
    btnChangeSureView = null;
  }
}
