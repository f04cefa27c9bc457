/*
 * Shows a contract PDF and offers the next steps for it. onCreate first binds views and copies the
 * contract details from the launching intent in initData. It then starts two independent requests:
 * getUserInfo loads the user's profile, and through getUserTel it may also load the other party's
 * phone and name, while dowloadPdf fetches the file and shows it. Clicks go through onViewClicked
 * to signing (setSign), mediation (setMediate), an arbitration page, the attachment viewer or
 * back. setSign and setMediate read fields that only the profile callbacks fill, so until those
 * arrive setSign asks the user to retry and starting mediation does nothing.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.net.manager.OKhttpManager;
import com.example.administrator.jiaoyibao.basic.net.okhttp.CallBackUtil;
import com.example.administrator.jiaoyibao.basic.net.okhttp.OkhttpUtil;
import com.example.administrator.jiaoyibao.basic.ui.activity.BaseActivity;
import com.example.administrator.jiaoyibao.basic.ui.activity.WebActivity;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.basic.utils.StringUtil;
import com.example.administrator.jiaoyibao.basic.views.MyDialog;
import com.example.administrator.jiaoyibao.features.company.ui.acitivity.ChooseAttorneyActivity;
import com.example.administrator.jiaoyibao.features.face.ui.activity.FacerecognitionActivity;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.main.bean.UserInfoBean;
import com.example.administrator.jiaoyibao.features.sign.bean.GetUserTelBean;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * <PDF阅览>
 *
 */

public class ShowPDFActivity extends BaseActivity {

    @BindView(R.id.pdf_show)
    PDFView pdfShow;
    @BindView(R.id.btn_begin)
    Button btnBegin;
    @BindView(R.id.tv_include)
    TextView tvInclude;
    @BindView(R.id.btn_see_word_file)
    Button btnSeeWordFile;
    @BindView(R.id.iv_word_file)
    ImageView ivWordFile;
    @BindView(R.id.rl_back_include)
    RelativeLayout rlBackInclude;
    @BindView(R.id.btn_mediate)
    Button btnMediate;
    @BindView(R.id.btn_arbitration)
    Button btnArbitration;
    @BindView(R.id.tv_print)
    TextView tvPrint;

