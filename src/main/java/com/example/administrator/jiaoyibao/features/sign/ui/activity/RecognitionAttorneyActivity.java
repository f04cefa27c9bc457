/*
 * Collects a lawyer's two certificate photos and four practice details, then hands off to the
 * real-name step. Each of the two image views starts the system camera with its own request code.
 * onActivityResult then shows the captured file as a preview, compresses it with Luban and uploads
 * the compressed copy. A successful upload stores the returned path on UserBean and sets one of
 * two flags. The next button posts the text fields with the user token only when both flags are
 * set and no field is empty, and on success opens RealNameActivity. The file field links takePhoto
 * to onActivityResult: the result handler reads whatever path takePhoto last assigned.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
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
import com.example.administrator.jiaoyibao.basic.net.manager.OKhttpManager;
import com.example.administrator.jiaoyibao.basic.net.okhttp.CallBackUtil;
import com.example.administrator.jiaoyibao.basic.net.okhttp.OkhttpUtil;
import com.example.administrator.jiaoyibao.basic.ui.activity.BaseActivity;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.sign.bean.AttorneyBean;
import com.example.administrator.jiaoyibao.features.sign.bean.UploadBean;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class RecognitionAttorneyActivity extends BaseActivity {

    @BindView(R.id.tv_include)
    TextView tvInclude;
    @BindView(R.id.rl_back_include)
    RelativeLayout rlBackInclude;
    @BindView(R.id.iv_attorney_info)
    ImageView ivAttorneyInfo;
    @BindView(R.id.iv_attorney_img)
    ImageView ivAttorneyImg;
    @BindView(R.id.iv_attorney_img_right)
    ImageView IvAttorneyImgRight;//上传图片状态icon
    @BindView(R.id.iv_attorney_info_right)
    ImageView IvAttorneyInfoRight;//上传图片状态icon
    @BindView(R.id.btn_attorney_next)
    Button btnAttorneyNext;
    @BindView(R.id.et_id_attorney_company)
    EditText etIdAttorneyCompany;//律所名
    @BindView(R.id.et_id_attorney_num)
    EditText etIdAttorneyNum;//执业证号
    @BindView(R.id.et_id_attorney_category)
    EditText etIdAttorneyCategory;//案例类别
    @BindView(R.id.et_id_attorney_presentation)
    EditText etIdAttorneyPresentation;//律师介绍
    /**
     * Capture target handed to the camera and read back in onActivityResult; it stays null until
     * takePhoto runs with storage mounted, and while null every camera result is ignored.
     */
    private File outputImagepath, file;
    /**
     * URI given to the camera as EXTRA_OUTPUT; its form depends on the API level, see takePhoto.
     */
    private Uri uriPhoto;
    /**
     * Received from the launching intent and forwarded unchanged to RealNameActivity; it is null
     * if the extra was absent.
     */
    private String trueName;
    /**
     * Request code for ivAttorneyImg; its result is uploaded by uploadImg and stored as back_src.
     */
    private final int CODE_TAKE_BACK_PHOTO = 0;
    /**
     * Request code for ivAttorneyInfo; its result is uploaded by uploadImgInfo and stored as
     * face_src.
     */
    private final int CODE_TAKE_PHOTO = 1;
    /**
     * Both flags are set only in the upload success callbacks and are never reset, so a later
     * failed retake does not clear an earlier success.
     */
    private boolean upLoadInfo = false;//照片是否上传
    private boolean upLoadImg = false;//照片是否上传

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attorney_recognition);
        ButterKnife.bind(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white); //设置状态栏颜色
        StatusBarUtils.setStatusBarFontIconDark(this, true); //设置状态栏文字和图标为深色
        tvInclude.setText("上传律师证");
        trueName = getIntent().getStringExtra("TRUE_NAME");
    }

    @OnClick({R.id.iv_attorney_info, R.id.iv_attorney_img, R.id.rl_back_include, R.id.btn_attorney_next})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back_include:
                finish();
                break;
            case R.id.iv_attorney_img:
                // Without the camera permission, no runtime request is made: the user is sent to
                // the app's settings page and this click takes no photo.
                if (XXPermissions.isHasPermission(this, Manifest.permission.CAMERA)) {
                    takePhoto(CODE_TAKE_BACK_PHOTO);
                } else {
                    XXPermissions.gotoPermissionSettings(this);
                    ToastUtils.show("您没有授予应用拍照权限");
                }
                break;
            case R.id.iv_attorney_info:
                if (XXPermissions.isHasPermission(this, Manifest.permission.CAMERA)) {
                    takePhoto(CODE_TAKE_PHOTO);
                } else {
                    XXPermissions.gotoPermissionSettings(this);
                    ToastUtils.show("您没有授予应用拍照权限");
                }
                break;
            case R.id.btn_attorney_next:
                String attorney_company = etIdAttorneyCompany.getText().toString();
                String attorney_num = etIdAttorneyNum.getText().toString();
                String attorney_category = etIdAttorneyCategory.getText().toString();
                String attorney_presentation = etIdAttorneyPresentation.getText().toString();
                // The photo check runs before the text check, so missing uploads are reported even
                // when fields are also empty.
                if (!upLoadInfo || !upLoadImg) ToastUtils.show("您还没有上传律师证");
                else if (TextUtils.isEmpty(attorney_company) || TextUtils.isEmpty(attorney_num) || TextUtils.isEmpty(attorney_category) || TextUtils.isEmpty(attorney_presentation))
                    ToastUtils.show("您还有信息尚未填写");
                else {
                    // Form fields posted to the lawyer-info endpoint, with the session token from
                    // UserBean.
                    Map<String, String> map = new HashMap<>();
                    map.put("attorney_company", attorney_company);
                    map.put("attorney_num", attorney_num);
                    map.put("attorney_category", attorney_category);
                    map.put("attorney_presentation", attorney_presentation);
                    map.put("token", UserBean.getToken());
                    OKhttpManager.postAsync("https://app-server.example/app/user/lawyerinfo", map, new OKhttpManager.DataCallBack() {
                        @Override
                        public void requestFailure(Call call, IOException e) {
                            ToastUtils.show("网络错误");
                        }

                        @Override
                        public void requestSuccess(String result) {
                            try {
                                // An error value of 0 means the submission was accepted. Any parse
                                // failure, or a null body that yields a null bean, ends in the
                                // catch toast.
                                AttorneyBean attorneyBean = new Gson().fromJson(result, AttorneyBean.class);
                                int resultinfo = attorneyBean.getError();
                                if (resultinfo == 0) {
                                    // Continues to the real-name screen with TYPE 7 and the name
                                    // this screen was given.
                                    Intent intent = new Intent(RecognitionAttorneyActivity.this, RealNameActivity.class);
                                    intent.putExtra("TYPE", 7);
                                    intent.putExtra("TRUE_NAME", trueName);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.show("信息提交失败");
                                }
                            } catch (Exception e) {
                                ToastUtils.show("获取数据失败");
                            }


                        }
                    });
                }
                break;
        }
    }

    /**
     * 拍照
     */

    public int takePhoto(int CODE) {
        // The API level decides how the output URI is built: below 24 a plain file URI, from 24 on
        // a FileProvider content URI, because API 24+ throws FileUriExposedException when a file
        // URI is passed to another app.
        int currentapiVersion = Build.VERSION.SDK_INT;
        // 检查sdcard是否存在
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When external storage is not mounted, no output location is set and file keeps its
        // previous value, but the camera still starts.
        if (hasSdcard()) {
            //设置拍照完成后的图片存放的位置，以便显示到预览界面
            String outputImageName = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
                    .format(new Date());
            outputImagepath = new File(getFilesDir()
                    + "camera_photos/" + outputImageName + ".jpg");
            // The name comes from the current epoch milliseconds, so each capture goes to a new
            // <millis>.jpg under the external images folder.
            file = new File(Environment
                    .getExternalStorageDirectory().getAbsolutePath() + "/images/"
                    + System.currentTimeMillis() + ".jpg");
            if (currentapiVersion < 24) {
                file.getParentFile().mkdirs();
                uriPhoto = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriPhoto);// 设置要保存到的位置的uri
            } else {
                //设置拍照完成后的图片存放的位置，以便显示到预览界面
                file = new File(Environment
                        .getExternalStorageDirectory().getAbsolutePath() + "/images/"
                        + System.currentTimeMillis() + ".jpg");
                // Creates the images folder if it is missing. FileProvider needs the file to sit
                // inside a configured path for that authority.
                file.getParentFile().mkdirs();
                uriPhoto = FileProvider.getUriForFile(
                        RecognitionAttorneyActivity.this,
                        "com.example.administrator.jiaoyibao.fileprovider", file);
                // Grants the camera app read access to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriPhoto);// 设置要保存到的位置的uri
            }
        }
        // The request code comes back in onActivityResult to pick the upload target; the method
        // returns the same code it was given.
        startActivityForResult(intent, CODE);// 跳转到系统照相机界面
        return CODE;
    }
    /**
     * Only the MEDIA_MOUNTED state counts; a read-only mount reports a different state and returns
     * false.
     */
    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
    /**
     * 解決拍照后角度旋转问题计算角度
     *
     * @param path 照片路径
     * @return 旋转角度
     */
    private int getBitmapDegree(String path) {
        // Maps the EXIF orientation to clockwise degrees, e.g. ORIENTATION_ROTATE_180 gives 180.
        // Normal, flipped or unknown orientations, and an unreadable file, give 0.
        int degree = 0;
        try {
            // 读取照片的exif信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取照片的方向
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // 选择相片的旋转角度
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90://顺时针 90
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180://顺时针 180
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270://顺时针 270
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or a capture with no prepared file, changes nothing.
        if (resultCode != RESULT_OK || file == null) {
            return;
        }
        switch (requestCode) {
            case CODE_TAKE_BACK_PHOTO:
                // Decodes the full-size capture for the preview; Luban compresses separately and
                // reports back through the listener.
                Bitmap b = BitmapFactory.decodeFile(file.getAbsolutePath());
                // Compresses at THIRD_GEAR and uploads only the compressed copy returned to
                // onSuccess; a compression error shows a toast and leaves the upload flag
                // unchanged.
                Luban.with(RecognitionAttorneyActivity.this).load(file).putGear(Luban.THIRD_GEAR).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File pictrue) {
                        uploadImg(pictrue);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("上传照片出现异常请重新上传");
                    }
                }).launch();

                // The preview is set straight away, before compression and upload finish, so it
                // does not show whether the upload worked.
                ivAttorneyImg.setImageBitmap(b);
                break;
            case CODE_TAKE_PHOTO:
                Bitmap b1 = BitmapFactory.decodeFile(file.getAbsolutePath());
                Luban.with(RecognitionAttorneyActivity.this).load(file).putGear(Luban.THIRD_GEAR).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File pictrue) {
                        uploadImgInfo(pictrue);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("上传照片出现异常，请重新上传");
                    }
                }).launch();
                getBitmapDegree(file.getAbsolutePath());
                ivAttorneyInfo.setImageBitmap(b1);
                break;
        }
    }


    /**
     * 上传图片文件
     */

    private void uploadImg(File pictrue) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserBean.getToken());
        OkhttpUtil.okHttpUploadFile("https://app-server.example/app/user/upload", pictrue, "file", "image/*", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failure only switches the status icon; upLoadImg keeps its previous value.
                IvAttorneyImgRight.setBackgroundResource(R.drawable.pic_wrong); //依据上传图片返回值改变上传按钮控件样式
            }

            @Override
            public void onResponse(String result) {
                try {
                    UploadBean uploadBean = new Gson().fromJson(result, UploadBean.class);
                    // Backslashes are stripped from the returned path, so a JSON-escaped
                    // "a\/b.jpg" becomes "a/b.jpg". A missing src throws inside the try, which
                    // shows the toast and leaves the flag unchanged.
                    String url_result = uploadBean.getSrc();
                    UserBean.setBack_src(url_result.replace("\\", ""));
                    // Setting this flag unlocks the next button, together with upLoadInfo.
                    upLoadImg = true;
                    IvAttorneyImgRight.setBackgroundResource(R.drawable.pic_right); //依据上传图片返回值改变上传按钮控件样式
                } catch (Exception e) {
                    ToastUtils.show("上传照片出现异常请重新上传");
                }

            }
        });

    }

    /**
     * 上传图片文件
     */

    private void uploadImgInfo(final File pictrue) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserBean.getToken());
        OkhttpUtil.okHttpUploadFile("https://app-server.example/app/user/upload", pictrue, "file", "image/*", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Unlike uploadImg, a network failure here also shows a toast.
                ToastUtils.show("网络异常");

                IvAttorneyInfoRight.setBackgroundResource(R.drawable.pic_wrong); //依据上传图片返回值改变上传按钮控件样式
            }

            @Override
            public void onResponse(String result) {
                try {
                    UploadBean uploadBean = new Gson().fromJson(result, UploadBean.class);
                    String url_result = uploadBean.getSrc();
                    // The second photo is stored as face_src rather than back_src.
                    UserBean.setFace_src(url_result.replace("\\", ""));
                    upLoadInfo = true;
                    IvAttorneyInfoRight.setBackgroundResource(R.drawable.pic_right);//依据上传图片返回值改变上传按钮控件样式
                } catch (Exception e) {
                    ToastUtils.show("上传照片出现异常，请重新上传");
                }

            }
        });

    }

}
