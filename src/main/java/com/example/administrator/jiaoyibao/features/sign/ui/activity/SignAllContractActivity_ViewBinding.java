/*
 * Binds SignAllContractActivity to its layout. It assigns the three tab buttons, the fragment
 * container and the title text to the activity's fields. Clicks on the tab buttons and on the back
 * area go through debounced listeners to onViewClick. The back area gets a listener but no field.
 * unbind nulls the fields and removes all four listeners, and a second call throws.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class SignAllContractActivity_ViewBinding implements Unbinder {
  private SignAllContractActivity target;

  private View view2131296318;

  private View view2131296319;

  private View view2131296320;

  /**
   * Only this binding keeps a reference to the back area, because the activity has no field for
   * it; unbind needs it to remove the listener.
   */
  private View view2131296912;

  public SignAllContractActivity_ViewBinding(SignAllContractActivity target) {
    // Passing the decor view lets the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SignAllContractActivity_ViewBinding(final SignAllContractActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_all_contract_finished, "field 'btnAllContractFinished' and method 'onViewClick'");
    target.btnAllContractFinished = Utils.castView(view, R.id.btn_all_contract_finished, "field 'btnAllContractFinished'", Button.class);
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.flAllContract = Utils.findRequiredViewAsType(source, R.id.fl_all_contract, "field 'flAllContract'", FrameLayout.class);
    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_all_contract_waiting_me, "field 'btnAllContractWaitingMe' and method 'onViewClick'");
    target.btnAllContractWaitingMe = Utils.castView(view, R.id.btn_all_contract_waiting_me, "field 'btnAllContractWaitingMe'", Button.class);
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all_contract_waiting_others, "field 'btnAllContractWaitingOthers' and method 'onViewClick'");
    target.btnAllContractWaitingOthers = Utils.castView(view, R.id.btn_all_contract_waiting_others, "field 'btnAllContractWaitingOthers'", Button.class);
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The description names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.rl_back_include, "method 'onViewClick'");
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignAllContractActivity target = this.target;
    // Guards against a second unbind, which would otherwise call methods on already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAllContractFinished = null;
    target.flAllContract = null;
    target.tvInclude = null;
    target.btnAllContractWaitingMe = null;
    target.btnAllContractWaitingOthers = null;

    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
    // Without this, the back area would keep a reference to the activity through its listener.
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
  }
}
