/*
 * Binds five tappable views of the contract screen, found by id in the given root view, so that a
 * tap on any of them calls the fragment's onViewClick with the tapped view. The views are kept
 * only so that unbind can detach their listeners. Unbind must run once: it clears the fragment
 * reference first and throws if called again.
 */
package com.example.administrator.jiaoyibao.features.main.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class ContractFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses a null value to detect a second call.
   */
  private ContractFragment target;

  /**
   * These view fields are never written into the fragment; they exist only so unbind can remove
   * the listener set on each one.
   */
  private View tvLocalContractView;

  private View tvOnlineContractView;

  private View tvWaitMeView;

  private View tvWaitOthersView;

  private View tvAssistantView;

  @UiThread
  public ContractFragment_ViewBinding(final ContractFragment target, View source) {
    this.target = target;

    View view;
    // The description text appears only in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_local_contract, "method 'onViewClick'");
    tvLocalContractView = view;
    // The debouncing listener drops a second click that arrives before the main thread re-enables
    // clicks, so a double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_online_contract, "method 'onViewClick'");
    tvOnlineContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wait_me, "method 'onViewClick'");
    tvWaitMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wait_others, "method 'onViewClick'");
    tvWaitOthersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assistant, "method 'onViewClick'");
    tvAssistantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first means a repeated unbind fails here rather than touching views already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so the
    // views no longer keep it alive.
    tvLocalContractView.setOnClickListener(null);
    tvLocalContractView = null;
    tvOnlineContractView.setOnClickListener(null);
    tvOnlineContractView = null;
    tvWaitMeView.setOnClickListener(null);
    tvWaitMeView = null;
    tvWaitOthersView.setOnClickListener(null);
    tvWaitOthersView = null;
    tvAssistantView.setOnClickListener(null);
    tvAssistantView = null;
  }
}
