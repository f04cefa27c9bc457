/*
 * Tests two payment screens. FeedbackPayActivity checks its own fields before going on.
 * BankPayActivity compares a typed code and amount with the user's data on the server. Tests
 * prepare the server by posting submit_identify with type 2, read u_bank_code and u_bank_money
 * back through get_user, and type them in through bankPay. Results that depend on the screen's own
 * server calls are polled with waitFor, clicking again until the expected toast appears.
 */
package com.example.administrator.jiaoyibao.features.pay;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.administrator.jiaoyibao.AppTestBase;
import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.pay.ui.activity.BankPayActivity;
import com.example.administrator.jiaoyibao.features.pay.ui.activity.FeedbackPayActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The company's bank account (FeedbackPayActivity) and the check of the code and amount sent to it (BankPayActivity). */
public class BankAccountTest extends AppTestBase {

    /**
     * Opens BankPayActivity and fills both inputs without submitting, so each test chooses when to
     * click.
     */
    private static BankPayActivity bankPay(String code, String money) {
        BankPayActivity pay = open(BankPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), BankPayActivity.class));
        ((EditText) pay.findViewById(R.id.et_bank_code)).setText(code);
        ((EditText) pay.findViewById(R.id.et_bank_money)).setText(money);
        return pay;
    }

    @Test
    public void accountNeedsEveryFieldAndTheTick() {
        FeedbackPayActivity account = open(FeedbackPayActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FeedbackPayActivity.class).putExtra("TYPE", 2).putExtra("company_name", "示例科技有限公司").putExtra("company_person", "李四"));
        View next = account.findViewById(R.id.btn_bank_feedback_next);
        // With every input empty, the missing-fields toast comes first. Once card number and bank
        // are filled, the next refusal is about the unticked notice, which shows the two checks
        // run in that order.
        click(next);
        assertEquals("您尚有信息未填写", ShadowToast.getTextOfLatestToast());
        ((EditText) account.findViewById(R.id.et_bank_card_number)).setText("6222020200000000000");
        ((EditText) account.findViewById(R.id.et_bank_card_type)).setText("中国工商银行");
        click(next);
        assertEquals("请阅读并勾选提示信息", ShadowToast.getTextOfLatestToast());
        // Neither refused click starts another screen.
        assertNull(shadowOf(account).getNextStartedActivity());
    }

    @Test
    public void bankPayWithoutTheServersDataSaysSo() throws Exception {
        logIn("13900000421");
        // This user never submitted bank details, so the screen has nothing to compare the code
        // with and reports that no data was fetched.
        click(bankPay("123456", "0.12").findViewById(R.id.btn_get_code));
        assertEquals("暂未获取到数据，请返回重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bankPayRefusesAWrongPair() throws Exception {
        String token = logIn("13900000422");
        post("/app/user/submit_identify", "token", token, "type", "2", "u_true_name", "李四", "u_idcard_no", "11010519491231002X",
                "u_company", "示例科技有限公司", "u_bank", "中国工商银行", "u_bank_card_no", "6222020200000000000");
        String code = post("/app/user/get_user", "token", token).getAsJsonObject("user").get("u_bank_code").getAsString();
        // The code is the real one from the server, but 9.99 is not the amount, so only the amount
        // is wrong.
        BankPayActivity pay = bankPay(code, "9.99");
        // The click is repeated because a click made before the screen has loaded the user gives
        // the no-data toast instead.
        waitFor(() -> {
            click(pay.findViewById(R.id.btn_get_code));
            return "验证码或金额错误，请检查".equals(ShadowToast.getTextOfLatestToast());
        });
        assertFalse(pay.isFinishing());
        // The identity is still 2, the value submit_identify with type 2 left, so a wrong pair
        // changes nothing on the server.
        assertEquals(2, post("/app/user/get_user", "token", token).getAsJsonObject("user").get("u_indentity").getAsInt());
    }

    @Test
    public void bankPayRefusedByTheServerIsNoSuccess() throws Exception {
        String token = logIn("13900000423");
        post("/app/user/submit_identify", "token", token, "type", "2", "u_true_name", "李四", "u_idcard_no", "11010519491231002X",
                "u_company", "示例科技有限公司", "u_bank", "中国工商银行", "u_bank_card_no", "6222020200000000000");
        JsonObject user = post("/app/user/get_user", "token", token).getAsJsonObject("user");
        // Both values are the server's own, so the pair is right and only the altered token can
        // make the request fail.
        BankPayActivity pay = bankPay(user.get("u_bank_code").getAsString(), user.get("u_bank_money").getAsString());
        UserBean.setToken("expired-" + token); // the login expires on the server while the screen is open
        waitFor(() -> {
            click(pay.findViewById(R.id.btn_get_code));
            return "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast());
        });
        // A server refusal must leave the screen open, as the wrong pair did.
        assertFalse(pay.isFinishing());
    }
}
