/*
 * Lets the user pick a mediator from a server list, then builds a three-member group chat for one
 * contract and posts the contract into it. onCreate reads both parties' phone numbers and the
 * contract PDF details from the launching Intent, requests the mediator list, and wires a
 * one-column list whose item click asks for confirmation. On confirmation, createGroup,
 * sendGroupMessage and sendGroupPdf run as a chain: each starts only from the previous request's
 * response callback when that response has code 200. All three share the groupId field set in
 * createGroup, and the last step marks the contract as being mediated, broadcasts and posts
 * events, and refreshes RongIM's cached group info.
 */
package com.example.administrator.jiaoyibao.features.company.ui.acitivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.apt.AttorneyAdapter;
import com.example.administrator.jiaoyibao.basic.net.manager.OKhttpManager;
import com.example.administrator.jiaoyibao.basic.net.okhttp.OkhttpUtil;
import com.example.administrator.jiaoyibao.basic.ui.activity.BaseActivity;
import com.example.administrator.jiaoyibao.basic.utils.EncryptSha1;
import com.example.administrator.jiaoyibao.basic.utils.MessageEvent;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.basic.utils.StringUtil;
import com.example.administrator.jiaoyibao.basic.utils.UserEvent;
import com.example.administrator.jiaoyibao.features.company.bean.AttorneyBean;
import com.example.administrator.jiaoyibao.features.company.bean.AttorneyInfoBean;
import com.example.administrator.jiaoyibao.features.company.bean.ResulBean;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择调解律师
 */

public class ChooseAttorneyActivity extends BaseActivity {

    RelativeLayout rlBackInclude;
    TextView tvInclude;
    RecyclerView rvAttorney;
    private AttorneyAdapter adapter;
    /**
     * Backs the adapter; getAttorney appends one entry per server user in the order of
     * attorneyInfoBean.getUser(), so one list position indexes both.
     */
    private List<AttorneyBean> mList = new ArrayList<>();

