/*
 * Shows the login screen with two tabs, password login and SMS-code login. Each tab is a fragment
 * in one container, swapped by hiding and showing rather than replacing. Clicks from the bound
 * views reach onViewClick, which either switches the tab through setTabSelection and recolours the
 * labels and underlines, or opens the register and reset-password screens. The two fragment fields
 * are shared by onCreate, setTabSelection and hideFragment, and each stays null until its tab is
 * first shown.
 */
package com.example.administrator.jiaoyibao.features.main.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.ui.activity.BaseActivity;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.features.main.ui.fragment.LoginByMessageFragment;
import com.example.administrator.jiaoyibao.features.main.ui.fragment.LoginByPasswordFragment;
import com.hjq.toast.ToastUtils;

public class LoginActivity extends BaseActivity {
    /**
     * These fields are package-private so the binding class in the same package can assign them
     * directly.
     */
    LinearLayout llWeChat;
    TextView tvLoginAccount;
    TextView tvLoginMessage;
    FrameLayout flLogin;
    FragmentManager fm;
    ImageView ivLoginBack;
    View vLoginAccount;
    View vLoginMessage;
    TextView tvLogin;

    LoginByPasswordFragment fragmentLoginByPassword;
    LoginByMessageFragment fragmentLoginByMessage;

    TextView tvGoRegister;
    private SharedPreferences sp;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the binding searches the inflated window for its
        // views.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarFontIconDark(this, true);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        fm = getSupportFragmentManager();
        // After a recreate the manager has restored the tabs' fragments: those are used again.
        fragmentLoginByPassword = (LoginByPasswordFragment) fm.findFragmentByTag("password");
        fragmentLoginByMessage = (LoginByMessageFragment) fm.findFragmentByTag("message");
        // Only the account tab is coloured here; the message tab keeps the colours it has in the
        // layout.
        setTabSelection(0);
        tvLoginAccount.setTextColor(getResources().getColor(R.color.background_blue));
        vLoginAccount.setBackgroundColor(getResources().getColor(R.color.background_blue));
    }

    public void onViewClick(View view) {
        Intent intent;
        // Every bound clickable view routes here; the view id picks the action, and unknown ids do
        // nothing.
        switch (view.getId()) {
            //账号登陆
            case R.id.tv_login_account:
                setTabSelection(0);
                tvLoginAccount.setTextColor(getResources().getColor(R.color.background_blue));
                vLoginAccount.setBackgroundColor(getResources().getColor(R.color.background_blue));
                tvLoginMessage.setTextColor(getResources().getColor(R.color.text_gray));
                vLoginMessage.setBackgroundColor(getResources().getColor(R.color.line_gray));
                break;
            case R.id.tv_go_register:
                intent = new Intent(this, RegisteredActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_forget_password:
                intent = new Intent(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_we_chat:
                ToastUtils.show("暂未开放");
                break;
            //手机动态登陆
            case R.id.tv_login_message:
                setTabSelection(1);
                tvLoginAccount.setTextColor(getResources().getColor(R.color.text_gray));
                vLoginAccount.setBackgroundColor(getResources().getColor(R.color.line_gray));
                tvLoginMessage.setTextColor(getResources().getColor(R.color.background_blue));
                vLoginMessage.setBackgroundColor(getResources().getColor(R.color.background_blue));
                break;
            default:
                break;
        }
    }
    /**
     * Shows tab 0 (password) or tab 1 (SMS code) and creates its fragment on first use; any other
     * index just hides both. For example, opening the screen adds and shows the password fragment.
     * Tapping the message tab hides it and adds the code fragment. Tapping the account tab again
     * hides both and shows the existing password fragment.
     */
    private void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragment(transaction);
        switch (index) {
            case 0:
                // 如果fragmentLoginByPassword为空，则创建一个并添加到界面上
                if (fragmentLoginByPassword == null) {
                    fragmentLoginByPassword = new LoginByPasswordFragment();
                    // This tag must match the one passed to findFragmentByTag in onCreate, or a
                    // recreated activity would add a second copy.
                    transaction.add(R.id.fl_login, fragmentLoginByPassword, "password");
                }
                // 每个Tab页对应的Fragment只可能被创建一次，所以如果已经创建了就直接显示出来，
                // 而不是每次都重新创建一个Fragment
                transaction.show(fragmentLoginByPassword);
                break;
            case 1:
                if (fragmentLoginByMessage == null) {
                    fragmentLoginByMessage = new LoginByMessageFragment();
                    // A newly added fragment is visible, so show is only needed for the reused one
                    // below.
                    transaction.add(R.id.fl_login, fragmentLoginByMessage, "message");
                } else {
                    transaction.show(fragmentLoginByMessage);
                }
                break;
            default:
                break;
        }
        // 提交事务
        transaction.commit();
    }
    /**
     * The null checks are needed because each fragment exists only after its tab was first chosen.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (fragmentLoginByMessage != null) {
            transaction.hide(fragmentLoginByMessage);
        }
        if (fragmentLoginByPassword != null) {
            transaction.hide(fragmentLoginByPassword);
        }
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            // With a first press at time t, the gap from 0 exceeds 2000, so the hint shows. A
            // second press at t + 1500 reaches System.exit, while one at t + 2500 shows the hint
            // again.
            if (secondTime - firstTime > 2000) {
                ToastUtils.show("再按一次退出程序");
                firstTime = secondTime;
                // Returning true consumes this press, so the default back handling does not close
                // the activity.
                return true;
            } else {
                System.exit(0);
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
