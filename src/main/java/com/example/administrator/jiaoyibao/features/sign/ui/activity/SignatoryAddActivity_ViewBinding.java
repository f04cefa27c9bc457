/*
 * Connects SignatoryAddActivity's layout to its fields and click handler. The two-argument
 * constructor finds each view by id under source, casts it into the activity's field, and for five
 * of them installs a debouncing listener that forwards to target.onViewClicked. unbind undoes
 * this: it nulls all ten activity fields, detaches the five listeners and drops its own
 * references. Binding and unbinding must alternate, because a second unbind finds target already
 * null and throws IllegalStateException.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class SignatoryAddActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind, and the null check in unbind uses it to tell whether
     * bindings are already cleared.
     */
    private SignatoryAddActivity target;

    /**
     * These five view references exist only so unbind can remove the listeners; each is set right
     * after its matching activity field.
     */
    private View view2131297090;
    private View view2131297087;
    private View view2131297086;
    private View view2131296354;
    private View view2131296912;

    public SignatoryAddActivity_ViewBinding(SignatoryAddActivity target) {
        // Binds against the window's decor view, so the activity must have called setContentView
        // first; otherwise every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public SignatoryAddActivity_ViewBinding(final SignatoryAddActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws instead of returning null when the id is absent, and the
        // description string becomes that error message; castView then throws if the view is not a
        // Button.
        view = Utils.findRequiredView(source, R.id.tv_signatory_personal, "field 'tvSignatoryPersonal' and method 'onViewClicked'");
        target.tvSignatoryPersonal = Utils.castView(view, R.id.tv_signatory_personal, "field 'tvSignatoryPersonal'", Button.class);
        view2131297090 = view;
        // The debouncing listener drops a second click that arrives before the first one is reset,
        // so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same method, and the activity tells them apart by
                // the view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_signatory_company, "field 'tvSignatoryCompany' and method 'onViewClicked'");
        target.tvSignatoryCompany = Utils.castView(view, R.id.tv_signatory_company, "field 'tvSignatoryCompany'", Button.class);
        view2131297087 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_signatory_attorney, "field 'tvSignatoryAttorney' and method 'onViewClicked'");
        target.tvSignatoryAttorney = Utils.castView(view, R.id.tv_signatory_attorney, "field 'tvSignatoryAttorney'", Button.class);
        view2131297086 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These five views get fields but no listeners, so unbind only has to null them.
        target.tvSignatoryName = Utils.findRequiredViewAsType(source, R.id.tv_signatory_name, "field 'tvSignatoryName'", TextView.class);
        target.etSignatoryName = Utils.findRequiredViewAsType(source, R.id.et_signatory_name, "field 'etSignatoryName'", EditText.class);
        target.tvSignatoryNumber = Utils.findRequiredViewAsType(source, R.id.tv_signatory_number, "field 'tvSignatoryNumber'", TextView.class);
        target.etSignatoryNumber = Utils.findRequiredViewAsType(source, R.id.et_signatory_number, "field 'etSignatoryNumber'", EditText.class);
        target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_signatory_next, "field 'btnSignatoryNext' and method 'onViewClicked'");
        target.btnSignatoryNext = Utils.castView(view, R.id.btn_signatory_next, "field 'btnSignatoryNext'", Button.class);
        view2131296354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_back_include, "field 'rlBackInclude' and method 'onViewClicked'");
        target.rlBackInclude = Utils.castView(view, R.id.rl_back_include, "field 'rlBackInclude'", RelativeLayout.class);
        view2131296912 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SignatoryAddActivity target = this.target;
        // A second call to unbind, or a call after target was cleared, stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind call fails the guard.
        this.target = null;

        target.tvSignatoryPersonal = null;
        target.tvSignatoryCompany = null;
        target.tvSignatoryAttorney = null;
        target.tvSignatoryName = null;
        target.etSignatoryName = null;
        target.tvSignatoryNumber = null;
        target.etSignatoryNumber = null;
        target.tvInclude = null;
        target.btnSignatoryNext = null;
        target.rlBackInclude = null;

        // Removing the listener stops the view from keeping the anonymous listener, and through it
        // the activity, reachable.
        view2131297090.setOnClickListener(null);
        view2131297090 = null;
        view2131297087.setOnClickListener(null);
        view2131297087 = null;
        view2131297086.setOnClickListener(null);
        view2131297086 = null;
        view2131296354.setOnClickListener(null);
        view2131296354 = null;
        view2131296912.setOnClickListener(null);
        view2131296912 = null;
    }
}
