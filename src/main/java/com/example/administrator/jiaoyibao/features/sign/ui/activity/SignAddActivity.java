/*
 * Captures a handwritten signature and passes the signing context on to SignAddToPDFActivity.
 * onCreate reads TYPE (3 if absent), pdf_url and pdf_name, picks the title from TYPE, and attaches
 * a listener that enables or disables the clear and next buttons as the pad is signed or cleared.
 * Pressing next downscales the transparent signature bitmap in comp, re-encodes it in
 * compressImage and writes it as sign.png in app-private files. Its path is stored in the "sign"
 * preferences, and the next activity then starts with the same three extras. The pad is cleared on
 * destroy.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.ui.activity.BaseActivity;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.basic.utils.StringUtil;
import com.example.administrator.jiaoyibao.basic.views.SignatureView;
import com.hjq.toast.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述：设置签名页面，完成后跳转到签名确认页面
 */

public class SignAddActivity extends BaseActivity {

    @BindView(R.id.tv_include)
    TextView tvInclude;
    @BindView(R.id.sv_add_sign)
    SignatureView svAddSign;
    @BindView(R.id.btn_add_sign_clean)
    Button btnAddSignClean;
    @BindView(R.id.btn_add_sign_next)
    Button btnAddSignNext;
    @BindView(R.id.rl_back_include)
    RelativeLayout rlBackInclude;

