/*
 * Wires RegisteredActivity's seven view fields to their layout ids. It attaches a debouncing click
 * listener to five views, and every listener calls onViewClick; the two agreement links get
 * listeners but no fields. Views are looked up under the decor view unless another root is passed.
 * A missing id or wrong type throws an exception that names the field or method. The five clicked
 * views are kept here so unbind can detach their listeners after nulling the activity's fields.
 */
package com.example.administrator.jiaoyibao.features.main.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class RegisteredActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private RegisteredActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View rlBackIncludeView;

  private View tvUserProtocolView;

  private View tvUserProtocol2View;

  private View btnRegisteredGetCodeView;

  private View btnRegisteredView;

  public RegisteredActivity_ViewBinding(RegisteredActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisteredActivity_ViewBinding(final RegisteredActivity target, View source) {
    this.target = target;

    // Reused for each view that needs a listener, whether or not it also fills a field.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_back_include, "field 'rlBackInclude' and method 'onViewClick'");
    target.rlBackInclude = Utils.castView(view, R.id.rl_back_include, "field 'rlBackInclude'", RelativeLayout.class);
    rlBackIncludeView = view;
    // The debouncing listener ignores a second click that arrives before the main thread
    // re-enables clicks, so a fast double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    target.etUsernameRegistered = Utils.findRequiredViewAsType(source, R.id.et_username_registered, "field 'etUsernameRegistered'", EditText.class);
    target.etCodeRegistered = Utils.findRequiredViewAsType(source, R.id.et_code_registered, "field 'etCodeRegistered'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_registered_get_code, "field 'btnRegisteredGetCode' and method 'onViewClick'");
    target.btnRegisteredGetCode = Utils.castView(view, R.id.btn_registered_get_code, "field 'btnRegisteredGetCode'", Button.class);
    btnRegisteredGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etPasswordRegistered = Utils.findRequiredViewAsType(source, R.id.et_password_registered, "field 'etPasswordRegistered'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_registered, "field 'btnRegistered' and method 'onViewClick'");
    target.btnRegistered = Utils.castView(view, R.id.btn_registered, "field 'btnRegistered'", Button.class);
    btnRegisteredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These two ids have no field in the activity; only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onViewClick'");
    tvUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocol2, "method 'onViewClick'");
    tvUserProtocol2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisteredActivity target = this.target;
    // Calling unbind a second time is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBackInclude = null;
    target.tvInclude = null;
    target.etUsernameRegistered = null;
    target.etCodeRegistered = null;
    target.btnRegisteredGetCode = null;
    target.etPasswordRegistered = null;
    target.btnRegistered = null;

    // Removing the listeners stops the views from reaching the activity through the click
    // callbacks.
    rlBackIncludeView.setOnClickListener(null);
    rlBackIncludeView = null;
    btnRegisteredGetCodeView.setOnClickListener(null);
    btnRegisteredGetCodeView = null;
    btnRegisteredView.setOnClickListener(null);
    btnRegisteredView = null;
    tvUserProtocolView.setOnClickListener(null);
    tvUserProtocolView = null;
    tvUserProtocol2View.setOnClickListener(null);
    tvUserProtocol2View = null;
  }
}
