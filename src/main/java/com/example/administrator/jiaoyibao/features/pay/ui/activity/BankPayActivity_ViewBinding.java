/*
 * Connects BankPayActivity's view fields and its click handler to the inflated layout when
 * ButterKnife.bind is called on the activity, and undoes that in unbind. Each lookup is required,
 * so a missing view, or one of the wrong type, throws at bind time with the field's name.
 */
package com.example.administrator.jiaoyibao.features.pay.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class BankPayActivity_ViewBinding implements Unbinder {
  private BankPayActivity target;

  private View btnGetCodeView;

  public BankPayActivity_ViewBinding(BankPayActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public BankPayActivity_ViewBinding(final BankPayActivity target, View source) {
    this.target = target;

    View view;
    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    target.etBankCode = Utils.findRequiredViewAsType(source, R.id.et_bank_code, "field 'etBankCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClick'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    // The listener is debounced, so a rapid second tap is dropped instead of sending another
    // verification request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etBankMoney = Utils.findRequiredViewAsType(source, R.id.et_bank_money, "field 'etBankMoney'", EditText.class);
  }

  @Override
  public void unbind() {
    BankPayActivity target = this.target;
    // A second unbind throws instead of running on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInclude = null;
    target.etBankCode = null;
    target.btnGetCode = null;
    target.etBankMoney = null;

    // Removing the listener drops the button's reference to the activity, which the listener
    // captures.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
  }
}
