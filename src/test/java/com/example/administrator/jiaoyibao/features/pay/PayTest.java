/*
 * Tests PayActivity's prices and purchases, measured through the user's u_first_available count on
 * the test server. user(identity) creates a new account for each scenario and keeps its token in
 * the field that count() and the apprsa request read. Payment results are injected by the test.
 * Alipay answers go as messages to PayActivity's private mHandler, and WeChat answers go through
 * the SDK's MMessageActV2 channel into WXPayEntryActivity. The default EventBus is discarded
 * before every test, because credits reach the screens through it.
 */
package com.example.administrator.jiaoyibao.features.pay;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.example.administrator.jiaoyibao.AppTestBase;
import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.features.main.ui.activity.MainActivity;
import com.example.administrator.jiaoyibao.features.pay.ui.activity.PayActivity;
import com.example.administrator.jiaoyibao.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying contract counts on PayActivity with WeChat Pay or Alipay; only a paid answer played by the test credits. */
public class PayTest extends AppTestBase {
    /**
     * Static so it keeps counting across tests in the run; each user() call takes the next number.
     */
    private static int next;
    /**
     * Token of the most recent user() call; count() always reports that user's count.
     */
    private String token;

    /** A fresh event bus per test, as in a fresh app process: pages of earlier tests would credit too. */
    @Before
    public void freshEventBus() throws Exception {
        // Setting the private static defaultInstance to null makes the next EventBus.getDefault()
        // build a new bus, so subscribers registered by earlier tests' screens receive nothing.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Logs the app in as a new user of the identity (0 none, 1 person, 2 under review, 3 company, 4 mediator). */
    private String user(int identity) throws Exception {
        // The counter is zero-padded to four digits, so next = 7 gives 13900080007.
        String tel = String.format("1390008%04d", next++);
        token = logIn(tel);
        // Identity 4 posts lawyer details first and is then submitted with type 7.
        if (identity == 4) post("/app/user/lawyerinfo", "token", token, "attorney_company", "某律所",
                "attorney_num", "A1", "attorney_category", "民事", "attorney_presentation", "执业十年");
        // The type sent is 1 for identity 1, 7 for identity 4 and 2 for both 2 and 3. Identity 3
        // is a type 2 submission switched afterwards by choose_indentity.
        if (identity > 0) post("/app/user/submit_identify", "token", token, "type", identity == 1 ? "1" : identity == 4 ? "7" : "2",
                "u_true_name", "张三", "u_idcard_no", "110101199001011234", "u_company", "某公司",
                "u_bank", "工商银行", "u_bank_card_no", "6222000011112222");
        if (identity == 3) post("/app/login/choose_indentity", "token", token, "type", "3");
        return tel;
    }

    /**
     * New users read 0 here, as the tests assert before any payment.
     */
    private int count() throws Exception {
        return post("/app/user/get_user", "token", token).getAsJsonObject("user").get("u_first_available").getAsInt();
    }

    /**
     * getDeclaredField sees only fields declared on the target's own class, not inherited ones.
     * Reflection failures become an AssertionError so callers need no checked exception.
     */
    private static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** PayActivity once get_user and apprsa have answered. */
    private static PayActivity pay(Intent intent) {
        PayActivity pay = open(PayActivity.class, intent);
        // Waits until user_Indentity has moved off -1 and APPID is set, which the helper's comment
        // ties to get_user and apprsa having answered.
        waitFor(() -> (int) field(pay, "user_Indentity") != -1 && field(pay, "APPID") != null);
        return pay;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Null when no AlertDialog has been shown; otherwise that dialog's message as text.
     */
    private static String alert() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Alipay's paid answer, as PayTask would hand it over, to PayActivity's handler. */
    private static void alipayPaid(PayActivity pay, String amount) {
        // what = 1 carries a pay result: a trade response with code 10000 and the given
        // total_amount.
        alipayAnswers(pay, 1, "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"total_amount\":\"" + amount + "\"}}");
    }

    private static void alipayAnswers(PayActivity pay, int what, String result) {
        Map<String, String> answer = new HashMap<>();
        // Every injected answer has resultStatus 9000; only the result string and the message kind
        // vary.
        answer.put("resultStatus", "9000");
        answer.put("result", result);
        Message.obtain((Handler) field(pay, "mHandler"), what, answer).sendToTarget();
        // Runs the main looper so the handler has handled the message before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** The WeChat app delivering its pay answer to WXPayEntryActivity, through the SDK's own channel. */
    private static WXPayEntryActivity weChatAnswers(int errCode, String prepayId) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        Bundle bundle = new Bundle();
        // The PayResp, including errCode and prepayId, is written into the bundle the SDK
        // delivers.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // The wrapper reports WeChat's package name as the sender's, so the message carries WeChat
        // as its origin.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // send() starts an activity on the application; that recorded intent is opened as
        // WXPayEntryActivity so its handling runs.
        return open(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity());
    }

    /** The personal page of the home screen, showing the count; its "buy" row opens PayActivity. */
    private static PayActivity payFromPersonalPage(MainActivity main) {
        // Seeing "0次" shows the personal page has loaded the new user's count before buying. The
        // tests later wait on the same view for "3次".
        waitFor(() -> "0次".equals(text(main, R.id.tv_available)));
        click(main.findViewById(R.id.rl_buy));
        return pay(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void priceAndWeChatOrderFollowIdentity() throws Exception {
        // Each string is the default price, then price/total_fee for 3, 5, 10 and 1 counts. For a
        // person, 3 counts show ￥90 and order 9000, so total_fee is in hundredths of a yuan. A
        // mediator pays a person's 30 per count and a company pays 50.
        assertEquals("￥30 ￥90/9000 ￥150/15000 ￥300/30000 ￥30/3000", prices(1));
        assertEquals("￥30 ￥90/9000 ￥150/15000 ￥300/30000 ￥30/3000", prices(4));
        assertEquals("￥50 ￥150/15000 ￥250/25000 ￥500/50000 ￥50/5000", prices(3));
    }

    /** The price shown, then for 3, 5, 10 and 1 the price and the total_fee of the WeChat order buying it. */
    private String prices(int identity) throws Exception {
        String tel = user(identity);
        PayActivity pay = pay(null);
        // The default price equals the price of one count (￥30 for a person).
        StringBuilder out = new StringBuilder(text(pay, R.id.textView5));
        for (int id : new int[]{R.id.radioButton2, R.id.radioButton3, R.id.radioButton4, R.id.radioButton}) {
            click(pay.findViewById(id));
            // lastOrder is compared by reference, so a new order object ends the wait even if its
            // contents equal the previous order's.
            Object before = server.lastOrder(tel);
            click(pay.findViewById(R.id.btn_buy));
            waitFor(() -> server.lastOrder(tel) != before);
            out.append(' ').append(text(pay, R.id.textView5)).append('/').append(server.lastOrder(tel).get("total_fee"));
        }
        return out.toString();
    }

    @Test
    public void underReviewUnverifiedAndNotLoadedAreTold() throws Exception {
        user(2);
        PayActivity pay = pay(null);
        click(pay.findViewById(R.id.radioButton2));
        // Under review, both choosing a count and buying are refused with toasts.
        assertEquals("审核完成后即可购买", ShadowToast.getTextOfLatestToast());
        click(pay.findViewById(R.id.btn_buy));
        assertEquals("您已提交审核资料，请稍后", ShadowToast.getTextOfLatestToast());
        user(0);
        // A user with no identity is refused at the buy button.
        click(pay(null).findViewById(R.id.btn_buy));
        assertEquals("您还未完成实名认证", ShadowToast.getTextOfLatestToast());
        user(1);
        // Inside this block the screen has no user data. Choosing a count, the price label and
        // even a paid Alipay answer each fail with their own message.
        synchronized (server) { // get_user can't answer yet
            PayActivity early = open(PayActivity.class, null);
            click(early.findViewById(R.id.radioButton2));
            assertEquals("未获取到数据", ShadowToast.getTextOfLatestToast());
            assertEquals("￥请稍后", text(early, R.id.textView5));
            alipayPaid(early, "90.00");
            assertEquals("网络状况不佳", ShadowToast.getTextOfLatestToast());
        }
        // The paid answer that came before the user had loaded credited nothing.
        assertEquals(0, count());
    }

    @Test
    public void weChatPaidCreditsTheBoughtNumber() throws Exception {
        String tel = user(1);
        MainActivity main = open(MainActivity.class, null);
        PayActivity pay = payFromPersonalPage(main);
        click(pay.findViewById(R.id.radioButton2));
        click(pay.findViewById(R.id.btn_buy));
        // The prepayid of the order just placed is sent back in every WeChat answer.
        waitFor(() -> server.lastOrder(tel) != null);
        String prepayId = (String) server.lastOrder(tel).get("prepayid");
        // errCode -2 shows the cancelled dialog and -1 the failed dialog, and neither credits: the
        // count is still 0. Only errCode 0 shows success and adds 3.
        weChatAnswers(-2, prepayId);
        assertEquals("您取消了支付", alert());
        weChatAnswers(-1, prepayId);
        assertEquals("支付失败", alert());
        assertEquals(0, count());
        weChatAnswers(0, prepayId);
        assertEquals("支付成功", alert());
        // The personal page, still open, updates to 3 counts without being reopened.
        waitFor(() -> "3次".equals(text(main, R.id.tv_available)));
        assertEquals(3, count());
    }

    @Test
    public void alipayStandInLeavesUnpaidAndPaidCreditsTheOrderedAmount() throws Exception {
        user(1);
        MainActivity main = open(MainActivity.class, null);
        PayActivity pay = payFromPersonalPage(main);
        click(pay.findViewById(R.id.radioButton2));
        // radioButton5 picks Alipay, whose signed order is checked below.
        click(pay.findViewById(R.id.radioButton5));
        click(pay.findViewById(R.id.btn_buy));
        // Without a paid answer from the test, the purchase ends in the failure dialog and credits
        // nothing.
        waitFor(() -> "支付失败".equals(alert()));
        assertEquals(0, count());
        // The order went out signed with RSA2 by the apprsa key.
        String order = null;
        // The order string is logged under tag jiaoyibao with the prefix pay_Test; the last such
        // entry wins.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("jiaoyibao")) {
            if (item.msg.startsWith("pay_Test")) order = item.msg.substring("pay_Test".length());
        }
        // Parameters are URL-decoded and kept sorted by key, with sign removed. For example,
        // b=x%20y&a=1 is rebuilt as a=1&b=x y, the content the signature is checked against.
        Map<String, String> params = new TreeMap<>();
        for (String pair : order.split("&")) {
            params.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        String sign = params.remove("sign");
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            signed.append(signed.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        // The apprsa private key is base64 PKCS#8. Its CRT form carries the modulus and public
        // exponent, from which the public key is rebuilt to verify.
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                Base64.getDecoder().decode(post("/app/wxpay/apprsa", "token", token).get("RSA2_PRIVATE").getAsString())));
        Signature rsa2 = Signature.getInstance("SHA256withRSA");
        rsa2.initVerify(KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
        rsa2.update(signed.toString().getBytes("UTF-8"));
        assertTrue(rsa2.verify(Base64.getDecoder().decode(sign)));
        assertEquals("RSA2", params.get("sign_type"));
        // Three counts at a person's price order a total_amount of 90.
        assertTrue(params.get("biz_content").contains("\"total_amount\":\"90\""));

        // what = 2 carries an auth result. Success with code 200 shows the authorised dialog, and
        // success false shows the failed one. Neither credits, since the count is 3 only after the
        // paid answer.
        alipayAnswers(pay, 2, "success=\"true\"&result_code=\"200\"&auth_code=\"9c11\"");
        assertTrue(alert().startsWith("授权成功"));
        alipayAnswers(pay, 2, "success=\"false\"&result_code=\"1005\"");
        assertTrue(alert().startsWith("授权失败"));
        alipayPaid(pay, "90.00");
        waitFor(pay::isFinishing);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "3次".equals(text(main, R.id.tv_available)));
        assertEquals(3, count());
    }

    @Test
    public void alipayCreditsByAmountAndIdentity() throws Exception {
        // The credit depends on the amount and the identity together. For example, 150.00 adds 5
        // for a person but 3 for a company.
        assertEquals("1 3 5 10", credits(1, "30.00", "90.00", "150.00", "300.00"));
        assertEquals("1 3 5 10", credits(4, "30.00", "90.00", "150.00", "300.00"));
        assertEquals("1 3 5 10", credits(3, "50.00", "150.00", "250.00", "500.00"));
    }

    /** The count each paid amount adds, paid one after another. */
    private String credits(int identity, String... amounts) throws Exception {
        user(identity);
        StringBuilder out = new StringBuilder();
        for (String amount : amounts) {
            int before = count();
            // A fresh PayActivity is opened for each amount and awaited until it finishes, so each
            // count difference belongs to one payment.
            PayActivity pay = pay(null);
            alipayPaid(pay, amount);
            waitFor(pay::isFinishing);
            out.append(out.length() == 0 ? "" : " ").append(count() - before);
        }
        return out.toString();
    }
}
