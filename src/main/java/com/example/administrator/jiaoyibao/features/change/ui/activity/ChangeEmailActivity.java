/*
 * Lets the user replace the bound email address. On start, the stored address, or a prompt when
 * none is stored, appears in a read-only field. On the confirm click the two new entries are
 * compared and, when equal and non-empty, posted with the session token from UserBean. The
 * server's JSON reply decides whether the screen closes or shows the error message. Clicks reach
 * onViewClicked through the listeners set by the binding class.
 */
package com.example.administrator.jiaoyibao.features.change.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.net.okhttp.CallBackUtil;
import com.example.administrator.jiaoyibao.basic.net.okhttp.OkhttpUtil;
import com.example.administrator.jiaoyibao.basic.ui.activity.BaseActivity;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.sign.bean.UploadBean;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ChangeEmailActivity extends BaseActivity {
    RelativeLayout rlBackInclude;
    TextView tvInclude;
    EditText etChangeEmail;
    EditText etNewEmail;
    EditText etSureEmail;
    Button btnEmailSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_email);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        // Together these three calls make the field display-only: it is disabled, takes no focus
        // and accepts no key input.
        etChangeEmail.setEnabled(false);
        etChangeEmail.setFocusable(false);
        etChangeEmail.setKeyListener(null);
        String email = UserBean.getU_email();
        // A null or empty stored address shows the prompt text instead of a value.
        if (TextUtils.isEmpty(email)){
            etChangeEmail.setText("您还没有绑定邮箱，请填写绑定");
        }else {
            etChangeEmail.setText(email);
        }

        tvInclude.setText("修改邮箱");
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(this, true);
    }

    /**
     * Handles both the back area and the confirm button, choosing the branch by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back_include:
                finish();
                break;
            case R.id.btn_email_sure:
                String et_newEmail = String.valueOf(etNewEmail.getText());
                String et_sureEmail = String.valueOf(etSureEmail.getText());
                // The map is built before validation and is simply dropped when a check below
                // fails.
                Map<String, String> map = new HashMap<>();
                map.put("token", UserBean.getToken());
                map.put("myemail", et_newEmail);
                map.put("myemail2", et_sureEmail);


                if (TextUtils.isEmpty(et_newEmail) || TextUtils.isEmpty(et_sureEmail)) {
                    ToastUtils.show("您还没有填写邮箱信息");
                } else if (et_newEmail.equals(et_sureEmail)) {
                    OkhttpUtil.okHttpPost("https://android.app.example/app/user/email_edit", map, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            ToastUtils.show("网络服务器异常");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // A reply that cannot be parsed, or whose parse leaves nothing to
                                // read, ends in the catch below and is shown as a server error.
                                UploadBean data = new Gson().fromJson(response, UploadBean.class);
                                // Error code 0 means success, and the screen closes without a
                                // message.
                                if (data.getError() == 0) {
                                    finish();
                                } else {
                                    ToastUtils.show("修改失败" + data.getErrmsg());
                                }
                            } catch (Exception e) {
                                ToastUtils.show("网络服务器异常");
                                Log.e("ChangeEmailActivity", String.valueOf(e.getMessage()));
                            }
                        }
                    });
                } else {
                    ToastUtils.show("两次填写邮箱信息不一致");
                }
                break;
        }
    }
}
