/*
 * Collects an ID card number and photos of both sides of the card. The name comes from the intent,
 * or the company's legal person when TYPE is 2. Each camera shot is uploaded; the server path is
 * saved in UserBean and a status icon shows the result. Next requires an 18-character ID matching
 * the pattern and both uploads done, then saves the number in UserBean. For TYPE 2 it opens
 * CreateChapterActivity with the company extras; any other TYPE opens FacerecognitionActivity with
 * the type, name and ID number.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.net.okhttp.CallBackUtil;
import com.example.administrator.jiaoyibao.basic.net.okhttp.OkhttpUtil;
import com.example.administrator.jiaoyibao.basic.ui.activity.BaseActivity;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.features.face.ui.activity.FacerecognitionActivity;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.sign.bean.UploadBean;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 实名认证：身份证号码和身份证正反面照片。TYPE 1 个人、7 调解师进入人脸识别，TYPE 2 单位进入生成公章
 */
public class RealNameActivity extends BaseActivity {

    @BindView(R.id.tv_include)
    TextView tvInclude;
    @BindView(R.id.rl_back_include)
    RelativeLayout rlBackInclude;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.et_id_card_number)
    EditText etIdCardNumber;
    @BindView(R.id.iv_id_card_front)
    ImageView ivIdCardFront;
    @BindView(R.id.iv_id_card_front_right)
    ImageView ivIdCardFrontRight;//上传图片状态icon
    @BindView(R.id.iv_id_card_back)
    ImageView ivIdCardBack;
    @BindView(R.id.iv_id_card_back_right)
    ImageView ivIdCardBackRight;//上传图片状态icon
    @BindView(R.id.btn_real_name_next)
    Button btnRealNameNext;

    /**
     * Request codes that tell onActivityResult which side of the card a returned photo belongs to.
     */
    private final int CODE_TAKE_FRONT_PHOTO = 0;
    private final int CODE_TAKE_BACK_PHOTO = 1;
    /**
     * One file serves both sides; each takePhoto replaces it, so onActivityResult always reads the
     * most recent capture.
     */
    private File file;
    private int type;
    private String trueName;
    /**
     * These company fields are filled only when type is 2 and are passed on unchanged to
     * CreateChapterActivity.
     */
    private String company_Name;
    private String company_Person;
    private String bank;
    private String bank_No;
    private String bankName;
    /**
     * Only a parsed upload response sets these to true; the next button checks both.
     */
    private boolean upLoadFront = false;//照片是否上传
    private boolean upLoadBack = false;//照片是否上传

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        ButterKnife.bind(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(this, true);
        tvInclude.setText("实名认证");
        Intent intent = getIntent();
        // Defaults to 1 when the intent has no TYPE.
        type = intent.getIntExtra("TYPE", 1);
        trueName = intent.getStringExtra("TRUE_NAME");
        if (type == 2) {
            company_Name = intent.getStringExtra("company_name");
            company_Person = intent.getStringExtra("company_person");
            bank = intent.getStringExtra("company_bank");
            bank_No = intent.getStringExtra("company_bank_no");
            bankName = intent.getStringExtra("company_bank_name");
            // For a company, the legal person's name is the one shown and checked against the
            // card.
            trueName = company_Person;
        }
        tvRealName.setText(trueName);
    }

    @OnClick({R.id.rl_back_include, R.id.iv_id_card_front, R.id.iv_id_card_back, R.id.btn_real_name_next})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back_include:
                finish();
                break;
            case R.id.iv_id_card_front:
                takePhoto(CODE_TAKE_FRONT_PHOTO);
                break;
            case R.id.iv_id_card_back:
                takePhoto(CODE_TAKE_BACK_PHOTO);
                break;
            case R.id.btn_real_name_next:
                // Trimmed so spaces around the number do not fail the pattern.
                String idCardNo = etIdCardNumber.getText().toString().trim();
                // matches tests the whole string: seventeen digits then a digit, X or x. So 17
                // digits plus "x" passes, and 16 digits plus "X" (17 characters) fails.
                if (!idCardNo.matches("\\d{17}[\\dXx]")) {
                    ToastUtils.show("请输入正确的身份证号码");
                } else if (!upLoadFront || !upLoadBack) {
                    ToastUtils.show("请上传身份证正反面照片");
                } else {
                    // Stored before either next screen opens; both paths can read it from
                    // UserBean.
                    UserBean.setU_idcard_no(idCardNo);
                    Intent intent;
                    if (type == 2) {
                        intent = new Intent(this, CreateChapterActivity.class);
                        intent.putExtra("company_name", company_Name);
                        intent.putExtra("company_person", company_Person);
                        intent.putExtra("company_bank", bank);
                        intent.putExtra("company_bank_no", bank_No);
                        intent.putExtra("company_bank_name", bankName);
                    } else {
                        intent = new Intent(this, FacerecognitionActivity.class);
                        intent.putExtra("TYPE", type);
                        intent.putExtra("TRUE_NAME", trueName);
                        intent.putExtra("ID_CARD_NO", idCardNo);
                    }
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 拍照，照片存放在 file
     */
    private void takePhoto(int code) {
        // Without camera permission, no runtime request is made: the app settings open and the
        // user must tap the card again after granting it.
        if (!XXPermissions.isHasPermission(this, Manifest.permission.CAMERA)) {
            XXPermissions.gotoPermissionSettings(this);
            ToastUtils.show("您没有授予应用拍照权限");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds, so two shots land in separate files
        // under images on external storage.
        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/images/"
                + System.currentTimeMillis() + ".jpg");
        // Creates the images folder if it is missing so the camera app can write the file.
        file.getParentFile().mkdirs();
        Uri uriPhoto;
        // From Android N, passing a file URI to another app throws FileUriExposedException, so a
        // FileProvider content URI is used there. Its authority must match the provider the app
        // declares.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uriPhoto = Uri.fromFile(file);
        } else {
            uriPhoto = FileProvider.getUriForFile(this, "com.example.administrator.jiaoyibao.fileprovider", file);
            // Lets the camera app write through the content URI it receives.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // With EXTRA_OUTPUT the full-size picture is written to file, and the returned data intent
        // may carry nothing, which is why the result handler reads file instead.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriPhoto);// 设置要保存到的位置的uri
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture changes nothing; the earlier preview and upload state stay as they
        // were.
        if (resultCode != RESULT_OK || file == null) {
            return;
        }
        switch (requestCode) {
            case CODE_TAKE_FRONT_PHOTO:
                // decodeFile loads the full-size image into the preview and returns null if the
                // file cannot be decoded.
                ivIdCardFront.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                uploadImg(file, true);
                break;
            case CODE_TAKE_BACK_PHOTO:
                ivIdCardBack.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                uploadImg(file, false);
                break;
        }
    }

    /**
     * 上传身份证照片，正面存 face_src，反面存 back_src
     */
    private void uploadImg(File picture, final boolean front) {
        // The icon is chosen before the request so the callback updates the right side.
        final ImageView ivRight = front ? ivIdCardFrontRight : ivIdCardBackRight;
        Map<String, String> map = new HashMap<>();
        map.put("token", UserBean.getToken());
        OkhttpUtil.okHttpUploadFile("https://app-server.example/app/user/upload", picture, "file", "image/*", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.show("网络异常");
                ivRight.setBackgroundResource(R.drawable.pic_wrong); //依据上传图片返回值改变上传按钮控件样式
            }

            @Override
            public void onResponse(String result) {
                try {
                    UploadBean uploadBean = new Gson().fromJson(result, UploadBean.class);
                    // Strips backslashes from the returned path, so "\/img\/1.jpg" becomes
                    // "/img/1.jpg". A null src throws here and falls into the catch.
                    String url_result = uploadBean.getSrc().replace("\\", "");
                    if (front) {
                        UserBean.setFace_src(url_result);
                        // The flag flips only after the path is stored, so the next button never
                        // passes with a missing face_src or back_src.
                        upLoadFront = true;
                    } else {
                        UserBean.setBack_src(url_result);
                        upLoadBack = true;
                    }
                    ivRight.setBackgroundResource(R.drawable.pic_right);
                } catch (Exception e) {
                    ToastUtils.show("上传照片出现异常，请重新上传");
                    ivRight.setBackgroundResource(R.drawable.pic_wrong);
                }
            }
        });
    }
}
