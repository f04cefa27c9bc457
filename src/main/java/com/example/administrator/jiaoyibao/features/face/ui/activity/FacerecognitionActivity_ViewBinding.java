/*
 * Connects FacerecognitionActivity's annotated fields and click handler to its layout. The
 * constructor looks up each id in the source view, casts it and stores it in the target. It gives
 * the back and start buttons click listeners that both call onViewClick. unbind nulls the fields
 * and removes those listeners.
 */
package com.example.administrator.jiaoyibao.features.face.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class FacerecognitionActivity_ViewBinding implements Unbinder {
  private FacerecognitionActivity target;

  /**
   * Kept past the field clearing in unbind so its listener can still be removed.
   */
  private View rlBackIncludeView;

  private View btnFaceBeginView;

  public FacerecognitionActivity_ViewBinding(FacerecognitionActivity target) {
    // The decor view is the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public FacerecognitionActivity_ViewBinding(final FacerecognitionActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from the layout or its view has another type; the string
    // describes the field in that error.
    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back_include, "field 'rlBackInclude' and method 'onViewClick'");
    target.rlBackInclude = Utils.castView(view, R.id.rl_back_include, "field 'rlBackInclude'", RelativeLayout.class);
    rlBackIncludeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_face_begin, "field 'btnFaceBegin' and method 'onViewClick'");
    target.btnFaceBegin = Utils.castView(view, R.id.btn_face_begin, "field 'btnFaceBegin'", Button.class);
    btnFaceBeginView = view;
    // Same handler as the back view; onViewClick tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FacerecognitionActivity target = this.target;
    // Guards against a second unbind; target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInclude = null;
    target.rlBackInclude = null;
    target.ivFace = null;
    target.btnFaceBegin = null;

    // Dropping the listeners releases the references they keep to the activity.
    rlBackIncludeView.setOnClickListener(null);
    rlBackIncludeView = null;
    btnFaceBeginView.setOnClickListener(null);
    btnFaceBeginView = null;
  }
}