    /**
     * True when the contract is already signed: initData then hides the begin button and may show
     * mediation and arbitration.
     */
    private boolean finish;
    private String pdfUrl;
    private String pdfName;
    private String pdfSize;
    private int pdfID;
    /**
     * personalTel and trueName stay null until the profile request succeeds, and setMediate checks
     * them to tell whether the profile has loaded.
     */
    private String personalTel = null;
    private String trueName = null;
    private String mediate;
    private String u_idcard_no;
    private String type;
    private String user_Id;
    private String otherTel;
    private String otherTrueName;
    /**
     * The signing party's phone and name from the intent; getUserInfo compares this phone with the
     * user's own to decide who the other party is.
     */
    private String under_Sign_Tel;
    private String under_Sign_Name;
    private String pdfStatus;
    private String wordFileName;
    private String wordFilePath;
    private String wordFileType;
    private String wordFileSize;
    private String rongToken;
    /**
     * The identity code from the profile. It is -1 until the profile arrives, and setSign treats
     * that as missing data.
     */
    private int user_Indentity = -1;
    private String u_First_Available;
    /**
     * The remaining signing count, parsed from u_First_Available; setSign needs at least 1 before
     * it starts signing.
     */
    private int Available;
    /**
     * The loading dialog is shown in initData and hidden by either download callback.
     */
    private MyDialog dialog;
    private boolean print=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pdf);
        // initData must run first, because it binds the views, creates the dialog and sets pdfUrl
        // and pdfName, which dowloadPdf uses.
        initData();
        getUserInfo();
        dowloadPdf();
    }

    /**
     * Downloads the contract from the server base joined with pdfUrl into a folder under external
     * storage, saving it under the name pdfName. Both callbacks hide the loading dialog; a failure
     * only shows a network toast.
     */
    private void dowloadPdf() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "签名PDF/";
        String urlString = "https://android.contract.example" + pdfUrl;
        OkhttpUtil.okHttpDownloadFile(urlString, new CallBackUtil.CallBackFile(path, pdfName) {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.hide();
                ToastUtils.show("网络状况不好");
            }

            @Override
            public void onResponse(File file) {
                dialog.hide();
                Uri uri = Uri.fromFile(file);
                pdfShow.fromUri(uri).load();
                // Saves the local path under key pdf_url in the wait_sign_url preferences. apply
                // writes it in the background, and each later download overwrites it.
                SharedPreferences sharedPreferences = getSharedPreferences("wait_sign_url", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("pdf_url", file.getAbsolutePath());
                editor.apply();
            }
        });
    }

    private void initData() {
        // Binding must come before every view access below, because the view fields stay null
        // until bound.
        ButterKnife.bind(this);
        StatusBarUtils.setWindowStatusBarColor(ShowPDFActivity.this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(ShowPDFActivity.this, true);
        tvInclude.setText("合同展示");
        dialog = MyDialog.showDialog(ShowPDFActivity.this);
        dialog.show();
        u_idcard_no = UserBean.getU_idcard_no();
        Intent intent = getIntent();
        pdfUrl = intent.getStringExtra("pdf_url");
        // A missing pdf_id gives 0, and btn_begin then stores that 0 through UserBean.setPdf_id.
        pdfID = intent.getIntExtra("pdf_id", 0);
        pdfName = intent.getStringExtra("pdf_name");
        pdfSize = intent.getStringExtra("pdf_size");
        finish = intent.getBooleanExtra("finished", false);
        mediate = intent.getStringExtra("pdf_media");
        type = intent.getStringExtra("type");
        user_Id = intent.getStringExtra("user_id");
        under_Sign_Tel = intent.getStringExtra("under_sign_tel");
        under_Sign_Name = intent.getStringExtra("under_sign_name");
        pdfStatus = intent.getStringExtra("pdf_status");
        wordFileName = intent.getStringExtra("wordFileName");
        wordFilePath = intent.getStringExtra("wordFilePath");
        wordFileType = intent.getStringExtra("wordFileType");
        wordFileSize = intent.getStringExtra("wordFileSize");
        print = intent.getBooleanExtra("print",false);
        /*
            是否可打印
         */
        if(print){
            tvPrint.setEnabled(true);
            tvPrint.setVisibility(View.VISIBLE);
        }
        // Any non-null attachment name, even an empty one, shows the attachment button and its
        // icon.
        if (wordFileName != null) {
            btnSeeWordFile.setVisibility(View.VISIBLE);
            ivWordFile.setVisibility(View.VISIBLE);
        }
        // For a finished contract the begin button is removed, and mediation and arbitration
        // appear only when no type extra was passed. Only the icon is hidden here, so
        // btnSeeWordFile keeps the visibility set above.
        if (finish) {
            btnBegin.setVisibility(View.GONE);
            //签名完成后，隐藏查看word文件按钮
            ivWordFile.setVisibility(View.GONE);
            if (type == null) {
                btnMediate.setVisibility(View.VISIBLE);
                btnArbitration.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Button点击事件
     */
    @OnClick({R.id.btn_arbitration, R.id.btn_begin, R.id.btn_mediate,
            R.id.rl_back_include, R.id.btn_see_word_file,R.id.tv_print})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id, and each of the six ids listed in @OnClick has its
        // own case.
        switch (view.getId()) {
            case R.id.btn_see_word_file:
                StringUtil.myLog("附件"+wordFileName+","+"https://android.contract.example/"+wordFilePath+","+wordFileType+","+wordFileSize);
                // Passes the four attachment extras unchanged to ShowWordActivity.
                Intent wordFile = new Intent(ShowPDFActivity.this, ShowWordActivity.class);
                wordFile.putExtra("wordFileName", wordFileName);
                wordFile.putExtra("wordFilePath", wordFilePath);
                wordFile.putExtra("wordFileType", wordFileType);
                wordFile.putExtra("wordFileSize", wordFileSize);
                startActivity(wordFile);
                break;
            case R.id.btn_arbitration:
                Intent intent = new Intent(ShowPDFActivity.this, WebActivity.class);
                intent.putExtra("title", "在线仲裁");
                intent.putExtra("url", "https://www.gzyijian.com/site/index");
                startActivity(intent);
                break;
            case R.id.btn_begin:
                // pdfID is recorded in UserBean before the identity checks, so it is stored even
                // when setSign then refuses to sign.
                UserBean.setPdf_id(pdfID);
                setSign();
                break;
            case R.id.btn_mediate:
                setMediate();
                break;
            case R.id.rl_back_include:
                finish();
                break;
            case R.id.tv_print:
                ToastUtils.show("即将开放");
                break;
            default:
                break;
        }
    }

    /**
     * Acts on the mediation status from the intent. "1" and "2" only report progress. "0" opens
     * ChooseAttorneyActivity once the profile has loaded, the chat token is present and the other
     * party's phone is known. Any other value does nothing.
     */
    private void setMediate() {
        switch (mediate) {
            case "1":
                ToastUtils.show("您的合同正在调解中");
                break;
            case "2":
                ToastUtils.show("您的合同已调解完成");
                break;
            case "0":
                //合同启动调解
                if (personalTel != null && trueName != null) {
                    // otherTel comes from the intent, or from getUserTel when the user is the
                    // signing party, so while that request is pending the user is asked to
                    // restart.
                    if (rongToken != null && !TextUtils.isEmpty(rongToken) && !TextUtils.isEmpty(otherTel)) {
                        Intent intent1 = new Intent(ShowPDFActivity.this, ChooseAttorneyActivity.class);
                        intent1.putExtra("personalTel", personalTel);
                        intent1.putExtra("personalTrueName", trueName);
                        //合同URL
                        intent1.putExtra("pdfUrl", pdfUrl);
                        //合同名字
                        String pdfName = "交易保合同" + pdfID + ".pdf";
                        intent1.putExtra("pdfName", pdfName);
                        //合同大小
                        intent1.putExtra("pdfSize", pdfSize);
                        //合同ID
                        intent1.putExtra("pdfID", pdfID);
                        //传递对方联系人的电话号码和姓名
                        intent1.putExtra("otherTel", otherTel);
                        intent1.putExtra("otherTrueName", otherTrueName);
                        startActivity(intent1);
                    } else {
                        ToastUtils.show("请退出并再次进入APP完成初始化");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Branches on user_Indentity. Codes 1, 3 and 4 open FacerecognitionActivity with TYPE 5, 6 and
     * 9 when at least one use remains, and warn that uses are spent when exactly 0 remain. Code 2
     * reports pending review, and 0 opens SignatoryAddActivity. Anything else, including -1 before
     * the profile loads, asks the user to retry.
     */
    private void setSign() {
        if (user_Indentity == 1) {
            //剩余合同次数> 0
            if (Available >= 1) {
                Intent intent2 = new Intent(ShowPDFActivity.this, FacerecognitionActivity.class);
                intent2.putExtra("TYPE", 5);
                intent2.putExtra("pdf_url", pdfUrl);
                intent2.putExtra("pdf_name", pdfName);
                startActivity(intent2);
            } else if (Available == 0) {
                ToastUtils.show("合同次数已用完，请购买");
            }
        } else if (user_Indentity == 2) {
            ToastUtils.show("您已提交审核信息，请耐心等待");
        } else if (user_Indentity == 3) {
            //剩余合同次数> 0
            if (Available >= 1) {
                Intent intent2 = new Intent(ShowPDFActivity.this, FacerecognitionActivity.class);
                intent2.putExtra("TYPE", 6);
                intent2.putExtra("pdf_url", pdfUrl);
                intent2.putExtra("pdf_name", pdfName);
                startActivity(intent2);
            } else if (Available == 0) {
                ToastUtils.show("合同次数已用完，请购买");
            }
        } else if (user_Indentity == 4) {
            //剩余合同次数> 0
            if (Available >= 1) {
                Intent intent2 = new Intent(ShowPDFActivity.this, FacerecognitionActivity.class);
                //启动签名
                intent2.putExtra("TYPE", 9);
                intent2.putExtra("pdf_url", pdfUrl);
                intent2.putExtra("pdf_name", pdfName);
                startActivity(intent2);
            } else if (Available == 0) {
                ToastUtils.show("合同次数已用完，请购买");
            }
        } else if (user_Indentity == 0) {
            Intent intent = new Intent(ShowPDFActivity.this, SignatoryAddActivity.class);
            startActivity(intent);
        } else {
            ToastUtils.show("未获取到有效数据，请重试");
        }
    }

    /**
     * Posts the saved token to the user endpoint and fills identity, remaining count, phone, name
     * and chat token from the reply, then works out who the other party is.
     */
    private void getUserInfo() {
        String token = UserBean.getToken();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        String url = "https://android.contract.example/app/user/get_user";
        OKhttpManager.postAsync(url, params, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call request, IOException e) {
                ToastUtils.show("网络状况不好");
            }

            @Override
            public void requestSuccess(String result) {
                try {
                    UserInfoBean userInfoBean = new Gson().fromJson(result, UserInfoBean.class);
                    user_Indentity = userInfoBean.getUser().getU_indentity();
                    u_First_Available = userInfoBean.getUser().getU_first_available();
                    // A non-numeric count throws here and is caught below, so the fields after it
                    // stay unset: personalTel stays null and mediation stays blocked.
                    Available = Integer.parseInt(u_First_Available);
                    personalTel = userInfoBean.getUser().getU_tel();
                    trueName = userInfoBean.getUser().getU_true_name();
                    rongToken = userInfoBean.getUser().getRong_token();
                    // If the user's own phone equals the signing party's phone, the other party is
                    // not known locally and getUserTel fetches it; otherwise the signing party is
                    // the other party.
                    if (personalTel.equals(under_Sign_Tel)) {
                        //当前用户即签署方电话，向服务器查询对方联系方式
                        getUserTel();
                    } else {
                        otherTel = under_Sign_Tel;
                        otherTrueName = under_Sign_Name;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the server for the phone and name of user_Id. The fields change only when the reply's
     * error code is 0, so any other result leaves otherTel as it was and setMediate keeps asking
     * for a restart.
     */
    private void getUserTel() {
        String url = "https://android.contract.example/app/user/return_mobile";
        Map<String, String> params = new HashMap<>();
        params.put("token", UserBean.getToken());
        params.put("u_id", user_Id);
        OKhttpManager.postAsync(url, params, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call request, IOException e) {
                ToastUtils.show("网络状况不好");
            }

            @Override
            public void requestSuccess(String result) {
                Log.d("showFile", "onResponse: 获取异常" + result);
                try {
                    GetUserTelBean getUserTelBean = new Gson().fromJson(result, GetUserTelBean.class);
                    if (getUserTelBean.getError() == 0) {
                        otherTel = getUserTelBean.getMobile();
                        otherTrueName = getUserTelBean.getTruename();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show("获取异常");
                    Log.d("showFile", "onResponse: 获取异常" + e.toString());
                }
            }
        });
    }
}
