/*
 * First step of company verification. It collects the company name and the legal representative,
 * refuses to go on while either is blank, and passes both with TYPE to FeedbackPayActivity.
 */
package com.example.administrator.jiaoyibao.features.company.ui.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.ui.activity.BaseActivity;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.features.pay.ui.activity.FeedbackPayActivity;
import com.hjq.toast.ToastUtils;

/**
 * 单位认证：填写单位名称和法定代表人，下一步填写对公账户
 */
public class CompanyRecognitionActivity extends BaseActivity {

    @BindView(R.id.tv_include)
    TextView tvInclude;
    @BindView(R.id.rl_back_include)
    RelativeLayout rlBackInclude;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_company_person)
    EditText etCompanyPerson;
    @BindView(R.id.btn_company_next)
    Button btnCompanyNext;
    /**
     * TYPE from the launching intent, 2 when absent; it is only forwarded, never changed.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_recognition);
        // Must come after setContentView and before tvInclude is used, because bind fills the
        // fields from the inflated layout.
        ButterKnife.bind(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(this, true);
        tvInclude.setText("单位实名认证");
        type = getIntent().getIntExtra("TYPE", 2);
    }

    @OnClick({R.id.rl_back_include, R.id.btn_company_next})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back_include:
                finish();
                break;
            case R.id.btn_company_next:
                // Trimmed, so input made only of spaces counts as blank.
                String companyName = etCompanyName.getText().toString().trim();
                String companyPerson = etCompanyPerson.getText().toString().trim();
                if (TextUtils.isEmpty(companyName) || TextUtils.isEmpty(companyPerson)) {
                    ToastUtils.show("您尚有信息未填写");
                    return;
                }
                // The keys company_name and company_person, with TYPE 2, are the ones
                // FacerecognitionActivity reads, so renaming a key on one side breaks the chain of
                // screens.
                Intent intent = new Intent(this, FeedbackPayActivity.class);
                intent.putExtra("TYPE", type);
                intent.putExtra("company_name", companyName);
                intent.putExtra("company_person", companyPerson);
                startActivity(intent);
                break;
        }
    }
}
