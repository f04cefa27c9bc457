package com.example.administrator.jiaoyibao.basic.ui.activity;

import com.zhy.autolayout.AutoLayoutActivity;

/**
 * Common parent of the app's screens. The screens set their own layout, title bar and status bar,
 * so it adds nothing to AutoLayoutActivity.
 */
public class BaseActivity extends AutoLayoutActivity {
}
