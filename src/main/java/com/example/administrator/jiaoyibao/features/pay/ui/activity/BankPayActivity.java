/*
 * Lets a user confirm a bank payment by entering a six-digit code and an amount, and checks them
 * against values fetched for the account. On create, the layout is bound and a token-authenticated
 * request loads the expected code and amount into two fields. The click handler later compares the
 * typed input to those fields. A match sends a second request with type 3, stores the returned
 * token, returns RESULT_OK to the caller and closes the screen. Because the load is asynchronous,
 * a click before its reply arrives finds the expected values still null.
 */
package com.example.administrator.jiaoyibao.features.pay.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.data.UrlInfo;
import com.example.administrator.jiaoyibao.basic.net.manager.OKhttpManager;
import com.example.administrator.jiaoyibao.basic.ui.activity.BaseActivity;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.features.main.bean.LoginBean;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.main.bean.UserInfoBean;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class BankPayActivity extends BaseActivity {
    TextView tvInclude;
    EditText etBankCode;
    Button btnGetCode;
    EditText etBankMoney;
    /**
     * Last input read from the two text fields; overwritten on each click.
     */
    private String code;
    private String money;
    /**
     * Expected code and amount from the get_user reply. They stay null until that reply is parsed,
     * and stay unchanged if parsing fails.
     */
    private String user_Bank_Code;
    private String user_Bank_Money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bank);
        initView();
        // Runs once per creation with no retry, so a failed load leaves the expected values null
        // until the screen is reopened.
        getUserCompany();
    }

    private void initView() {
        // Binding must come first, because it fills tvInclude and the other view fields, which are
        // null until then.
        ButterKnife.bind(this);
        //设置状态栏颜色
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        //黑色字体
        StatusBarUtils.setStatusBarFontIconDark(this, true);
        tvInclude.setText("填写金额和验证码");
    }
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.btn_get_code:
                code = etBankCode.getText().toString();
                money = etBankMoney.getText().toString();
                // A code of any other length, for example 12345, or an empty amount stops here
                // before any comparison.
                if (code.length() != 6 || TextUtils.isEmpty(money)) {
                    ToastUtils.show("请填写验证码和金额");
                    return;
                }
                // This is an exact string match, so an amount typed as 100.00 does not equal 100
                // from the server. A null expected value makes equals return false, so control
                // falls to the next branch.
                if (code.equals(user_Bank_Code) && money.equals(user_Bank_Money)){
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "3");
                    map.put("token",UserBean.token);
                    OKhttpManager.postAsync("https://api.payapp.example/app/login/choose_indentity", map, new OKhttpManager.DataCallBack() {
                        @Override
                        public void requestFailure(Call call, IOException e) {
                            ToastUtils.show("认证失败，请确认您的网络是否正常");
                        }

                        @Override
                        public void requestSuccess(String result) {
                            try {
                                LoginBean bean = new Gson().fromJson(result, LoginBean.class);
                                // Any nonzero error shows the server's message and leaves the
                                // screen open.
                                if (bean.getError() != 0) {
                                    ToastUtils.show("" + bean.getErrmsg());
                                    return;
                                }
                                // The returned token is stored in the shared UrlInfo field before
                                // the result is set and the screen finishes; the caller receives
                                // an empty intent.
                                UrlInfo.token = bean.getToken();
                                Intent intent = new Intent();
                                setResult(Activity.RESULT_OK,intent);
                                ToastUtils.show("认证成功");
                                finish();
                            } catch (Exception e) {
                                ToastUtils.show("认证出现异常");
                            }
                        }
                    });
                }else if (TextUtils.isEmpty(user_Bank_Code)){
                    if (TextUtils.isEmpty(user_Bank_Code)){
                        ToastUtils.show("暂未获取到数据，请返回重试");
                    }
                    return;
                }else {
                    ToastUtils.show("验证码或金额错误，请检查");
                }
            break;
        }
    }
    private void getUserCompany() {
        Map<String, String> map = new HashMap<>();
        map.put("token",UserBean.getToken());
        OKhttpManager.postAsync("https://api.payapp.example/app/user/get_user", map, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call call, IOException e) {
                ToastUtils.show("网络异常");
            }

            @Override
            public void requestSuccess(String result) {
                try {
                    // If the reply has no user object, the lookup throws and is caught below, and
                    // the expected values keep their previous content.
                    UserInfoBean bean = new Gson().fromJson(result, UserInfoBean.class);
                    user_Bank_Code = bean.getUser().getU_bank_code();
                    user_Bank_Money = bean.getUser().getU_bank_money();
                } catch (Exception e) {
                    Log.e("BankPayActivity",e.getMessage());
                    ToastUtils.show("获取数据异常");
                }
            }
        });

    }
}
