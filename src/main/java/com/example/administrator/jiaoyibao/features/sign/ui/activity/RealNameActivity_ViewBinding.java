/*
 * Binds the real-name screen's views to fields of a RealNameActivity and sends clicks on four of
 * them to its onViewClick. The constructor looks up each view by id under the given root and casts
 * it to the field's widget type. For each clickable view it also keeps its own reference and
 * attaches a debouncing click listener. unbind is then allowed once: it clears the activity's view
 * fields and detaches those listeners, so the views stop calling back into the activity.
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

public class RealNameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RealNameActivity target;

  /**
   * Kept only so that unbind can remove the listener after the activity's matching field has been
   * nulled.
   */
  private View rlBackIncludeView;

  private View ivIdCardFrontView;

  private View ivIdCardBackView;

  private View btnRealNameNextView;

  public RealNameActivity_ViewBinding(RealNameActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set: ButterKnife's required lookups throw when an id is absent.
    this(target, target.getWindow().getDecorView());
  }

  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description appears only in the exception thrown when the id is missing or the
    // view has the wrong type.
    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back_include, "field 'rlBackInclude' and method 'onViewClick'");
    target.rlBackInclude = Utils.castView(view, R.id.rl_back_include, "field 'rlBackInclude'", RelativeLayout.class);
    rlBackIncludeView = view;
    // ButterKnife's debouncing listener drops a click that arrives before its posted reset has
    // run, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method with the clicked view, so onViewClick has to
        // tell them apart by the view's id.
        target.onViewClick(p0);
      }
    });
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.etIdCardNumber = Utils.findRequiredViewAsType(source, R.id.et_id_card_number, "field 'etIdCardNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_id_card_front, "field 'ivIdCardFront' and method 'onViewClick'");
    target.ivIdCardFront = Utils.castView(view, R.id.iv_id_card_front, "field 'ivIdCardFront'", ImageView.class);
    ivIdCardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The two "right" images get fields but no listener, so tapping them calls nothing here.
    target.ivIdCardFrontRight = Utils.findRequiredViewAsType(source, R.id.iv_id_card_front_right, "field 'ivIdCardFrontRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_id_card_back, "field 'ivIdCardBack' and method 'onViewClick'");
    target.ivIdCardBack = Utils.castView(view, R.id.iv_id_card_back, "field 'ivIdCardBack'", ImageView.class);
    ivIdCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivIdCardBackRight = Utils.findRequiredViewAsType(source, R.id.iv_id_card_back_right, "field 'ivIdCardBackRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_real_name_next, "field 'btnRealNameNext' and method 'onViewClick'");
    target.btnRealNameNext = Utils.castView(view, R.id.btn_real_name_next, "field 'btnRealNameNext'", Button.class);
    btnRealNameNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RealNameActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInclude = null;
    target.rlBackInclude = null;
    target.tvRealName = null;
    target.etIdCardNumber = null;
    target.ivIdCardFront = null;
    target.ivIdCardFrontRight = null;
    target.ivIdCardBack = null;
    target.ivIdCardBackRight = null;
    target.btnRealNameNext = null;

    // The listeners are removed through the kept views, because the target's fields were already
    // nulled just above.
    rlBackIncludeView.setOnClickListener(null);
    rlBackIncludeView = null;
    ivIdCardFrontView.setOnClickListener(null);
    ivIdCardFrontView = null;
    ivIdCardBackView.setOnClickListener(null);
    ivIdCardBackView = null;
    btnRealNameNextView.setOnClickListener(null);
    btnRealNameNextView = null;
  }
}
