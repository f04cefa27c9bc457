/*
 * Shows contracts in three tabs (waiting for me, waiting for others, finished), each a fragment
 * placed in one shared FrameLayout. setTabSelect hides whichever fragments exist, then shows or
 * adds the chosen one under tag "TAG1", "TAG2" or "TAG3". Each tab's fragment is therefore created
 * once and kept. onViewClick styles the tab buttons to match the click and switches the fragment,
 * and onStart applies a tab that the launching intent asks for. initView must run after
 * setContentView, because binding works on the inflated layout.
 */
package com.example.administrator.jiaoyibao.features.sign.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.ui.activity.BaseActivity;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.basic.utils.StringUtil;
import com.example.administrator.jiaoyibao.features.sign.ui.fragment.SignFinishedFragment;
import com.example.administrator.jiaoyibao.features.sign.ui.fragment.SignWaitingFragment;
import com.example.administrator.jiaoyibao.features.sign.ui.fragment.SignWaitingOtherFragment;

public class SignAllContractActivity extends BaseActivity {


    /**
     * ButterKnife.bind in initView fills these view fields; they are null until then.
     */
    Button btnAllContractFinished;
    FrameLayout flAllContract;
    TextView tvInclude;
    Button btnAllContractWaitingMe;
    Button btnAllContractWaitingOthers;

