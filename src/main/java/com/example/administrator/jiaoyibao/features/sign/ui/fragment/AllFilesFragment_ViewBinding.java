/*
 * Binds AllFilesFragment's RecyclerView field from the view the fragment inflated; unbind nulls it
 * and throws IllegalStateException on a second call.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.jiaoyibao.R;

public class AllFilesFragment_ViewBinding implements Unbinder {
    private AllFilesFragment target;

    public AllFilesFragment_ViewBinding(AllFilesFragment target, View source) {
        this.target = target;

        // The only binding here; it has no click listener, so unbind has nothing else to detach.
        target.rvAllFiles = Utils.findRequiredViewAsType(source, R.id.rv_all_files, "field 'rvAllFiles'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AllFilesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAllFiles = null;
    }
}
