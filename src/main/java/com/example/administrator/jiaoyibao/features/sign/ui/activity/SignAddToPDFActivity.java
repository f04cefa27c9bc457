/*
 * Lets the user place a handwritten signature, and on some screen types a company seal, over a PDF
 * shown on screen, then stamps them into a new PDF file and uploads it. Setup reads the source PDF
 * path from one of several preference stores, and an integer TYPE extra decides whether the seal
 * button shows, whether a server copy is downloaded and whether a timed watermark is added.
 * Background requests write the company name, personal name, remaining use count and server time
 * into fields that the later steps read. Pressing sign, then seal where shown, enables the
 * complete button. Completing stamps the marks with iText and sends the file to one of two upload
 * endpoints, chosen by whether a pending-sign id is set.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.data.UrlInfo;
import com.example.administrator.jiaoyibao.basic.net.manager.OKhttpManager;
import com.example.administrator.jiaoyibao.basic.net.okhttp.CallBackUtil;
import com.example.administrator.jiaoyibao.basic.net.okhttp.OkhttpUtil;
import com.example.administrator.jiaoyibao.basic.ui.activity.BaseActivity;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.basic.views.FreeView;
import com.example.administrator.jiaoyibao.basic.views.MyDialog;
import com.example.administrator.jiaoyibao.basic.views.StampView;
import com.example.administrator.jiaoyibao.features.contract.ui.activity.WordFileActivity;
import com.example.administrator.jiaoyibao.features.main.bean.LoginBean;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.main.bean.UserInfoBean;
import com.example.administrator.jiaoyibao.features.main.ui.activity.MainActivity;
import com.example.administrator.jiaoyibao.features.sign.bean.TimeBean;
import com.example.administrator.jiaoyibao.features.sign.bean.UploadBean;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.zhy.autolayout.AutoFrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Keeps the whole signing flow in mutable fields on the activity; the async callbacks below write
 * those fields and the click handlers read them, so each step depends on whether the request it
 * needs has already answered.
 */
public class SignAddToPDFActivity extends BaseActivity {

