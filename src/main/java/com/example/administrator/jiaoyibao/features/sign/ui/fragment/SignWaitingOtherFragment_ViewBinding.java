/*
 * Connects the fragment's rvWaitingOthers field to the RecyclerView with id rv_waiting_others in
 * the fragment's inflated view, and clears that field on unbind.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class SignWaitingOtherFragment_ViewBinding implements Unbinder {
  private SignWaitingOtherFragment target;

  public SignWaitingOtherFragment_ViewBinding(SignWaitingOtherFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView; the quoted text names the field in
    // that error.
    target.rvWaitingOthers = Utils.findRequiredViewAsType(source, R.id.rv_waiting_others, "field 'rvWaitingOthers'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SignWaitingOtherFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWaitingOthers = null;
  }
}
