/*
 * Drives the identity-verification chains under Robolectric, from the personal page's status
 * through SignatoryAddActivity to the person, mediator and company screens, then checks the
 * outcome on the personal page and in the server's get_user answer. chooseIdentity logs in, opens
 * MainActivity and keeps it in the main field, which the company test reads again once the chain
 * has ended. nextOnceLoaded, realName and faceAndHome are shared steps that each chain runs in
 * that order. Inherited helpers (open, next, click, waitFor, takePhoto, screenText, post) move the
 * screens along and talk to the server.
 */
package com.example.administrator.jiaoyibao.features.sign;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.administrator.jiaoyibao.AppTestBase;
import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.views.StampView;
import com.example.administrator.jiaoyibao.features.company.ui.acitivity.CompanyRecognitionActivity;
import com.example.administrator.jiaoyibao.features.face.ui.activity.FacerecognitionActivity;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.main.ui.activity.MainActivity;
import com.example.administrator.jiaoyibao.features.pay.ui.activity.BankPayActivity;
import com.example.administrator.jiaoyibao.features.pay.ui.activity.FeedbackPayActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.CreateChapterActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.RealNameActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.RecognitionAttorneyActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.SignatoryAddActivity;

import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing an identity on SignatoryAddActivity, and the person, company and mediator chains it opens, read back on the personal page. */
public class IdentityTest extends AppTestBase {

    /**
     * Set only by chooseIdentity. The company test reads this same home screen after the chain,
     * for the review status, the ViewPager page and the bank row. Tests that open their screen
     * directly leave it null.
     */
    private MainActivity main;

    /** From the personal page's status to SignatoryAddActivity, with the identity, name and phone filled in. */
    private SignatoryAddActivity chooseIdentity(String tel, int identity, String name, String phone) throws Exception {
        // The user is logged in before MainActivity opens, so the status first reads the real-name
        // prompt; the wait below holds until that text is on screen, which means the user has
        // loaded.
        logIn(tel);
        main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitFor(() -> screenText(main.getWindow().getDecorView()).contains("点击进入实名认证"));
        // The status text is the way into identity choice; next() takes the screen that
        // MainActivity started from it.
        click(main.findViewById(R.id.tv_status));
        SignatoryAddActivity add = next(main, SignatoryAddActivity.class);
        // identity is a view id (the personal, company or mediator tile); clicking it chooses the
        // identity before the name and phone are typed.
        click(add.findViewById(identity));
        ((EditText) add.findViewById(R.id.et_signatory_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_signatory_number)).setText(phone);
        return add;
    }

