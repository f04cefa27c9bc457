/*
 * Connects the personal page's views to PersonalFragment. Twelve views are written into fragment
 * fields, and ten views get debouncing listeners that forward taps to onViewClick. Five views are
 * both fields and tap targets: the head image, the status text and the buy, invite and bank-code
 * rows. The other five tap targets are kept only here so unbind can detach them. Unbind nulls all
 * twelve fields and all ten listeners, and throws if repeated.
 */
package com.example.administrator.jiaoyibao.features.main.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private PersonalFragment target;

  /**
   * One field per tap target, held so unbind can remove its listener; the fragment has no field
   * for the email, setting, password, help or suggestion rows.
   */
  private View ivHeadView;

  private View rlBuyView;

  private View rlInviteView;

  private View rlBankCodeView;

  private View rlMyEmailView;

  private View rlSettingView;

  private View rlChangePasswordView;

  private View rlHelpView;

  private View rlMySuggestionView;

  private View tvStatusView;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // Display-only views: found and cast, with no listener attached.
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClick'");
    // The head image is cast to CircleImageView, so the layout must use that class for iv_head.
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The field tv_TureName is filled from id tv_EnterpriseName; the field name and the id differ,
    // so look up the id when editing the layout.
    target.tv_TureName = Utils.findRequiredViewAsType(source, R.id.tv_EnterpriseName, "field 'tv_TureName'", TextView.class);
    // Bound out of the order of the field list; its listener field tvStatusView is released last
    // in unbind.
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tv_Status' and method 'onViewClick'");
    target.tv_Status = Utils.castView(view, R.id.tv_status, "field 'tv_Status'", TextView.class);
    tvStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Four more display-only views, all required by id.
    target.tvShowCopany = Utils.findRequiredViewAsType(source, R.id.show_copany, "field 'tvShowCopany'", TextView.class);
    target.tvAvailable = Utils.findRequiredViewAsType(source, R.id.tv_available, "field 'tvAvailable'", TextView.class);
    target.ivMyEmail = Utils.findRequiredViewAsType(source, R.id.iv_my_email, "field 'ivMyEmail'", ImageView.class);
    target.tvMyEmail = Utils.findRequiredViewAsType(source, R.id.tv_my_email, "field 'tvMyEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_buy, "field 'rlBuy' and method 'onViewClick'");
    // The row is stored both in the fragment and in rlBuyView, so unbind clears it in two places.
    target.rlBuy = Utils.castView(view, R.id.rl_buy, "field 'rlBuy'", RelativeLayout.class);
    rlBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invite, "field 'rlInvite' and method 'onViewClick'");
    target.rlInvite = Utils.castView(view, R.id.rl_invite, "field 'rlInvite'", RelativeLayout.class);
    rlInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bank_code, "field 'rlBankCode' and method 'onViewClick'");
    target.rlBankCode = Utils.castView(view, R.id.rl_bank_code, "field 'rlBankCode'", RelativeLayout.class);
    rlBankCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Tap-only rows: found without a type check and never exposed to the fragment.
    view = Utils.findRequiredView(source, R.id.rl_my_email, "method 'onViewClick'");
    rlMyEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onViewClick'");
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_password, "method 'onViewClick'");
    rlChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "method 'onViewClick'");
    rlHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_suggestion, "method 'onViewClick'");
    rlMySuggestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Repeating unbind throws once target is null.
   */
  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is set to null.
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve fragment view fields are nulled here, so fragment code running after unbind must
    // not use them.
    target.ivSetting = null;
    target.tvSetting = null;
    target.ivHead = null;
    target.tv_TureName = null;
    target.tv_Status = null;
    target.tvShowCopany = null;
    target.tvAvailable = null;
    target.ivMyEmail = null;
    target.tvMyEmail = null;
    target.rlBuy = null;
    target.rlInvite = null;
    target.rlBankCode = null;

    // Detaching each listener drops its reference to the fragment; all ten tap targets are handled
    // here.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    rlBuyView.setOnClickListener(null);
    rlBuyView = null;
    rlInviteView.setOnClickListener(null);
    rlInviteView = null;
    rlBankCodeView.setOnClickListener(null);
    rlBankCodeView = null;
    rlMyEmailView.setOnClickListener(null);
    rlMyEmailView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    rlChangePasswordView.setOnClickListener(null);
    rlChangePasswordView = null;
    rlHelpView.setOnClickListener(null);
    rlHelpView = null;
    rlMySuggestionView.setOnClickListener(null);
    rlMySuggestionView = null;
    // tvStatusView is cleared last, matching its late lookup in the constructor.
    tvStatusView.setOnClickListener(null);
    tvStatusView = null;
  }
}
