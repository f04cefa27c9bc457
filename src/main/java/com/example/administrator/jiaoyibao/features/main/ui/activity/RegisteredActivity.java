/*
 * Runs the registration screen, which has a phone field, a code button with a 90-second countdown,
 * a password field and a register button. ButterKnife.bind fills the view fields and routes the
 * clicks to onViewClick. onViewClick opens the agreement pages, requests a code, or posts the
 * phone, code and password to the register endpoint. A JSON reply with error 0 opens
 * LoginActivity; any other error code shows the server's errmsg. The shared countDownTimer
 * controls the code button's look while it runs, and it is stopped in onStop and onDestroy.
 */
package com.example.administrator.jiaoyibao.features.main.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.net.manager.OKhttpManager;
import com.example.administrator.jiaoyibao.basic.ui.activity.WebActivity;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.basic.utils.UiUtil;
import com.example.administrator.jiaoyibao.features.main.bean.LoginBean;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class RegisteredActivity extends AutoLayoutActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; null before that call.
     */
    RelativeLayout rlBackInclude;
    TextView       tvInclude;
    EditText       etUsernameRegistered;
    EditText       etCodeRegistered;
    Button         btnRegisteredGetCode;
    EditText       etPasswordRegistered;
    Button         btnRegistered;

    /**
     * Counts down 90 s in 1 s ticks. Each tick keeps the button disabled and gray and shows the
     * whole seconds left; for example, 45300 ms left gives 45300/1000 = 45, shown as "45S".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(90 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            long time = millisUntilFinished / 1000;
            btnRegisteredGetCode.setEnabled(false);
            btnRegisteredGetCode.setSelected(true);
            btnRegisteredGetCode.setTextColor(getResources().getColor(R.color.text_gray));
            btnRegisteredGetCode.setText(time + "S");
        }

        // Puts the button back to enabled, blue and the original "get code" label so it can be
        // pressed again.
        @Override
        public void onFinish() {
            btnRegisteredGetCode.setEnabled(true);
            btnRegisteredGetCode.setSelected(false);
            btnRegisteredGetCode.setTextColor(getResources().getColor(R.color.background_blue));
            btnRegisteredGetCode.setText("获取验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        // Must follow setContentView so the layout's views exist when the binding looks them up.
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The translucent-status flag is OR-ed into the existing flags so other window flags
            // stay set.
            layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags);
            StatusBarUtils.setStatusBarFontIconDark(this, true);
            StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
            tvInclude.setText("注册");
        }
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back_include:
                finish();
                break;
            case R.id.tv_user_protocol:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "《用户协议》");
                intent.putExtra("url", "https://api.shop.example/privacy/agreement.html");
                startActivity(intent);
                break;
            case R.id.tv_user_protocol2:
                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("title", "《隐私政策》");
                intent2.putExtra("url", "https://api.shop.example/privacy/index.html");
                startActivity(intent2);
                break;
            case R.id.btn_registered_get_code:
                String phone = String.valueOf(etUsernameRegistered.getText());
                // Only an 11-character entry that UiUtil.isInteger accepts gets through; a
                // 10-digit entry shows the invalid-number toast and sends nothing.
                if (UiUtil.isInteger(phone)==true&&phone.length()==11) {
                    // The button is locked and grayed before the timer starts, so tapping again
                    // during the countdown cannot send another request.
                    btnRegisteredGetCode.setText("正在获取中");
                    btnRegisteredGetCode.setSelected(true);
                    btnRegisteredGetCode.setEnabled(false);
                    btnRegisteredGetCode.setTextColor(getResources().getColor(R.color.text_gray));
                    countDownTimer.start();
                    //这里获取验证码
                    UiUtil.getCode(phone);
                } else {
                    ToastUtils.show("请输入合法手机号码");
                    return;
                }
                break;
            case R.id.btn_registered:
                // Values are sent exactly as typed; whether they are valid is decided by the
                // server reply handled below.
                Map<String, String> map = new HashMap<>();
                String username = String.valueOf(etUsernameRegistered.getText());
                String code = String.valueOf(etCodeRegistered.getText());
                String password = String.valueOf(etPasswordRegistered.getText());
                map.put("phone", username);
                map.put("code", code);
                map.put("password", password);
                OKhttpManager.postAsync("https://api.shop.example/app/Register/reg", map, new OKhttpManager.DataCallBack() {
                    @Override
                    public void requestFailure(Call call, IOException e) {
                        ToastUtils.show("注册出现异常，请重试");
                    }

                    @Override
                    public void requestSuccess(String result) {
                        // A parse failure, or a null bean from an empty body, lands in the catch
                        // and shows the same toast as a network failure.
                        try {
                            Gson gson = new Gson();
                            LoginBean loginBean = gson.fromJson(result, LoginBean.class);
                            if (loginBean.getError() == 0) {
                                ToastUtils.show("注册成功");
                                Intent intent = new Intent(RegisteredActivity.this, LoginActivity.class);
                                // Only starts LoginActivity; this screen is not finished and stays
                                // in the back stack.
                                startActivity(intent);
                            } else {
                                ToastUtils.show(loginBean.getErrmsg());
                            }
                        } catch (Exception e) {
                            ToastUtils.show("注册出现异常，请重试");
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick touches the button after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Cancelling alone would leave the button disabled partway through the count, so onFinish
        // is called directly to restore it; a new code can be requested when the screen comes
        // back.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        super.onStop();
    }
}
