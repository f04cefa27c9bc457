/*
 * Shows the dialog_prviacy layout as a whole activity on top of BaseActivity's setup, with no
 * other behaviour.
 */
package com.example.administrator.jiaoyibao.features.main.ui.activity;

import android.os.Bundle;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.ui.activity.BaseActivity;

public class PrivacySpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prviacy);
    }
}
