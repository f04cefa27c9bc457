/*
 * Loads the contracts the logged-in user has already signed and shows them in a RecyclerView.
 * getData posts the saved token, and on a successful parse showFinish empties and refills a set of
 * parallel lists, where index i of each list holds one field of record i; showAllData then binds a
 * new adapter over those lists. Tapping a row opens ShowPDFActivity with that row's fields, marked
 * as finished and printable. A long press asks for confirmation, posts a delete for the row's id,
 * and reloads the list through getData when the server reports success.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.apt.AllContractAdapter;
import com.example.administrator.jiaoyibao.basic.net.okhttp.CallBackUtil;
import com.example.administrator.jiaoyibao.basic.net.okhttp.OkhttpUtil;
import com.example.administrator.jiaoyibao.basic.utils.CustomerUtil;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.sign.bean.DeleteBean;
import com.example.administrator.jiaoyibao.features.sign.bean.Finished_ListBean;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.ShowPDFActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SignFinishedFragment extends Fragment {


    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_finished)
    RecyclerView rvFinished;

    /**
     * Parallel lists: the entry at one index in each list describes the same contract, in the
     * order the server returned them.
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

    /**
     * Word-file fields of each record, copied from the bean as they are, with no placeholder for
     * empty values.
     */
    private List<String> wordFileName = new ArrayList<>();
    private List<String> wordFilePath = new ArrayList<>();
    private List<String> wordFileType = new ArrayList<>();
    private List<String> wordFileSize = new ArrayList<>();

    private LinearLayoutManager mLinearLayoutManager;
    private AllContractAdapter allContractAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finished, null);
        // Binding must happen before getData, because showAllData writes to rvFinished when the
        // response arrives.
        unbinder = ButterKnife.bind(this, view);

        // initData runs first so that showAllData can use the layout manager it creates.
        initData();
        getData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initData() {
        // Created once per view and reused by every showAllData call on reload.
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // The token is the only parameter; the server picks the user's signed files from it.
        map.put("token", UserBean.getToken());
        OkhttpUtil.okHttpPost("https://app.signing.example/app/sign/get_already_sign_file", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On a network failure the lists and the adapter stay as they were, so the old
                // rows remain visible.
                ToastUtils.show("网络异常");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Exceptions thrown while parsing or while filling and binding in showFinish
                    // all land in the catch below and show the retry message.
                    Finished_ListBean finished_listBean = new Gson().fromJson(response, Finished_ListBean.class);
                    // Gson returns null for an empty body, which reaches this branch instead of
                    // the catch.
                    if (finished_listBean != null) {
                        showFinish(finished_listBean);
                    } else {
                        ToastUtils.show("数据获取失败");
                    }
                } catch (Exception e) {
                    ToastUtils.show("网络连接失败，请重新尝试");
                }
            }
        });

    }

    // 展示已完成列表
    private void showFinish(Finished_ListBean finished_listBean) {
        List<Finished_ListBean.GetAlreadySignFileBean> list = finished_listBean.getGet_already_sign_file();
        // Clearing happens before the null check, so a response without a list empties the
        // display; showAllData still runs with no rows.
        isNull();
        if (list == null) {
            ToastUtils.show("您当前的数据为空");
        } else {
            // Each pass adds exactly one entry to every one of the fifteen lists, which keeps
            // their indexes aligned.
            for (int i = 0; i < list.size(); i++) {
                fileName.add(list.get(i).getPrototype_name());
                // The creation time is turned into a string and formatted by CustomerUtil.timedate
                // for display.
                time.add(CustomerUtil.timedate(String.valueOf(list.get(i).getCreate_time())));
                status.add(list.get(i).getStatus());
                path.add(list.get(i).getFilepath());
                pdfID.add(list.get(i).getId());
                // Numeric and other non-string fields are stored as strings via String.valueOf,
                // the form the adapter and the intent extras take.
                fileSize.add(String.valueOf(list.get(i).getFilesize()));
                mediate.add(String.valueOf(list.get(i).getMediate()));
                user_id.add(String.valueOf(list.get(i).getUser_id()));
                under_sign_tel.add(String.valueOf(list.get(i).getUnder_sign_tel()));
                under_sign_name.add(String.valueOf(list.get(i).getUnder_sign_name()));
                String string = list.get(i).getPersonal_name();
                // Null or empty names become the placeholder: "" gives 未知, while "A" is stored as
                // "A".
                if (TextUtils.isEmpty(string)) {
                    personal_name.add("未知");
                } else {
                    personal_name.add(string);
                }


                wordFileName.add(list.get(i).getWordfilename());
                wordFilePath.add(list.get(i).getWordfilepath());
                wordFileType.add(list.get(i).getWordfiletype());
                wordFileSize.add(list.get(i).getWordfilesize());
            }
        }
        showAllData();
    }

    // 展示所有
    private void showAllData() {
        // A new adapter is built on every load from the same field lists, so listeners must be
        // registered again each time.
        allContractAdapter = new AllContractAdapter(getContext(), fileName, time, status, path, pdfID, fileSize, wordFileName, wordFilePath, wordFileType, wordFileSize, mediate, user_id, under_sign_tel, under_sign_name,personal_name);
        rvFinished.setLayoutManager(mLinearLayoutManager);
        rvFinished.setHasFixedSize(true);
        rvFinished.setNestedScrollingEnabled(false);
        rvFinished.setAdapter(allContractAdapter);
        // Has to follow the assignment above, because deleteHetong registers its listener on
        // allContractAdapter.
        deleteHetong();
        allContractAdapter.setOnItemClickListener(new AllContractAdapter.OnItemClickListener() {


            // These parameters are the lists the adapter hands back and shadow the fragment's
            // fields of the same names.
            @Override
            public void onItemClick(View v, int position, List<String> path,
                                    List<Integer> pdfID, List<String> fileName, List<String> fileSize, List<String> wordFileName, List<String> wordFilePath, List<String> wordFileType, List<String> wordFileSize, List<String> mediate, List<String> user_id, List<String> under_sign_tel, List<String> under_sign_name, List<String> personal_name) {
                Intent intent = new Intent(getContext(), ShowPDFActivity.class);
                intent.putExtra("pdf_url", path.get(position));
                intent.putExtra("pdf_name", fileName.get(position));
                intent.putExtra("pdf_id", pdfID.get(position));
                intent.putExtra("pdf_size", fileSize.get(position));
                intent.putExtra("pdf_media", mediate.get(position));
                intent.putExtra("user_id", user_id.get(position));
                intent.putExtra("under_sign_tel", under_sign_tel.get(position));
                intent.putExtra("under_sign_name", under_sign_name.get(position));
                // finished and print set to true tell ShowPDFActivity this is a signed contract;
                // the waiting list sends finished as false.
                intent.putExtra("finished", true);
                intent.putExtra("print", true);
                if (wordFileName != null) {
                    intent.putExtra("wordFileName", wordFileName.get(position));
                    intent.putExtra("wordFilePath", wordFilePath.get(position));
                    intent.putExtra("wordFileType", wordFileType.get(position));
                    intent.putExtra("wordFileSize", wordFileSize.get(position));
                }
                startActivity(intent);

            }
        });

        // Signals the adapter to redraw after the fields were refilled.
        allContractAdapter.notifyDataSetChanged();
    }

    /**
     * 长按删除合同
     */
    private void deleteHetong() {
        // The listener receives the row position and the id the adapter holds for that row.
        allContractAdapter.setOnLongClickListener(new AllContractAdapter.OnLongClickListener() {
            @Override
            public void onLongClick(int position, final int id) {
                // The Integer is unboxed and compared with the reported id; with pdfID at position
                // 2 equal to 57 and id 57 the dialog appears, otherwise nothing happens.
                if (pdfID.get(position) == id) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("确认");
                    builder.setMessage("是否确认删除本合同？");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, int i) {
                            Map<String, String> map = new HashMap<>();
                            // Reads the token field directly, while getData reads it through
                            // getToken().
                            map.put("token", UserBean.token);
                            map.put("id", String.valueOf(id));
                            OkhttpUtil.okHttpPost("https://app.signing.example/app/sign/fielDetele", map, new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {
                                    // The dialog is closed on failure as well, so it never stays
                                    // open after the request ends.
                                    dialogInterface.dismiss();
                                    ToastUtils.show("网络异常");
                                }

                                @Override
                                public void onResponse(String response) {
                                    DeleteBean deleteBean = new Gson().fromJson(response, DeleteBean.class);
                                    dialogInterface.dismiss();
                                    // The server's message is shown whether or not the delete
                                    // succeeded.
                                    ToastUtils.show(deleteBean.getErrmsg());
                                    // Error code 0 means success; getData then clears the lists
                                    // and rebuilds the adapter without the deleted contract.
                                    if (deleteBean.getError() == 0) {
                                        getData();
                                    }
                                }
                            });

                        }
                    });
                    // No listener, so "否" only closes the dialog.
                    builder.setNegativeButton("否", null);

                    builder.show();
                }

            }
        });
    }

    /**
     * 清空列表数据
     */
    private void isNull() {
        // Empties all fifteen lists so a reload replaces the previous rows instead of appending to
        // them.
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets rvFinished to null; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
