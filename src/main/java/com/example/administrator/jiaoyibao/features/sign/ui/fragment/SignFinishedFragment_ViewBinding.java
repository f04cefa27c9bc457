/*
 * ButterKnife binding that looks up rv_finished in the inflated view, stores it in the fragment's
 * rvFinished, and clears that field again on unbind.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class SignFinishedFragment_ViewBinding implements Unbinder {
  private SignFinishedFragment target;

  public SignFinishedFragment_ViewBinding(SignFinishedFragment target, View source) {
    this.target = target;

    target.rvFinished = Utils.findRequiredViewAsType(source, R.id.rv_finished, "field 'rvFinished'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SignFinishedFragment target = this.target;
    // Guards against unbinding twice, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFinished = null;
  }
}
