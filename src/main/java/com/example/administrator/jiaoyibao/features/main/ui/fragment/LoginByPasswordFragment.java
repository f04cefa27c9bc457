/*
 * Collects a phone number and password, checks connectivity, and posts both to the login endpoint.
 * The click goes onViewClick → loginUser → asynchronous callback → setUserData. A zero error code
 * stores the token and identity in the "login" shared preferences and in static holders, then
 * replaces the host activity with MainActivity. Any other code shows the server's message. Views
 * are bound in onCreateView and released in onDestroyView.
 */
package com.example.administrator.jiaoyibao.features.main.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

public class LoginByPasswordFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login_password)
    Button btnLoginPassword;
    private String userName;
    private String passWord;
    /**
     * Static, so every instance shares it; it is only read right after onViewClick writes it.
     */
    private static boolean isNet;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_login_by_password, null);
        // Kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_login_password)
    public void onViewClick() {
        Map<String, String> map = new HashMap<>();
        // No validation is done here: empty fields are sent as empty strings under the keys "tel"
        // and "password".
        passWord = String.valueOf(etPassword.getText());
        userName = String.valueOf(etUsername.getText());
        map.put("tel", userName);
        map.put("password", passWord);
        isNet= StatusBarUtils.isNetworkConnected(getContext());
        if (!isNet){
            ToastUtils.show("没有网络连接");
        }else {
            loginUser(map);
        }
    }

    private void loginUser(Map<String, String> map) {
        // A transport failure only shows a toast; the body of a successful response is parsed in
        // requestSuccess.
        OKhttpManager.postAsync("https://app.tradeassist.example/app/login/login", map, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call call, IOException e) {
                ToastUtils.show("登陆失败失败");
            }

            @Override
            public void requestSuccess(String result) {
                // The catch also covers setUserData, so an exception there, such as requireNonNull
                // failing once the fragment is detached, shows the server-error toast as well.
                try {
                    LoginBean loginBean = new Gson().fromJson(result, LoginBean.class);
                    setUserData(loginBean);
                } catch (Exception e) {
                    ToastUtils.show("服务器网络异常");
                }

            }
        });
    }

    private void setUserData(LoginBean loginBean) {
        // An error code of 0 means success; any other value shows the server's errmsg text.
        if (loginBean.getError() == 0) {
            String token = loginBean.getToken();
            // The token is kept in three places: UrlInfo.token, UserBean, and the "login"
            // preferences under "token".
            UrlInfo.token = loginBean.getToken();
            SharedPreferences.Editor editor = Objects.requireNonNull(getContext()).getSharedPreferences("login", Context.MODE_PRIVATE).edit();
            int u_indentity = loginBean.getU_indentity();
            editor.putBoolean("isLogin",true);
            editor.putInt("u_indentity", u_indentity);
            editor.putString("token", token);
            UserBean.setToken(token);
            editor.apply();

            Intent intent = new Intent(getContext(), MainActivity.class);
            // Finishing first keeps the login screen off the back stack; starting MainActivity
            // afterwards still works because finish only schedules the close.
            Objects.requireNonNull(getActivity()).finish();
            startActivity(intent);
        } else {
            ToastUtils.show(loginBean.getErrmsg());
        }
    }

    @Override
    public void onDestroy() {
        // Destroying this fragment also finishes its host activity; requireNonNull throws if the
        // fragment is no longer attached.
        Objects.requireNonNull(getActivity()).finish();
        super.onDestroy();
    }


}
