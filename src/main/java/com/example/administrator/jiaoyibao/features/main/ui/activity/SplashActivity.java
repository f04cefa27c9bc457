/*
 * Splash screen. It shows the app name and a tagline, then after 500 ms opens MainActivity if the
 * "login" preferences hold a login flag and a token, otherwise LoginActivity. It then finishes, so
 * back does not return to it.
 */
package com.example.administrator.jiaoyibao.features.main.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.ui.activity.BaseActivity;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;

/**
 * 启动页：显示名称和说明，稍后进入登录页，已登录则直接进入首页
 */
public class SplashActivity extends BaseActivity {

    @BindView(R.id.tv_splash)
    TextView tvSplash;
    @BindView(R.id.tv_splash_content)
    TextView tvSplashContent;
    /**
     * Created on the main thread with the activity, so the delayed runnable runs there; its
     * pending work is removed in onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.background_blue);
        tvSplash.setText(R.string.app_name);
        tvSplashContent.setText("电子合同 在线签署");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
                boolean isLogin = preferences.getBoolean("isLogin", false);
                String token = preferences.getString("token", null);
                // Both are needed: the flag true and a non-empty token; either one missing sends
                // the user to login.
                if (isLogin && !TextUtils.isEmpty(token)) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                }
                finish();
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending runnable, so leaving within 500 ms does not start the next screen
        // afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
