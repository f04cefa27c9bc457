package com.example.administrator.jiaoyibao.basic.utils;

import com.example.administrator.jiaoyibao.basic.net.manager.OKhttpManager;
import com.example.administrator.jiaoyibao.features.main.bean.LoginBean;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * Helpers of the phone number forms (register, forgotten password).
 */
public class UiUtil {

    private static final Pattern DIGITS = Pattern.compile("[0-9]+");

    /**
     * True when str is made of digits only (no sign, no spaces).
     */
    public static boolean isInteger(String str) {
        return str != null && DIGITS.matcher(str).matches();
    }

    /**
     * Asks the server to send an SMS code to phone. A refusal shows the server's errmsg.
     */
    public static void getCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("tel", phone);
        OKhttpManager.postAsync("https://app.tradeassist.example/app/user/send_code", map, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call call, IOException e) {
                ToastUtils.show("验证码发送失败");
            }

            @Override
            public void requestSuccess(String result) {
                try {
                    LoginBean loginBean = new Gson().fromJson(result, LoginBean.class);
                    if (loginBean.getError() != 0) {
                        ToastUtils.show(loginBean.getErrmsg());
                    }
                } catch (Exception e) {
                    ToastUtils.show("服务器网络异常");
                }
            }
        });
    }
}
