package com.example.administrator.jiaoyibao.basic.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.zhy.autolayout.AutoLayoutActivity;

/**
 * Common parent of the app's screens. The screens set their own layout, title bar and status bar.
 * The "com.andly.bro" broadcast, sent when a signing or a mediation is done or left, closes every
 * open screen of this kind, so the user is back on the home screen.
 */
public class BaseActivity extends AutoLayoutActivity {
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(closeReceiver, new IntentFilter("com.andly.bro"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
