package com.example.administrator.jiaoyibao.basic.net.manager;

import com.example.administrator.jiaoyibao.basic.net.okhttp.CallBackUtil;
import com.example.administrator.jiaoyibao.basic.net.okhttp.OkhttpUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

/**
 * Form posts whose answer is handed on as text. The request itself is OkhttpUtil's, so the same
 * client, main-thread callbacks and server setting apply.
 */
public class OKhttpManager {

    public static void postAsync(String url, Map<String, String> params, final DataCallBack callBack) {
        OkhttpUtil.okHttpPost(url, params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                callBack.requestFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
            }

            @Override
            public void onResponse(String response) {
                callBack.requestSuccess(response);
            }
        });
    }

    public interface DataCallBack {
        void requestFailure(Call call, IOException e);

        void requestSuccess(String result);
    }
}
