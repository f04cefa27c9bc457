/*
 * Shows the user's contracts that are waiting for other parties to sign. Tapping a row opens its
 * PDF, and a long press deletes it after confirmation. onCreateView binds the view and starts
 * getData, which posts the user token and hands the parsed list to waitShow. waitShow clears and
 * refills fifteen parallel lists, builds a new AllContractAdapter over them and sets its click and
 * long-click handlers. A successful delete calls getData again, so the whole list is rebuilt from
 * the server each time.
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
import com.example.administrator.jiaoyibao.features.sign.bean.DeleteBean;
import com.example.administrator.jiaoyibao.features.sign.bean.Wait_OthersBean;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.ShowPDFActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SignWaitingOtherFragment extends Fragment {
    /**
     * Set by ButterKnife.bind in onCreateView and reset to null by unbind in onDestroyView;
     * waitShow needs it non-null.
     */
    RecyclerView rvWaitingOthers;
    /**
     * Parallel lists: index i of each list describes the same contract, and every list is passed
     * to the adapter, so they must grow and shrink together.
     */
    private List<String> fileName = new ArrayList<>();
    private List<String> time = new ArrayList<>();
    private List<Integer> status = new ArrayList<>();
    private List<String> path = new ArrayList<>();
    private List<Integer> pdfID = new ArrayList<>();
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

    private LinearLayoutManager mLinearLayoutManager;
    private AllContractAdapter allContractAdapter;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container's layout parameters are applied to the root.
        View view = inflater.inflate(R.layout.fragment_waiting_others, null);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        // Binding comes before getData so rvWaitingOthers is already found in this view when a
        // response is shown.
        unbinder = ButterKnife.bind(this, view);
        getData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rvWaitingOthers; the binding throws IllegalStateException if unbind runs a second
        // time, so this pairs with the single bind in onCreateView.
        unbinder.unbind();
    }

    /**
     * Loads the list; runs at view creation and again after each successful delete.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserBean.getToken());
        OkhttpUtil.okHttpPost("https://android.service.example/app/sign/get_wait_sign_others", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.show("网络异常");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // A parse error, a missing list or a failure inside waitShow all land in the
                    // catch below, which shows a load-failure toast.
                    Wait_OthersBean bean = new Gson().fromJson(response, Wait_OthersBean.class);
                    List<Wait_OthersBean.WaitOthersListBean> list = bean.getWait_others_list();
                    waitShow(list);
                } catch (Exception e) {
                    // An empty list comes as null and fails after the lists are cleared: show them cleared.
                    if (allContractAdapter != null) allContractAdapter.notifyDataSetChanged();
                    ToastUtils.show("获取数据失败");
                }
            }
        });
    }

    private void waitShow(List<Wait_OthersBean.WaitOthersListBean> list) {
        // Clearing first keeps a reload from appending: with 3 contracts shown and one deleted, a
        // second response of 2 leaves 2 rows, not 5.
        isNull();
        for (int i = 0; i < list.size(); i++) {
            fileName.add(list.get(i).getPrototype_name());
            // create_time is turned into a string and formatted by CustomerUtil.timedate for
            // display.
            time.add(CustomerUtil.timedate(String.valueOf(list.get(i).getCreate_time())));
            status.add(list.get(i).getStatus());
            pdfID.add(list.get(i).getId());
            path.add(list.get(i).getFilepath());
            // Numeric fields are stored as strings because the adapter takes string lists for
            // them.
            fileSize.add(String.valueOf(list.get(i).getFilesize()));
            user_id.add(String.valueOf(list.get(i).getUser_id()));
            under_sign_tel.add(String.valueOf(list.get(i).getUnder_sign_tel()));
            under_sign_name.add(list.get(i).getUnder_sign_name());
            personal_name.add(String.valueOf(list.get(i).getPersonal_name()));
            wordFileName.add(list.get(i).getWordfilename());
            wordFilePath.add(list.get(i).getWordfilepath());
            wordFileType.add(list.get(i).getWordfiletype());
            wordFileSize.add(list.get(i).getWordfilesize());

        }
        // A new adapter is built on every load, so the handlers below are set again each time.
        allContractAdapter = new AllContractAdapter(getContext(), fileName, time, status, path,
                pdfID, fileSize, wordFileName,wordFilePath,wordFileType,wordFileSize, mediate,
                user_id, under_sign_tel, under_sign_name,personal_name);
        rvWaitingOthers.setLayoutManager(mLinearLayoutManager);
        rvWaitingOthers.setHasFixedSize(true);
        rvWaitingOthers.setNestedScrollingEnabled(false);
        rvWaitingOthers.setAdapter(allContractAdapter);
        // Must follow the adapter creation, since deleteHetong sets its listener on
        // allContractAdapter.
        deleteHetong();
        allContractAdapter.notifyDataSetChanged();
        allContractAdapter.setOnItemClickListener(new AllContractAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i, List<String> pdf_url, List<Integer> all_id,
                                    List<String> all_name, List<String> all_size, List<String> wordFileName,List<String> wordFilePath,
                                    List<String> wordFileType,List<String> wordFileSize, List<String> mediate, List<String> userId,
                                    List<String> underSignTel, List<String> underSignName, List<String> personalName) {
                Intent intent = new Intent(getContext(), ShowPDFActivity.class);
                // Extras are read at index i from the lists the adapter passes back; finished is
                // always true and type always "all" from this screen.
                intent.putExtra("pdf_url", pdf_url.get(i));
                intent.putExtra("pdf_name", all_name.get(i));
                intent.putExtra("pdf_id", all_id.get(i));
                intent.putExtra("finished", true);
                intent.putExtra("type", "all");
                // The word-file extras are added only when the adapter passes a non-null word file
                // name list; wordFileName here is the parameter, not the field.
                if (wordFileName != null){
                    intent.putExtra("wordFileName", wordFileName.get(i));
                    intent.putExtra("wordFilePath", wordFilePath.get(i));
                    intent.putExtra("wordFileType", wordFileType.get(i));
                    intent.putExtra("wordFileSize", wordFileSize.get(i));
                }
                startActivity(intent);
            }
        });
        allContractAdapter.notifyDataSetChanged();
    }

    private void deleteHetong() {
        // 长按删除合同
        allContractAdapter.setOnLongClickListener(new AllContractAdapter.OnLongClickListener() {
            @Override
            public void onLongClick(int position, int id) {
                // pdfID holds Integer and id is int, so this unboxes and compares values; the
                // dialog opens only when the row at position still holds that contract id.
                if (pdfID.get(position) == id) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("确认");
                    builder.setMessage("是否确认删除本合同？");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Map<String, String> params = new HashMap<>();
                            params.put("token", UserBean.token);
                            // The contract id is sent as its decimal string, for example 42
                            // becomes "42".
                            params.put("id", String.valueOf(id));
                            OkhttpUtil.okHttpPost("https://android.service.example/app/sign/fielDetele", params, new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {
                                    // Dismissed in both callbacks, so the dialog closes whether
                                    // the request fails or gets a response.
                                    dialogInterface.dismiss();
                                    ToastUtils.show("网络异常");
                                }

                                @Override
                                public void onResponse(String response) {
                                    DeleteBean bean = new Gson().fromJson(response, DeleteBean.class);
                                    dialogInterface.dismiss();
                                    // The server's errmsg is shown whatever the result; only error
                                    // 0 counts as deleted.
                                    ToastUtils.show(bean.getErrmsg());
                                    if (bean.getError() == 0) {
                                        // Reloads so the deleted contract disappears; the list is
                                        // rebuilt rather than edited in place.
                                        getData();
                                    }
                                }
                            });
                        }
                    });
                    // A null listener still closes the dialog on tap, and no request is sent.
                    builder.setNegativeButton("否", null);
                    builder.show();
                }
            }
        });
    }

    /**
     * Empties all fifteen list fields so a new load starts from zero rows.
     */
    private void isNull(){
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
