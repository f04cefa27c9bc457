/*
 * Generated ButterKnife binding for the conversation list fragment: the constructor finds the
 * floating button in the inflated view, stores it in the fragment's field and routes its clicks to
 * onViewClicked. unbind undoes both steps and can run only once per binding.
 */
package com.example.administrator.jiaoyibao.features.chat.ui.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class ConversationListDynamicActivtiy_ViewBinding implements Unbinder {
    private ConversationListDynamicActivtiy target;

    private View floatingActionButtonView;

    public ConversationListDynamicActivtiy_ViewBinding(final ConversationListDynamicActivtiy target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the layout has no view with this id, so
        // the id must stay in the fragment's layout.
        view = Utils.findRequiredView(source, R.id.floatingActionButton, "field 'floatingActionButton' and method 'onViewClicked'");
        target.floatingActionButton = Utils.castView(view, R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);
        floatingActionButtonView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so rapid taps do
        // not start several refresh chains.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ConversationListDynamicActivtiy target = this.target;
        // A null target means unbind already ran, so a second call fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.floatingActionButton = null;

        // Removing the listener drops the view's hold on the target fragment after the view is
        // torn down.
        floatingActionButtonView.setOnClickListener(null);
        floatingActionButtonView = null;
    }
}