    @BindView(R.id.rl_back_include)
    RelativeLayout rlBackInclude;
    @BindView(R.id.tv_include)
    TextView tvInclude;
    @BindView(R.id.pv_sign_to_pdf)
    PDFView pvSignToPdf;
    @BindView(R.id.btn_sign_to_pdf)
    Button btnSignToPdf;
    @BindView(R.id.btn_seal_to_pdf)
    Button btnSealToPdf;
    @BindView(R.id.btn_complete_sign)
    Button btnCompleteSign;
    /**
     * The position of this view on screen at completion time is converted into PDF coordinates for
     * the signature stamp.
     */
    @BindView(R.id.fv_sign_to_pdf)
    FreeView fvSignToPdf;
    @BindView(R.id.ll_sign_to_pdf)
    LinearLayout llSignToPdf;
    // 记录签名、印章是否已添加
    private boolean addSign = false;
    /**
     * Read together with addSign only for types 4 and 6, where the complete button is enabled once
     * both are true, whichever mark is added first.
     */
    private boolean addSeal = false;
    // 签署后生成的pdf保存地址
    private String SD1;
    // 签名图片的地址
    private String signPic;
    // 公司名，用于生成印章
    private String companyName;
    // 个人姓名，上传时提交
    private String personalName;
    // 待签名用户姓名
    private String signatoryName;
    // 待签名用户号码
    private String signatoryNum;
    // 印章图片
    private Bitmap bitmap;
    private String SD2;
    // 待签署pdf的本地路径
    private String data;
    /**
     * Read once at setup and sent with both uploads; the other requests read UserBean again at
     * call time.
     */
    private String token;
    @BindView(R.id.iv_show_seal)
    ImageView ivShowSeal;
    // 联网签名的 pdf ID标志
    private int pdfID ;
    /**
     * Created once in initView and reused for downloads and signing; closed by signFailed, the
     * upload callbacks and onDestroy.
     */
    private MyDialog dialog;
    // 是否为联网下载的pdf
    private boolean isOnline;
    // 剩余可用次数
    private int Available = -1;
    // 服务器返回的剩余可用次数
    private String u_First_Available;
    // 待签名列表传来的网址连接
    private String url;
    // 待签名列表传来的文件名
    private String pdfName;
    // 页面类型
    private int type;
    // 北京时间
    private String beiJingTime = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_add_to_pdf);
        // initView runs first because it binds the views and creates the dialog; the user request
        // that follows is asynchronous, so companyName and personalName stay null and Available
        // stays at -1 until it answers.
        initView();
        // 获取用户公司名等信息
        getUserCompany();
    }

    private void initView() {

        StatusBarUtils.setWindowStatusBarColor(SignAddToPDFActivity.this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(SignAddToPDFActivity.this, true);
        // 绑定控件并隐藏返回按钮
        ButterKnife.bind(this);
        // The header's back layout is hidden, so leaving goes through the system back key, which
        // onBackPressed handles.
        rlBackInclude.setVisibility(View.INVISIBLE);

        token = UserBean.getToken();

        // 是否为联网下载的pdf
        isOnline = UrlInfo.Online_PDF;
        // 获取待签用户账户
        SharedPreferences preferences = getSharedPreferences("signatory", MODE_PRIVATE);
        // Both values are null when nothing was saved in the signatory store; only uploadFile
        // sends them.
        signatoryName = preferences.getString("signatoryName", null);
        signatoryNum = preferences.getString("signatoryNum", null);
        // A non-zero pdf id marks a pending document already on the server: it selects the
        // wait_sign_url store here, and showSeal later routes completion to editFile instead of
        // uploadFile.
        pdfID = UserBean.getPdf_id();

        // 根据来源选择pdf路径
        if (pdfID == 0) {

            if (isOnline) {
                // 从 联网 下载的 pdf 存储地址...
                SharedPreferences preferences1 = getSharedPreferences("online_pdf", MODE_PRIVATE);
                data = preferences1.getString("pdf_url", "defaultname");
                // The flag is cleared after one read, so the next opening with pdf id 0 uses the
                // local file store unless the flag is set again.
                UrlInfo.Online_PDF = false;
            } else {
                // 从文件夹加载pdf... 存储地址...
                SharedPreferences preferences1 = getSharedPreferences("url", MODE_PRIVATE);
                data = preferences1.getString("pdf_url", "defaultname");
            }
        } else {
            // 从 联网 下载的 pdf 存储地址...
            SharedPreferences preferences1 = getSharedPreferences("wait_sign_url", MODE_PRIVATE);
            data = preferences1.getString("pdf_url", "defaultname");
        }
        // Selected state styles the buttons: sign and seal start highlighted, while complete
        // starts greyed out and disabled until the required marks are placed.
        btnSignToPdf.setSelected(true);
        btnSealToPdf.setSelected(true);
        btnCompleteSign.setSelected(false);
        btnCompleteSign.setEnabled(false);
        tvInclude.setText("合同签署");
        // The stored file is shown first; for types 5, 6 and 9, showPdf later replaces both the
        // view and data with the downloaded copy.
        pvSignToPdf.fromFile(new File(data)).load();
        // 获取传递数据的实体
        Intent intent = getIntent();
        // TYPE defaults to 3 when absent. Types 3, 5, 8 and 9 are signature only, 4 and 6 add the
        // company seal, and 5, 6 and 9 download the file from url and add a timed watermark. Any
        // other value leaves the seal button as the layout defines it and skips these branches.
        type = intent.getIntExtra("TYPE", 3);
        url = intent.getStringExtra("pdf_url");
        pdfName = intent.getStringExtra("pdf_name");

        // Created before any branch below can show it.
        dialog = MyDialog.showDialog(SignAddToPDFActivity.this);

        // Requested early so the time is stored before completion; editFile is refused with an
        // error if it is still null then.
        if (type == 5 || type == 6 || type == 9) {
            // 获取服务器时间
            getBeiJingTime();
        }

        if (type == 3 || type == 5 || type == 8 || type == 9) {
            btnSealToPdf.setVisibility(View.GONE);
            if (type == 5 || type == 9) {
                // Downloaded documents move the signature preview to fixed margins; type 6 also
                // moves the seal preview.
                setSignMargins(false);
                dialog.show();
                showPdf();
            }
        } else if (type == 4 || type == 6) {
            btnSealToPdf.setVisibility(View.VISIBLE);
            if (type == 6) {
                setSignMargins(true);
                dialog.show();
                showPdf();
            }
        }
    }

    /**
     * 将签名、印章和水印写入pdf
     *
     * @throws DocumentException
     * @throws IOException
     */
    public void createPdfWithImg() throws DocumentException, IOException {
        // sdcard根目录
        String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        // 保存目录
        File file = new File(SDPATH + "交易保文件");
        // The folder under external storage is created on first use; the mkdirs result is not
        // checked, so a failure shows up as an IOException when the output stream opens.
        if (!file.exists()) {
            file.mkdirs();
        }
        // 保存地址
        SD1 = Environment.getExternalStorageDirectory() + "/交易保文件/"
                + System.currentTimeMillis() + ".pdf";
        // 获取屏幕大小，以获取坐标系
        DisplayMetrics dm = new DisplayMetrics();
        // Display size in pixels is the divisor of the screen-to-page scale below; it covers the
        // whole display, not the PDF view's bounds.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 手机的宽度
        int width = dm.widthPixels;
        // 手机的高度
        int height = dm.heightPixels;

        FileInputStream SDF = new FileInputStream(new File(data));
        PdfReader reader = new PdfReader(SDF);
        // PdfReader reads the whole stream in its constructor, so the input can be closed straight
        // away.
        SDF.close();
        // The stamper copies the source into the new file at SD1 and writes the result when it is
        // closed at the end; the file at data is only read.
        PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(SD1));
        PdfContentByte over;

        // This Document is never opened or written; it only supplies the landscape A4 page size,
        // 842 by 595 points, used to scale screen positions.
        Document document = new Document();
        // 设置页面为横向
        document.setPageSize(PageSize.A4_LANDSCAPE);
        // location ends up holding screen coordinates, because the second call overwrites what the
        // window call wrote.
        int[] location = new int[2];
        //获取在当前窗口内的绝对坐标
        fvSignToPdf.getLocationInWindow(location);
        //获取在整个屏幕内的绝对坐标
        fvSignToPdf.getLocationOnScreen(location);
        // IText 的 x 坐标
        int w1 = (int) (document.getPageSize().getWidth() / width * location[0]);
        // IText 的 y 坐标
        int h1 = (int) (document.getPageSize().getHeight() - document.getPageSize().getHeight() / height * location[1]);

        // Worked example for the coordinates above: on a 1080 by 1920 display with the signature
        // view at (540, 960), w1 = 842 / 1080 * 540 = 421 and h1 = 595 - 595 / 1920 * 960 = 297
        // after truncation. The y axis is flipped because PDF positions start at the bottom left.
        // The image path is the one read when sign was pressed.
        Image image = Image.getInstance(signPic);
        // PDFView counts pages from zero and iText from one, so the marks land on the page the
        // user is viewing.
        over = stamper.getOverContent(pvSignToPdf.getCurrentPage() + 1);
        // 九宫格方式，1 表示居中
        image.setAlignment(1);
        // The stored full-size signature is scaled to 7 percent here, independent of the 30
        // percent on-screen preview.
        image.scalePercent(7);
        // 调整图片的位置 w1  h1
        image.setAbsolutePosition(w1, h1 - 80);
        over.addImage(image);

        // 写入印章
        if (type == 4 || type == 6) {
            // 用来存储图片的输出流
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // bitmap is the seal drawing cache built in AddSeal; for these types completion is
            // enabled only after AddSeal has run, so it is set by now. PNG ignores the quality
            // value, so the encoding is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            Image image1 = Image.getInstance(bos.toByteArray());
            PdfContentByte over2 = stamper.getOverContent(pvSignToPdf.getCurrentPage() + 1);
            // 九宫格方式，1 表示居中
            image1.setAlignment(1);
            // The seal cache is measured at 1024 by 1024 pixels in AddSeal, and this scales it to
            // 38 percent of that image's size.
            image1.scalePercent(38);
            // IText 的 x 坐标, IText 的 y 坐标
            if (type == 4) {
                // Offsets are relative to the signature position: type 4 puts the seal 70 left of
                // and 360 below it, and type 6 uses 100 and 300, since setSignMargins repositions
                // its previews.
                image1.setAbsolutePosition(w1 - 70, h1 - 360);
            } else {
                image1.setAbsolutePosition(w1 - 100, h1 - 300);
            }
            over2.addImage(image1);
        }

        // 写入带签订时间的水印
        if (type == 5 || type == 6 || type == 9) {
            // 获取View
            LayoutInflater inflater = LayoutInflater.from(SignAddToPDFActivity.this);
            // Inflated with a null parent, so the layout is measured and laid out by hand below
            // instead of by a window.
            View layout = inflater.inflate(R.layout.layout_watermark, null);
            StampView imageView = (StampView) layout.findViewById(R.id.iv_jiaoyibao_seal);
            TextView tvTime = (TextView) layout.findViewById(R.id.tv_finish_time);
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/SEAL_FONT.ttf");
            imageView.setTypeface(font);
            tvTime.setTypeface(font);
            // The watermark stamp uses a fixed label and a light grey for its text and circle,
            // unlike the company seal.
            imageView.setText("示例公司");
            imageView.setTextColor(Color.parseColor("#dddddd"));
            imageView.setCircleColor(Color.parseColor("#dddddd"));
            imageView.setBitmap(R.drawable.five_seal_water);
            // This request is asynchronous: the text below uses only a time already stored by the
            // earlier call in initView, and this call's result arrives later. Without a stored
            // time, the watermark carries no signing date.
            getBeiJingTime();
            if (beiJingTime != null) {
                tvTime.setText(beiJingTime + "签订");
            }
            layout.setDrawingCacheEnabled(true);
            // Measuring both sides EXACTLY at 1024 and laying out at that size gives a 1024 by
            // 1024 drawing cache, whatever the screen size.
            layout.measure(View.MeasureSpec.makeMeasureSpec(1024 /* any */,
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                    1024 /* any */, View.MeasureSpec.EXACTLY));
            layout.layout(0, 0, layout.getMeasuredWidth(),
                    layout.getMeasuredHeight());
            layout.buildDrawingCache();
            // 水印图片，不覆盖印章图片 bitmap，再次点击完成签署时仍盖印章
            Bitmap watermark = layout.getDrawingCache();
            // 用来存储图片的输出流
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            watermark.compress(Bitmap.CompressFormat.PNG, 100, bos);
            Image image1 = Image.getInstance(bos.toByteArray());
            PdfContentByte over2 = stamper.getOverContent(pvSignToPdf.getCurrentPage() + 1);
            // 九宫格方式，1 表示居中
            image1.setAlignment(1);
            // 25 percent of the 1024-pixel watermark image.
            image1.scalePercent(25);
            // 调整图片的位置
            int w4 = (int) (document.getPageSize().getWidth() / width * location[0]);
            // The same conversion as w1 and h1, raised 320 points so the watermark sits above the
            // signature.
            int h4 = (int) (document.getPageSize().getHeight() - document.getPageSize().getHeight() / height * location[1]) + 320;
            image1.setAbsolutePosition(w4, h4);
            over2.addImage(image1);
        }

        // Closing the stamper writes SD1; the reader is closed after it because the stamper reads
        // page data from it while writing.
        stamper.close();
        reader.close();
    }

    /**
     * ButterKnife routes the three action buttons here; only completion leads to file and network
     * work, through showSeal.
     */
    @OnClick({R.id.btn_sign_to_pdf, R.id.btn_seal_to_pdf, R.id.btn_complete_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_to_pdf:
                // 获取sharepreference指定的文件,
                // 权限的控制 private 私有权限,不能被其他应用程序所共享
                SharedPreferences preferences = getSharedPreferences("sign", MODE_PRIVATE);
                // 签名图片的路径
                signPic = preferences.getString("sigh_url", "defaultname");
                // The full-size image path is kept in signPic for the PDF stamp, while the preview
                // gets a scaled copy.
                Bitmap bm = BitmapFactory.decodeFile(signPic);
                // 缩小图片
                Matrix matrix = new Matrix();
                // Scaling by 0.3 on both axes turns a 1000 by 400 signature into a 300 by 120
                // preview bitmap.
                matrix.setScale(0.3f, 0.3f);
                Bitmap new_bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

                fvSignToPdf.setImageBitmap(new_bm);

                // Signature-only types enable completion at once; seal types also need addSeal,
                // which AddSeal sets only when a company name is known.
                if (type == 3 || type == 5 || type == 8 || type == 9) {
                    fvSignToPdf.setVisibility(View.VISIBLE);
                    btnSignToPdf.setSelected(false);
                    btnSignToPdf.setEnabled(false);
                    btnCompleteSign.setSelected(true);
                    btnCompleteSign.setEnabled(true);
                } else if (type == 4 || type == 6) {
                    addSign = true;
                    fvSignToPdf.setVisibility(View.VISIBLE);
                    btnSignToPdf.setSelected(false);
                    btnSignToPdf.setEnabled(false);
                    if (addSeal) {
                        btnCompleteSign.setSelected(true);
                        btnCompleteSign.setEnabled(true);
                    }
                }

                break;
            case R.id.btn_seal_to_pdf:
                AddSeal();
                break;
            case R.id.btn_complete_sign:
                showSeal();
                break;
        }

    }

    /**
     * Disables the complete button first so a second tap cannot start another run, builds the
     * stamped PDF synchronously, then picks the upload by pdf id. Read and upload failures call
     * signFailed, which enables the button again.
     */
    private void showSeal() {
        dialog.show();
        btnCompleteSign.setEnabled(false);
        try {
            createPdfWithImg();
            // The previews are hidden once the marks are in the file, even if the upload that
            // follows fails.
            fvSignToPdf.setVisibility(View.GONE);
            ivShowSeal.setVisibility(View.GONE);
            if (pdfID == 0) {
                uploadFile();
            } else {
                // 判断是否已获取北京时间
                if (beiJingTime != null) {
                    // A pending document needs the server time; without it nothing is uploaded and
                    // the button is enabled again for another try.
                    editFile();

                } else {
                    signFailed("网络状况不佳");
                }
            }
            // Logged as soon as the upload is started, before any server answer.
            Log.d("uploadFile", "onResponse: 提交成功");
        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            signFailed("读取文件失败");
            Log.d("uploadFile", "onResponse: 提交失败" + e.toString());
        }
    }

    /**
     * Renders the seal as a bitmap from an inflated layout with the seal font and company name,
     * keeps it in bitmap for createPdfWithImg and shows it as a preview. Without a company name
     * the bitmap is still built and assigned, but addSeal stays false and the seal button stays
     * active, so the user can retry once getUserCompany has answered.
     */
    private void AddSeal() {

        // 获取View 显示在图片上
        LayoutInflater inflater = LayoutInflater.from(SignAddToPDFActivity.this);
        View layout = inflater.inflate(R.layout.layout, null);
        StampView imageView = (StampView) layout.findViewById(R.id.iv_add_seal);
        TextView textView = (TextView) layout.findViewById(R.id.tv_add_seal);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/SEAL_FONT.ttf");
        imageView.setTypeface(font);
        textView.setTypeface(font);

        if (!TextUtils.isEmpty(companyName)) {

            imageView.setText(companyName);
            addSeal = true;

            ivShowSeal.setVisibility(View.VISIBLE);
            btnSealToPdf.setSelected(false);
            btnSealToPdf.setEnabled(false);
            // 签名和印章都已添加后才可完成签署
            if (addSign) {
                btnCompleteSign.setSelected(true);
                btnCompleteSign.setEnabled(true);
            }

        } else {
            ToastUtils.show("未获取到有效信息，请重试");
        }

        layout.setDrawingCacheEnabled(true);
        layout.measure(View.MeasureSpec.makeMeasureSpec(1024 /* any */,
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                1024 /* any */, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, layout.getMeasuredWidth(),
                layout.getMeasuredHeight());
        layout.buildDrawingCache();
        // The same 1024 by 1024 measure used for the watermark fixes the size that
        // scalePercent(38) later shrinks.
        bitmap = layout.getDrawingCache();
        ivShowSeal.setImageBitmap(bitmap);
    }

    /**
     * 上传签署后的pdf
     */
    private void uploadFile() {
        Log.d("uploadFile", "onResponse: 发起签署文件");
        // personalName comes from getUserCompany; while that request has not answered it is null,
        // and the upload is refused with a network message.
        if (!TextUtils.isEmpty(personalName)) {
            File file = new File(SD1);
            Map<String, String> datas = new HashMap<>();
            datas.put("token", token);
            datas.put("personal_name", personalName);
            datas.put("under_sign_name", signatoryName);
            datas.put("under_sign_tel", signatoryNum);
            datas.put("type", "1");
            // The server receives the generated name of SD1, which is built from the current time
            // in milliseconds.
            datas.put("prototype_name", file.getName());

            String path = "https://app.example/app/sign/upload_pdf";
            OkhttpUtil.okHttpUploadFile(path, file, "file", "file/*", datas, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    signFailed("上传签署文件异常，请重试");
                }

                @Override
                public void onResponse(String s) {
                    try {
                        UploadBean uploadBean = new Gson().fromJson(s, UploadBean.class);
                        if (uploadBean.getError() == 0) {
                            // -1 is the initial count, kept until getUserCompany parses one; only
                            // with a known count does the success path run.
                            if (Available != -1) {
                                file.delete();
                                Available -= 1;
                                // Both counts are sent after the decrement: with 5 remaining, the
                                // server gets 4 and 104.
                                subtractAvailable(String.valueOf(Available), String.valueOf(Available + 100));
                                dialog.dismiss();
                                Intent i = new Intent(SignAddToPDFActivity.this, WordFileActivity.class);
                                Intent broadcast = new Intent();
                                // The same broadcast action is sent by editFile and onBackPressed.
                                broadcast.setAction("com.andly.bro");
                                sendBroadcast(broadcast);
                                // The new file id from the response is passed to the file screen.
                                i.putExtra("file_Id", uploadBean.getId());
                                startActivity(i);
                            } else {
                                // 可用次数未获取：只关闭加载框，完成按钮仍不可点
                                dialog.dismiss();
                                ToastUtils.show("上传签署文件异常，请重试");
                            }

                        } else {
                            // A non-zero error code shows the server's message and allows another
                            // attempt.
                            signFailed("" + uploadBean.getErrmsg());
                        }
                        Log.d("uploadFile", "onResponse: " + s.toString());
                    } catch (Exception e) {
                        signFailed("上传签署文件异常，请重试");
                    }
                }
            });
        } else
            signFailed("网络状况不好");
    }

    /**
     * 签署未完成：关闭加载框，完成按钮可再次点击
     */
    private void signFailed(String msg) {
        dialog.dismiss();
        // Enabling the button again lets showSeal run again, which writes a new SD1 file from
        // data.
        btnCompleteSign.setEnabled(true);
        ToastUtils.show(msg);
    }

    /**
     * 上传签署后的待签文件
     */
    private void editFile() {
        Log.d("uploadFile", "onResponse: 签署待签文件");
        dialog.show();
        File file = new File(SD1);
        Map<String, String> datas = new HashMap<>();
        datas.put("token", token);
        // Only the token and the pending id identify the document here; the signatory fields that
        // uploadFile sends are not included.
        datas.put("id", String.valueOf(pdfID));

        String path = "https://app.example/app/sign/upload_pdf_edit";
        OkhttpUtil.okHttpUploadFile(path, file, "file", "file/*", datas, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                signFailed("上传签署文件异常，请重试");
            }

            @Override
            public void onResponse(String s) {
                try {
                    SharedPreferences pdf_edit = getSharedPreferences("pdf_edit", MODE_PRIVATE);
                    SharedPreferences.Editor edit = pdf_edit.edit();
                    // The pdf_edit store is cleared on every server answer, before the result is
                    // checked.
                    edit.clear();
                    edit.apply();
                    UploadBean uploadBean = new Gson().fromJson(s, UploadBean.class);
                    if (uploadBean.getError() == 0) {
                        if (Available != -1) {
                            file.delete();
                            Available -= 1;
                            subtractAvailable(String.valueOf(Available), String.valueOf(Available + 100));
                            dialog.hide();
                            // On success this screen closes and the main screen opens, unlike
                            // uploadFile, which stays open and opens the file screen.
                            Intent i = new Intent(SignAddToPDFActivity.this, MainActivity.class);
                            Intent broadcast = new Intent();
                            broadcast.setAction("com.andly.bro");
                            sendBroadcast(broadcast);

                            startActivity(i);
                            finish();
                        } else {
                            // 可用次数未获取：只关闭加载框，完成按钮仍不可点
                            dialog.dismiss();
                            ToastUtils.show("上传签署文件异常，请重试");
                        }

                    } else {
                        signFailed("" + uploadBean.getErrmsg());
                    }
                    Log.d("uploadFile", "onResponse: " + s.toString());
                } catch (Exception e) {
                    signFailed("上传签署文件异常，请重试");
                }
            }
        });
    }

    /**
     * 获取用户公司名、姓名及可用次数
     */
    private void getUserCompany() {
        Map<String, String> datas = new HashMap<>();
        datas.put("token", UserBean.getToken());

        String path = "https://app.example/app/user/get_user";
        // Failures are ignored, leaving companyName, personalName and Available at their initial
        // values; AddSeal and uploadFile then report the missing data.
        OKhttpManager.postAsync(path, datas, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call call, IOException e) {
            }

            @Override
            public void requestSuccess(String result) {
                try {
                    UserInfoBean user = new Gson().fromJson(result, UserInfoBean.class);
                    companyName = user.getUser().getU_company();
                    u_First_Available = user.getUser().getU_first_available();
                    // A non-numeric count throws here, so personalName below also stays unset and
                    // the upload is refused.
                    Available = Integer.parseInt(u_First_Available);
                    personalName = user.getUser().getU_true_name();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新可用次数
     */
    private void subtractAvailable(String u_first_Available, String u_second__Available) {
        Map<String, String> datas = new HashMap<>();
        datas.put("u_first_available", u_first_Available);
        datas.put("u_second_available", u_second__Available);
        datas.put("token", UserBean.getToken());
        String path = "https://app.example/app/user/available";
        // A parsed reply replaces the shared UrlInfo token with the one returned; failures and
        // unparsable replies leave it unchanged.
        OKhttpManager.postAsync(path, datas, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call call, IOException e) {
            }

            @Override
            public void requestSuccess(String result) {
                try {
                    LoginBean loginBean = new Gson().fromJson(result, LoginBean.class);
                    UrlInfo.token = loginBean.getToken();
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * 获取北京时间
     */
    private void getBeiJingTime() {
        // This local token shadows the field with a fresh read from UserBean.
        String token = UserBean.getToken();
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        String path = "https://app.example/app/user/curtime";
        // Only a parsed reply sets beiJingTime; failures leave the previous value in place.
        OKhttpManager.postAsync(path, map, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call call, IOException e) {
            }

            @Override
            public void requestSuccess(String result) {

                TimeBean timeBean = null;
                try {
                    timeBean = new Gson().fromJson(result, TimeBean.class);
                    beiJingTime = timeBean.getCurtime();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Places the signature preview, and on seal pages the seal preview, at fixed margins; the
     * casts to AutoFrameLayout parameters require both views to sit directly in that layout.
     */
    private void setSignMargins(boolean withSeal) {
        AutoFrameLayout.LayoutParams layoutParams = (AutoFrameLayout.LayoutParams) fvSignToPdf.getLayoutParams();
        layoutParams.setMargins(150, 0, 0, 400);
        fvSignToPdf.setLayoutParams(layoutParams);
        if (withSeal) {
            AutoFrameLayout.LayoutParams layoutParams0 = (AutoFrameLayout.LayoutParams) ivShowSeal.getLayoutParams();
            layoutParams0.setMargins(110, 0, 0, 300);
            ivShowSeal.setLayoutParams(layoutParams0);
        }
    }

    /**
     * Downloads the server copy named by the url extra into the signature folder under external
     * storage. On success it shows the copy and makes it the file that createPdfWithImg signs. The
     * path is also saved in wait_sign_url, the store initView reads for a non-zero pdf id.
     */
    private void showPdf() {
        // SD卡目录
        String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "签名PDF/";
        // url holds the path from the list screen and is appended to the server base.
        String path = "https://app.example" + url;
        OkhttpUtil.okHttpDownloadFile(path, new CallBackUtil.CallBackFile(SDPATH, pdfName) {
            @Override
            public void onResponse(File response) {
                dialog.hide();
                Uri path = Uri.fromFile(response);
                pvSignToPdf.fromUri(path).load();
                // 签署下载的这份文件
                data = response.getAbsolutePath();

                // 将pdf文件的存储地址在sharePreference中保存
                SharedPreferences preferences1 = getSharedPreferences("wait_sign_url", MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences1.edit();
                edit.putString("pdf_url", response.getAbsolutePath());
                edit.apply();
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // On failure the stored file loaded in initView stays on screen and in data.
                dialog.hide();
                ToastUtils.show("网络状况不好");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive this activity's window.
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sent after the default back handling, with the same action as the successful uploads.
        Intent broadcast = new Intent();
        broadcast.setAction("com.andly.bro");
        sendBroadcast(broadcast);
    }
}
