/*
 * Connects WordFileActivity's view fields and its onViewClicked handler to the layout when
 * ButterKnife.bind runs. The constructor looks up each view by id under the source view and stores
 * it in the matching activity field. For the three clickable views it also keeps a reference and
 * installs a debouncing click listener that forwards to onViewClicked. unbind reverses this by
 * clearing the fields and the listeners.
 */
package com.example.administrator.jiaoyibao.features.contract.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class WordFileActivity_ViewBinding implements Unbinder {
  private WordFileActivity target;

  private View addFileView;
  private View backHomeView;
  private View backIncludeView;

  @UiThread
  public WordFileActivity_ViewBinding(WordFileActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordFileActivity_ViewBinding(final WordFileActivity target, View source) {
    this.target = target;

    View view;
   // findRequiredView throws if the id is absent, and castView throws if the view is not the
   // expected type. The description strings name the field and method in those errors.
   view = Utils.findRequiredView(source, R.id.btn_add_file, "field 'btnAddWord' and method 'onViewClicked'");
    target.btnAddWord = Utils.castView(view, R.id.btn_add_file, "field 'btnAddWord'", Button.class);
    addFileView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_home, "field 'btnBackHome' and method 'onViewClicked'");
    target.btnBackHome = Utils.castView(view, R.id.btn_back_home, "field 'btnBackHome'", Button.class);
    backHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back_include, "field 'rlBackInclude' and method 'onViewClicked'");
    target.rlBackInclude = Utils.castView(view, R.id.rl_back_include, "field 'rlBackInclude'", RelativeLayout.class);
    backIncludeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WordFileActivity target = this.target;
    // A second unbind fails here because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddWord = null;
    target.btnBackHome = null;
    target.tvInclude = null;
    target.rlBackInclude = null;

    // Removing the listeners drops the references the views hold to the activity through them.
    addFileView.setOnClickListener(null);
    addFileView = null;
    backHomeView.setOnClickListener(null);
    backHomeView = null;
    backIncludeView.setOnClickListener(null);
    backIncludeView = null;
  }
}
