/*
 * Shows a feedback form. onCreate inflates the layout, binds the four fields, sets the header text
 * and makes the status bar white with dark icons. onViewClicked, reached through the binding's
 * listeners, closes the screen on back. On submit it closes the screen only when the text box is
 * not empty.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.hjq.toast.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

public class SuggestionActivity extends AutoLayoutActivity {

    RelativeLayout rlBackInclude;
    TextView tvInclude;
    EditText etSuggestion;
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        // Must come after setContentView, since binding searches the window's view tree; the four
        // fields are null until it runs.
        ButterKnife.bind(this);

        tvInclude.setText("意见反馈");

        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(this, true);
    }

    public void onViewClicked(View view) {
        // Ids other than the two handled cases fall through and do nothing.
        switch (view.getId()) {
            case R.id.rl_back_include:
                finish();
                break;
            case R.id.btn_submit:
                // isEmpty rejects only zero-length text, so input of just spaces counts as filled
                // and closes the screen.
                if (!TextUtils.isEmpty(etSuggestion.getText().toString())) {
                    ToastUtils.show("反馈已提交，感谢您的宝贵意见");
                    finish();
                }else {
                    ToastUtils.show("请填写反馈内容");
                }
                break;
        }
    }
}