    private String personalTrueName;
    private String personalTel;
    private String otherTel;
    private String otherTrueName;
    private String pdfName;
    private String pdfSize;
    private String pdfUrl;
    /**
     * Used both as the chat group id and as the contract id sent to the mediate endpoint; it is 0
     * when the extra is absent.
     */
    private int pdfId;
    /**
     * Parsed mediator reply; it stays null until getAttorney succeeds, and item clicks read the
     * chosen mediator's phone and name from it by position.
     */
    private AttorneyInfoBean attorneyInfoBean;
    private String attorneyTrueName;
    private String attorneyTel;
    /**
     * Set in createGroup and reused by both publish requests and by the group cache refresh at the
     * end of the chain.
     */
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_attorney);
        // initView runs first because it binds the views that the later steps use.
        initView();
        initData();
        getAttorney();
        setAdapter();

    }

    private void initData() {
        Intent intent = getIntent();
        personalTel = intent.getStringExtra("personalTel");
        personalTrueName = intent.getStringExtra("personalTrueName");
        otherTel = intent.getStringExtra("otherTel");
        otherTrueName = intent.getStringExtra("otherTrueName");
        pdfName = intent.getStringExtra("pdfName");
        pdfSize = intent.getStringExtra("pdfSize");
        // The extra is appended to the host to form the absolute file URL sent in the file
        // message; a missing extra is appended as the text null.
        pdfUrl = "https://app.trade.example" + intent.getStringExtra("pdfUrl");
        pdfId = intent.getIntExtra("pdfID", 0);
/* 注销EventBus主题*/
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    private void initView() {
        ButterKnife.bind(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(this, true);
        tvInclude.setText("选择调解师");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard is needed because EventBus throws when an already registered subscriber
        // registers again; onStop removes the registration, so events arrive only between onStart
        // and onStop.
        if (!EventBus.getDefault().isRegistered(this))// 注册主题
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
/* 注销EventBus主题*/
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void setAdapter() {
        // A span count of 1 lays the grid out as a single column.
        GridLayoutManager manager = new GridLayoutManager(ChooseAttorneyActivity.this, 1);
        rvAttorney.setLayoutManager(manager);
        adapter = new AttorneyAdapter(R.layout.item_attorney, mList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The click position indexes the raw user list directly, which works because mList
                // was filled in that same order.
                attorneyTel = attorneyInfoBean.getUser().get(position).getU_tel();
                attorneyTrueName = attorneyInfoBean.getUser().get(position).getU_true_name();
                new AlertDialog.Builder(ChooseAttorneyActivity.this)
                        .setTitle("提示")
                        .setMessage("确定选择 " + attorneyTrueName + " 调解师吗")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // All three phone numbers serve as chat user ids; if any is empty,
                                // no request is sent and a retry toast is shown instead.
                                if (!TextUtils.isEmpty(personalTel) && !TextUtils.isEmpty(otherTel) && !TextUtils.isEmpty(attorneyTel)) {
                                    createGroup(personalTel, otherTel, attorneyTel);
                                    StringUtil.myLog("createGroup:" + "userId=" + personalTel + "&" + "userId=" + otherTel + "&" + "userId=" + attorneyTel);
                                } else
                                    ToastUtils.show("网络状况不好，请重试");
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();

            }
        });
        rvAttorney.setAdapter(adapter);
    }

    private void getAttorney() {
        Map<String, String> map = new HashMap<>();
        // The stored login token identifies the caller, and the user array in the reply is taken
        // as the mediator list.
        map.put("token", UserBean.getToken());
        OKhttpManager.postAsync("https://app.trade.example/app/user/getuserinfo", map, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call call, IOException e) {
                ToastUtils.show("获取信息失败");
            }

            @Override
            public void requestSuccess(String result) {
                Gson gson = new Gson();
                attorneyInfoBean = gson.fromJson(result, AttorneyInfoBean.class);
                // A reply without a user array shows the failure toast and leaves the list empty.
                if (attorneyInfoBean.getUser() == null) {
                    ToastUtils.show("获取信息失败");
                    return;
                }
                // Each server user is copied field by field into an AttorneyBean; for example,
                // three users give rows at positions 0, 1 and 2.
                for (int i = 0; i < attorneyInfoBean.getUser().size(); i++) {
                    AttorneyBean attorneyBean = new AttorneyBean();
                    attorneyBean.setTrueName(attorneyInfoBean.getUser().get(i).getU_true_name());
                    attorneyBean.setAttorneyCategory(attorneyInfoBean.getUser().get(i).getAttorney_category());
                    attorneyBean.setAorneyNum(attorneyInfoBean.getUser().get(i).getAttorney_num());
                    attorneyBean.setAttorneyPresentation(attorneyInfoBean.getUser().get(i).getAttorney_presentation());
                    attorneyBean.setAttorneyCompany(attorneyInfoBean.getUser().get(i).getAttorney_company());
                    attorneyBean.setAvatar(attorneyInfoBean.getUser().get(i).getU_avatar());
                    mList.add(attorneyBean);
                    rvAttorney.setAdapter(adapter);
                }
            }
        });
    }
    /**
     * Wired to the back button by the binding class.
     */
    public void includeClick() {
        finish();
    }
    private void createGroup(final String userFirst, final String userSecond, String userAttorney) {
        // Seconds since the epoch, plus a nonce built from a floored double, so it carries a
        // decimal part: a random value of 0.12345678 gives 123456.78, floored to 123456.0, sent as
        // "123456.0". The signature is SHA-1 over secret, nonce and timestamp, and the same scheme
        // is used by all three chat requests.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = String.valueOf(Math.floor(Math.random() * 1000000));
        String sha1 = EncryptSha1.sha1("YOUR_APP_SECRET" + nonce + time);
        // The contract id becomes the group id, so one contract maps to one group; pdfId 42 gives
        // group id "42" and a group name ending in (ID:42).
        groupId = String.valueOf(pdfId);
        OkHttpClient mOkhttpclient = new OkHttpClient();
            // The userId key is added three times, so the form body carries three repeated userId
            // fields, one per member.
            FormBody formBody = new FormBody.Builder()
                    .add("userId", userFirst)
                    .add("userId", userSecond)
                    .add("userId", userAttorney)
                    .add("groupId", groupId)
                    .add("groupName", "交易保调解群(ID:" + pdfId + ")")
                    .build();
            // The app key, timestamp, nonce and signature headers let the chat server check the
            // request.
            Request request = new Request.Builder()
                    .url(OkhttpUtil.serverUrl("https://api-cn.ronghub.com/group/create.json"))
                    .addHeader("App-Key", "YOUR_APP_KEY")
                    .addHeader("Timestamp", time)
                    .addHeader("Nonce", nonce)
                    .addHeader("Signature", sha1)
                    .post(formBody)
                    .build();
            Call call = mOkhttpclient.newCall(request);
            // enqueue returns at once, and OkHttp runs the callbacks on its own background thread,
            // not on the main thread.
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtils.show("未能成功创建群组"+e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String resultResponse = response.body().string();
                    StringUtil.myLog("createGroup"+resultResponse);
                    Gson gson = new Gson();
                    ResulBean resultBeanCreate = gson.fromJson(resultResponse,ResulBean.class);
                    // Only code 200 continues to the greeting message; any other code ends the
                    // chain with a toast.
                    if (resultBeanCreate.getCode() == 200)
                        sendGroupMessage();
                    else {
                        ToastUtils.show("未能成功创建群组");
                    }
                }
            });

    }

    /**
     * 发送群消息
     */
    private void sendGroupMessage() {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = String.valueOf(Math.floor(Math.random() * 1000000));
        String sha1 = EncryptSha1.sha1("YOUR_APP_SECRET" + nonce + time);
        OkHttpClient mOkhttpclient = new OkHttpClient();

        // Sent as the first party to the new group; the content is a JSON text-message body, and
        // isIncludeSender set to 1 also delivers it to the sender.
        FormBody formBody = new FormBody.Builder()
                .add("fromUserId", personalTel)
                .add("toGroupId", groupId)
                .add("objectName", "RC:TxtMsg")
                .add("content", "{\"content\":\"调解师您好，我的合同需要进行调解,这是原合同：\",\"extra\":\"helloExtra\"}")
                .add("isIncludeSender", "1")
                .build();
        Request request = new Request.Builder()
                .url(OkhttpUtil.serverUrl("https://api-cn.ronghub.com/message/group/publish.json"))
                .addHeader("App-Key", "YOUR_APP_KEY")
                .addHeader("Timestamp", time)
                .addHeader("Nonce", nonce)
                .addHeader("Signature", sha1)
                .post(formBody)
                .build();
        Call call = mOkhttpclient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show("未能成功创建群组"+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resultResponse = response.body().string();
                StringUtil.myLog("createGroup:Send" + resultResponse + ",groupId" + groupId);
                Gson gson = new Gson();
                ResulBean resultBeanCreate = gson.fromJson(resultResponse, ResulBean.class);
                // On code 200, the PDF step starts and a createGroupSuccess MessageEvent is
                // posted; any other code ends the chain without a message.
                if (resultBeanCreate.getCode() == 200) {
                    sendGroupPdf();
                    EventBus.getDefault().post(new MessageEvent("createGroupSuccess"));
                }
            }
        });
    }

    /**
     * 发送群文件（合同PDF）
     */
    private void sendGroupPdf() {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = String.valueOf(Math.floor(Math.random() * 1000000));
        String sha1 = EncryptSha1.sha1("YOUR_APP_SECRET" + nonce + time);
        StringUtil.myLog("sendGroupPdf" + pdfName + "," + pdfSize + "," + pdfUrl);
        // Gson's toJson quotes and escapes each value, so the content stays valid JSON: a name a"b
        // becomes "a\"b", and a null name becomes the JSON literal null.
        String string = "{\"name\":"+new Gson().toJson(pdfName)+",\"size\":"+new Gson().toJson(pdfSize)+",\"type\":\"pdf\",\"fileUrl\":"+new Gson().toJson(pdfUrl)+"}";
        OkHttpClient mOkhttpclient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("fromUserId", personalTel)
                .add("toGroupId", groupId)
                .add("objectName", "RC:FileMsg")
                .add("content", string)
                .add("isIncludeSender", "1")
                .build();
        Request request = new Request.Builder()
                .url(OkhttpUtil.serverUrl("https://api-cn.ronghub.com/message/group/publish.json"))
                .addHeader("App-Key", "YOUR_APP_KEY")
                .addHeader("Timestamp", time)
                .addHeader("Nonce", nonce)
                .addHeader("Signature", sha1)
                .post(formBody)
                .build();
        Call call = mOkhttpclient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show("未能成功创建群组"+e.getMessage());
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String resultResponse = response.body().string();
                Gson gson = new Gson();
                ResulBean resultBeanCreate = gson.fromJson(resultResponse, ResulBean.class);
                if (resultBeanCreate.getCode() == 200) {
                    ToastUtils.show("创建群组成功");
                    // Runs only after all three chat requests returned 200: it marks the contract
                    // as in mediation, broadcasts the com.andly.bro action and posts the member
                    // ids.
                    uploadMediate();
                    Intent contactIntent = new Intent();
                    contactIntent.setAction("com.andly.bro");
                    sendBroadcast(contactIntent);
                    // The ids are joined with no separator; for example, 111, 222 and 333 give
                    // 111222333.
                    String userIdsTail = personalTel + otherTel + attorneyTel;
                    EventBus.getDefault().post(new UserEvent("createGroupSuccess", userIdsTail));
                    // Writes the group's name and default avatar into RongIM's local cache, so
                    // chat screens can show them without fetching.
                    RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, "交易保调解群(ID:" + groupId + ")", Uri.parse("https://app.trade.example/uploads/sign/avatar/defual_group.png")));
                } else
                    ToastUtils.show("未能成功创建群组");
            }
        });

    }

    /**
     * 上传调解
     */
    private void uploadMediate() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserBean.getToken());
        // The contract id, with mediate set to 1, tells the server that this contract is now in
        // mediation.
        map.put("id", String.valueOf(pdfId));
        map.put("mediate", "1");
        OKhttpManager.postAsync("https://app.trade.example/app/user/mediate", map, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call call, IOException e) {
                ToastUtils.show("状态更新失败失败");
            }

            @Override
            public void requestSuccess(String result) {
                ToastUtils.show("调解中");
            }
        });
    }
    /**
     * 接收建群成功的EventBus消息
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCreateGroup(MessageEvent message) {
        message.getMessage().equals("createGroupSuccess");
    }
}
