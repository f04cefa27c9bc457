/*
 * Binds the password-reset screen's views to its activity and sends clicks on three of them to one
 * handler. The constructor looks up each required view in the source tree and stores six of them
 * into the activity's fields. It attaches debounced listeners that all call onViewClick, which
 * tells the views apart by id. The listener views are also kept here so that unbind can detach
 * them, and unbind may be called only once.
 */
package com.example.administrator.jiaoyibao.features.main.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a null here means the bindings were already released.
     */
    private ForgetPasswordActivity target;

    private View forgetGetCodeView;
    private View forgetSureView;
    /**
     * Kept only for its listener: the back area has no field on the activity.
     */
    private View rlBackIncludeView;


    /**
     * Uses the window's decor view as the search root, so this only works after setContentView has
     * inflated the layout.
     */
    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }


    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;
        View view;
        target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
        target.etForgetTel = Utils.findRequiredViewAsType(source, R.id.et_forget_tel, "field 'etForgetTel'", EditText.class);
        target.etCodeForget = Utils.findRequiredViewAsType(source, R.id.et_code_forget, "field 'etCodeForget'", EditText.class);
        // The same view fills the field and gets the listener. findRequiredView fails with an
        // exception carrying the quoted description when the id is missing, and castView fails
        // when the view is not a Button.
        view = Utils.findRequiredView(source, R.id.btn_forget_get_code, "field 'btnForgetGetCode' and method 'onViewClick'");
        target.btnForgetGetCode = Utils.castView(view, R.id.btn_forget_get_code, "field 'btnForgetGetCode'", Button.class);
        forgetGetCodeView = view;
        forgetGetCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.etForgetPassword = Utils.findRequiredViewAsType(source, R.id.et_forget_password, "field 'etForgetPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_forget_sure, "field 'btnForgetSure' and method 'onViewClick'");
        target.btnForgetSure = Utils.castView(view, R.id.btn_forget_sure, "field 'btnForgetSure'", Button.class);
        forgetSureView = view;
        forgetSureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        rlBackIncludeView = Utils.findRequiredView(source, R.id.rl_back_include, "method 'onViewClick'");
        rlBackIncludeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        // A second unbind fails here instead of touching the listener views, which are already
        // null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInclude = null;
        target.etForgetTel = null;
        target.etCodeForget = null;
        target.btnForgetGetCode = null;
        target.etForgetPassword = null;
        target.btnForgetSure = null;

        // Removing the listeners drops each listener's captured reference to the activity, so the
        // views no longer keep it reachable.
        forgetGetCodeView.setOnClickListener(null);
        forgetGetCodeView = null;
        forgetSureView.setOnClickListener(null);
        forgetSureView = null;
        rlBackIncludeView.setOnClickListener(null);
        rlBackIncludeView = null;
    }
}
