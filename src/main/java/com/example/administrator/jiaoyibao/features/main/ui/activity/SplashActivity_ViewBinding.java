/*
 * Links SplashActivity's tvSplash and tvSplashContent to tv_splash and tv_splash_content, looking
 * them up from the decor view unless another root is given; a missing or mistyped view throws.
 * unbind nulls both fields and may be called only once, since a second call throws
 * IllegalStateException.
 */
package com.example.administrator.jiaoyibao.features.main.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.tvSplash = Utils.findRequiredViewAsType(source, R.id.tv_splash, "field 'tvSplash'", TextView.class);
    target.tvSplashContent = Utils.findRequiredViewAsType(source, R.id.tv_splash_content, "field 'tvSplashContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSplash = null;
    target.tvSplashContent = null;
  }
}
