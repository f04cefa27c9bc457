/*
 * Collects a counterparty's phone number, checks that it has 11 characters, asks the server for
 * that user's real name, and after a three-second countdown opens face recognition. onCreate adds
 * one signer row to llAddView and reads TYPE. Pressing next runs printData over the rows and then
 * getUserTrueName. A successful lookup saves the row count, name and phone to the "signatory"
 * SharedPreferences, writes a name into the row and starts the handler countdown, which at zero
 * launches FacerecognitionActivity with TYPE 3, 4 or 8. The fields name, number and userTel carry
 * state from printData to the network callback.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.net.manager.OKhttpManager;
import com.example.administrator.jiaoyibao.basic.ui.activity.BaseActivity;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.features.face.ui.activity.FacerecognitionActivity;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.sign.bean.GetUserTureNameBean;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OnlineAddSignatoryActivity extends BaseActivity {

    LinearLayout llAddView;
    LinearLayout llAddSignatory;
    Button btnOnlineAddNext;
    TextView tvInclude;
    /**
     * Both lists receive another entry each time printData finds a valid row, and nothing here
     * clears them between presses of next.
     */
    private List<String> nameList = new ArrayList<>();
    private List<String> numList = new ArrayList<>();
    /**
     * After printData these point at the last row's fields, and the lookup callback writes the
     * returned name into that row.
     */
    private EditText name;
    private EditText number;
    private UserBean userBean;
    /**
     * Seconds remaining in the countdown; the handler sets it back to 3 when it reaches 0.
     */
    private int time = 3;
    private String userTel;
    private String userTrueName;
    /**
     * Read from the TYPE extra, it decides which TYPE the face recognition screen receives.
     */
    private int type;
    /**
     * Message 1020 drives the countdown. Each tick decrements time and, until it reaches 0,
     * schedules the next tick one second later. Starting from 3, ticks at 0 s, 1 s and 2 s show 2,
     * 1 and 0, and the tick that reaches 0 launches the next screen once.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1020) {
                if (time > 0) {
                    time--;
                    btnOnlineAddNext.setText(time + "秒后自动跳转");
                    if (time > 0) handler.sendEmptyMessageDelayed(1020, 1000);
                }
                if (time == 0) {
                    btnOnlineAddNext.setText("下一步");
                    // Ready for another round when the user comes back to this screen.
                    time = 3;
                    btnOnlineAddNext.setEnabled(true);
                    btnOnlineAddNext.setSelected(true);
                    // For a type other than 3, 4 or 8, the button is reset but no screen opens.
                    if (type ==3) {
                        Intent intent = new Intent(OnlineAddSignatoryActivity.this, FacerecognitionActivity.class);
                        intent.putExtra("TYPE", 3);
                        startActivity(intent);
                    } else if (type == 4) {
                        Intent intent = new Intent(OnlineAddSignatoryActivity.this, FacerecognitionActivity.class);
                        intent.putExtra("TYPE", 4);
                        startActivity(intent);
                    } else if (type == 8) {
                        Intent intent = new Intent(OnlineAddSignatoryActivity.this, FacerecognitionActivity.class);
                        intent.putExtra("TYPE", 8);
                        startActivity(intent);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_add_signatory);
        ButterKnife.bind(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(this, true);
        // With no rows present this inflates the first signer row; printData needs at least one
        // row, or it returns false.
        addViewItem(null);
        tvInclude.setText("添加当事人");
        btnOnlineAddNext.setSelected(true);
        // Defaults to 3 when the caller supplies no TYPE.
        type = getIntent().getIntExtra("TYPE", 3);
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_add_signatory:      //添加签名
                ToastUtils.show("后续版本将开放支持");
                break;
            case R.id.btn_online_add_next:
                // True if at least one row holds an 11-character number; with the single row from
                // onCreate, this is that row's result.
                Boolean flag = printData();
                if (flag) {
                    // number now refers to the last row scanned, so the last row's phone is the
                    // one that gets looked up.
                    userTel = number.getText().toString();
                    getUserTrueName();
                }else{
                    ToastUtils.show("请输入对方手机号码");
                }
                break;
            case R.id.rl_back_include:
                finish();
                break;
        }
    }

    /**
     * Allows at most three rows: with 0, 1 or 2 children a row is inflated, and with 3 or more a
     * limit toast appears instead.
     */
    private void addViewItem(View view) {

        if (llAddView.getChildCount() == 0) {
            View inflate = View.inflate(this, R.layout.item_online_signatory, null);
            llAddView.addView(inflate);
        } else {
            if (llAddView.getChildCount() > 2) {
                ToastUtils.show("签署人已达上限");
            } else {
                View inflate = View.inflate(this, R.layout.item_online_signatory, null);
                llAddView.addView(inflate);
            }
        }
    }

    /**
     * Scans every row and returns true if any row passed, even when another row showed the error
     * toast. For example, "13800000000" (11 characters) is accepted, while a 10-character entry
     * only triggers the toast.
     */
    private Boolean printData() {

        boolean flag = false;
        int childCount = llAddView.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childView = llAddView.getChildAt(i);
            name = (EditText) childView.findViewById(R.id.et_online_name);
            number = (EditText) childView.findViewById(R.id.et_online_number);
            String triname = name.getText().toString();
            userTel = number.getText().toString();
            // Only the length is checked, not whether the characters are digits.
            if (userTel.length() != 11) {
                ToastUtils.show("手机号码不正确");
            } else {
                nameList.add(triname);
                numList.add(userTel);
                flag = true;
            }
        }
        return flag;
    }


    private void getUserTrueName()
    {
        String token = UserBean.getToken();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("u_tel", userTel);
        // Network results come back through the two callbacks below. Until requestSuccess starts
        // the countdown, the next button stays enabled.
        OKhttpManager.postAsync("https://android.signing.example/app/user/return_truename", params, new OKhttpManager.DataCallBack() {

            @Override
            public void requestFailure(Call request, IOException e) {
                ToastUtils.show("网络状况不好");
            }
            @Override
            public void requestSuccess(String result) {
                try {
                    GetUserTureNameBean userTureNameBean = new Gson().fromJson(result, GetUserTureNameBean.class);
                    // A non-zero error code ends here without any message to the user.
                    if (userTureNameBean.getError() == 0) {
                        userTrueName = userTureNameBean.getTruename();
                        String company = userTureNameBean.getCompany();
                        // An empty or missing real name means the user is not verified, so the
                        // flow stops with a toast.
                        if (!TextUtils.isEmpty(userTrueName)) {
                            // With a delay of 0 the first tick runs right away and shows 2, and
                            // launch follows about two seconds later.
                            handler.sendEmptyMessageDelayed(1020, 0);
                            // Disabling the button stops another lookup during the countdown; the
                            // handler turns it back on at zero.
                            btnOnlineAddNext.setEnabled(false);
                            btnOnlineAddNext.setSelected(false);
                            SharedPreferences signatory = getSharedPreferences("signatory", MODE_PRIVATE);
                            SharedPreferences.Editor edit = signatory.edit();
                            // count is the number of rows, from 1 to 3, while the name and phone
                            // stored are those of the last row.
                            edit.putInt("count", llAddView.getChildCount());
                            edit.putString("signatoryName", userTrueName);
                            edit.putString("signatoryNum", userTel);
                            // apply saves in the background, so the values may not be on disk yet
                            // when the next screen reads them, although in-memory reads already
                            // see them.
                            edit.apply();
                            // A company name, when present, is shown in place of the person's real
                            // name.
                            if (!TextUtils.isEmpty(company)) {
                                name.setText(company);
                            }else {
                                name.setText(userTrueName);
                            }
                        } else {
                            ToastUtils.show("该用户未实名认证，无法完成签署");
                        }
                    }
                }catch (Exception e) {
                    ToastUtils.show("获取信息失败，请查看您的网络是否连接");
                }

            }
        });
    }
}
