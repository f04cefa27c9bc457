/*
 * Binds AssistantActivity's view fields from a root view and routes clicks on the send button and
 * the back area to onViewClicked. The constructor looks up each id, casts it and stores it on the
 * activity, keeping a private reference to each of the two clickable views. unbind later clears
 * the activity fields and detaches those listeners, and it may run only once.
 */
package com.example.administrator.jiaoyibao.features.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class AssistantActivity_ViewBinding implements Unbinder {
  private AssistantActivity target;

  private View btnSendView;
  private View rlBackIncludeView;

  @UiThread
  public AssistantActivity_ViewBinding(AssistantActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssistantActivity_ViewBinding(final AssistantActivity target, View source) {
    this.target = target;

    // The required lookup fails with the quoted description if the id is missing or the view has
    // another type, instead of leaving the field null.
    target.etAssistant = Utils.findRequiredViewAsType(source, R.id.et_assistant, "field 'etAssistant'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    // The debounced listener drops clicks that arrive in quick succession, which limits double
    // sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvAssistant = Utils.findRequiredViewAsType(source, R.id.rv_assistant, "field 'rvAssistant'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_back_include, "field 'rlBackInclude' and method 'onViewClicked'");
    target.rlBackInclude = Utils.castView(view, R.id.rl_back_include, "field 'rlBackInclude'", RelativeLayout.class);
    rlBackIncludeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssistantActivity target = this.target;
    // A second unbind throws instead of touching state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAssistant = null;
    target.btnSend = null;
    target.rvAssistant = null;
    target.rlBackInclude = null;
    target.tvInclude = null;

    // Listeners are removed through the kept references because the matching activity fields were
    // set to null just above.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    rlBackIncludeView.setOnClickListener(null);
    rlBackIncludeView = null;
  }
}
