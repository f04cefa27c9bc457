/*
 * Runs the home screen: a ViewPager of three pages (contract, messages, personal) driven by a
 * TabLayout with custom icon-and-text tab views. initView creates the fragments and titles;
 * initData then hands them to the pager adapter, links pager and tabs and installs the tab views,
 * so initView must run first. Selecting a tab recolours its view and moves the pager, and EventBus
 * events received while registered can also move the pager. It asks for runtime permissions
 * through the permissions dispatcher and finishes on a second back press within two seconds.
 */
package com.example.administrator.jiaoyibao.features.main.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.apt.MyPagerAdapter;
import com.example.administrator.jiaoyibao.basic.utils.MessageEvent;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.basic.utils.StringUtil;
import com.example.administrator.jiaoyibao.basic.utils.UserEvent;
import com.example.administrator.jiaoyibao.features.chat.ui.activity.ConversationListDynamicActivtiy;
import com.example.administrator.jiaoyibao.features.main.ui.fragment.ContractFragment;
import com.example.administrator.jiaoyibao.features.main.ui.fragment.PersonalFragment;
import com.hjq.toast.ToastUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

public class MainActivity extends AutoLayoutActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Pages and titles share indexes: position 0 is contract, 1 messages and 2 personal, and
     * tabIcons and tabIconsPressed follow the same order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private TabLayout tbLayoutHome;
    ViewPager vpHome;

    private Fragment fragmentContract;
    private Fragment fragmentMessage;
    private Fragment fragmentPersonal;
    private MyPagerAdapter adapter;
    private long firstTime = 0;
    /**
     * Set to the most recently created instance in initView and used by onKeyUp to finish it.
     */
    public static MainActivity instance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        initView(savedInstanceState);
        initData();
    }

    private void initData() {
        adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        vpHome.setAdapter(adapter);
        vpHome.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tbLayoutHome));
        // setupWithViewPager rebuilds the tabs from the adapter's pages and titles, so the custom
        // views below must be set after it.
        tbLayoutHome.setupWithViewPager(vpHome);
        //为tabLayout的每个item添加view
        if (tbLayoutHome.getTabAt(0) != null) {
            // Tabs 1 and 2 are assumed to exist once tab 0 does; with fewer than three pages,
            // requireNonNull throws a NullPointerException.
            Objects.requireNonNull(tbLayoutHome.getTabAt(0)).setCustomView(getTabView(0));
            Objects.requireNonNull(tbLayoutHome.getTabAt(1)).setCustomView(getTabView(1));
            Objects.requireNonNull(tbLayoutHome.getTabAt(2)).setCustomView(getTabView(2));
        } else {
            // Without a first tab the screen cannot be built, so the activity is finished and the
            // process ended.
            StringUtil.myLog("为空，异常");
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        }
        //监听tableLayout变化
        tbLayoutHome.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Unselection of the old tab and selection of the new one arrive as a pair on each
                // switch, so one tab turns blue and the previous one grey.
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initView(Bundle savedInstanceState) {
        instance=this;
        tbLayoutHome = (TabLayout) findViewById(R.id.tb_layout_home);
        ButterKnife.bind(this);
        // New fragments are created on every call, but they enter the page list only on a fresh
        // start, not when state is being restored.
        fragmentContract = new ContractFragment();
        fragmentMessage = new ConversationListDynamicActivtiy();
        fragmentPersonal = new PersonalFragment();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.background_blue);
        // The outcome of this request comes back through onRequestPermissionsResult, which
        // forwards it to the same dispatcher.
        MainActivityPermissionsDispatcher.requestPermissionsWithCheck(this);
        // With three pages, a limit of 3 keeps every page's fragment alive when it is swiped away.
        vpHome.setOffscreenPageLimit(3);
        if (savedInstanceState == null) {
            fragmentList.add(fragmentContract);
            fragmentList.add(fragmentMessage);
            fragmentList.add(fragmentPersonal);
        }
        titleList.add("合同");
        titleList.add("消息");
        titleList.add("我的");

    }

    private int[] tabIcons = {
            R.drawable.contractoutline
            , R.drawable.messageoutline
            , R.drawable.myoutline
    };
    private int[] tabIconsPressed = {
            R.drawable.contractactive
            , R.drawable.messageactive
            , R.drawable.myactive
    };

    /**
     * 该方法主要是渲染自定义的TabLayout样式
     * selected的时候渲染的图片和文字与正常情况下渲染的图片文字不一样
     */
    public View getTabView(final int position) {
        View mView = LayoutInflater.from(this).inflate(R.layout.tab_icon_view, null);
        TextView mTextView = (TextView) mView.findViewById(R.id.tv_tab_text);
        ImageView mImageView = (ImageView) mView.findViewById(R.id.iv_tab_icon);
        mImageView.setImageResource(tabIcons[position]);
        mTextView.setText(titleList.get(position));
        // Tab 0 is the page shown first, so it starts with the pressed icon and blue text; later
        // changes come from changeTabSelect and changeTabNormal.
        if (position == 0) {
            mImageView.setImageResource(tabIconsPressed[position]);
            mTextView.setTextColor(Color.parseColor("#2e82ff"));
        } else {
            mImageView.setImageResource(tabIcons[position]);
            mTextView.setTextColor(Color.parseColor("#666666"));
        }
        // Tapping the view moves the pager, and the page listener then selects the matching tab.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpHome.setCurrentItem(position);
            }
        });
        return mView;
    }

    /**
     * 选中状态的tab
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        TextView mTextView = (TextView) Objects.requireNonNull(view).findViewById(R.id.tv_tab_text);
        ImageView mImageView = (ImageView) view.findViewById(R.id.iv_tab_icon);
        mTextView.setTextColor(Color.parseColor("#2e82ff"));
        // The tab is recognised by its label rather than its position, and any label other than
        // the first two falls to the personal branch. For example, selecting the 消息 tab sets the
        // active message icon and page 1.
        if ("合同".equals(mTextView.getText().toString().trim())) {
            mImageView.setImageResource(R.drawable.contractactive);
            vpHome.setCurrentItem(0);
        } else if ("消息".equals(mTextView.getText().toString().trim())) {
            mImageView.setImageResource(R.drawable.messageactive);
            vpHome.setCurrentItem(1);
        } else {
            mImageView.setImageResource(R.drawable.myactive);
            vpHome.setCurrentItem(2);
        }
    }

    /**
     * 未选中状态的tab
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        TextView mTextView = (TextView) Objects.requireNonNull(view).findViewById(R.id.tv_tab_text);
        ImageView mImageView = (ImageView) view.findViewById(R.id.iv_tab_icon);
        // Mirrors changeTabSelect with grey text and the outline icon matching the label, but does
        // not move the pager.
        mTextView.setTextColor(Color.parseColor("#666666"));
        if ("合同".equals(mTextView.getText().toString().trim())) {
            mImageView.setImageResource(R.drawable.contractoutline);
        } else if ("消息".equals(mTextView.getText().toString().trim())) {
            mImageView.setImageResource(R.drawable.messageoutline);
        } else {
            mImageView.setImageResource(R.drawable.myoutline);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            // A press more than 2000 ms after the last hint shows the hint again, and a quicker
            // second press finishes the activity.
            if (secondTime - firstTime > 2000) {
                ToastUtils.show("再按一次退出程序");
                firstTime = secondTime;
                return true;
            } else {
                instance.finish();
                finish();
                // Unregistering here as well as in onDestroy is harmless, because both first check
                // isRegistered.
                if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher receives the request code and grant results so it can finish the request
        // started in initView.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void requestPermissions() {
    }

    void requestDenied() {

    }

    /**
     * Explains the need before asking: proceed continues the pending request, and cancel abandons
     * it.
     */
    void requestShow(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_camera_hint)
                .setPositiveButton("允许", (DialogInterface dialog, int which) -> request.proceed())
                .setNegativeButton("拒绝", (DialogInterface dialog, int which) -> request.cancel())
                .show();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground while the registration lasts until
        // onDestroy, and EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Kept registered while stopped, so events from the screens above still reach the pager.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * MAIN delivers on the UI thread, where setCurrentItem must run, whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCreateGroup(UserEvent event) {
        // A successful group creation switches to the message page, index 1.
        if (event.getMessage().equals("createGroupSuccess")) {
            StringUtil.myLog("getCreateGroupHomePage收到：" + event.getTel());
            vpHome.setCurrentItem(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCompany(MessageEvent event) {
        // The "company" message switches to the personal page, index 2.
        if (event.getMessage().equals("company")) {
            StringUtil.myLog("getCompanyHomePage收到：" + event.getMessage());
            vpHome.setCurrentItem(2);
        }
    }
}