    /**
     * Assigned in addSignatureToGallery, which runs just before onViewClick logs its length and
     * name.
     */
    private File file;
    /**
     * Value of the TYPE extra, 3 when absent. It selects the title and is forwarded unchanged.
     */
    private int type;
    private String url, pdfName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sign);
        ButterKnife.bind(this);
        btnAddSignNext.setSelected(true);//初始为选中状态
        StatusBarUtils.setWindowStatusBarColor(SignAddActivity.this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(SignAddActivity.this, true);

        // 手写签名界面监听
        svAddSign.setOnSignedListener(new SignatureView.OnSignedListener() {
            @Override
            public void onSigned() {
                btnAddSignNext.setSelected(true);
                btnAddSignClean.setSelected(true);
                btnAddSignClean.setEnabled(true);
                btnAddSignNext.setEnabled(true);
            }

            @Override
            public void onClear() {
                btnAddSignClean.setEnabled(false);
                btnAddSignNext.setEnabled(false);
                btnAddSignNext.setSelected(false);
                btnAddSignClean.setSelected(false);
            }
        });

        Intent intent1 = getIntent();
        type = intent1.getIntExtra("TYPE", 3);
        url = intent1.getStringExtra("pdf_url");
        pdfName = intent1.getStringExtra("pdf_name");

        StringUtil.myLog("Type AddSign-------" + type);
        // Types 3 and 5 share one title, 4 and 6 another, and 8 and 9 a third. Any other value
        // leaves the layout's own text.
        switch (type) {
            case 3:
                tvInclude.setText("添加手写签名");
                break;
            case 4:
                tvInclude.setText("添加法人手写签名");
                break;
            case 5:
                tvInclude.setText("添加手写签名");
                break;
            case 6:
                tvInclude.setText("添加法人手写签名");
                break;
            case 8:
                tvInclude.setText("添加调解师手写签名");
                break;
            case 9:
                tvInclude.setText("添加调解师手写签名");
                break;
        }
    }

    @OnClick({R.id.btn_add_sign_clean, R.id.btn_add_sign_next, R.id.rl_back_include})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_sign_clean:
                svAddSign.clear();
                break;
            case R.id.btn_add_sign_next:
                Intent intent = new Intent(SignAddActivity.this, SignAddToPDFActivity.class);
                // Each of the six listed types forwards the same three extras. A type outside them
                // starts the next screen with no extras.
                switch (type) {
                    case 3:
                        intent.putExtra("TYPE", type);
                        intent.putExtra("pdf_url", url);
                        intent.putExtra("pdf_name", pdfName);
                        break;
                    case 4:
                        intent.putExtra("TYPE", type);
                        intent.putExtra("pdf_url", url);
                        intent.putExtra("pdf_name", pdfName);
                        break;
                    case 5:
                        intent.putExtra("TYPE", type);
                        intent.putExtra("pdf_url", url);
                        intent.putExtra("pdf_name", pdfName);
                        break;
                    case 6:
                        intent.putExtra("TYPE", type);
                        intent.putExtra("pdf_url", url);
                        intent.putExtra("pdf_name", pdfName);
                        break;
                    case 8:
                        intent.putExtra("TYPE", type);
                        intent.putExtra("pdf_url", url);
                        intent.putExtra("pdf_name", pdfName);
                        break;
                    case 9:
                        intent.putExtra("TYPE", type);
                        intent.putExtra("pdf_url", url);
                        intent.putExtra("pdf_name", pdfName);
                        break;
                }
                // Saving runs before startActivity, so sign.png and its preference entry are
                // written first. The next screen starts whatever the save result.
                boolean result1 = addSignatureToGallery(comp(svAddSign.getTransparentSignatureBitmap()));
                if (result1) {
                    StringUtil.myLog("----Add Sign Luban1---" + file.length());
                    StringUtil.myLog("----Add Sign Luban1---" + file.getName());
                } else {
                    ToastUtils.show("保存失败");
                }
                startActivity(intent);
                break;
            case R.id.rl_back_include:
                finish();
                break;
        }
    }

    /**
     * 创建新文件夹
     *
     * @param albumName
     * @return
     */
    public File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public DCIM directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), albumName);
        // mkdirs also returns false when the directory already exists, so the log appears in that
        // case too. The File is returned either way.
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    /**
     * 保存bitmap为png后缀文件
     *
     * @param bitmap
     * @param file
     */
    public void saveBitmapAsPng(Bitmap bitmap, File file) {
        try {
            // I/O errors are caught and printed here, so the method returns normally whether or
            // not the file was written.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存签名文件
     *
     * @param bitmap
     * @return
     */
    public boolean addSignatureToGallery(Bitmap bitmap) {
        // The file name is fixed in the app files directory, so each save overwrites the previous
        // signature.
        String faceFile = getFilesDir().getAbsolutePath() + "/sign.png";
        file = new File(faceFile);
        StringUtil.myLog("faceFile" + file);
        StringUtil.myLog("----Add Sign---" + file);
        saveBitmapAsPng(bitmap, file);
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        String path2 = file.getPath();
        StringUtil.myLog("----Add Sign---"+path2);
        StringUtil.myLog("----Add `Sign---" + file.length());
        SharedPreferences sharedPreferences = getSharedPreferences("sign", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key is spelled "sigh_url", and anything reading the path must use that exact key.
        editor.putString("sigh_url", path2);
        editor.apply();

        mediaScanIntent.setData(contentUri);
        // Asks the media scanner to index the saved file.
        sendBroadcast(mediaScanIntent);
        return true;
    }

    private Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Integer division means any encoding under 103424 bytes skips the loop. Because PNG
        // ignores quality, a larger image keeps its size and runs 11 passes (options 100 down to
        // 0) before options reaches -10 and the loop ends.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {        //循环判断如果压缩后图片是否大于100kb,大于继续压缩，质量到0为止（PNG不受质量影响）
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.PNG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // Decoding the final bytes yields a new bitmap, which is returned in place of the input.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片

        return bitmap;
    }

    /**
     * 质量压缩和尺寸压缩
     *
     * @param image
     * @return
     */
    private Bitmap comp(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Integer division means only encodings of at least 1049600 bytes take this branch. The
        // re-encode is still PNG, so its size does not change.
        if (baos.toByteArray().length / 1024 > 1024) {//判断如果图片大于1M,进行压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.PNG, 50, baos);//这里压缩50%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // A bounds-only decode returns no bitmap; it only fills outWidth and outHeight for the
        // scale calculation.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 1080f;//这里设置高度为1080f
        float ww = 720f;//这里设置宽度为720f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Example: 1440x1000 is wider than 720, so be = (int)(1440/720) = 2. A 600x2400 image
        // gives be = (int)(2400/1080) = 2. A square image matches neither branch and keeps be = 1.
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        // The decoder rounds inSampleSize down to a power of two, so be = 3 still decodes at half
        // size.
        newOpts.inSampleSize = be;//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        isBm = new ByteArrayInputStream(baos.toByteArray());
        // Needs a fresh stream, because the bounds pass already consumed the previous one.
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        //压缩好比例大小后再进行质量压缩
        return compressImage(bitmap);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // The pad is cleared before the base teardown runs.
        svAddSign.clear();
        super.onDestroy();
    }
}
