/*
 * Fills AboutExpainActivity's title field from the layout and clears it on unbind, so the field
 * holds a view only between those two calls.
 */
package com.example.administrator.jiaoyibao.features.about.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class AboutExpainActivity_ViewBinding implements Unbinder {
  private AboutExpainActivity target;

  public AboutExpainActivity_ViewBinding(AboutExpainActivity target) {
    // The window's decor view is the search root, so the whole inflated layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  public AboutExpainActivity_ViewBinding(AboutExpainActivity target, View source) {
    this.target = target;

    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutExpainActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInclude = null;
  }
}
