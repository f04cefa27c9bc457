/*
 * Shows the user's contract list. onCreateView binds the layout and calls getData, which posts the
 * token and parses the reply with Gson. allShowData refills parallel lists, where index i in each
 * filled list describes the i-th contract, and passes them to a new AllContractAdapter. A click on
 * a row opens ShowPDFActivity. A long click asks for confirmation, posts a delete, and on error
 * code 0 calls getData again, which clears and rebuilds the lists.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.apt.AllContractAdapter;
import com.example.administrator.jiaoyibao.basic.net.okhttp.CallBackUtil;
import com.example.administrator.jiaoyibao.basic.net.okhttp.OkhttpUtil;
import com.example.administrator.jiaoyibao.basic.utils.CustomerUtil;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.sign.bean.AllAgreeList;
import com.example.administrator.jiaoyibao.features.sign.bean.DeleteBean;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.ShowPDFActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AllFilesFragment extends Fragment {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    RecyclerView rvAllFiles;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Each list is cleared by isNull before a refill, so entries at the same index always come
     * from the same server record.
     */
    private List<String> fileName = new ArrayList<>();
    private List<String> time = new ArrayList<>();
    private List<Integer> status = new ArrayList<>();
    private List<Integer> pdfID = new ArrayList<>();
    private List<String> path = new ArrayList<>();
    private List<String> fileSize = new ArrayList<>();
    private List<String> mediate = new ArrayList<>();
    private List<String> user_id = new ArrayList<>();
    private List<String> under_sign_tel = new ArrayList<>();
    private List<String> under_sign_name = new ArrayList<>();
    private List<String> personal_name = new ArrayList<>();
    private List<String> wordFileName = new ArrayList<>();
    private List<String> wordFilePath = new ArrayList<>();
    private List<String> wordFileType = new ArrayList<>();
    private List<String> wordFileSize = new ArrayList<>();
    private AllContractAdapter allContractAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_files, null);
        unbinder = ButterKnife.bind(this, view);

        // Created once per view and handed to the RecyclerView again on every refresh.
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);

        // The request is asynchronous, so the RecyclerView has no adapter until the first response
        // arrives.
        getData();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void getData() {

        Map<String, String> params = new HashMap<>();
        params.put("token", UserBean.getToken());
        OkhttpUtil.okHttpPost("https://app.contracts.example/app/sign/get_all_file", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On network failure the lists and adapter keep whatever they held before.
                ToastUtils.show("网络异常");
            }

            @Override
            public void onResponse(String response) {
                // The try also covers the whole refresh in allShowData, so a parsing error or a
                // failure while filling the lists lands in the catch.
                try {
                    Gson gson = new Gson();
                    AllAgreeList allAgreeList = gson.fromJson(response, AllAgreeList.class);
                    List<AllAgreeList.AllListBean> allListBeen = allAgreeList.getAll_list();
                    allShowData(allListBeen);
                } catch (Exception e) {
                    // An empty list comes as null and fails after the lists are cleared: show them cleared.
                    if (allContractAdapter != null) allContractAdapter.notifyDataSetChanged();
                    ToastUtils.show("获取数据失败");
                }
            }
        });

    }

    private void allShowData(List<AllAgreeList.AllListBean> allListBeen) {
        // Clearing first makes a refetch after a delete replace the rows instead of appending
        // duplicates.
        isNull();
        for (int i = 0; i < allListBeen.size(); i++) {
            fileName.add(allListBeen.get(i).getPrototype_name());
            time.add(CustomerUtil.timedate(String.valueOf(allListBeen.get(i).getCreate_time())));
            status.add(allListBeen.get(i).getStatus());
            path.add(allListBeen.get(i).getFilepath());
            pdfID.add(allListBeen.get(i).getId());
            fileSize.add(String.valueOf(allListBeen.get(i).getFilesize()));
            personal_name.add(String.valueOf(allListBeen.get(i).getPersonal_name()));
            under_sign_name.add(allListBeen.get(i).getUnder_sign_name());

            wordFileName.add(allListBeen.get(i).getWordfilename());
            wordFilePath.add(allListBeen.get(i).getWordfilepath());
            wordFileType.add(allListBeen.get(i).getWordfiletype());
            wordFileSize.add(allListBeen.get(i).getWordfilesize());
        }

        // A new adapter is built on every refresh, so both listeners below have to be attached
        // again each time.
        allContractAdapter = new AllContractAdapter(getContext(), fileName, time, status, path, pdfID, fileSize,
                wordFileName, wordFilePath, wordFileType, wordFileSize,
                mediate, user_id, under_sign_tel, under_sign_name, personal_name);

        rvAllFiles.setLayoutManager(mLinearLayoutManager);
        rvAllFiles.setHasFixedSize(true);

        rvAllFiles.setNestedScrollingEnabled(false);

        rvAllFiles.setAdapter(allContractAdapter);
        // Attaches the long-click delete handler to the adapter just created.
        deleteHetong();

        allContractAdapter.setOnItemClickListener(new AllContractAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<String> pdfPath, List<Integer> pdfId, List<String> pdfFileName,
                        List<String> fileSize, List<String> wordFileName, List<String> wordFilePath,
                        List<String> wordFileType, List<String> wordFileSize, List<String> mediate,
                        List<String> userId, List<String> underSignTel, List<String> underSignName, List<String> personalName) {
                Intent intent = new Intent(getContext(), ShowPDFActivity.class);
                // position indexes into the lists the adapter passes back; for example, position 1
                // reads the second path, id and name.
                intent.putExtra("pdf_url", pdfPath.get(position));
                intent.putExtra("pdf_id", pdfId.get(position));
                intent.putExtra("pdf_name", pdfFileName.get(position));
                intent.putExtra("finished", true);
                intent.putExtra("type", "all");

                // The four Word extras are added only when the adapter passes a non-null name
                // list; the other three Word lists are then read at the same position.
                if (wordFileName != null) {
                    intent.putExtra("wordFileName", wordFileName.get(position));
                    intent.putExtra("wordFilePath", wordFilePath.get(position));
                    intent.putExtra("wordFileType", wordFileType.get(position));
                    intent.putExtra("wordFileSize", wordFileSize.get(position));
                }

                startActivity(intent);
            }
        });

        // Refreshes the rows after the adapter and both listeners are in place.
        allContractAdapter.notifyDataSetChanged();
    }

    private void deleteHetong() {

        allContractAdapter.setOnLongClickListener(new AllContractAdapter.OnLongClickListener() {
            @Override
            public void onLongClick(int position, int id) {
                // The dialog opens only when the id the adapter reports matches the stored id at
                // that position; with pdfID [5, 9, 12], the call (2, 12) opens it, while (2, 9)
                // does nothing.
                if (pdfID.get(position) == id) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                    dialog.setTitle("确认");
                    dialog.setMessage("是否确认删除本合同？");
                    dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            final Map<String, String> params = new HashMap<>();
                            params.put("token", UserBean.token);
                            // The server receives the contract id as its decimal text, for example
                            // "12".
                            params.put("id", String.valueOf(id));

                            OkhttpUtil.okHttpPost("https://app.contracts.example/app/sign/fielDetele", params, new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {

                                    // The dialog is closed whether the request fails or succeeds.
                                    dialogInterface.dismiss();

                                    ToastUtils.show("网络异常");

                                }

                                @Override
                                public void onResponse(String response) {
                                    Gson gson = new Gson();
                                    DeleteBean deleteBean = gson.fromJson(response, DeleteBean.class);

                                    dialogInterface.dismiss();
                                    // The server's message is shown for both success and error
                                    // replies.
                                    ToastUtils.show(deleteBean.getErrmsg());

                                    // Only error code 0 triggers a refetch, which rebuilds the
                                    // lists and the adapter from the server's current data.
                                    if (deleteBean.getError() == 0) {
                                        getData();
                                    }
                                }
                            });
                        }
                    });
                    // A null listener still closes the dialog when "否" is tapped, and nothing is
                    // deleted.
                    dialog.setNegativeButton("否", null);
                    dialog.show();
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the RecyclerView field that was bound in onCreateView.
        unbinder.unbind();
    }

    /**
     * Empties all fifteen lists, including the three that allShowData never fills, so they stay
     * empty.
     */
    private void isNull() {
        fileName.clear();
        time.clear();
        status.clear();
        path.clear();
        pdfID.clear();
        fileSize.clear();
        mediate.clear();
        user_id.clear();
        under_sign_tel.clear();
        under_sign_name.clear();
        personal_name.clear();
        wordFileName.clear();
        wordFilePath.clear();
        wordFileType.clear();
        wordFileSize.clear();
    }
}
