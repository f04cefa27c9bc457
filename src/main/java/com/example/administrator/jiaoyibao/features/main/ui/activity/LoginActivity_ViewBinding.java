/*
 * Binds the login screen's views to LoginActivity's package-private fields and wires click
 * listeners onto five of them. The constructor fills nine fields on the activity. The two tab
 * labels, the llWeChat row, the register link and the forgot-password row get debounced listeners
 * that all forward to LoginActivity.onViewClick, where the view id chooses the action. Those five
 * views are kept in this object's own fields so that unbind can detach their listeners and clear
 * the activity's fields, and unbind may run only once.
 */
package com.example.administrator.jiaoyibao.features.main.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private LoginActivity target;

  private View tvLoginAccountView;
  private View tvLoginMessageView;
  private View llWeChatView;
  private View tvGoRegisterView;
  private View llForgetPasswordView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view holds the content set by setContentView, so this must run after the layout is
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the activity's field,
    // remembered here and given a listener.
    View view;
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.ivLoginBack = Utils.findRequiredViewAsType(source, R.id.iv_login_back, "field 'ivLoginBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_account, "field 'tvLoginAccount' and method 'onViewClick'");
    target.tvLoginAccount = Utils.castView(view, R.id.tv_login_account, "field 'tvLoginAccount'", TextView.class);
    tvLoginAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_message, "field 'tvLoginMessage' and method 'onViewClick'");
    target.tvLoginMessage = Utils.castView(view, R.id.tv_login_message, "field 'tvLoginMessage'", TextView.class);
    tvLoginMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.flLogin = Utils.findRequiredViewAsType(source, R.id.fl_login, "field 'flLogin'", FrameLayout.class);
    // These two underline views are taken as plain View, so no cast is needed.
    target.vLoginAccount = Utils.findRequiredView(source, R.id.v_login_account, "field 'vLoginAccount'");
    target.vLoginMessage = Utils.findRequiredView(source, R.id.v_login_message, "field 'vLoginMessage'");
    view = Utils.findRequiredView(source, R.id.ll_we_chat, "field 'llWeChat' and method 'onViewClick'");
    target.llWeChat = Utils.castView(view, R.id.ll_we_chat, "field 'llWeChat'", LinearLayout.class);
    llWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_register, "field 'tvGoRegister' and method 'onViewClick'");
    target.tvGoRegister = Utils.castView(view, R.id.tv_go_register, "field 'tvGoRegister'", TextView.class);
    tvGoRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // This row is only clickable and has no field on the activity, so it is looked up without a
    // cast.
    view = Utils.findRequiredView(source, R.id.ll_forget_password, "method 'onViewClick'");
    llForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind a second time fails here rather than on the already-cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLogin = null;
    target.ivLoginBack = null;
    target.tvLoginAccount = null;
    target.tvLoginMessage = null;
    target.flLogin = null;
    target.vLoginAccount = null;
    target.vLoginMessage = null;
    target.llWeChat = null;
    target.tvGoRegister = null;

    // Detaching each listener breaks the path from the view back to the activity through the
    // listener's captured target.
    tvLoginAccountView.setOnClickListener(null);
    tvLoginAccountView = null;
    tvLoginMessageView.setOnClickListener(null);
    tvLoginMessageView = null;
    llWeChatView.setOnClickListener(null);
    llWeChatView = null;
    tvGoRegisterView.setOnClickListener(null);
    tvGoRegisterView = null;
    llForgetPasswordView.setOnClickListener(null);
    llForgetPasswordView = null;
  }
}
