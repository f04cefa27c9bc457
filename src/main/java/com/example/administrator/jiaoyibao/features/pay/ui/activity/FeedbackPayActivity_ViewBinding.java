/*
 * Assigns each of FeedbackPayActivity's ten view fields from the layout when ButterKnife.bind
 * runs, and clears them in unbind. Unlike the bank pay binding, it attaches no listener, because
 * the activity wires its own checkbox and button listeners after binding.
 */
package com.example.administrator.jiaoyibao.features.pay.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class FeedbackPayActivity_ViewBinding implements Unbinder {
  private FeedbackPayActivity target;

  public FeedbackPayActivity_ViewBinding(FeedbackPayActivity target) {
    // Uses the decor view, so setContentView must have run first, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackPayActivity_ViewBinding(FeedbackPayActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another type, throws here with the
    // quoted field name in the message, so the layout and the fields must change together.
    target.etBankCardNumber = Utils.findRequiredViewAsType(source, R.id.et_bank_card_number, "field 'etBankCardNumber'", EditText.class);
    target.etBankCardUsername = Utils.findRequiredViewAsType(source, R.id.et_bank_card_username, "field 'etBankCardUsername'", EditText.class);
    target.btnBankFeedbackNext = Utils.findRequiredViewAsType(source, R.id.btn_bank_feedback_next, "field 'btnBankFeedbackNext'", Button.class);
    target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
    target.ivBankType = Utils.findRequiredViewAsType(source, R.id.iv_bank_type, "field 'ivBankType'", ImageView.class);
    target.linearL1 = Utils.findRequiredViewAsType(source, R.id.linearl1, "field 'linearL1'", LinearLayout.class);
    target.linearL2 = Utils.findRequiredViewAsType(source, R.id.linearl2, "field 'linearL2'", LinearLayout.class);
    target.tvBankTips = Utils.findRequiredViewAsType(source, R.id.tv_bank_tips, "field 'tvBankTips'", TextView.class);
    target.etBankCardType = Utils.findRequiredViewAsType(source, R.id.et_bank_card_type, "field 'etBankCardType'", EditText.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FeedbackPayActivity target = this.target;
    // Guards against a second unbind; the target is cleared first, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views even while the activity instance is still referenced,
    // and any later access through these fields throws NullPointerException.
    target.etBankCardNumber = null;
    target.etBankCardUsername = null;
    target.btnBankFeedbackNext = null;
    target.tvInclude = null;
    target.ivBankType = null;
    target.linearL1 = null;
    target.linearL2 = null;
    target.tvBankTips = null;
    target.etBankCardType = null;
    target.cbAgree = null;
  }
}
