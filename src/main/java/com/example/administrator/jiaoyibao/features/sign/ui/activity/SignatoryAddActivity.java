/*
 * Lets the user choose a signing identity (personal, company or lawyer), enter a name and phone
 * number, and go on to the matching verification screen. onCreate fetches the logged-in user's
 * phone number asynchronously into user_Tel. The next button goes on only when the entered number
 * equals that fetched number. It first saves the name and number to the "signatory" preferences,
 * then starts the next activity. Until the request succeeds, user_Tel stays null and the next
 * button only shows a network message.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.net.manager.OKhttpManager;
import com.example.administrator.jiaoyibao.basic.ui.activity.BaseActivity;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.features.company.ui.acitivity.CompanyRecognitionActivity;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.main.bean.UserInfoBean;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SignatoryAddActivity extends BaseActivity {


    Button btnSignatoryNext;
    Button tvSignatoryCompany;
    TextView tvSignatoryName;
    TextView tvSignatoryNumber;
    EditText etSignatoryNumber;
    Button tvSignatoryPersonal;
    Button tvSignatoryAttorney;
    EditText etSignatoryName;
    TextView tvInclude;
    RelativeLayout rlBackInclude;

    /**
     * Defaults to 1, so pressing next without choosing starts the personal flow. onViewClicked
     * sets it to 1, 2 or 3 and swaps each identity button between its active and rest background.
     */
    private int type = 1; //类型 1 个人 2 单位 3 律师
    private String user_Tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signatory_add);
        initView();
        getUserTel();
    }

    private void initView() {
        ButterKnife.bind(this);
        tvInclude = findViewById(R.id.tv_include);
        tvInclude.setText("选择签署身份");

        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(this, true);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_signatory_personal:
                type = 1;
                tvSignatoryPersonal.setBackgroundResource(R.drawable.certification_personal_active);
                tvSignatoryCompany.setBackgroundResource(R.drawable.certification_unit_rest);
                tvSignatoryAttorney.setBackgroundResource(R.drawable.certification_attorney_rest);
                break;
            case R.id.tv_signatory_company:
                type = 2;
                tvSignatoryPersonal.setBackgroundResource(R.drawable.certification_personal_rest);
                tvSignatoryCompany.setBackgroundResource(R.drawable.certification_unit_active);
                tvSignatoryAttorney.setBackgroundResource(R.drawable.certification_attorney_rest);
                break;
            case R.id.tv_signatory_attorney:
                type = 3;
                tvSignatoryPersonal.setBackgroundResource(R.drawable.certification_personal_rest);
                tvSignatoryCompany.setBackgroundResource(R.drawable.certification_unit_rest);
                tvSignatoryAttorney.setBackgroundResource(R.drawable.certification_attorney_active);
                break;
            case R.id.rl_back_include:
                finish();
                break;
            case R.id.btn_signatory_next:
                // The checks run in order and stop at the first one that fails: empty name, number
                // shorter than 11 characters, no fetched phone, then a mismatch. A 10-digit number
                // stops at the second check. Length is only a minimum, so a longer number gets
                // through and then fails the equality check.
                if (etSignatoryName.getText().length() < 1) {
                    ToastUtils.show("签署方名字不能为空");
                } else if (etSignatoryNumber.getText().length() < 11) {
                    ToastUtils.show("手机号输入不正确，请检查");
                } else if (TextUtils.isEmpty(user_Tel)) {
                    ToastUtils.show("无法获取用户信息，请检查网络设置");
                } else if (user_Tel.equals(etSignatoryNumber.getText().toString())) {
                    // The values are saved before navigating, so later screens can read them from
                    // "signatory"; apply writes in the background.
                    SharedPreferences.Editor editor = getSharedPreferences("signatory", MODE_PRIVATE).edit();
                    editor.putString("signatoryName", String.valueOf(etSignatoryName.getText()));
                    editor.putString("signatoryNum", String.valueOf(etSignatoryNumber.getText()));
                    editor.apply();
                    if (type == 1) {
                        // The personal and lawyer flows also pass the entered name as TRUE_NAME,
                        // while the company flow passes only TYPE.
                        Intent intent = new Intent(this, RealNameActivity.class);
                        intent.putExtra("TYPE", 1);//个人
                        intent.putExtra("TRUE_NAME", etSignatoryName.getText().toString());
                        startActivity(intent);
                    } else if (type == 2) {
                        Intent intent = new Intent(this, CompanyRecognitionActivity.class);
                        intent.putExtra("TYPE", 2);//单位
                        startActivity(intent);
                    } else if (type == 3) {
                        Intent intent = new Intent(this, RecognitionAttorneyActivity.class);
                        intent.putExtra("TYPE", 3);//律师
                        intent.putExtra("TRUE_NAME", etSignatoryName.getText().toString());
                        startActivity(intent);
                    }
                } else if (!user_Tel.equals(etSignatoryNumber.getText().toString())) {
                    ToastUtils.show("输入的手机号与注册手机号不一致，请检查");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the stored token; on success it parses the JSON reply into UserInfoBean and keeps the
     * user's phone number. A failed request is ignored, which leaves user_Tel null.
     */
    private void getUserTel() {
        String token = UserBean.getToken();

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        OKhttpManager.postAsync("https://api.signing-service.example/app/user/get_user", params, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call call, IOException e) {
            }

            @Override
            public void requestSuccess(String result) {
                UserInfoBean userInfoBean = new Gson().fromJson(result, UserInfoBean.class);
                // Stored for the equality check that the next button runs in onViewClicked.
                user_Tel = userInfoBean.getUser().getU_tel();
            }
        });
    }
}
