/*
 * Puts accounts into five identity states through server posts (0 unverified, 1 personal, 2
 * pending review, 3 company, 4 mediator), opens MainActivity and inspects PersonalFragment's
 * views. The page helper sets the main and token fields that later assertions and server calls
 * use, so it has to run before them. Further tests check that the fragment leaves EventBus when
 * destroyed before its request answers, handle an expired token, follow each row's click, run the
 * album-pick-crop-upload path through Robolectric's result injection, and validate feedback.
 */
package com.example.administrator.jiaoyibao.features.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.jiaoyibao.AppTestBase;
import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.main.ui.activity.MainActivity;
import com.example.administrator.jiaoyibao.features.main.ui.fragment.PersonalFragment;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.SignatoryAddActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.SuggestionActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PersonalFragment (我的) on MainActivity: the page for each identity, its clicks, the avatar, and feedback. */
public class PersonalTest extends AppTestBase {
    /**
     * Indexed by identity 0-4: the tv_status text expected for each state.
     */
    private static final String[] STATUS = {"点击进入实名认证", "个人实名认证", "待审核", "单位实名认证", "调解师实名认证"};
    /**
     * Set by page() and used by tests that start screens or call the server after it.
     */
    private MainActivity main;
    private String token;

    /** Logs in a new account with the identity (0-4) and as many contracts, and shows its page. */
    private View page(String tel, int identity) throws Exception {
        // Identity 4 needs the lawyer details posted before its identification, in the same order
        // as verifyMediator in ChooseAttorneyTest.
        token = logIn(tel);
        if (identity == 4) {
            post("/app/user/lawyerinfo", "token", token, "attorney_company", "明理律所", "attorney_num", "A1",
                    "attorney_category", "民事", "attorney_presentation", "专注调解");
        }
        if (identity > 0) {
            // Identities map to types as 1 to "1", 4 to "7", and both 2 and 3 to "2"; identity 3
            // additionally chooses type 3 below.
            post("/app/user/submit_identify", "token", token, "type", identity == 1 ? "1" : identity == 4 ? "7" : "2",
                    "u_true_name", "张三" + identity, "u_idcard_no", "110101199001011234",
                    "u_company", "甲公司", "u_bank", "工商银行", "u_bank_card_no", "6222000011112222");
        }
        if (identity == 3) post("/app/login/choose_indentity", "token", token, "type", "3");
        // The contract count equals the identity, so tv_available reads, for example, "3次" for
        // identity 3.
        server.setContractCount(tel, identity);
        main = open(MainActivity.class, null);
        View view = personal(main).getView();
        // tv_available stays empty until the user info has loaded, so a non-empty value means the
        // page is ready.
        waitFor(() -> text(view, R.id.tv_available).length() > 0);
        return view;
    }

