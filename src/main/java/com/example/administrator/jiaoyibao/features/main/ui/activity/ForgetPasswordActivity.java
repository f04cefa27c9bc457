/*
 * Resets a password in two steps: an 11-digit number requests a code through UiUtil.getCode, then
 * the number, code and new password are posted to the reset endpoint. countDownTimer is shared
 * state: onViewClick starts it to lock the get-code button for 90 seconds, and onStop cancels it
 * and runs onFinish to unlock it. A reply with error 0 opens LoginActivity and finishes this
 * screen. The reply's token is written to UrlInfo.token before that check.
 */
package com.example.administrator.jiaoyibao.features.main.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.data.UrlInfo;
import com.example.administrator.jiaoyibao.basic.net.okhttp.CallBackUtil;
import com.example.administrator.jiaoyibao.basic.net.okhttp.OkhttpUtil;
import com.example.administrator.jiaoyibao.basic.ui.activity.BaseActivity;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.basic.utils.StringUtil;
import com.example.administrator.jiaoyibao.basic.utils.UiUtil;
import com.example.administrator.jiaoyibao.features.main.bean.LoginBean;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.et_forget_tel)
    EditText etForgetTel;
    @BindView(R.id.et_code_forget)
    EditText etCodeForget;
    @BindView(R.id.btn_forget_get_code)
    Button btnForgetGetCode;
    @BindView(R.id.et_forget_password)
    EditText etForgetPassword;
    @BindView(R.id.btn_forget_sure)
    Button btnForgetSure;
    @BindView(R.id.tv_include)
    TextView tvInclude;

    /**
     * Reread from the field on both clicks, so the reset posts whatever number is shown at that
     * moment, not necessarily the one the code went to.
     */
    private String PhoneNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        StatusBarUtils.setStatusBarFontIconDark(this, true);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        // Must run before tvInclude is used on the next line, since it assigns the @BindView
        // fields.
        ButterKnife.bind(this);
        tvInclude.setText("忘记密码");

        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(this, true);

    }

    public void onViewClick(View view) {
        Map<String, String> params;
        switch (view.getId()) {
            case R.id.btn_forget_get_code:
                PhoneNumber = etForgetTel.getText().toString().trim();
                StringUtil.myLog("PhoneNumber----------" + PhoneNumber);
                // The text is trimmed first, then must pass UiUtil.isInteger and be exactly 11
                // characters long; "1234567890" has 10 and gets the toast.
                if (UiUtil.isInteger(PhoneNumber) && PhoneNumber.length() == 11) {
                    btnForgetGetCode.setText("正在获取中");
                    btnForgetGetCode.setSelected(true);
                    // Disabled before the request starts. Only the timer's onFinish re-enables it,
                    // so it stays locked for 90 s or until the screen is left.
                    btnForgetGetCode.setEnabled(false);
                    btnForgetGetCode.setTextColor(getResources().getColor(R.color.text_gray));
                    // Started before the code request, so the lock applies whether or not getCode
                    // succeeds.
                    countDownTimer.start();
                    UiUtil.getCode(PhoneNumber);

                } else {
                    Toast.makeText(ForgetPasswordActivity.this, "请输入合法手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_forget_sure:
                PhoneNumber = etForgetTel.getText().toString().trim();
                String code = etCodeForget.getText().toString().trim();
                String password = etForgetPassword.getText().toString().trim();

                // Code and password are posted as typed after trimming; no emptiness check runs
                // first.
                params = new HashMap<>();
                params.put("phone", PhoneNumber);
                params.put("code", code);
                params.put("password", password);
                OkhttpUtil.okHttpPost("https://api.app.example/app/login/reset_password", params, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastUtils.show("网络连接失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);
                            // Set before the error check, so a failed reply without a token still
                            // overwrites UrlInfo.token, with null.
                            UrlInfo.token = loginBean.getToken();
                            // Other error codes close nothing and show no message.
                            if (loginBean.getError() == 0) {
                                ToastUtils.show("修改成功");
                                startActivity(new Intent(ForgetPasswordActivity.this, LoginActivity.class));
                                // Finishing removes this screen, so pressing back from
                                // LoginActivity does not return to it.
                                finish();
                            }
                        }catch (Exception e){
                            ToastUtils.show("服务器出现异常，请检查是否修改成功");
                        }
                    }
                });
                break;
            case R.id.rl_back_include:
                finish();
                break;
            default:
                break;
        }
    }

    // 倒计时
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 90, 1000) {
        // Called about once a second during the 90000 ms run; each tick reapplies the locked look.
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 89999 ms left shows "89s", and 1500 ms shows "1s".
            long number = millisUntilFinished / 1000;
            btnForgetGetCode.setEnabled(false);
            btnForgetGetCode.setSelected(true);
            btnForgetGetCode.setTextColor(getResources().getColor(R.color.text_gray));
            btnForgetGetCode.setText(number + "s");
        }

        // Called by the timer at the end of the 90 s and also directly from onStop; it restores
        // the button so a new code can be requested.
        @Override
        public void onFinish() {
            btnForgetGetCode.setEnabled(true);
            btnForgetGetCode.setSelected(false);
            btnForgetGetCode.setTextColor(getResources().getColor(R.color.background_blue));
            btnForgetGetCode.setText("重新获取验证码");

        }
    };


    @Override
    protected void onStop() {
        // Stops ticks from updating the button once the screen is hidden. cancel() does not call
        // onFinish, so it is called here to unlock the button for a new code on return.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        super.onStop();
    }
}
