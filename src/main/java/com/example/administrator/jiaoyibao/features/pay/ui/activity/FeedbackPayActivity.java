/*
 * Collects a company's bank account number and opening bank, then hands them, with the company
 * details, to RealNameActivity. The company name and person arrive as intent extras, and the name
 * is shown in the username field. The checkbox state is mirrored into a flag. The next button
 * proceeds only when all three values are non-empty and that flag is set. The screen stays on the
 * back stack after it starts the next activity.
 */
package com.example.administrator.jiaoyibao.features.pay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.ui.activity.BaseActivity;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.RealNameActivity;
import com.hjq.toast.ToastUtils;

public class FeedbackPayActivity extends BaseActivity {
    /**
     * Taken from the incoming intent; either may be null if the caller did not supply it.
     */
    private String company_Name;
    private String company_Person;
    private String bank_No;

    private String bank;
    private String bankName;
    private int type;
    /**
     * Mirrors cbAgree and starts false, matching an unchecked box.
     */
    private Boolean agree = false;

    //布局UI控件
    EditText etBankCardNumber;
    EditText etBankCardUsername;
    Button btnBankFeedbackNext;
    TextView tvInclude;
    ImageView ivBankType;
    LinearLayout linearL1;
    LinearLayout linearL2;
    TextView tvBankTips;
    CheckBox cbAgree;

    //开户行
    EditText etBankCardType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_feedback);
        initView();
        setListener();
    }

    private void initView() {
        //设置状态栏颜色
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        //黑色字体
        StatusBarUtils.setStatusBarFontIconDark(this, true);
        // Binds after the status bar calls but before any view field is read below.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Defaults to 0 when the caller passes no TYPE.
        type = intent.getIntExtra("TYPE",0);
        company_Name = intent.getStringExtra("company_name");
        company_Person = intent.getStringExtra("company_person");
        etBankCardUsername.setText(company_Name);
        tvInclude.setText("银行对公账户信息");
    }

    private void setListener() {
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agree = isChecked;
            }
        });
        btnBankFeedbackNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bank_No = etBankCardNumber.getText().toString();
                bank = etBankCardType.getText().toString();
                // bankName comes from the company_name extra, not from the username field. So an
                // edited username is not sent, and a missing extra blocks this step even when both
                // fields are filled.
                bankName = company_Name;
                if (TextUtils.isEmpty(bank_No) || TextUtils.isEmpty(bank) || TextUtils.isEmpty(bankName)) {
                    ToastUtils.show("您尚有信息未填写");
                    return;
                }else{
                    if (agree){
                        Intent intent = new Intent(FeedbackPayActivity.this, RealNameActivity.class);
                        // The next screen receives TYPE 2 plus the name, person, bank, account
                        // number and account name under these keys.
                        intent.putExtra("TYPE", 2);
                        intent.putExtra("company_name", company_Name);
                        intent.putExtra("company_person", company_Person);
                        intent.putExtra("company_bank", bank);
                        intent.putExtra("company_bank_no", bank_No);
                        intent.putExtra("company_bank_name", bankName);
                        startActivity(intent);
                    }else{
                        ToastUtils.show("请阅读并勾选提示信息");
                    }
                }
            }
        });
    }
}
