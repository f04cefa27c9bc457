/*
 * Links ChooseAttorneyActivity's view fields to layout views by id and sends back-button clicks to
 * includeClick. unbind reverses this, nulling the fields and removing the click listener.
 */
package com.example.administrator.jiaoyibao.features.company.ui.acitivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class ChooseAttorneyActivity_ViewBinding implements Unbinder {
  private ChooseAttorneyActivity target;

  private View rlBackIncludeView;

  public ChooseAttorneyActivity_ViewBinding(ChooseAttorneyActivity target) {
    // The one-argument form uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseAttorneyActivity_ViewBinding(final ChooseAttorneyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming this field and method in the message, if the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.rl_back_include, "field 'rlBackInclude' and method 'includeClick'");
    target.rlBackInclude = Utils.castView(view, R.id.rl_back_include, "field 'rlBackInclude'", RelativeLayout.class);
    rlBackIncludeView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.includeClick();
      }
    });
    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    target.rvAttorney = Utils.findRequiredViewAsType(source, R.id.rv_attorney, "field 'rvAttorney'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseAttorneyActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBackInclude = null;
    target.tvInclude = null;
    target.rvAttorney = null;

    // Removing the listener drops the view's reference to the activity.
    rlBackIncludeView.setOnClickListener(null);
    rlBackIncludeView = null;
  }
}
