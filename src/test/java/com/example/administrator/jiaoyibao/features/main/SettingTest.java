package com.example.administrator.jiaoyibao.features.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.example.administrator.jiaoyibao.AppTestBase;
import com.example.administrator.jiaoyibao.MyApplication;
import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.features.about.ui.activity.AboutExpainActivity;
import com.example.administrator.jiaoyibao.features.main.ui.activity.LoginActivity;
import com.example.administrator.jiaoyibao.features.main.ui.activity.SettingActivity;
import com.tencent.bugly.beta.Beta;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SettingActivity: update check, about, log out and delete account. Bugly inits once per class loader, and its
 * Beta only in the process it reads from /proc/<pid>/cmdline, which Robolectric's pid 0 lacks. So this class has
 * a sandbox of its own (told apart by an instrumented package that holds no class) and an application that names
 * Robolectric's process for Beta before MyApplication starts.
 */
@Config(application = SettingTest.App.class, instrumentedPackages = "settingtest.own.sandbox")
public class SettingTest extends AppTestBase {

    public static class App extends MyApplication {
        @Override
        public void onCreate() {
            Beta.initProcessName = String.valueOf(android.os.Process.myPid());
            super.onCreate();
        }
    }

    @Test
    public void updateCheckAboutAndLogOut() throws Exception {
        logIn("13900030051");
        SettingActivity screen = open(SettingActivity.class, null);
        click(screen.findViewById(R.id.rl_update));
        waitFor(() -> {
            // Beta answers after its init delay on the main looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return "你已经是最新版了".equals(ShadowToast.getTextOfLatestToast());
        });
        click(screen.findViewById(R.id.rl_about));
        assertEquals(AboutExpainActivity.class.getName(), nextScreen(screen));
        click(screen.findViewById(R.id.rl_loginout));
        assertEquals(LoginActivity.class.getName(), nextScreen(screen));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deleteAccountAsksThenLoginFails() throws Exception {
        logIn("13900030052");
        SettingActivity screen = open(SettingActivity.class, null);
        click(screen.findViewById(R.id.rl_del_user));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast("注销成功");
        assertEquals(LoginActivity.class.getName(), nextScreen(screen));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals("该用户不存在", post("/app/login/login", "tel", "13900030052", "password", "pass123").get("errmsg").getAsString());
    }
}
