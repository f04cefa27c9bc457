/*
 * Binds OnlineAddSignatoryActivity's title, row container, add-signer link and next button. It
 * sends clicks on the add link, the next button and the back area to the one onViewClick method,
 * which tells them apart by view id. The back area has no field, so only its listener is kept.
 * unbind clears everything, and it may be called only once.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class OnlineAddSignatoryActivity_ViewBinding implements Unbinder {
  private OnlineAddSignatoryActivity target;

  /**
   * Each clickable view is kept so that unbind can remove its listener.
   */
  private View llAddSignatoryView;

  private View btnOnlineAddNextView;

  private View rlBackIncludeView;

  public OnlineAddSignatoryActivity_ViewBinding(OnlineAddSignatoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnlineAddSignatoryActivity_ViewBinding(final OnlineAddSignatoryActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    // The container is bound in onCreate before addViewItem runs, which that method relies on.
    target.llAddView = Utils.findRequiredViewAsType(source, R.id.ll_addView, "field 'llAddView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_add_signatory, "field 'llAddSignatory' and method 'onViewClick'");
    target.llAddSignatory = Utils.castView(view, R.id.ll_add_signatory, "field 'llAddSignatory'", LinearLayout.class);
    llAddSignatoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets onViewClick's switch choose a case by id.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_online_add_next, "field 'btnOnlineAddNext' and method 'onViewClick'");
    target.btnOnlineAddNext = Utils.castView(view, R.id.btn_online_add_next, "field 'btnOnlineAddNext'", Button.class);
    btnOnlineAddNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The description names only the method because this view has no field.
    view = Utils.findRequiredView(source, R.id.rl_back_include, "method 'onViewClick'");
    rlBackIncludeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineAddSignatoryActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInclude = null;
    target.llAddView = null;
    target.llAddSignatory = null;
    target.btnOnlineAddNext = null;

    llAddSignatoryView.setOnClickListener(null);
    llAddSignatoryView = null;
    btnOnlineAddNextView.setOnClickListener(null);
    btnOnlineAddNextView = null;
    // The back area's listener is cleared even though no field for it exists.
    rlBackIncludeView.setOnClickListener(null);
    rlBackIncludeView = null;
  }
}
