/*
 * Loads the contracts waiting for the current user's signature and lists them with the same
 * adapter, parallel-list layout and delete flow as the finished list. getData posts the token; on
 * a response waitMeData empties and refills the field lists, and showAllData binds a new adapter
 * with click and long-press handlers. A tap opens ShowPDFActivity with finished set to false; a
 * confirmed long press posts a delete and reloads on success. The layout manager is created after
 * the request is started, so it must exist by the time the response handler reaches showAllData.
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
import com.example.administrator.jiaoyibao.features.sign.bean.Wait_Me_ListBean;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.ShowPDFActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SignWaitingFragment extends Fragment {


    /**
     * Returned by ButterKnife.bind and used in onDestroyView to clear rvWaitingMe.
     */
    Unbinder unbinder;

    @BindView(R.id.rv_waiting_me)
    RecyclerView rvWaitingMe;

    private AllContractAdapter allContractAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Parallel lists indexed by row: the entries at the same index belong to one contract, in
     * server order.
     */
    private List<String> fileName = new ArrayList<>();
    private List<String> time = new ArrayList<>();
    private List<Integer> status = new ArrayList<>();
    private List<String> path = new ArrayList<>();
    private List<String> fileSize = new ArrayList<>();
    private List<Integer> pdfID = new ArrayList<>();

    private List<String> mediate = new ArrayList<>();
    private List<String> user_id = new ArrayList<>();
    private List<String> under_sign_tel = new ArrayList<>();
    private List<String> under_sign_name = new ArrayList<>();
    private List<String> personal_name = new ArrayList<>();

    /**
     * Word-file fields per row, copied from the bean without defaulting.
     */
    private List<String> wordFileName = new ArrayList<>();
    private List<String> wordFilePath = new ArrayList<>();
    private List<String> wordFileType = new ArrayList<>();
    private List<String> wordFileSize = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waiting_me, null);

        // Binding comes first because showAllData assigns the adapter to rvWaitingMe.
        unbinder = ButterKnife.bind(this, view);

        // The request is started before the layout manager below is created; showAllData reads
        // that manager when the response is handled.
        getData();

        // One manager per view, reused by every showAllData call.
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);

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

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // The token is the only parameter sent.
        map.put("token", UserBean.getToken());
        OkhttpUtil.okHttpPost("https://app.signing.example/app/sign/get_wait_sign_me", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On failure nothing is cleared, so the previous rows stay on screen.
                ToastUtils.show("网络异常");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // A null parse result throws at getWait_me_list and is handled by the catch,
                    // which shows the error message instead of updating the list.
                    Wait_Me_ListBean wait_me_listBean = new Gson().fromJson(response, Wait_Me_ListBean.class);
                    List<Wait_Me_ListBean.WaitMeListBean> wait_me_list = wait_me_listBean.getWait_me_list();
                    waitMeData(wait_me_list);
                    // Runs even when the list was null, in which case the cleared lists give an
                    // empty display.
                    showAllData();
                } catch (Exception e) {
                    ToastUtils.show("获取数据异常");
                }
            }
        });

    }

    // 待我签署的列表
    private void waitMeData(List<Wait_Me_ListBean.WaitMeListBean> wait_me_list) {
        // Clears first so a reload replaces old rows rather than adding to them.
        isNull();
        if (wait_me_list != null) {
            // Each pass adds one entry to each list filled here, keeping their indexes aligned
            // with the response.
            for (int i = 0; i < wait_me_list.size(); i++) {
                fileName.add(wait_me_list.get(i).getPrototype_name());
                // The creation time is formatted for display by CustomerUtil.timedate from its
                // string form.
                time.add(CustomerUtil.timedate(String.valueOf(wait_me_list.get(i).getCreate_time())));
                status.add(wait_me_list.get(i).getStatus());
                pdfID.add(wait_me_list.get(i).getId());
                path.add(wait_me_list.get(i).getFilepath());
                // Size, user id and phone are stored in string form through String.valueOf.
                fileSize.add(String.valueOf(wait_me_list.get(i).getFilesize()));
                user_id.add(String.valueOf(wait_me_list.get(i).getUser_id()));
                under_sign_tel.add(String.valueOf(wait_me_list.get(i).getUnder_sign_tel()));
                // The name is stored as the bean returns it, without String.valueOf.
                under_sign_name.add(wait_me_list.get(i).getUnder_sign_name());

                String string = wait_me_list.get(i).getPersonal_name();
                // Null or empty names are replaced by 未知; "A" stays "A".
                if (TextUtils.isEmpty(string)) {
                    personal_name.add("未知");
                } else {
                    personal_name.add(string);
                }
                wordFileName.add(wait_me_list.get(i).getWordfilename());
                wordFilePath.add(wait_me_list.get(i).getWordfilepath());
                wordFileType.add(wait_me_list.get(i).getWordfiletype());
                wordFileSize.add(wait_me_list.get(i).getWordfilesize());
            }
        } else {
            // The lists were already cleared, so the following showAllData shows no rows.
            ToastUtils.show("您当前的数据为空");
        }
    }

    private void showAllData() {
        // A new adapter is built on each load, so the click and long-press listeners below are
        // registered again every time.
        allContractAdapter = new AllContractAdapter(getContext(), fileName, time, status, path, pdfID, fileSize, wordFileName, wordFilePath, wordFileType, wordFileSize, mediate, user_id, under_sign_tel, under_sign_name, personal_name);
        rvWaitingMe.setLayoutManager(mLinearLayoutManager);
        rvWaitingMe.setHasFixedSize(true);
        rvWaitingMe.setNestedScrollingEnabled(false);
        rvWaitingMe.setAdapter(allContractAdapter);
        // Must come after the adapter assignment, since it sets the long-press listener on
        // allContractAdapter.
        deleteHetong();
        allContractAdapter.setOnItemClickListener(new AllContractAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position, List<String> path,
                                    List<Integer> pdfID, List<String> fileName, List<String> fileSize, List<String> wordFileName, List<String> wordFilePath, List<String> wordFileType, List<String> wordFileSize, List<String> mediate, List<String> user_id, List<String> under_sign_tel, List<String> under_sign_name, List<String> personal_name) {
                Intent intent = new Intent(getContext(), ShowPDFActivity.class);
                intent.putExtra("pdf_url", path.get(position));
                intent.putExtra("pdf_id", pdfID.get(position));
                intent.putExtra("pdf_name", fileName.get(position));
                // Only url, id, name and word-file extras are sent, and finished is false so
                // ShowPDFActivity treats the contract as not yet signed.
                intent.putExtra("finished", false);
                if (wordFileName != null) {
                    intent.putExtra("wordFileName", wordFileName.get(position));
                    intent.putExtra("wordFilePath", wordFilePath.get(position));
                    intent.putExtra("wordFileType", wordFileType.get(position));
                    intent.putExtra("wordFileSize", wordFileSize.get(position));
                }
                startActivity(intent);
            }
        });
        // Signals the adapter to redraw after the refill.
        allContractAdapter.notifyDataSetChanged();
    }

    private void deleteHetong() {
        // Receives the row position and the contract id the adapter holds for it.
        allContractAdapter.setOnLongClickListener(new AllContractAdapter.OnLongClickListener() {
            @Override
            public void onLongClick(int position, final int id) {
                // Unboxes the stored id and compares it with the reported one; the dialog only
                // opens when they match.
                if (pdfID.get(position) == id) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("确认");
                    builder.setMessage("是否确认删除本合同？");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, int i) {
                            Map<String, String> map = new HashMap<>();
                            // Uses the token field directly rather than getToken().
                            map.put("token", UserBean.token);
                            map.put("id", String.valueOf(id));
                            OkhttpUtil.okHttpPost("https://app.signing.example/app/sign/fielDetele", map, new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {
                                    // Closes the dialog on failure so it does not remain open.
                                    dialogInterface.dismiss();
                                    ToastUtils.show("网络异常");
                                }

                                @Override
                                public void onResponse(String response) {
                                    DeleteBean deleteBean = new Gson().fromJson(response, DeleteBean.class);
                                    dialogInterface.dismiss();
                                    // Shows the server's message on success and on failure.
                                    ToastUtils.show(deleteBean.getErrmsg());
                                    // Error code 0 is success; getData reloads and rebuilds the
                                    // list without the deleted contract.
                                    if (deleteBean.getError() == 0) {
                                        getData();
                                    }
                                }
                            });
                        }
                    });
                    // A null listener makes "否" just dismiss the dialog.
                    builder.setNegativeButton("否", null);
                    builder.show();
                }

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rvWaitingMe through the binding; unbinding twice throws IllegalStateException.
        unbinder.unbind();
    }


    /***
     * 清空列表数据
     */
    private void isNull() {
        // Empties every field list before each refill.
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
