/*
 * Shows a preview of a company's electronic seal and, once the user ticks the consent box, passes
 * the company and bank details on to the face recognition screen. onCreate sets the layout,
 * initView binds the views and reads five string extras, and initData fills in the seal text and
 * wires the checkbox. onViewClick is attached to the next button by the binding class and sends
 * the same extras onward with TYPE 2. The activity finishes itself when it launches the next
 * screen, and also on pause and on stop, so it does not remain once it is covered.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.basic.views.StampView;
import com.example.administrator.jiaoyibao.features.face.ui.activity.FacerecognitionActivity;
import com.zhy.autolayout.AutoLayoutActivity;

public class CreateChapterActivity extends AutoLayoutActivity {
    Button btnCreateSealNext;
    TextView tvInclude;
    StampView iv_Create_Seal;
    TextView tv_Seal;
    CheckBox cbAgreeSeal;
    TextView tvSealPerson;
    private String bank;
    private String bank_No;
    private String bankName;
    private int type;
    private String company_Name;
    private String company_Person;
    /**
     * Sent as the TYPE extra so the face recognition screen takes the company branch.
     */
    private int TYPE_OF_COMPANY = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_chapter);
        // initView must run first because initData uses the bound views and the company_Name and
        // company_Person values that initView fills.
        initView();
        initData();

    }

    private void initView() {
        // Fills every view field through CreateChapterActivity_ViewBinding, searching the window's
        // decor view; before this call all of them are null.
        ButterKnife.bind(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(this, true);
        tvInclude.setText("生成电子公章");
        // Next stays disabled until the consent checkbox is ticked.
        btnCreateSealNext.setEnabled(false);
        Intent intent = getIntent();
        company_Name = intent.getStringExtra("company_name");
        company_Person = intent.getStringExtra("company_person");
        bank = intent.getStringExtra("company_bank");
        bank_No = intent.getStringExtra("company_bank_no");
        bankName = intent.getStringExtra("company_bank_name");
    }

    private void initData() {
        // If the company_person extra is absent, string concatenation inserts the text "null" into
        // the sentence.
        String person = "法定代表人： "+company_Person+"  勾选并通过人脸验证,即视为单位认可该公章";
        tvSealPerson.setText(person);
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/SEAL_FONT.ttf");
        iv_Create_Seal.setTypeface(typeface);
        tv_Seal.setTypeface(typeface);
        iv_Create_Seal.setText(company_Name);
        // 勾选
        cbAgreeSeal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Enabled and selected always change together, so the button looks clickable
                // exactly when it is.
                if(isChecked){
                    btnCreateSealNext.setEnabled(true);
                    btnCreateSealNext.setSelected(true);
                }else{
                    btnCreateSealNext.setEnabled(false);
                    btnCreateSealNext.setSelected(false);
                }
            }
        });
    }

    /**
     * Re-sends the five extras under the keys they arrived with, so the face recognition screen
     * can read them the same way initView did.
     */
    public void onViewClick() {

        Intent intent = new Intent(this,FacerecognitionActivity.class);
        intent.putExtra("TYPE", TYPE_OF_COMPANY);
        intent.putExtra("company_name", company_Name);
        intent.putExtra("company_person", company_Person);
        intent.putExtra("company_bank", bank);
        intent.putExtra("company_bank_no", bank_No);
        intent.putExtra("company_bank_name", bankName);
        startActivity(intent);
        // Removes this screen, so going back from face recognition skips the seal preview.
        finish();
    }

    /**
     * Any pause, including a dialog or another app coming to the front, ends this screen, and the
     * user must open it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }
}