    /**
     * A null field means that tab's fragment has not been created yet, and hideTab skips it.
     */
    private SignWaitingOtherFragment fragmentWaitingOthers;
    private SignWaitingFragment signWaitingFragment;
    private SignFinishedFragment fragmentFinished;
    FragmentManager fm;
    /**
     * Set on the first onStart, so the intent's tab request is applied once per activity instance.
     */
    private boolean intentTabSelected;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_contract);
        initView();
        // Opens the waiting-for-me tab, which matches the button initView marks as selected.
        setTabSelect(0);
    }

    private void initView() {
        ButterKnife.bind(this);
        fm = getSupportFragmentManager();
        // After a recreate the FragmentManager holds the restored tabs: take them, so hideTab
        // hides them too.
        fragmentWaitingOthers = (SignWaitingOtherFragment) fm.findFragmentByTag("TAG2");
        fragmentFinished = (SignFinishedFragment) fm.findFragmentByTag("TAG3");
        tvInclude.setText("我的文件");

        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(this, true);

        btnAllContractWaitingMe.setSelected(true);
        btnAllContractWaitingMe.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * An index of 0, 1 or 2 picks a tab; any other value commits an empty transaction. Each case
     * first looks its fragment up by tag, so a fragment that already exists is reused rather than
     * added twice. For example, a second setTabSelect(1) finds "TAG2", hides all three tabs, then
     * shows "TAG2" again.
     */
    public void setTabSelect(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        switch (index) {
            case 0:
                //获取要切换到的 fragment
                signWaitingFragment = (SignWaitingFragment) manager.findFragmentByTag("TAG1");
                //将所有 fragment 置于隐藏状态
                hideTab(transaction);
                if (signWaitingFragment == null) {
                    signWaitingFragment = new SignWaitingFragment();
                    // A newly added fragment is visible at once, because it was never hidden.
                    transaction.add(R.id.fl_all_contract, signWaitingFragment, "TAG1");
                } else {
                    transaction.show(signWaitingFragment);
                }
                break;
            case 1:
                fragmentWaitingOthers = (SignWaitingOtherFragment) manager.findFragmentByTag("TAG2");
                hideTab(transaction);
                if (fragmentWaitingOthers == null) {
                    fragmentWaitingOthers = new SignWaitingOtherFragment();
                    transaction.add(R.id.fl_all_contract, fragmentWaitingOthers, "TAG2");
                } else {
                    transaction.show(fragmentWaitingOthers);
                }
                break;
            case 2:
                fragmentFinished = (SignFinishedFragment) manager.findFragmentByTag("TAG3");
                hideTab(transaction);
                if (fragmentFinished == null) {
                    fragmentFinished = new SignFinishedFragment();
                    transaction.add(R.id.fl_all_contract, fragmentFinished, "TAG3");
                } else {
                    transaction.show(fragmentFinished);
                }
                break;
            default:
                break;
        }
        // 别忘了 commit
        transaction.commit();
    }

    /**
     * Only queues hide operations on the caller's transaction; nothing changes on screen until
     * setTabSelect commits.
     */
    private void hideTab(FragmentTransaction transaction) {
        if (fragmentWaitingOthers != null) {
            transaction.hide(fragmentWaitingOthers);
        }
        if (signWaitingFragment != null) {
            transaction.hide(signWaitingFragment);
        }
        if (fragmentFinished != null) {
            transaction.hide(fragmentFinished);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The extra "id" picks the tab: 0 (also the default when the extra is absent) is waiting
        // for me, and 1 is waiting for others. Other values change nothing. It is applied on the
        // first start only, so a tab the user picked stays when the activity returns to the
        // foreground.
        Intent intent = getIntent();
        if (intent != null && !intentTabSelected) {
            intentTabSelected = true;
            int id = intent.getIntExtra("id", 0);
            StringUtil.myLog("-------id"+id);
            // Both branches repeat onViewClick's button styling, so the buttons match the fragment
            // that is shown.
            if (id == 0) {
                setTabSelect(0);
                btnAllContractWaitingMe.setSelected(true);
                btnAllContractWaitingOthers.setSelected(false);
                btnAllContractFinished.setSelected(false);

                btnAllContractWaitingMe.setTextColor(getResources().getColor(R.color.white));
                btnAllContractWaitingOthers.setTextColor(getResources().getColor(R.color.tab_text_gray));
                btnAllContractFinished.setTextColor(getResources().getColor(R.color.tab_text_gray));
            }
            if (id == 1) {
                setTabSelect(1);
                btnAllContractWaitingMe.setSelected(false);
                btnAllContractWaitingOthers.setSelected(true);
                btnAllContractFinished.setSelected(false);

                btnAllContractWaitingMe.setTextColor(getResources().getColor(R.color.tab_text_gray));
                btnAllContractWaitingOthers.setTextColor(getResources().getColor(R.color.white));
                btnAllContractFinished.setTextColor(getResources().getColor(R.color.tab_text_gray));
            }
        }

    }

    /**
     * The bound click listeners call this for the three tab buttons and for the back area. Each
     * tab case marks exactly one button selected with white text and sets the other two to grey,
     * then switches the fragment. The order of styling and setTabSelect differs between cases, but
     * both happen within the same call.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_all_contract_waiting_me:
                btnAllContractWaitingMe.setSelected(true);
                btnAllContractWaitingOthers.setSelected(false);
                btnAllContractFinished.setSelected(false);

                btnAllContractWaitingMe.setTextColor(getResources().getColor(R.color.white));
                btnAllContractWaitingOthers.setTextColor(getResources().getColor(R.color.tab_text_gray));
                btnAllContractFinished.setTextColor(getResources().getColor(R.color.tab_text_gray));
                setTabSelect(0);
                break;
            case R.id.btn_all_contract_waiting_others:
                setTabSelect(1);
                btnAllContractWaitingMe.setSelected(false);
                btnAllContractWaitingOthers.setSelected(true);
                btnAllContractFinished.setSelected(false);

                btnAllContractWaitingMe.setTextColor(getResources().getColor(R.color.tab_text_gray));
                btnAllContractWaitingOthers.setTextColor(getResources().getColor(R.color.white));
                btnAllContractFinished.setTextColor(getResources().getColor(R.color.tab_text_gray));
                break;
            case R.id.btn_all_contract_finished:
                btnAllContractWaitingMe.setSelected(false);
                btnAllContractWaitingOthers.setSelected(false);
                btnAllContractFinished.setSelected(true);

                btnAllContractWaitingMe.setTextColor(getResources().getColor(R.color.tab_text_gray));
                btnAllContractWaitingOthers.setTextColor(getResources().getColor(R.color.tab_text_gray));
                btnAllContractFinished.setTextColor(getResources().getColor(R.color.white));

                setTabSelect(2);
                break;
            // The back area closes the activity.
            case R.id.rl_back_include:
                finish();
                break;
        }
    }
}
