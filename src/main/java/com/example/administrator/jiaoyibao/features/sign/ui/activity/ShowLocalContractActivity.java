/*
 * Shows a local PDF contract and decides where its sign button leads. onCreate turns the path from
 * the pdf_uri extra into a file URI, saves the raw path in preferences, loads the PDF into the
 * viewer and starts an async fetch of the user's info. That fetch fills the identity and
 * remaining-count fields that the sign button branches on. Until it succeeds, identity stays -1
 * and the button only asks the user to retry.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.data.UrlInfo;
import com.example.administrator.jiaoyibao.basic.net.manager.OKhttpManager;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.basic.utils.StringUtil;
import com.example.administrator.jiaoyibao.features.face.ui.activity.FacerecognitionActivity;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.main.bean.UserInfoBean;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ShowLocalContractActivity extends AutoLayoutActivity {

    @BindView(R.id.tv_include)
    TextView tvInclude;
    @BindView(R.id.pv_show)
    PDFView pvShow;
    @BindView(R.id.btn_begin_sign)
    Button btnBeginSign;
    private String url;
    /**
     * -1 means the user info has not been loaded; values 0 to 4 are handled by the sign button.
     */
    private int user_Indentity = -1;
    private String u_First_Available;
    /**
     * Remaining signing count parsed from the user info; 0 until loaded, or when the server value
     * is empty.
     */
    private int Available;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_local_contract);
        ButterKnife.bind(this);
        tvInclude.setText("合同内容");
        Intent intent = getIntent();
        //获取 PDF 地址
        final String data = intent.getStringExtra("pdf_uri");
        StringUtil.myLog("data-----------" + data);
        // If the pdf_uri extra is absent, the File constructor throws NullPointerException here.
        Uri data1 = Uri.fromFile(new File(data));//获取地址的 URI
        url = data1.toString();
        toURLDecoded(url);
        StringUtil.myLog("PDF_URI-----------" + data1);
        // Stores the raw path, not the URI, under pdf_url in the "url" preferences file; apply
        // writes it asynchronously.
        SharedPreferences.Editor edit = this.getSharedPreferences("url", MODE_PRIVATE).edit();
        edit.putString("pdf_url", data);

        edit.apply();
        pvShow.fromUri(data1)
                .load();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white); //设置状态栏颜色
        StatusBarUtils.setStatusBarFontIconDark(this, true); //设置状态栏文字和图标为深色
        getUserInfo();//获取当前用户信息
    }

    @OnClick({R.id.rl_back_include, R.id.btn_begin_sign, R.id.pv_show})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back_include:
                this.finish();
                break;
            case R.id.btn_begin_sign:
                // Marks the contract as a new local one before branching, so these values are set
                // whatever the identity turns out to be.
                UserBean.setPdf_id(0); // 新合同，不是待我签署的合同
                UrlInfo.Online_PDF = false; // 本地合同，不是在线模板
                // Identities 1, 3 and 4 go to face recognition with TYPE 3, 4 and 8 when at least
                // one use remains. A count of 0 shows the buy toast, and a negative count does
                // nothing.
                if (user_Indentity == 1) {

                    if (Available >= 1) {          //服务次数还有剩余
                        Intent intent = new Intent(ShowLocalContractActivity.this, FacerecognitionActivity.class);
                        intent.putExtra("TYPE", 3);
                        startActivity(intent);
                    } else if (Available == 0) {
                        ToastUtils.show("合同次数已用完，请购买");
                    }
                } else if (user_Indentity == 2) {
                    // Identity 2 only shows a message telling the user their review is pending.
                    ToastUtils.show("您已提交审核信息，请耐心等待");
                } else if (user_Indentity == 3) {
                    if (Available >= 1) {
                        Intent intent = new Intent(ShowLocalContractActivity.this, FacerecognitionActivity.class);
                        intent.putExtra("TYPE", 4);
                        startActivity(intent);
                    } else if (Available == 0) {
                        ToastUtils.show("合同次数已用完，请购买");
                    }
                } else if (user_Indentity == 4) {
                    if (Available >= 1) {
                        Intent intent = new Intent(ShowLocalContractActivity.this, FacerecognitionActivity.class);
                        intent.putExtra("TYPE", 8);
                        startActivity(intent);
                    } else if (Available == 0) {
                        ToastUtils.show("合同次数已用完，请购买");
                    }
                } else if (user_Indentity == 0) {
                    Intent intent = new Intent(ShowLocalContractActivity.this, SignatoryAddActivity.class);
                    startActivity(intent);
                } else ToastUtils.show("未获取到有效数据，请重试");

                break;
            case R.id.pv_show:
                break;
        }
    }

    // 读取中文路径
    public static String toURLDecoded(String url) {
        // Null or empty input returns "" rather than null.
        if (url == null || "".equals(url)) {
            StringUtil.myLog("toURLDecoded error:" + url);
            return "";
        }
        try {
            // Re-reads the bytes as UTF-8, then URL-decodes, e.g. "a%20b" becomes "a b" and "+"
            // becomes a space. A malformed escape throws and yields "".
            url = new String(url.getBytes(), "UTF-8");
            url = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            StringUtil.myLog("toURLDecoded error:" + url + e);
            return "";
        }
        return url;
    }

    /**
     * 获取当前用户信息
     */
    private void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserBean.getToken());
        OKhttpManager.postAsync("https://app-server.example/app/user/get_user", map, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call call, IOException e) {
            }

            @Override
            public void requestSuccess(String result) {
                try {
                    UserInfoBean userInfoBean = new Gson().fromJson(result, UserInfoBean.class);
                    // A response without a user object throws here; the catch logs it and the
                    // fields keep their earlier values.
                    user_Indentity = userInfoBean.getUser().getU_indentity();
                    u_First_Available = userInfoBean.getUser().getU_first_available();
                    // An empty count becomes 0; a non-numeric count throws NumberFormatException,
                    // which is caught and leaves Available unchanged.
                    if (!u_First_Available.isEmpty()) {
                        Available = Integer.parseInt(u_First_Available);
                    } else Available = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
