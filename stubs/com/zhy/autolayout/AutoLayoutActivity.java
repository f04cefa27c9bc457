// Stand-in for the AutoLayout library's activity (not served): a plain AppCompat activity.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
