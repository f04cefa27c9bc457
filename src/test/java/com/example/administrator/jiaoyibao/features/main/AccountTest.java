/*
 * Drives registration, password login, SMS-code login and password reset through their activities
 * against the test server. SMS codes are read from what the server recorded for each number
 * instead of from a phone. The checks cover toasts, the next started activity, the code button's
 * countdown, and the "login" preferences where a successful login must leave isLogin and the
 * current token. Countdowns are ended by advancing the main looper's clock rather than by waiting,
 * and each test uses its own phone numbers.
 */
package com.example.administrator.jiaoyibao.features.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.example.administrator.jiaoyibao.AppTestBase;
import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.ui.activity.WebActivity;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.main.ui.activity.ForgetPasswordActivity;
import com.example.administrator.jiaoyibao.features.main.ui.activity.LoginActivity;
import com.example.administrator.jiaoyibao.features.main.ui.activity.MainActivity;
import com.example.administrator.jiaoyibao.features.main.ui.activity.RegisteredActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in by password or SMS code, and reset a forgotten password, through their screens. */
public class AccountTest extends AppTestBase {

    /**
     * Successful-login checks read isLogin and token from this preferences file, and the
     * failed-login test expects it to be empty.
     */
    private static SharedPreferences login() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    @Test
    public void registerTwoAccountsWithCountdownThenLogin() throws Exception {
        RegisteredActivity screen = open(RegisteredActivity.class, null);
        Button getCode = screen.findViewById(R.id.btn_registered_get_code);
        // Ten digits are one too few, so the request is refused locally with a toast before any
        // code is sent.
        type(screen, R.id.et_username_registered, "1390003001");
        click(getCode);
        assertEquals("请输入合法手机号码", ShadowToast.getTextOfLatestToast());
        // Registering two numbers on the same screen checks that the button is usable again and
        // that a second registration works after the first.
        for (String tel : new String[]{"13900030011", "13900030012"}) {
            type(screen, R.id.et_username_registered, tel);
            click(getCode);
            waitFor(() -> server.lastSmsCode(tel) != null);
            // As soon as the server has the request, the button shows the full 90-second count and
            // stays disabled.
            assertEquals("90S", getCode.getText().toString());
            assertFalse(getCode.isEnabled());
            type(screen, R.id.et_code_registered, server.lastSmsCode(tel));
            type(screen, R.id.et_password_registered, "pw" + tel);
            click(screen.findViewById(R.id.btn_registered));
            waitForToast("注册成功");
            assertEquals(LoginActivity.class.getName(), nextScreen(screen));
            // Logging in through the API with error 0 proves the account really exists with the
            // chosen password.
            assertEquals(0, post("/app/login/login", "tel", tel, "password", "pw" + tel).get("error").getAsInt());
            // Advancing the main looper by 90 seconds of virtual time runs the countdown out. The
            // label and enabled state must come back before the next iteration clicks the button
            // again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
            assertEquals("获取验证码", getCode.getText().toString());
            assertTrue(getCode.isEnabled());
        }
    }

    @Test
    public void codeButtonsUnlockWhenLeftDuringCountdown() {
        // Both screens that send codes must behave alike when left in mid-countdown.
        leaveDuringCountdown(RegisteredActivity.class, R.id.et_username_registered, R.id.btn_registered_get_code);
        leaveDuringCountdown(ForgetPasswordActivity.class, R.id.et_forget_tel, R.id.btn_forget_get_code);
    }

    /** Asks for a code, leaves the screen (to read the SMS) and comes back. */
    private static void leaveDuringCountdown(Class<? extends Activity> type, int tel, int getCode) {
        // setup takes the activity through create, start and resume, so the button is live before
        // the click.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
        type(screen.get(), tel, "13900030015");
        click(screen.get().findViewById(getCode));
        assertFalse(screen.get().findViewById(getCode).isEnabled());
        // Going through pause, stop, restart, start and resume is the same path as leaving the app
        // to read the SMS and coming back; the button has to be enabled again afterwards.
        screen.pause().stop().restart().start().resume();
        assertTrue(screen.get().findViewById(getCode).isEnabled());
    }

