/*
 * ButterKnife binding that finds rv_waiting_me in the inflated view, assigns it to the fragment's
 * rvWaitingMe, and clears that field again on unbind.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class SignWaitingFragment_ViewBinding implements Unbinder {
  private SignWaitingFragment target;

  public SignWaitingFragment_ViewBinding(SignWaitingFragment target, View source) {
    this.target = target;

    target.rvWaitingMe = Utils.findRequiredViewAsType(source, R.id.rv_waiting_me, "field 'rvWaitingMe'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SignWaitingFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWaitingMe = null;
  }
}
