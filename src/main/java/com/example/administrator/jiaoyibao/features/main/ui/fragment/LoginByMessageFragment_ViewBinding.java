/*
 * Fills the login fragment's two input fields and two buttons from the given root view, and routes
 * taps on both buttons to onViewClick through debouncing listeners. The button views are also kept
 * locally so unbind can remove their listeners. Unbind nulls the fragment's fields and listeners,
 * and throws if it is called a second time.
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

public class LoginByMessageFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a null value marks the bindings as already cleared.
   */
  private LoginByMessageFragment target;

  /**
   * Same objects as the fragment's button fields, kept here so the listeners can be removed after
   * the fragment's fields are nulled.
   */
  private View btnMessageGetCodeView;

  private View btnLoginMessageView;

  @UiThread
  public LoginByMessageFragment_ViewBinding(final LoginByMessageFragment target, View source) {
    this.target = target;

    View view;
    // Finds the view and casts it to EditText; it throws if the id is absent or the view has
    // another type.
    target.etMessagePhone = Utils.findRequiredViewAsType(source, R.id.et_message_phone, "field 'etMessagePhone'", EditText.class);
    target.etMessageCode = Utils.findRequiredViewAsType(source, R.id.et_message_code, "field 'etMessageCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_message_get_code, "field 'btnMessageGetCode' and method 'onViewClick'");
    // The view was found once, then cast for the field and reused for the listener, so the field
    // and the click target are the same object.
    target.btnMessageGetCode = Utils.castView(view, R.id.btn_message_get_code, "field 'btnMessageGetCode'", Button.class);
    btnMessageGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_message, "field 'btnLoginMessage' and method 'onViewClick'");
    target.btnLoginMessage = Utils.castView(view, R.id.btn_login_message, "field 'btnLoginMessage'", Button.class);
    btnLoginMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so the fragment's fields can still be cleared after this.target is set to
    // null.
    LoginByMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so its code must not touch them after
    // onDestroyView.
    target.etMessagePhone = null;
    target.etMessageCode = null;
    target.btnMessageGetCode = null;
    target.btnLoginMessage = null;

    btnMessageGetCodeView.setOnClickListener(null);
    btnMessageGetCodeView = null;
    btnLoginMessageView.setOnClickListener(null);
    btnLoginMessageView = null;
  }
}
