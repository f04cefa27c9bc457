/*
 * Connects RecognitionAttorneyActivity's annotated view fields and click handler to views in its
 * layout. The constructor finds each view by id, checks and casts its type, and stores it on the
 * target activity. Four views get a debouncing listener that forwards clicks to onViewClick, and
 * these are also kept in fields so unbind can detach them. unbind clears every target field and
 * listener and can run only once.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class RecognitionAttorneyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private RecognitionAttorneyActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View rlBackIncludeView;

  private View ivAttorneyInfoView;

  private View ivAttorneyImgView;

  private View btnAttorneyNextView;

  public RecognitionAttorneyActivity_ViewBinding(RecognitionAttorneyActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public RecognitionAttorneyActivity_ViewBinding(final RecognitionAttorneyActivity target,
      View source) {
    this.target = target;

    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    View view;
    // The description string is used in the exception raised when a required view is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.rl_back_include, "field 'rlBackInclude' and method 'onViewClick'");
    target.rlBackInclude = Utils.castView(view, R.id.rl_back_include, "field 'rlBackInclude'", RelativeLayout.class);
    rlBackIncludeView = view;
    // The debouncing listener filters rapid repeated clicks before calling onViewClick with the
    // clicked view, which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_attorney_info, "field 'ivAttorneyInfo' and method 'onViewClick'");
    target.ivAttorneyInfo = Utils.castView(view, R.id.iv_attorney_info, "field 'ivAttorneyInfo'", ImageView.class);
    ivAttorneyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_attorney_img, "field 'ivAttorneyImg' and method 'onViewClick'");
    target.ivAttorneyImg = Utils.castView(view, R.id.iv_attorney_img, "field 'ivAttorneyImg'", ImageView.class);
    ivAttorneyImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The two status icons are bound as fields only and get no click listener.
    target.IvAttorneyImgRight = Utils.findRequiredViewAsType(source, R.id.iv_attorney_img_right, "field 'IvAttorneyImgRight'", ImageView.class);
    target.IvAttorneyInfoRight = Utils.findRequiredViewAsType(source, R.id.iv_attorney_info_right, "field 'IvAttorneyInfoRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_attorney_next, "field 'btnAttorneyNext' and method 'onViewClick'");
    target.btnAttorneyNext = Utils.castView(view, R.id.btn_attorney_next, "field 'btnAttorneyNext'", Button.class);
    btnAttorneyNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etIdAttorneyCompany = Utils.findRequiredViewAsType(source, R.id.et_id_attorney_company, "field 'etIdAttorneyCompany'", EditText.class);
    target.etIdAttorneyNum = Utils.findRequiredViewAsType(source, R.id.et_id_attorney_num, "field 'etIdAttorneyNum'", EditText.class);
    target.etIdAttorneyCategory = Utils.findRequiredViewAsType(source, R.id.et_id_attorney_category, "field 'etIdAttorneyCategory'", EditText.class);
    target.etIdAttorneyPresentation = Utils.findRequiredViewAsType(source, R.id.et_id_attorney_presentation, "field 'etIdAttorneyPresentation'", EditText.class);
  }

  @Override
  public void unbind() {
    RecognitionAttorneyActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInclude = null;
    target.rlBackInclude = null;
    target.ivAttorneyInfo = null;
    target.ivAttorneyImg = null;
    target.IvAttorneyImgRight = null;
    target.IvAttorneyInfoRight = null;
    target.btnAttorneyNext = null;
    target.etIdAttorneyCompany = null;
    target.etIdAttorneyNum = null;
    target.etIdAttorneyCategory = null;
    target.etIdAttorneyPresentation = null;

    // Detaches each forwarding listener so the views no longer hold the activity.
    rlBackIncludeView.setOnClickListener(null);
    rlBackIncludeView = null;
    ivAttorneyInfoView.setOnClickListener(null);
    ivAttorneyInfoView = null;
    ivAttorneyImgView.setOnClickListener(null);
    ivAttorneyImgView = null;
    btnAttorneyNextView.setOnClickListener(null);
    btnAttorneyNextView = null;
  }
}
