package com.example.administrator.jiaoyibao.features.main.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.net.okhttp.CallBackUtil;
import com.example.administrator.jiaoyibao.basic.net.okhttp.OkhttpUtil;
import com.example.administrator.jiaoyibao.basic.ui.activity.BaseActivity;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.basic.utils.StringUtil;
import com.example.administrator.jiaoyibao.features.main.bean.LoginBean;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.SignAddToPDFActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 *   绑定邮箱页面
 *
 */

public class BindEmailActivity extends BaseActivity {
    // bound by BindEmailActivity_ViewBinding
    EditText etBindEmail;
    Button btnBindEmailComplete;
    TextView tvInclude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        // Binding needs the layout inflated first, and tvInclude is null until this call returns.
        ButterKnife.bind(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(this, true);
        tvInclude.setText("绑定邮箱");
    }

    /**
     * Receives clicks from BindEmailActivity_ViewBinding for the complete button, the email field
     * and btn_online_next. A click on the email field matches no case and does nothing.
     */
    public void onViewClick(View view) {
        switch (view.getId()){
            case R.id. btn_bind_email_complete:
                StringUtil.myLog("-----bindEmail------"+isEmail(String.valueOf(etBindEmail.getText())));
                boolean isEmail = isEmail(String.valueOf(etBindEmail.getText()));
                // Empty input fails both checks, and either failure shows the same toast with no
                // request sent.
                if(etBindEmail.getText().length()<1 ||!isEmail){
                    ToastUtils.show("请输入合法邮箱");
                }else{
                    String token = UserBean.getToken();
                    // A null token counts as an expired login. This screen is not finished, so it
                    // stays under the login screen.
                    if(token==null){
                        ToastUtils.show("登录身份已过期，请重新登录");
                        startActivity(new Intent(BindEmailActivity.this, LoginActivity.class));
                    }else {
                        Map<String, String> params = new HashMap<>();
                        String bindemail = String.valueOf(etBindEmail.getText());
                        params.put("token", token);
                        params.put("u_email", bindemail);
                        OkhttpUtil.okHttpPost("https://api.app.example/app/user/bind_email", params, new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                    ToastUtils.show("获取数据异常");
                            }

                            @Override
                            public void onResponse(String response) {
                                try {
                                    LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);
                                    // An empty response parses to null, so getError throws and the
                                    // catch shows the server-error toast. A non-zero error shows
                                    // the server's errmsg.
                                    if (loginBean.getError() == 0) {
                                        // The returned token replaces the stored one before the
                                        // next screen opens, so that screen reads the new value.
                                        UserBean.setToken(loginBean.getToken());
                                        startActivity(new Intent(BindEmailActivity.this, SignAddToPDFActivity.class));
                                    } else {
                                        ToastUtils.show(loginBean.getErrmsg());
                                    }
                                }catch (Exception e){
                                    ToastUtils.show("服务器出现异常");
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.btn_online_next:
                finish();
                break;
        }
    }

    /*利用正则表达式判断字符串是否是邮箱
    * */
    public static boolean isEmail(String str) {
        if (str == null || "".equals(str))
            return false;
        Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"); // 匹配的字符串
        Matcher m = pattern.matcher(str);
        return m.matches();
    }

}