    @Test
    public void registerWithWrongCodeShowsErrmsg() throws Exception {
        // A code is requested through the API so that the server has one; appending "1" to it
        // below makes the typed code wrong.
        post("/app/user/send_code", "tel", "13900030013");
        RegisteredActivity screen = open(RegisteredActivity.class, null);
        type(screen, R.id.et_username_registered, "13900030013");
        type(screen, R.id.et_code_registered, server.lastSmsCode("13900030013") + "1");
        type(screen, R.id.et_password_registered, "pass123");
        click(screen.findViewById(R.id.btn_registered));
        waitForToast("验证码错误");
        // A failed registration must not start any screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void agreementLinksOpenWebActivity() {
        RegisteredActivity screen = open(RegisteredActivity.class, null);
        click(screen.findViewById(R.id.tv_user_protocol2));
        // peek leaves the intent queued, so the same intent is taken again below to open
        // WebActivity.
        assertEquals("https://api.shop.example/privacy/index.html", shadowOf(screen).peekNextStartedActivity().getStringExtra("url"));
        WebActivity web = open(WebActivity.class, shadowOf(screen).getNextStartedActivity());
        // WebActivity shows its title from the intent in tv_include.
        assertEquals("《隐私政策》", ((TextView) web.findViewById(R.id.tv_include)).getText().toString());
        click(screen.findViewById(R.id.tv_user_protocol));
        assertEquals("《用户协议》", shadowOf(screen).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void passwordLoginSavesLoginAndOpensMain() throws Exception {
        // Two numbers in a row check that repeated logins each overwrite the saved token with the
        // current one; signUp's accounts log in with "pass123".
        for (String tel : new String[]{"13900030021", "13900030022"}) {
            signUp(tel);
            LoginActivity screen = open(LoginActivity.class, null);
            type(screen, R.id.et_username, tel);
            type(screen, R.id.et_password, "pass123");
            click(screen.findViewById(R.id.btn_login_password));
            assertEquals(MainActivity.class.getName(), nextScreen(screen));
            // The login screen finishes once MainActivity is started, so going back does not
            // return to it.
            assertTrue(screen.isFinishing());
            assertTrue(login().getBoolean("isLogin", false));
            // The token saved in preferences must equal the one UserBean holds in memory.
            assertEquals(UserBean.getToken(), login().getString("token", null));
        }
    }

    @Test
    public void wrongPasswordShowsErrmsg() throws Exception {
        signUp("13900030023");
        LoginActivity screen = open(LoginActivity.class, null);
        type(screen, R.id.et_username, "13900030023");
        type(screen, R.id.et_password, "wrong");
        click(screen.findViewById(R.id.btn_login_password));
        waitForToast("密码错误");
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A failed login writes nothing to preferences.
        assertTrue(login().getAll().isEmpty());
    }

    @Test
    public void smsTabSwapsAndLogsInByCode() throws Exception {
        signUp("13900030031");
        LoginActivity screen = open(LoginActivity.class, null);
        TextView account = screen.findViewById(R.id.tv_login_account);
        TextView message = screen.findViewById(R.id.tv_login_message);
        click(message);
        // Clicking the SMS tab colours it blue and the account tab gray, shows the phone field and
        // hides the username field.
        assertEquals(screen.getResources().getColor(R.color.background_blue), message.getCurrentTextColor());
        assertEquals(screen.getResources().getColor(R.color.text_gray), account.getCurrentTextColor());
        assertTrue(screen.findViewById(R.id.et_message_phone).isShown());
        assertFalse(screen.findViewById(R.id.et_username).isShown());

        // Nine digits are refused locally, just like the short number on the registration screen.
        type(screen, R.id.et_message_phone, "139000300");
        click(screen.findViewById(R.id.btn_message_get_code));
        assertEquals("请输入合法手机号码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_message_phone, "13900030031");
        click(screen.findViewById(R.id.btn_message_get_code));
        waitFor(() -> server.lastSmsCode("13900030031") != null);
        // A wrong code is tried first, then the right one on the same screen, so a failure must
        // not block a retry.
        type(screen, R.id.et_message_code, server.lastSmsCode("13900030031") + "1");
        click(screen.findViewById(R.id.btn_login_message));
        waitForToast("验证码错误");
        type(screen, R.id.et_message_code, server.lastSmsCode("13900030031"));
        click(screen.findViewById(R.id.btn_login_message));
        assertEquals(MainActivity.class.getName(), nextScreen(screen));
        assertTrue(login().getBoolean("isLogin", false));
        assertEquals(UserBean.getToken(), login().getString("token", null));
    }

    @Test
    public void recreatedLoginShowsOneForm() {
        // recreate stands for a configuration change; the screen must still hold one form
        // fragment, not add a second on top of the restored one.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().recreate().get();
        assertEquals(1, screen.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void firstBackAsksForASecond() {
        LoginActivity screen = open(LoginActivity.class, null);
        // onKeyUp returns true for the first back press, meaning the event was consumed, and the
        // screen stays open.
        assertTrue(screen.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void resetPasswordThenNewPasswordLogsIn() throws Exception {
        signUp("13900030041");
        ForgetPasswordActivity screen = open(ForgetPasswordActivity.class, null);
        type(screen, R.id.et_forget_tel, "13900030041");
        click(screen.findViewById(R.id.btn_forget_get_code));
        waitFor(() -> server.lastSmsCode("13900030041") != null);
        type(screen, R.id.et_forget_password, "newpass");
        type(screen, R.id.et_code_forget, server.lastSmsCode("13900030041"));
        click(screen.findViewById(R.id.btn_forget_sure));
        waitForToast("修改成功");
        assertEquals(LoginActivity.class.getName(), nextScreen(screen));
        assertTrue(screen.isFinishing());
        // After the reset the old password gets error 1 and the new one error 0.
        assertEquals(1, post("/app/login/login", "tel", "13900030041", "password", "pass123").get("error").getAsInt());
        assertEquals(0, post("/app/login/login", "tel", "13900030041", "password", "newpass").get("error").getAsInt());
    }
}
