/*
 * Lets the user pick one attachment file and upload it for a signing record, then return to the
 * main screen. The record id arrives in the launching intent as "file_Id". The add button opens an
 * LFilePicker, onActivityResult stores the chosen path in SD2, and firstRun hands it to
 * uploadWordFile, which posts it with the user token and that id. The back actions, a quick second
 * back press and a successful upload all send the "com.andly.bro" broadcast, and the buttons and
 * the success path also open MainActivity.
 */
package com.example.administrator.jiaoyibao.features.contract.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.net.okhttp.CallBackUtil;
import com.example.administrator.jiaoyibao.basic.net.okhttp.OkhttpUtil;
import com.example.administrator.jiaoyibao.basic.ui.activity.BaseActivity;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.basic.views.MyDialog;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.main.ui.activity.MainActivity;
import com.example.administrator.jiaoyibao.features.sign.bean.UploadBean;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.leon.lfilepickerlibrary.LFilePicker;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class WordFileActivity extends BaseActivity {
    /**
     * Request code passed to the picker and matched again in onActivityResult; the two uses must
     * stay equal.
     */
    private int REQUESTCODE_FROM_ACTIVITY = 1000;
    /**
     * Absolute path of the chosen file; it stays null until a pick succeeds.
     */
    private String SD2;
    /**
     * These four are assigned by WordFileActivity_ViewBinding when ButterKnife.bind runs, so they
     * are null before that and must not be private.
     */
    Button btnAddWord;
    Button btnBackHome;
    TextView tvInclude;
    RelativeLayout rlBackInclude;
    private MyDialog dialog;
    /**
     * Record id sent as the "id" upload parameter; it is null if the launching intent has no
     * "file_Id" extra.
     */
    private String fileId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_file);
        initView();
    }

    private void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(this, true);
        // This must run before tvInclude is used on the next line, since binding is what fills the
        // view fields.
        ButterKnife.bind(this);
        tvInclude.setText("更多操作");
        fileId = getIntent().getStringExtra("file_Id");
        dialog = MyDialog.showDialog(this);
    }

    @OnClick({R.id.btn_add_file, R.id.btn_back_home, R.id.rl_back_include})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the picker in single-file mode, limited to the listed extensions. The size
            // limit 5 * 1024 * 1000 is 5,120,000 bytes, slightly below 5 MiB (5,242,880). The
            // result returns through onActivityResult under REQUESTCODE_FROM_ACTIVITY.
            case R.id.btn_add_file:
                //界面跳转
                new LFilePicker()
                        .withActivity(this)
                        .withRequestCode(REQUESTCODE_FROM_ACTIVITY)
                        .withTitle("选择附件（大小不超过5M）")
                        .withMutilyMode(false)
                        .withStartPath("/storage/emulated/0")//指定初始显示路径
                        .withIsGreater(false)//过滤文件大小 小于指定大小的文件
                        .withFileSize(5 * 1024 * 1000)//指定文件大小为5M
                        .withIconStyle(1)
                        .withFileFilter(new String[]{".txt", ".png", ".jpg", ".jpeg", ".pdf", ".docx", ".doc"})
                        .withNotFoundBooks("没有选中文件")
                        .start();
                break;
            // The home button and the header back area share this code, which opens MainActivity
            // without finishing this activity.
            case R.id.btn_back_home:
            case R.id.rl_back_include:
                Intent intent = new Intent();
                intent.setAction("com.andly.bro");
                sendBroadcast(intent);
                Intent testIntent = new Intent(this, MainActivity.class);
                startActivity(testIntent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_FROM_ACTIVITY && resultCode == RESULT_OK) {
            // The picker returns paths as a string list under "paths"; with multi-select off, only
            // the first entry is used.
            List<String> list = data.getStringArrayListExtra("paths");
            SD2 = list.get(0);
            firstRun();
        }
    }
    private void firstRun() {
        // Checks for a missing path before any network work starts.
        if (SD2 != null) {
            uploadWordFile();

        } else {
            ToastUtils.show("您没有选择文件");
        }
    }
    private void uploadWordFile() {
        dialog.show();
        File file = new File(SD2);
        Map<String, String> params = new HashMap<>();
        // Form fields sent alongside the file: the stored user token and the record id.
        params.put("token", UserBean.getToken());
        params.put("id",fileId);
        String url = "https://api.example/app/sign/upload_attachment";
        OkhttpUtil.okHttpUploadFile(url, file,"file", "file/*" ,params, new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                dialog.hide();
                ToastUtils.show("网络不好，请重试");
            }
            @Override
            public void onResponse(String response) {
                UploadBean mUploadBean = new Gson().fromJson(response, UploadBean.class);
                // An error value of 0 means the server accepted the file. Any other value shows
                // errmsg, which appears as the text "null" if absent because of the string
                // concatenation.
                if (mUploadBean.getError() == 0) {
                    ToastUtils.show("附件上传成功");
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction("com.andly.bro");
                    sendBroadcast(intent);
                    Intent testintent = new Intent(WordFileActivity.this, MainActivity.class);
                    startActivity(testintent);
                    // finish() removes this screen, so going back from MainActivity does not
                    // return to it.
                    finish();
                } else {
                    dialog.dismiss();
                    ToastUtils.show("" + mUploadBean.getErrmsg());
                }
            }
        });
    }
    /**
     * Time of the last back press that showed the hint; starting at 0 makes the first press always
     * show the hint.
     */
    private long firstTime=0;
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP ){
            long secondTime = System.currentTimeMillis();
            // Example: a press at 10000 ms with firstTime 0 shows the hint and stores 10000; a
            // press at 11500 ms is only 1500 ms later, so it sends the broadcast and passes the
            // key to super.
            if (secondTime - firstTime > 2000) {
                ToastUtils.show("再按一次返回主页");
                firstTime = secondTime;
                // Returning true consumes this first press, so the activity stays open.
                return true;
            } else {
                Intent intent = new Intent();
                intent.setAction("com.andly.bro");
                sendBroadcast(intent);
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
