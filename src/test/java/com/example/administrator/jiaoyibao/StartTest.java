/*
 * Tests the app's start path. Each test builds SplashActivity, advances the main looper's clock
 * and checks which screen it starts, then opens that screen and checks its visible texts. Whether
 * logIn has saved a login decides between the login screen and the home screen. The remaining
 * tests check that a destroyed home screen is no longer registered on EventBus, that its tabs
 * switch page and label colour, and that back has to be pressed twice to finish it.
 */
package com.example.administrator.jiaoyibao;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.administrator.jiaoyibao.features.main.ui.activity.LoginActivity;
import com.example.administrator.jiaoyibao.features.main.ui.activity.MainActivity;
import com.example.administrator.jiaoyibao.features.main.ui.activity.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: MyApplication, then SplashActivity to the login screen or, logged in, the home screen. */
public class StartTest extends AppTestBase {

    /**
     * Moving the looper clock forward one second runs whatever the splash posted within that time.
     * The assertion then requires the splash to have finished itself, and the intent it started is
     * returned.
     */
    private Intent startFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Prints the splash's visible text to the test output for reading; nothing is asserted on
        // it.
        System.out.println("== " + splash.getClass().getSimpleName() + "\n" + screenText(splash.getWindow().getDecorView()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void startReachesLoginWithoutSavedLogin() {
        Intent next = startFromSplash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = open(LoginActivity.class, next);
        String screen = screenText(login.getWindow().getDecorView());
        System.out.println("== LoginActivity\n" + screen);
        assertTrue(screen.contains("账号登录") && screen.contains("短信登录"));
    }

    @Test
    public void startReachesMainWithSavedLogin() throws Exception {
        // logIn writes isLogin and the token into the "login" preferences, which is what sends the
        // splash to MainActivity instead of LoginActivity.
        logIn("13800000001");
        Intent next = startFromSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = open(MainActivity.class, next);
        String screen = screenText(main.getWindow().getDecorView());
        System.out.println("== MainActivity\n" + screen);
        assertTrue(screen.contains("合同") && screen.contains("消息") && screen.contains("我的"));
    }

    @Test
    public void destroyedMainLeavesTheEventBus() throws Exception {
        logIn("13800000003");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the lifecycle all the way to destroy, so any EventBus unregister done in those
        // later callbacks has happened before the check.
        main.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(main.get()));
    }

    @Test
    public void mainTabsSwitchPageAndColourAndBackTwiceFinishes() throws Exception {
        logIn("13800000002");
        MainActivity main = open(MainActivity.class, null);
        ViewPager pager = main.findViewById(R.id.vp_home);
        TabLayout tabs = main.findViewById(R.id.tb_layout_home);
        // Clicks the custom view of the third tab (index 2), which must move the pager to page 2.
        click(tabs.getTabAt(2).getCustomView());
        assertEquals(2, pager.getCurrentItem());
        TextView mine = tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_tab_text);
        TextView contract = tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_text);
        // The selected tab's label takes the first colour and an unselected tab's label the
        // second; both are opaque ARGB ints.
        assertEquals(0xff2e82ff, mine.getCurrentTextColor());
        assertEquals(0xff666666, contract.getCurrentTextColor());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and must leave the screen open. The second comes with
        // no clock advance between them, and that one finishes it.
        assertTrue(main.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        assertTrue(!main.isFinishing());
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