    /** Clicks Next until the registered phone has come from the server and the click has an answer. */
    private static void nextOnceLoaded(Activity add) {
        // Next is clicked over and over because, until the registered phone arrives from the
        // server, a click only shows the "cannot get user info" toast. Toasts are reset before
        // each click, so the check reads this click's toast and not an earlier one.
        waitFor(() -> {
            ShadowToast.reset();
            click(add.findViewById(R.id.btn_signatory_next));
            // A click that shows no toast gives null, which also ends the loop; so does the
            // phone-mismatch toast that the second test expects.
            return !"无法获取用户信息，请检查网络设置".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** ID card number and both photos on RealNameActivity, each marked ✓ once uploaded; then Next. */
    private static void realName(RealNameActivity realName) throws Exception {
        ((EditText) realName.findViewById(R.id.et_id_card_number)).setText("11010519491231002X");
        // The two uploads run asynchronously, so Next is pressed only once both tick marks have
        // appeared.
        takePhoto(realName, realName.findViewById(R.id.iv_id_card_front));
        takePhoto(realName, realName.findViewById(R.id.iv_id_card_back));
        waitFor(() -> isTicked(realName, R.id.iv_id_card_front_right) && isTicked(realName, R.id.iv_id_card_back_right));
        click(realName.findViewById(R.id.btn_real_name_next));
    }

    /**
     * True only when the mark has a background and that background was made from pic_right; a null
     * background (nothing uploaded yet) counts as not ticked.
     */
    private static boolean isTicked(Activity activity, int id) {
        ImageView mark = activity.findViewById(id);
        return mark.getBackground() != null && shadowOf(mark.getBackground()).getCreatedFromResId() == R.drawable.pic_right;
    }

    /** The face photo is uploaded and the verification submitted; the app returns home, whose personal page shows it. */
    private String faceAndHome(FacerecognitionActivity face) throws Exception {
        // The face photo ends the chain: FacerecognitionActivity finishes itself, and the screen
        // it starts must be MainActivity.
        takePhoto(face, face.findViewById(R.id.btn_face_begin));
        waitFor(face::isFinishing);
        MainActivity home = next(face, MainActivity.class);
        // (?s) lets the dots cross line breaks, and [^入] rejects the prompt "点击进入实名认证", where 入
        // comes right before 实名认证; "…\n个人实名认证" matches through 人.
        waitFor(() -> screenText(home.getWindow().getDecorView()).matches("(?s).*[^入]实名认证.*"));
        return screenText(home.getWindow().getDecorView());
    }

    @Test
    public void personChainMakesAPerson() throws Exception {
        // The login phone and the typed phone are the same, which Next requires.
        SignatoryAddActivity add = chooseIdentity("13900000401", R.id.tv_signatory_personal, "张三", "13900000401");
        nextOnceLoaded(add);
        RealNameActivity realName = next(add, RealNameActivity.class);
        // RealNameActivity shows the name typed on the previous screen.
        assertTrue(screenText(realName.getWindow().getDecorView()).contains("张三"));
        realName(realName);
        String home = faceAndHome(next(realName, FacerecognitionActivity.class));
        // The personal page shows the name, a line break, then the personal-verification label.
        assertTrue(home, home.contains("张三\n个人实名认证"));
        // The server records identity 1 for a person, the same type that SigningTest.account
        // submits for a person.
        assertEquals(1, post("/app/user/get_user", "token", UserBean.getToken())
                .getAsJsonObject("user").get("u_indentity").getAsInt());
    }

    @Test
    public void aPhoneOtherThanTheRegisteredOneGoesNowhere() throws Exception {
        // Registered …402 against typed …499: Next shows the mismatch toast and starts no screen.
        SignatoryAddActivity add = chooseIdentity("13900000402", R.id.tv_signatory_personal, "张三", "13900000499");
        nextOnceLoaded(add);
        assertEquals("输入的手机号与注册手机号不一致，请检查", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void mediatorChainMakesAMediator() throws Exception {
        // The mediator tile leads to RecognitionAttorneyActivity, then to the same real-name and
        // face steps as the person chain.
        SignatoryAddActivity add = chooseIdentity("13900000403", R.id.tv_signatory_attorney, "王五", "13900000403");
        nextOnceLoaded(add);
        RecognitionAttorneyActivity attorney = next(add, RecognitionAttorneyActivity.class);
        takePhoto(attorney, attorney.findViewById(R.id.iv_attorney_img));
        takePhoto(attorney, attorney.findViewById(R.id.iv_attorney_info));
        waitFor(() -> isTicked(attorney, R.id.iv_attorney_img_right) && isTicked(attorney, R.id.iv_attorney_info_right));
        // Each of the two photos is compressed into luban_disk_cache, so exactly two files are
        // expected. File.list() gives null if the folder is absent, and the test then fails with a
        // NullPointerException.
        assertEquals(2, new File(attorney.getCacheDir(), "luban_disk_cache").list().length);
        ((EditText) attorney.findViewById(R.id.et_id_attorney_company)).setText("示例律师事务所");
        ((EditText) attorney.findViewById(R.id.et_id_attorney_num)).setText("11101201010000001");
        ((EditText) attorney.findViewById(R.id.et_id_attorney_category)).setText("专职律师");
        ((EditText) attorney.findViewById(R.id.et_id_attorney_presentation)).setText("擅长合同纠纷");
        // Next here submits asynchronously before RealNameActivity starts, so the test polls for a
        // started screen instead of calling next() at once.
        click(attorney.findViewById(R.id.btn_attorney_next));
        waitFor(() -> shadowOf(attorney).peekNextStartedActivity() != null);
        RealNameActivity realName = next(attorney, RealNameActivity.class);
        realName(realName);
        String home = faceAndHome(next(realName, FacerecognitionActivity.class));
        assertTrue(home, home.contains("王五\n调解师实名认证"));
    }

    /** With no storage mounted the photo had no file: the camera's answer must not crash the screen. */
    @Test
    public void cameraAnswerWithoutStorageLeavesTheMediatorScreen() throws Exception {
        // Opened with an empty Intent. The camera permission is granted, so the click goes
        // straight to the camera request.
        RecognitionAttorneyActivity attorney = open(RecognitionAttorneyActivity.class, new Intent());
        shadowOf(attorney.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With external storage unmounted, the photo gets no file to be written to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        click(attorney.findViewById(R.id.iv_attorney_img));
        // The camera is answered with RESULT_OK and an empty Intent. The screen must not crash,
        // and the mark must stay unticked.
        shadowOf(attorney).receiveResult(shadowOf(attorney).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertFalse(isTicked(attorney, R.id.iv_attorney_img_right));
    }

    @Test
    public void companyChainWaitsForReviewThenTheBankCheckMakesACompany() throws Exception {
        // The company tile leads to CompanyRecognitionActivity, then to FeedbackPayActivity for
        // the bank account.
        SignatoryAddActivity add = chooseIdentity("13900000404", R.id.tv_signatory_company, "李四", "13900000404");
        nextOnceLoaded(add);
        CompanyRecognitionActivity company = next(add, CompanyRecognitionActivity.class);
        ((EditText) company.findViewById(R.id.et_company_name)).setText("示例科技有限公司");
        ((EditText) company.findViewById(R.id.et_company_person)).setText("李四");
        click(company.findViewById(R.id.btn_company_next));
        FeedbackPayActivity account = next(company, FeedbackPayActivity.class);
        ((EditText) account.findViewById(R.id.et_bank_card_number)).setText("6222020200000000000");
        ((EditText) account.findViewById(R.id.et_bank_card_type)).setText("中国工商银行");
        // The agreement checkbox is ticked before the account's Next.
        click(account.findViewById(R.id.cb_agree));
        click(account.findViewById(R.id.btn_bank_feedback_next));
        RealNameActivity realName = next(account, RealNameActivity.class);
        realName(realName);
        // After real name, the company chain creates a seal before face recognition.
        CreateChapterActivity chapter = next(realName, CreateChapterActivity.class);
        StampView seal = chapter.findViewById(R.id.iv_create_seal);
        // ShadowCanvas records each text draw on a 400 x 400 bitmap. Joined in order, the drawn
        // pieces must spell exactly the company name, and every piece must use the seal font.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        seal.draw(canvas);
        StringBuilder drawn = new StringBuilder();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent letter = shadowOf(canvas).getDrawnTextEvent(i);
            drawn.append(letter.text);
            assertEquals("fonts/SEAL_FONT.ttf", shadowOf(letter.paint.getTypeface()).getFontDescription().getFamilyName());
        }
        assertEquals("示例科技有限公司", drawn.toString());
        Button sealNext = chapter.findViewById(R.id.btn_create_seal_next);
        // The seal's Next stays disabled until the agreement is ticked.
        assertFalse(sealNext.isEnabled());
        click(chapter.findViewById(R.id.cb_agree_seal));
        assertTrue(sealNext.isEnabled());
        click(sealNext);
        FacerecognitionActivity face = next(chapter, FacerecognitionActivity.class);
        takePhoto(face, face.findViewById(R.id.btn_face_begin));
        // After the face photo the company is pending review on the original home screen: page 2
        // of vp_home is shown and the bank row is visible.
        waitFor(() -> screenText(main.getWindow().getDecorView()).contains("待审核"));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_home)).getCurrentItem());
        View bankRow = main.findViewById(R.id.rl_bank_code);
        assertEquals(View.VISIBLE, bankRow.getVisibility());

        click(bankRow);
        // MainActivity's request is opened by hand, so its result can be handed back below.
        Intent toPay = shadowOf(main).getNextStartedActivity();
        BankPayActivity pay = open(BankPayActivity.class, toPay);
        // The code and amount the server stored for this user are read from get_user and typed in.
        JsonObject user = post("/app/user/get_user", "token", UserBean.getToken()).getAsJsonObject("user");
        ((EditText) pay.findViewById(R.id.et_bank_code)).setText(user.get("u_bank_code").getAsString());
        ((EditText) pay.findViewById(R.id.et_bank_money)).setText(user.get("u_bank_money").getAsString());
        // Get-code is clicked until the pay screen finishes itself, which means the server
        // accepted the check.
        waitFor(() -> {
            click(pay.findViewById(R.id.btn_get_code));
            return pay.isFinishing();
        });
        // The two screens were opened separately, so the pay screen's result code and Intent are
        // passed to MainActivity by hand.
        shadowOf(main).receiveResult(toPay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        // The final status shows the company, the person and the company-verification label on
        // separate lines.
        waitFor(() -> screenText(main.getWindow().getDecorView()).contains("示例科技有限公司\n李四\n单位实名认证"));
    }

    @Test
    public void untickingTheSealTakesNextAwayAgain() {
        // Opened directly with the company_name and company_person extras that the company chain
        // supplies.
        CreateChapterActivity chapter = open(CreateChapterActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CreateChapterActivity.class).putExtra("company_name", "示例科技有限公司").putExtra("company_person", "李四"));
        View tick = chapter.findViewById(R.id.cb_agree_seal);
        // The first click ticks the agreement and the second one unticks it.
        click(tick);
        click(tick);
        assertFalse(chapter.findViewById(R.id.btn_create_seal_next).isEnabled());
    }
}
