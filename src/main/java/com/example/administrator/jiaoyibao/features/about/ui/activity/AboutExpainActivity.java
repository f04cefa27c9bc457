/*
 * Shows a static explanation screen. After the layout is inflated, ButterKnife fills tvInclude,
 * the header title is set, the status bar turns white with dark icons, and the back area closes
 * the screen.
 */
package com.example.administrator.jiaoyibao.features.about.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.zhy.autolayout.AutoLayoutActivity;

public class AboutExpainActivity extends AutoLayoutActivity {


    TextView tvInclude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_expain);
        initView();
    }

    private void initView() {
        // Must run after setContentView, because the binding looks its views up in the inflated
        // layout.
        ButterKnife.bind(this);
        tvInclude.setText("法律效力说明");
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(this, true);
        findViewById(R.id.rl_back_include).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
