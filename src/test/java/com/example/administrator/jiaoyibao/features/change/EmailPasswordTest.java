/*
 * Tests the bind-email, change-email and change-password screens. Each test fills fields with
 * type, taps with click, and then checks the latest toast, the next screen started and what the
 * server now stores, read back through get_user or a fresh login. Each test uses its own phone
 * number, because the server keeps every account until the class ends.
 */
package com.example.administrator.jiaoyibao.features.change;

import android.content.Context;
import android.widget.TextView;

import com.example.administrator.jiaoyibao.AppTestBase;
import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.features.change.ui.activity.ChangeEmailActivity;
import com.example.administrator.jiaoyibao.features.change.ui.activity.ChangePasswordActivity;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.main.ui.activity.BindEmailActivity;
import com.example.administrator.jiaoyibao.features.main.ui.activity.LoginActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.SignAddToPDFActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bind email, change email and change password. */
public class EmailPasswordTest extends AppTestBase {

    /**
     * Reads u_email from the user object of get_user. This throws if the server returned no such
     * field.
     */
    private static String email(String token) throws Exception {
        return post("/app/user/get_user", "token", token).getAsJsonObject("user").get("u_email").getAsString();
    }

    @Test
    public void bindEmailChecksAddressSavesItAndOpensSigning() throws Exception {
        String token = logIn("13900030071");
        BindEmailActivity screen = open(BindEmailActivity.class, null);
        // An address with no dot after the @ is rejected. The assertion below also requires that
        // no screen was started, so the check runs before any request.
        type(screen, R.id.et_bind_email, "zhang@jyb");
        click(screen.findViewById(R.id.btn_bind_email_complete));
        assertEquals("请输入合法邮箱", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        type(screen, R.id.et_bind_email, "zhang@jyb.cn");
        click(screen.findViewById(R.id.btn_bind_email_complete));
        // nextScreen polls the looper because the next screen is only started once the server's
        // answer to the save has come in.
        assertEquals(SignAddToPDFActivity.class.getName(), nextScreen(screen));
        assertEquals("zhang@jyb.cn", email(token));
    }

    @Test
    public void bindEmailWithoutTokenAsksToLogIn() {
        // With no token in UserBean the screen answers with the expired-login toast and sends the
        // user to LoginActivity instead of saving.
        UserBean.setToken(null);
        BindEmailActivity screen = open(BindEmailActivity.class, null);
        type(screen, R.id.et_bind_email, "li@jyb.cn");
        click(screen.findViewById(R.id.btn_bind_email_complete));
        assertEquals("登录身份已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextScreen(screen));
    }

    @Test
    public void changeEmailShowsOldAndSavesNew() throws Exception {
        String token = logIn("13900030072");
        // The cached address in UserBean is what the screen shows in the old-address field, as the
        // next assertion checks.
        UserBean.setU_email("old@jyb.cn");
        ChangeEmailActivity screen = open(ChangeEmailActivity.class, null);
        assertEquals("old@jyb.cn", ((TextView) screen.findViewById(R.id.et_change_email)).getText().toString());
        type(screen, R.id.et_new_email, "new@jyb.cn");
        type(screen, R.id.et_sure_email, "new@jyb.cn");
        click(screen.findViewById(R.id.btn_email_sure));
        // The screen finishing is the signal that the save went through; the server is queried
        // only after that.
        waitFor(screen::isFinishing);
        assertEquals("new@jyb.cn", email(token));
    }

    @Test
    public void changePasswordThenOnlyTheNewOneLogsIn() throws Exception {
        logIn("13900030073");
        ChangePasswordActivity screen = open(ChangePasswordActivity.class, null);
        type(screen, R.id.et_change_tel, "13900030073");
        type(screen, R.id.et_change_old, "pass123");
        type(screen, R.id.et_change_password, "newpw1");
        type(screen, R.id.et_change_sure, "newpw1");
        click(screen.findViewById(R.id.btn_change_sure));
        waitForToast("修改成功");
        assertEquals(LoginActivity.class.getName(), nextScreen(screen));
        // A successful change empties the "login" preferences entirely, leaving the app logged
        // out.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).getAll().isEmpty());
        // The old password must now fail with error 1 and the new one succeed with error 0.
        assertEquals(1, post("/app/login/login", "tel", "13900030073", "password", "pass123").get("error").getAsInt());
        assertEquals(0, post("/app/login/login", "tel", "13900030073", "password", "newpw1").get("error").getAsInt());
    }
}
