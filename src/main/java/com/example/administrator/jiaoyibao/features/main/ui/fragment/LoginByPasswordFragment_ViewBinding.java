/*
 * Binds the login fragment's two text fields and login button by resource id, and forwards button
 * clicks to onViewClick. unbind clears those fields and the listener; it may run once, and a
 * second call throws.
 */
package com.example.administrator.jiaoyibao.features.main.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class LoginByPasswordFragment_ViewBinding implements Unbinder {
  private LoginByPasswordFragment target;

  private View loginButtonView;

  @UiThread
  public LoginByPasswordFragment_ViewBinding(final LoginByPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // One lookup serves both the button field and the click target, so the view is found once and
    // then cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_login_password, "field 'btnLoginPassword' and method 'onViewClick'");
    target.btnLoginPassword = Utils.castView(view, R.id.btn_login_password, "field 'btnLoginPassword'", Button.class);
    loginButtonView = view;
    // ButterKnife's debouncing listener drops a rapid repeat click, so one tap triggers only one
    // login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginByPasswordFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPassword = null;
    target.btnLoginPassword = null;

    // Removing the listener drops the view's reference to the fragment through the anonymous
    // listener.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