    private static PersonalFragment personal(MainActivity main) {
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) return (PersonalFragment) f;
        }
        // Failing with an AssertionError names the missing fragment instead of leaving a null to
        // fail later.
        throw new AssertionError("no PersonalFragment");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void eachIdentityShowsNameStatusAndCount() throws Exception {
        // Expected tv_EnterpriseName for each identity: the phone number while unverified or
        // pending, the real name for personal and mediator, and the company name for a company.
        String[] names = {"13900030060", "张三1", "13900030062", "甲公司", "张三4"};
        for (int i = 0; i <= 4; i++) {
            // The number ends in the identity, so names[0] and names[2] match the numbers used for
            // identities 0 and 2.
            View page = page("1390003006" + i, i);
            assertEquals(names[i], text(page, R.id.tv_EnterpriseName));
            assertEquals(STATUS[i], text(page, R.id.tv_status));
            assertEquals(i + "次", text(page, R.id.tv_available));
            // Only the unverified status is clickable, and it leads to SignatoryAddActivity.
            assertEquals(i == 0, page.findViewById(R.id.tv_status).isEnabled());
            assertEquals(i == 2, page.findViewById(R.id.rl_bank_code).isShown());
            // show_copany is visible only for a company account and holds the real name submitted
            // with the identification.
            assertEquals(i == 3 ? "张三3" : "", page.findViewById(R.id.show_copany).isShown() ? text(page, R.id.show_copany) : "");
            if (i == 0) {
                click(page.findViewById(R.id.tv_status));
                assertEquals(SignatoryAddActivity.class.getName(), nextScreen(main));
            }
        }
    }

    @Test
    public void leavingBeforeTheAnswerLetsGoOfThePage() throws Exception {
        post("/app/user/bind_email", "token", logIn("13900030067"), "u_email", "p67@example.com");
        PersonalFragment page;
        // While the server's monitor is held the fragment is destroyed with its request still
        // open. The fragment must have left EventBus by then, and once the lock is released the
        // late answer still lands in UserBean.
        synchronized (server) { // get_user can't answer yet
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            page = personal(home.get());
            home.pause().stop().destroy();
        }
        assertFalse(EventBus.getDefault().isRegistered(page));
        waitFor(() -> "p67@example.com".equals(UserBean.getU_email()));
    }

    @Test
    public void expiredLoginIsToldNotCrashed() {
        UserBean.setToken("expired");
        open(MainActivity.class, null);
        // The other tabs answer the expired login too, so this toast need not be the last one.
        waitFor(() -> ShadowToast.showedToast("登录已过期，请重新登录"));
    }

    @Test
    public void clicksOpenTheirScreens() throws Exception {
        View page = page("13900030065", 2);
        // rows and screens pair by index; identity 2 is used because the bank row is shown only in
        // the pending state.
        int[] rows = {R.id.rl_my_email, R.id.rl_setting, R.id.rl_buy, R.id.rl_change_password, R.id.rl_my_suggestion, R.id.rl_bank_code};
        String[] screens = {"ChangeEmailActivity", "SettingActivity", "PayActivity", "ForgetPasswordActivity",
                "SuggestionActivity", "BankPayActivity"};
        for (int i = 0; i < rows.length; i++) {
            click(page.findViewById(rows[i]));
            assertTrue(nextScreen(main).endsWith("." + screens[i]));
        }
        for (int row : new int[]{R.id.rl_invite, R.id.rl_help}) {
            // Resetting first ensures that a toast from the previous row cannot satisfy the
            // assertion.
            ShadowToast.reset();
            click(page.findViewById(row));
            assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void avatarFromAlbumIsCroppedAndUploaded() throws Exception {
        // Mounted storage and a registered ACTION_PICK image handler give the album option's
        // intent somewhere to resolve in Robolectric.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
        View page = page("13900030066", 1);
        ImageView head = page.findViewById(R.id.iv_head);
        // Each round checks the centre pixel against that round's colour, so the white round
        // proves the black image was replaced.
        for (int color : new int[]{Color.BLACK, Color.WHITE}) { // the second change shows the new avatar
            click(head);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            click(popup.getContentView().findViewById(R.id.btn_photo_album));
            IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // Feeding back the picked image URI makes the screen start the crop, whose intent is
            // taken next.
            shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
            IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
            assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
            Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            cropped.eraseColor(color);
            // The toast list is cleared so the wait below can only succeed on this round's upload.
            ShadowToast.reset();
            shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
            waitForToast("头像更新成功");
            waitFor(() -> { // Picasso hands its images over in batches, 200 ms apart
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                // (150, 150) is the centre of the 300 by 300 cropped bitmap.
                return head.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(150, 150) == color;
            });
        }
        // The server's stored avatar path shows that the upload reached it as head.jpg.
        String avatar = post("/app/user/get_user", "token", token).getAsJsonObject("user").get("u_avatar").getAsString();
        assertTrue(avatar, avatar.endsWith("head.jpg"));
    }

    @Test
    public void feedbackNeedsTextThenThanks() {
        SuggestionActivity screen = open(SuggestionActivity.class, null);
        // An empty submission is refused with a toast and the screen stays open; a filled one
        // thanks the user and finishes.
        click(screen.findViewById(R.id.btn_submit));
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_suggestion, "希望增加合同模板");
        click(screen.findViewById(R.id.btn_submit));
        assertEquals("反馈已提交，感谢您的宝贵意见", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
