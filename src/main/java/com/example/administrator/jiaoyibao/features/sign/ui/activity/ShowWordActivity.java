/*
 * Shows one attachment whose name, server path, type and size arrive as intent extras. onCreate
 * appends the path to a base server URL, and loadType then picks a display by extension: an image
 * view filled by Picasso, a PDF view fed from a downloaded local copy, a WebView, or a toast
 * saying the type cannot be opened. Most types also download the file to a fixed folder on
 * external storage under a sanitized name, and a progress dialog shows until the download callback
 * runs. The back bar finishes the activity.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.example.administrator.jiaoyibao.basic.utils.StringUtil;
import com.example.administrator.jiaoyibao.basic.views.MyDialog;
import com.github.barteksc.pdfviewer.PDFView;
import com.hjq.toast.ToastUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

import okhttp3.Call;

public class ShowWordActivity extends BaseActivity {

    @BindView(R.id.tv_include)
    TextView tvInclude;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.iv_word_type)
    ImageView ivWordType;
    @BindView(R.id.tv_word_name)
    TextView tvWordName;
    @BindView(R.id.rl_back_include)
    RelativeLayout rlBackInclude;
    @BindView(R.id.iv_show_picture)
    ImageView ivShowPicture;
    @BindView(R.id.pdf_show_pdf)
    PDFView pdfShowPdf;
    @BindView(R.id.wb_show_doc)
    WebView wbShowDoc;

    /**
     * Filled from intent extras in onCreate. wordFileType must be non-null before loadType,
     * because equals is called on it. wordFileSize is only logged.
     */
    private String wordFileName, wordFilePath, wordFileType, wordFileSize;
    /**
     * Base server address. onCreate appends wordFilePath to it once, so a path "a/b.pdf" yields
     * base + "a/b.pdf". Every loader reads this combined value.
     */
    private String url = "https://android.app-server.example/";

    /**
     * Shared by loadPdf and downloadFile. Each call replaces it with a new dialog, and a callback
     * hides whichever dialog the field holds when it runs.
     */
    private MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_word);
        ButterKnife.bind(this);

        tvInclude.setText("查看附件");

        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(this, true);

        Intent intent = getIntent();
        wordFileName = intent.getStringExtra("wordFileName");
        wordFilePath = intent.getStringExtra("wordFilePath");
        wordFileType = intent.getStringExtra("wordFileType");
        wordFileSize = intent.getStringExtra("wordFileSize");

        url += wordFilePath;

        // Enables JavaScript, DOM storage and zoom. A plain WebViewClient keeps link navigation
        // inside this WebView instead of handing it to a browser.
        wbShowDoc.setWebViewClient(new WebViewClient());
        WebSettings wSet = wbShowDoc.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setSupportZoom(true);
        wSet.setBuiltInZoomControls(true);
        wbShowDoc.setWebViewClient(new WebViewClient());
        wbShowDoc.getSettings().setDomStorageEnabled(true);
        wbShowDoc.getSettings().setDefaultTextEncodingName("UTF-8");

        StringUtil.myLog("see_word_file" + wordFileName + "," + wordFilePath + "," + wordFileType + "," + wordFileSize);

        tvWordName.setText("附件" + wordFileName);

        // Must come after url is completed, since every display path reads url.
        loadType();
    }

    @OnClick({R.id.cardView, R.id.rl_back_include})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The card is clickable but has no action.
            case R.id.cardView:
                break;
            case R.id.rl_back_include:
                finish();
                break;
        }
    }

    //检测文件类型，按对应格式展示附件
    private void loadType() {
        // Matching is case-sensitive against three spellings per type. "JPG" and "Jpg" match, but
        // "jPg" falls through to the final branch, which downloads the file, shows the unsupported
        // toast and sets no type icon. The pdf branch skips downloadFile because loadPdf downloads
        // on its own.
        if (wordFileType.equals("jpg") || wordFileType.equals("JPG") || wordFileType.equals("Jpg")) {
            loadPicture();
            downloadFile();
            ivWordType.setImageResource(R.drawable.ic_jpg);
        } else if (wordFileType.equals("png") || wordFileType.equals("PNG") || wordFileType.equals("Png")) {
            loadPicture();
            downloadFile();
            ivWordType.setImageResource(R.drawable.ic_png);
        } else if (wordFileType.equals("jpeg") || wordFileType.equals("JPEG") || wordFileType.equals("Jpeg")) {
            loadPicture();
            downloadFile();
            ivWordType.setImageResource(R.drawable.ic_jpeg);
        } else if (wordFileType.equals("pdf") || wordFileType.equals("PDF") || wordFileType.equals("Pdf")) {
            loadPdf();
            ivWordType.setImageResource(R.drawable.ic_pdf);
        } else if (wordFileType.equals("doc") || wordFileType.equals("DOC") || wordFileType.equals("Doc") || wordFileType.equals("docx") || wordFileType.equals("DOCX") || wordFileType.equals("Docx")) {
            loadDoc();
            downloadFile();
            ivWordType.setImageResource(R.drawable.ic_word);
        } else if (wordFileType.equals("zip") || wordFileType.equals("ZIP") || wordFileType.equals("Zip")) {
            loadZip();
            downloadFile();
            ivWordType.setImageResource(R.drawable.ic_zip);
        } else if (wordFileType.equals("txt") || wordFileType.equals("TXT") || wordFileType.equals("Txt")) {
            downloadFile();
            loadTxt();
            ivWordType.setImageResource(R.drawable.ic_txt);
        } else {
            downloadFile();
            loadZip();
        }
    }

    //展示JPG PNG JPEG
    private void loadPicture() {
        ivShowPicture.setVisibility(View.VISIBLE);
        // Picasso loads straight from the network URL, independently of the download that runs
        // alongside it.
        Picasso.with(this).load(url).into(ivShowPicture);
    }

    //展示pdf
    private void loadPdf() {
        pdfShowPdf.setVisibility(View.VISIBLE);

        dialog = MyDialog.showDialog(this);
        dialog.show();
        // Uses the same folder as downloadFile, so the PDF copy lands beside the other
        // attachments.
        String dirName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "签名PDF/" + "附件";
        OkhttpUtil.okHttpDownloadFile(url, new CallBackUtil.CallBackFile(dirName, localFileName()) {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.hide();
                ToastUtils.show("附件下载失败，请重试");
            }

            @Override
            public void onResponse(File response) {
                dialog.hide();
                Uri uri = Uri.fromFile(response);
                // The PDF view is filled only after the download finishes. On failure it stays
                // visible but empty.
                pdfShowPdf.fromUri(uri).load();
            }
        });
    }

    //展示doc,docx
    private void loadDoc() {
        // Builds an external online viewer address with the attachment location as the src
        // parameter. doc and docx files are rendered remotely, not from the local copy.
        String netUrl = "https://view.officeapps.live.com/op/view.aspx?src=files.app-server.example/" + wordFilePath;
        wbShowDoc.setVisibility(View.VISIBLE);
        wbShowDoc.loadUrl(netUrl);
    }

    //展示zip
    private void loadZip() {
        // Used for zip and unrecognised types, which are only saved. The toast points the user to
        // the download folder.
        ToastUtils.show("暂不支持打开，请到签名PDF/附件路径查看");
    }

    //展示txt
    private void loadTxt() {
        wbShowDoc.setVisibility(View.VISIBLE);
        // Text files are loaded directly from the server URL, not from the downloaded copy.
        wbShowDoc.loadUrl(url);
    }

    /**
     * Keeps only the last path component, so "x/y/report.pdf" saves as "report.pdf". An empty, "."
     * or ".." name becomes "attachment", and a null name is passed on as null.
     */
    private String localFileName() {
        if (wordFileName == null) {
            return null;
        }
        String name = new File(wordFileName).getName();
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            return "attachment";
        }
        return name;
    }

    /**
     * Downloads url into the attachment folder. Success only hides the dialog; failure hides it
     * and shows a retry toast.
     */
    private void downloadFile() {
        dialog = MyDialog.showDialog(this);
        dialog.show();
        String dirName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "签名PDF/" + "附件";
        OkhttpUtil.okHttpDownloadFile(url, new CallBackUtil.CallBackFile(dirName, localFileName()) {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.hide();
                ToastUtils.show("附件下载失败，请重试");
            }

            @Override
            public void onResponse(File response) {
                dialog.hide();
            }
        });
    }
}
