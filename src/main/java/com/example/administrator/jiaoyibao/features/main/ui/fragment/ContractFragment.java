/*
 * Contracts home tab. Its entries open the local PDF picker, online templates, the two lists of
 * contracts waiting for signature and the assistant, and AllFilesFragment is shown below them. A
 * local pick starts LFilePicker with REQUEST_CODE_PDF. The result comes back to onActivityResult,
 * which opens the first chosen path in ShowLocalContractActivity.
 */
package com.example.administrator.jiaoyibao.features.main.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.features.chat.ui.activity.AssistantActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.OnlineContractActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.ShowLocalContractActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.SignAllContractActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.fragment.AllFilesFragment;
import com.hjq.toast.ToastUtils;
import com.leon.lfilepickerlibrary.LFilePicker;

import java.util.List;

/**
 * 合同首页：本地合同、在线模板、我的合同、咨询小助手，下方显示全部文件
 */
public class ContractFragment extends Fragment {

    /**
     * Must match between the picker start and onActivityResult; withSupportFragment makes the
     * result come back to this fragment rather than to the activity.
     */
    private static final int REQUEST_CODE_PDF = 1000;
    /**
     * Set in onCreateView and used in onDestroyView, so the click bindings last only as long as
     * the view.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contract, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Uses the child fragment manager, so the file list follows this fragment's lifecycle;
        // replace puts a fresh AllFilesFragment in the container each time the view is created.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_contract_files, new AllFilesFragment())
                .commit();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bindings so the fragment no longer points at a destroyed view.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_local_contract, R.id.tv_online_contract, R.id.tv_wait_me, R.id.tv_wait_others, R.id.tv_assistant})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_local_contract:
                // Starts at the root of external storage and shows only files ending in .pdf.
                new LFilePicker()
                        .withSupportFragment(this)
                        .withRequestCode(REQUEST_CODE_PDF)
                        .withStartPath(Environment.getExternalStorageDirectory().getAbsolutePath())
                        .withFileFilter(new String[]{".pdf"})
                        .start();
                break;
            case R.id.tv_online_contract:
                startActivity(new Intent(getContext(), OnlineContractActivity.class));
                break;
            case R.id.tv_wait_me:
                Intent waitMe = new Intent(getContext(), SignAllContractActivity.class);
                // The id extra, 0 here and 1 below, is the only difference between the two entries
                // that open SignAllContractActivity.
                waitMe.putExtra("id", 0);
                startActivity(waitMe);
                break;
            case R.id.tv_wait_others:
                Intent waitOthers = new Intent(getContext(), SignAllContractActivity.class);
                waitOthers.putExtra("id", 1);
                startActivity(waitOthers);
                break;
            case R.id.tv_assistant:
                startActivity(new Intent(getContext(), AssistantActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PDF && resultCode == Activity.RESULT_OK) {
            // The picker returns its choice under "paths"; if several files were chosen, only the
            // first is used.
            List<String> list = data.getStringArrayListExtra("paths");
            // A missing or empty list means nothing was picked, so only a toast is shown.
            if (list == null || list.isEmpty()) {
                ToastUtils.show("您没有选择文件");
                return;
            }
            Intent intent = new Intent(getContext(), ShowLocalContractActivity.class);
            intent.putExtra("pdf_uri", list.get(0));
            startActivity(intent);
        }
    }
}
