package com.example.administrator.jiaoyibao.basic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;

/**
 * Shows the page at the "url" extra under the title in the "title" extra (agreements, online
 * arbitration).
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(this, true);
        Intent intent = getIntent();
        TextView tvInclude = findViewById(R.id.tv_include);
        tvInclude.setText(intent.getStringExtra("title"));
        findViewById(R.id.rl_back_include).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView wvWeb = findViewById(R.id.wv_web);
        wvWeb.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser.
        wvWeb.setWebViewClient(new WebViewClient());
        wvWeb.loadUrl(intent.getStringExtra("url"));
    }
}
