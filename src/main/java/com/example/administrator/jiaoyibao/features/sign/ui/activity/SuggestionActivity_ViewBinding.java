/*
 * Connects SuggestionActivity's layout to its four fields and forwards clicks on the back area and
 * submit button to onViewClicked through debouncing listeners. unbind nulls the fields, removes
 * both listeners and throws IllegalStateException if the bindings were already cleared.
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

public class SuggestionActivity_ViewBinding implements Unbinder {
    private SuggestionActivity target;

    /**
     * Kept only so unbind can remove the back-area and submit listeners.
     */
    private View view2131296912;
    private View view2131296355;

    public SuggestionActivity_ViewBinding(SuggestionActivity target) {
        // Uses the decor view as the search root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public SuggestionActivity_ViewBinding(final SuggestionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_back_include, "field 'rlBackInclude' and method 'onViewClicked'");
        target.rlBackInclude = Utils.castView(view, R.id.rl_back_include, "field 'rlBackInclude'", RelativeLayout.class);
        view2131296912 = view;
        // Both listeners forward to onViewClicked, which switches on the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two views are looked up and cast in one step and get no listener.
        target.tvInclude = Utils.findRequiredViewAsType(source, R.id.tv_include, "field 'tvInclude'", TextView.class);
        target.etSuggestion = Utils.findRequiredViewAsType(source, R.id.et_suggestion, "field 'etSuggestion'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        view2131296355 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SuggestionActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBackInclude = null;
        target.tvInclude = null;
        target.etSuggestion = null;
        target.btnSubmit = null;

        view2131296912.setOnClickListener(null);
        view2131296912 = null;
        view2131296355.setOnClickListener(null);
        view2131296355 = null;
    }
}
