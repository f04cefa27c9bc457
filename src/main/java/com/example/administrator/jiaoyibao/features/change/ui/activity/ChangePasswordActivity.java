/*
 * Changes the account password. onCreate reads the session token from UserBean and sends the user
 * to the login screen when none is stored. The confirm click checks the inputs in a fixed order,
 * then passes the token with the old, new and repeated passwords to updataPwd. On success that
 * method stores the returned token, wipes the "login" preferences and returns to the login screen.
 * Any other reply leaves the user on this screen with a toast.
 */
package com.example.administrator.jiaoyibao.features.change.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.example.administrator.jiaoyibao.features.main.bean.LoginBean;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.main.ui.activity.LoginActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ChangePasswordActivity extends AutoLayoutActivity {

    RelativeLayout rlBackInclude;
    TextView tvInclude;
    EditText etChangeTel;
    EditText etChangeOld;
    EditText etChangePassword;
    EditText etChangeSure;
    Button btnChangeSure;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        // Read once here and reused by the later request from this screen.
        token = UserBean.getToken();
        if (token == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            ToastUtils.show("身份认证过期，请重新登录");
            startActivity(intent);
            finish();
        }
        tvInclude.setText("修改密码");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back_include:
                finish();
                break;
            case R.id.btn_change_sure:
                // All four fields are trimmed, so "abc " and "abc" count as equal passwords.
                String tel = etChangeTel.getText().toString().trim();
                String oldPas = etChangeOld.getText().toString().trim();
                String newPas = etChangePassword.getText().toString().trim();
                String surePas = etChangeSure.getText().toString().trim();
                // Checks run in the order old password, phone, new password, match. With both the
                // old password and the phone empty, only the old-password toast appears.
                if (oldPas.isEmpty()) {
                    ToastUtils.show("请输入旧密码");
                } else if (tel.isEmpty()) {
                    ToastUtils.show("请输入您的手机号");
                } else if (newPas.isEmpty()) {
                    ToastUtils.show("请输入新密码");
                } else if (!newPas.equals(surePas)) {
                    ToastUtils.show("旧与新密码不一致,请您重新输入");
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("token", token);
                    map.put("password", oldPas);
                    map.put("mypassword", newPas);
                    map.put("mypassword2", surePas);
                    updataPwd(map);
                }
                break;
        }
    }

    /**
     * Posts the filled map. The callbacks below show a toast on failure, or on success store the
     * token and navigate.
     */
    private void updataPwd(Map<String, String> map){
        OkhttpUtil.okHttpPost("https://android.app.example/app/user/password_edit", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.show("网络服务器异常");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Parsed as LoginBean because the reply carries a new token as well as the
                    // error code.
                    LoginBean data = new Gson().fromJson(response, LoginBean.class);
                    if (data.getError() == 0) {
                        UserBean.setToken(data.getToken());
                        // Clearing the whole "login" preferences file removes every stored value
                        // in it before the login screen opens.
                        SharedPreferences preferences = getSharedPreferences("login", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.clear();
                        edit.apply();
                        ToastUtils.show("修改成功");
                        startActivity(new Intent(ChangePasswordActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        ToastUtils.show("修改失败");
                    }
                } catch (Exception e) {
                    ToastUtils.show("网络服务器异常");
                    Log.e("ChangePasswordActivity", String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /**
     * Both lifecycle overrides only call the superclass.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
