/*
 * Takes a face photo with the camera app, uploads it, then either submits real-name verification
 * or goes on to signing, depending on TYPE. onViewClick checks the camera permission. takePhoto
 * starts the capture into file. onActivityResult shows the picture and calls uploadFace. For TYPE
 * 1, 2 or 7, uploadFace passes the returned src to submitIdentify; for any other TYPE it opens
 * SignAddActivity with the PDF extras. Identity data comes from intent extras read in onCreate,
 * with UserBean filling the ID number and ID card images.
 */
package com.example.administrator.jiaoyibao.features.face.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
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
import com.example.administrator.jiaoyibao.basic.utils.MessageEvent;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.features.main.bean.LoginBean;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.main.ui.activity.MainActivity;
import com.example.administrator.jiaoyibao.features.sign.bean.UploadBean;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.SignAddActivity;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 人脸识别：拍摄并上传本人照片。TYPE 1 个人、2 单位、7 调解师提交实名认证；
 * TYPE 3/4/8（新合同）与 5/6/9（待我签署）进入手写签名
 */
public class FacerecognitionActivity extends BaseActivity {

    @BindView(R.id.tv_include)
    TextView tvInclude;
    @BindView(R.id.rl_back_include)
    RelativeLayout rlBackInclude;
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.btn_face_begin)
    Button btnFaceBegin;

    /**
     * Request code shared by takePhoto and onActivityResult.
     */
    private final int CODE_TAKE_PHOTO = 1;
    /**
     * Set by takePhoto and read when the result comes back; while null, a camera result is
     * ignored.
     */
    private File file;
    /**
     * TYPE, 0 when absent; 0 takes the signing branch in uploadFace, like every value other than
     * 1, 2 and 7.
     */
    private int type;
    private String pdfUrl;
    private String pdfName;
    private String trueName;
    private String idCardNo;
    private String company_Name;
    private String bank;
    private String bank_No;
    private String bankName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_recognition);
        ButterKnife.bind(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(this, true);
        tvInclude.setText("人脸识别");
        Intent intent = getIntent();
        type = intent.getIntExtra("TYPE", 0);
        pdfUrl = intent.getStringExtra("pdf_url");
        pdfName = intent.getStringExtra("pdf_name");
        trueName = intent.getStringExtra("TRUE_NAME");
        idCardNo = intent.getStringExtra("ID_CARD_NO");
        company_Name = intent.getStringExtra("company_name");
        bank = intent.getStringExtra("company_bank");
        bank_No = intent.getStringExtra("company_bank_no");
        bankName = intent.getStringExtra("company_bank_name");
        // For a company (TYPE 2), the name sent as u_true_name is the legal representative from
        // company_person, not TRUE_NAME.
        if (type == 2) {
            trueName = intent.getStringExtra("company_person");
        }
        // Only an absent extra (null) falls back to UserBean; an empty string is kept.
        if (idCardNo == null) {
            idCardNo = UserBean.getU_idcard_no();
        }
    }

    @OnClick({R.id.rl_back_include, R.id.btn_face_begin})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back_include:
                finish();
                break;
            case R.id.btn_face_begin:
                // No runtime prompt is shown: without the permission the user is sent to the app
                // settings page and must press the button again after granting it.
                if (XXPermissions.isHasPermission(this, Manifest.permission.CAMERA)) {
                    takePhoto();
                } else {
                    XXPermissions.gotoPermissionSettings(this);
                    ToastUtils.show("您没有授予应用拍照权限");
                }
                break;
        }
    }

    /**
     * 拍照，照片存放在 file
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name is the current time in milliseconds, so a new shot does not overwrite an
        // earlier one.
        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/images/"
                + System.currentTimeMillis() + ".jpg");
        // Creates the images directory so the camera app has somewhere to write; the result of
        // mkdirs is not checked.
        file.getParentFile().mkdirs();
        Uri uriPhoto;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uriPhoto = Uri.fromFile(file);
        } else {
            uriPhoto = FileProvider.getUriForFile(this, "com.example.administrator.jiaoyibao.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriPhoto);// 设置要保存到的位置的uri
        startActivityForResult(intent, CODE_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With EXTRA_OUTPUT the camera may return no data intent, so the picture is read from file
        // rather than from data.
        if (requestCode == CODE_TAKE_PHOTO && resultCode == RESULT_OK && file != null) {
            ivFace.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            uploadFace(file);
        }
    }

    /**
     * 上传人脸照片，成功后继续认证或签署
     */
    private void uploadFace(File picture) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserBean.getToken());
        // Multipart upload with the photo in the field file and the token as a form field.
        OkhttpUtil.okHttpUploadFile("https://app-server.example/app/user/upload", picture, "file", "image/*", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.show("网络异常");
            }

            @Override
            public void onResponse(String result) {
                String faceSrc;
                try {
                    UploadBean uploadBean = new Gson().fromJson(result, UploadBean.class);
                    // Strips backslashes from the returned path, e.g. a\/b.jpg becomes a/b.jpg.
                    faceSrc = uploadBean.getSrc().replace("\\", "");
                } catch (Exception e) {
                    ToastUtils.show("上传照片出现异常，请重新上传");
                    return;
                }
                // TYPE 1, 2 and 7 are verification; all other values, including 3/4/8 and 5/6/9,
                // go to signing, and the face path is not passed on.
                if (type == 1 || type == 2 || type == 7) {
                    submitIdentify(faceSrc);
                } else {
                    Intent intent = new Intent(FacerecognitionActivity.this, SignAddActivity.class);
                    intent.putExtra("TYPE", type);
                    intent.putExtra("pdf_url", pdfUrl);
                    intent.putExtra("pdf_name", pdfName);
                    startActivity(intent);
                    // Finished so that going back from signing does not return to this screen.
                    finish();
                }
            }
        });
    }

    /**
     * 提交实名认证：1 个人，2 单位（待审核），7 调解师
     */
    private void submitIdentify(String faceSrc) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserBean.getToken());
        // TYPE is sent unchanged, which is how the server tells personal (1), company (2) and
        // mediator (7) apart.
        map.put("type", String.valueOf(type));
        map.put("u_true_name", trueName);
        map.put("u_idcard_no", idCardNo);
        // Both ID card image paths come from UserBean, not from this screen's extras.
        map.put("u_idcard_front", UserBean.getFace_src());
        map.put("u_idcard_back", UserBean.getBack_src());
        map.put("u_face", faceSrc);
        // Company name and bank fields are sent only for TYPE 2.
        if (type == 2) {
            map.put("u_company", company_Name);
            map.put("u_bank", bank);
            map.put("u_bank_card_no", bank_No);
            map.put("u_bank_card_name", bankName);
        }
        OKhttpManager.postAsync("https://app-server.example/app/user/submit_identify", map, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call call, IOException e) {
                ToastUtils.show("认证失败，请确认您的网络是否正常");
            }

            @Override
            public void requestSuccess(String result) {
                try {
                    LoginBean bean = new Gson().fromJson(result, LoginBean.class);
                    // A non-zero error is a refusal: the server's message is shown and the user
                    // stays here.
                    if (bean.getError() != 0) {
                        ToastUtils.show(bean.getErrmsg());
                        return;
                    }
                    if (type == 2) {
                        ToastUtils.show("提交成功，请等待审核");
                        // Posts a "company" event so EventBus subscribers can react to the pending
                        // company review.
                        EventBus.getDefault().post(new MessageEvent("company"));
                    } else {
                        ToastUtils.show("认证成功");
                    }
                    Intent intent = new Intent(FacerecognitionActivity.this, MainActivity.class);
                    // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity in the task
                    // and closes the screens above it, instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    ToastUtils.show("认证出现异常");
                }
            }
        });
    }
}
