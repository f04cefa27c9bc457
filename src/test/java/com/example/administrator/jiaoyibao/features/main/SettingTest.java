/*
 * Drives SettingActivity with the AppTestBase helpers and checks the toasts, the screens it
 * starts, the "login" shared preferences and the server's answer to a later login. Each test logs
 * in its own phone number, so the account one test deletes is not the one another test uses.
 */
package com.example.administrator.jiaoyibao.features.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.example.administrator.jiaoyibao.AppTestBase;
import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.features.about.ui.activity.AboutExpainActivity;
import com.example.administrator.jiaoyibao.features.main.ui.activity.LoginActivity;
import com.example.administrator.jiaoyibao.features.main.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** SettingActivity: update check, about, log out and delete account. */
public class SettingTest extends AppTestBase {

    @Test
    public void updateCheckAboutAndLogOut() throws Exception {
        logIn("13900030051");
        SettingActivity screen = open(SettingActivity.class, null);
        // The update row answers with a toast and starts nothing. The about row is then checked
        // through the next started screen.
        click(screen.findViewById(R.id.rl_update));
        assertEquals("你已经是最新版了", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.rl_about));
        assertEquals(AboutExpainActivity.class.getName(), nextScreen(screen));
        // Logging out must do three things together: start LoginActivity, empty the "login"
        // preferences file and finish the settings screen.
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
        // Tapping the delete row only opens a dialog. Nothing is removed until its positive button
        // is clicked.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // waitForToast is used here, not the latest toast, because the deletion answer arrives
        // from the server only after the click.
        waitForToast("注销成功");
        assertEquals(LoginActivity.class.getName(), nextScreen(screen));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).getAll().isEmpty());
        // The same phone number and password now get the no-such-user error from the login
        // endpoint. This shows the account was removed on the server, not only from the local
        // preferences.
        assertEquals("该用户不存在", post("/app/login/login", "tel", "13900030052", "password", "pass123").get("errmsg").getAsString());
    }
}
