/*
 * Inflates the message layout and, each time its view is created, posts a fixed userId to a remote
 * token endpoint. The response is only logged. Failures are ignored.
 */
package com.example.administrator.jiaoyibao.features.main.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.net.manager.OKhttpManager;
import com.example.administrator.jiaoyibao.basic.utils.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MessageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // Runs on every onCreateView, so each recreation of the view sends another request.
        getRongToken();
        return view;
    }


    private void getRongToken() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", "13800000000");
        OKhttpManager.postAsync("https://api-cn.ronghub.com/user/getToken.json", map, new OKhttpManager.DataCallBack() {
            // Empty: a failed request leaves no trace.
            @Override
            public void requestFailure(Call call, IOException e) {
            }

            @Override
            public void requestSuccess(String result) {
                StringUtil.myLog("getRongToken:" + result);
            }
        });
    }
}
