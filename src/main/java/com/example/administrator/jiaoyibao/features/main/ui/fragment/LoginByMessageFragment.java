/*
 * Handles login by SMS code. The get-code button checks the phone entry, locks itself, starts a
 * 90-second countdown and asks UiUtil for a code. The login button checks the network and then
 * posts the phone and code. On error 0 the returned token goes to UrlInfo, UserBean and the
 * "login" preferences, the host activity finishes and MainActivity starts. onDestroyView cancels
 * the countdown before the views are unbound, because each tick writes to the button.
 */
package com.example.administrator.jiaoyibao.features.main.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.data.UrlInfo;
import com.example.administrator.jiaoyibao.basic.net.manager.OKhttpManager;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.basic.utils.UiUtil;
import com.example.administrator.jiaoyibao.features.main.bean.LoginBean;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.main.ui.activity.MainActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

/**
 * 手机验证码登录
 */
public class LoginByMessageFragment extends Fragment {

    /**
     * Set in onCreateView and used in onDestroyView to null the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.et_message_phone)
    EditText etMessagePhone;
    @BindView(R.id.et_message_code)
    EditText etMessageCode;
    @BindView(R.id.btn_message_get_code)
    Button btnMessageGetCode;
    @BindView(R.id.btn_login_message)
    Button btnLoginMessage;
    /**
     * Static, so it is shared by every instance; it is overwritten on each login tap and is read
     * only right after being set.
     */
    private static boolean isNet;

    /**
     * 90 s total with a tick each second. On a tick with 42,300 ms left, integer division gives 42
     * and the button shows "42S". onFinish restores the enabled blue button.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(90 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            long time = millisUntilFinished / 1000;
            btnMessageGetCode.setEnabled(false);
            btnMessageGetCode.setSelected(true);
            // getResources needs the fragment attached, which holds because the timer is cancelled
            // in onDestroyView.
            btnMessageGetCode.setTextColor(getResources().getColor(R.color.text_gray));
            btnMessageGetCode.setText(time + "S");
        }

        @Override
        public void onFinish() {
            btnMessageGetCode.setEnabled(true);
            btnMessageGetCode.setSelected(false);
            btnMessageGetCode.setTextColor(getResources().getColor(R.color.background_blue));
            btnMessageGetCode.setText("获取验证码");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout parameters are not applied
        // against the container.
        View view = inflater.inflate(R.layout.fragment_login_by_message, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancel comes before unbind, so a pending tick cannot reach btnMessageGetCode after it
        // has been set to null.
        countDownTimer.cancel();
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_message_get_code, R.id.btn_login_message})
    public void onViewClick(View view) {
        // Read once for both branches. Only the get-code branch validates it; login sends whatever
        // was typed.
        String phone = String.valueOf(etMessagePhone.getText());
        switch (view.getId()) {
            case R.id.btn_message_get_code:
                // Requires exactly 11 characters as well as the UiUtil check, so a 10-digit entry
                // only shows the toast and starts no timer.
                if (UiUtil.isInteger(phone) && phone.length() == 11) {
                    // Shows the in-progress text until the timer's first tick replaces it with the
                    // seconds left.
                    btnMessageGetCode.setText("正在获取中");
                    btnMessageGetCode.setSelected(true);
                    btnMessageGetCode.setEnabled(false);
                    btnMessageGetCode.setTextColor(getResources().getColor(R.color.text_gray));
                    // The countdown starts before the code request is made, so the button stays
                    // locked for the full 90 s whatever that request does.
                    countDownTimer.start();
                    UiUtil.getCode(phone);
                } else {
                    ToastUtils.show("请输入合法手机号码");
                }
                break;
            case R.id.btn_login_message:
                // The request body has only the keys tel and code; the code is sent as typed, with
                // no check here.
                Map<String, String> map = new HashMap<>();
                map.put("tel", phone);
                map.put("code", String.valueOf(etMessageCode.getText()));
                // Connectivity is checked only for login, not for requesting a code.
                isNet = StatusBarUtils.isNetworkConnected(getContext());
                if (!isNet) {
                    ToastUtils.show("没有网络连接");
                } else {
                    loginUser(map);
                }
                break;
        }
    }

    private void loginUser(Map<String, String> map) {
        OKhttpManager.postAsync("https://app.tradeassist.example/app/user/login_by_code", map, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call call, IOException e) {
                // Any IOException from the post gives the same toast; the server's message is not
                // available in this path.
                ToastUtils.show("登陆失败");
            }

            @Override
            public void requestSuccess(String result) {
                // The catch also covers a null bean, since Gson returns null for an empty body and
                // getError would then throw.
                try {
                    LoginBean loginBean = new Gson().fromJson(result, LoginBean.class);
                    // Error 0 is the only success case; any other value shows the server's errmsg.
                    if (loginBean.getError() == 0) {
                        setUserData(loginBean);
                    } else {
                        ToastUtils.show(loginBean.getErrmsg());
                    }
                } catch (Exception e) {
                    ToastUtils.show("服务器网络异常");
                }
            }
        });
    }

    /**
     * Publishes the token three ways: UrlInfo.token, UserBean, and the "login" preferences with
     * isLogin and u_indentity.
     */
    private void setUserData(LoginBean loginBean) {
        String token = loginBean.getToken();
        UrlInfo.token = token;
        // Throws if the fragment is detached when the answer arrives; the catch in requestSuccess
        // then shows the network-error toast.
        SharedPreferences.Editor editor = Objects.requireNonNull(getContext()).getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isLogin", true);
        editor.putInt("u_indentity", loginBean.getU_indentity());
        editor.putString("token", token);
        UserBean.setToken(token);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();

        Intent intent = new Intent(getContext(), MainActivity.class);
        // Finishing the host first keeps the login screen out of the back stack behind
        // MainActivity.
        Objects.requireNonNull(getActivity()).finish();
        startActivity(intent);
    }
}
