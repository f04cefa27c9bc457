/*
 * Runs the settings screen, with back, upgrade check, logout, about and account deletion, all
 * routed through onViewClicked by the bound click listeners. Logout and a successful deletion both
 * clear the "login" SharedPreferences file, open LoginActivity and finish this screen. Deletion
 * first asks for confirmation in an AlertDialog, then posts the stored token and decides the
 * outcome by the reply's error field.
 */
package com.example.administrator.jiaoyibao.features.main.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.bean.BaseBean;
import com.example.administrator.jiaoyibao.basic.net.manager.OKhttpManager;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.features.about.ui.activity.AboutExpainActivity;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.tencent.bugly.beta.Beta;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SettingActivity extends AutoLayoutActivity {

    /**
     * Filled by ButterKnife.bind inside initView; null until onCreate has set the layout.
     */
    RelativeLayout rlBackInclude;
    TextView       tvInclude;
    RelativeLayout rl_Update;
    RelativeLayout rl_LoginOut;
    RelativeLayout rlAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    /**
     * Binding has to come after setContentView in onCreate because it looks up views in the
     * current layout, and tvInclude is used right after it.
     */
    private void initView() {
        ButterKnife.bind(this);
        StatusBarUtils.setWindowStatusBarColor(SettingActivity.this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(SettingActivity.this, true);
        tvInclude.setText("设置");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back_include:
                finish();
                break;
            case R.id.rl_update:
                // Hands the upgrade check to Bugly's Beta module; no result comes back to this
                // activity.
                Beta.checkUpgrade();
                break;
            case R.id.rl_loginout:
                // clear removes every key in the "login" file, not just the token, and apply
                // writes the change in the background.
                SharedPreferences sp_login = getSharedPreferences("login", MODE_PRIVATE);
                sp_login.edit().clear().apply();
                ToastUtils.show("退出成功");
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                // finish takes settings off the back stack so Back from the login screen cannot
                // reach it.
                finish();
                break;
            case R.id.rl_about:
                startActivity(new Intent(SettingActivity.this,AboutExpainActivity.class));
                break;
            case R.id.rl_del_user:
                deleteUser();
                break;
        }
    }

    private void deleteUser() {
        // The dialog title carries the warning; nothing is sent until the positive button is
        // pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认注销账户？注销成功后您的账号将被删除");
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Map<String, String> param = new HashMap<>();
                // Only the token is sent, and the reply's error field decides whether the deletion
                // succeeded.
                param.put("token", UserBean.getToken());
                OKhttpManager.postAsync("https://api.shop.example/app/user/deleteUser", param, new OKhttpManager.DataCallBack() {
                    @Override
                    public void requestFailure(Call call, IOException e) {
                        ToastUtils.show("网络不好，请重试");
                    }

                    @Override
                    public void requestSuccess(String result) {
                        try {
                            Gson gson = new Gson();
                            BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                            // Error 0 means success; any other value keeps the stored login and
                            // only shows a failure toast.
                            if (baseBean.getError()==0) {
                                ToastUtils.show("注销成功");
                                SharedPreferences sp_login = getSharedPreferences("login", MODE_PRIVATE);
                                sp_login.edit().clear().apply();
                                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }else {
                                ToastUtils.show("注销失败");
                            }
                        } catch (Exception e) {
                            // Reached on a parse failure or on a null bean from an empty reply;
                            // the exception is logged under the class tag.
                            Log.e("SettingActivity",String.valueOf(e));
                            ToastUtils.show("获取数据异常");
                        }
                    }
                });
            }
        });
        // Cancel only closes the dialog, so the account and the stored login stay as they are.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
