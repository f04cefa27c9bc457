/*
 * Connects CreateChapterActivity's view fields to the views in its layout and routes clicks on the
 * next button to onViewClick. The one-argument constructor searches the activity's decor view.
 * unbind clears the fields and the listener, and it may be called only once.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.views.StampView;

public class CreateChapterActivity_ViewBinding implements Unbinder {
  private CreateChapterActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View btnCreateSealNextView;

  public CreateChapterActivity_ViewBinding(CreateChapterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateChapterActivity_ViewBinding(final CreateChapterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_create_seal_next, "field 'btnCreateSealNext' and method 'onViewClick'");
    target.btnCreateSealNext = Utils.castView(view, R.id.btn_create_seal_next, "field 'btnCreateSealNext'", Button.class);
    btnCreateSealNextView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start face
    // recognition twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
    // Each lookup checks the view's type as well as its presence, so a layout that uses a
    // different widget class fails here instead of later.
    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    target.iv_Create_Seal = Utils.findRequiredViewAsType(source, R.id.iv_create_seal, "field 'iv_Create_Seal'", StampView.class);
    target.tv_Seal = Utils.findRequiredViewAsType(source, R.id.tv_seal, "field 'tv_Seal'", TextView.class);
    target.cbAgreeSeal = Utils.findRequiredViewAsType(source, R.id.cb_agree_seal, "field 'cbAgreeSeal'", CheckBox.class);
    target.tvSealPerson = Utils.findRequiredViewAsType(source, R.id.tv_seal_person, "field 'tvSealPerson'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateChapterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCreateSealNext = null;
    target.tvInclude = null;
    target.iv_Create_Seal = null;
    target.tv_Seal = null;
    target.cbAgreeSeal = null;
    target.tvSealPerson = null;

    // Clearing the listener stops the button from holding a reference to the activity after
    // unbinding.
    btnCreateSealNextView.setOnClickListener(null);
    btnCreateSealNextView = null;
  }
}
