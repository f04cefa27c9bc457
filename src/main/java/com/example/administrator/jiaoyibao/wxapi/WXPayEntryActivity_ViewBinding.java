/*
 * Binds WXPayEntryActivity's four view fields by id and routes clicks on the done button and the
 * back area to its onViewClicked. The one-argument constructor searches the activity's whole
 * window. unbind nulls the fields and removes both click listeners, and it may run only once.
 */
package com.example.administrator.jiaoyibao.wxapi;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  /**
   * Kept so unbind can still remove the listener after the target's fields are nulled.
   */
  private View btnBuyOverView;

  private View rlBackIncludeView;

  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    // Searches from the window's decor view, so the content view must already be set when binding
    // runs, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    target.tvBuyTips = Utils.findRequiredViewAsType(source, R.id.tv_buy_tips, "field 'tvBuyTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_buy_over, "field 'btnBuyOver' and method 'onViewClicked'");
    target.btnBuyOver = Utils.castView(view, R.id.btn_buy_over, "field 'btnBuyOver'", Button.class);
    btnBuyOverView = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back_include, "field 'rlBackInclude' and method 'onViewClicked'");
    target.rlBackInclude = Utils.castView(view, R.id.rl_back_include, "field 'rlBackInclude'", RelativeLayout.class);
    rlBackIncludeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WXPayEntryActivity target = this.target;
    // A second unbind throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBuyTips = null;
    target.btnBuyOver = null;
    target.tvInclude = null;
    target.rlBackInclude = null;

    // Removing the listeners drops the reference to the activity that they hold through target.
    btnBuyOverView.setOnClickListener(null);
    btnBuyOverView = null;
    rlBackIncludeView.setOnClickListener(null);
    rlBackIncludeView = null;
  }
}
