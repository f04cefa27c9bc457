/*
 * Runs the three ways of signing (a local PDF, an online template, and a contract waiting for the
 * user) through the app's screens, plus refusals and earlier slips. Each test makes its users with
 * account(), which registers a phone, submits an identity and sets the contract count on the
 * server, then picks the acting user with UserBean.setToken before opening screens. The shared
 * path goes beginLocal or beginWaiting, then drawSignature (face photo and pad), then signThrough
 * (placing signature and seal and completing). Afterwards the tests read the server's lists and
 * fetch the stored PDF to count its masked pictures and read its text. The shared preferences
 * "signatory", "online_pdf" and "wait_sign_url" carry state between screens, and tests write them
 * directly to set up earlier state.
 */
package com.example.administrator.jiaoyibao.features.sign;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.example.administrator.jiaoyibao.AppTestBase;
import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.data.UrlInfo;
import com.example.administrator.jiaoyibao.features.contract.ui.activity.WordFileActivity;
import com.example.administrator.jiaoyibao.features.face.ui.activity.FacerecognitionActivity;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.main.ui.activity.MainActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.OnlineAddSignatoryActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.OnlineAgreeActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.OnlineContractActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.ShowLocalContractActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.ShowPDFActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.SignAddActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.SignAddToPDFActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.SignAllContractActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.SignatoryAddActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStream;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three ways of signing, through the real screens against the stand-in server, on a 1080 x 1920 phone. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SigningTest extends AppTestBase {

    /**
     * The pixel size expected for each stamped seal picture, compared against what pictures()
     * returns.
     */
    private static final String SEAL = "1024x1024";

    @Test
    public void localPdfSignedByCompanyWaitsForCounterparty() throws Exception {
        String b = "13900050002";
        // B is a person with no contracts left; the acting user is a company with 2, so one
        // signing leaves "1".
        String tokenB = account(b, 1, 0);
        UserBean.setToken(account("13900050001", 3, 2));
        // The counterparty's name and phone, as if typed earlier; the local-PDF upload names B
        // from these.
        prefs("signatory").edit().putString("signatoryName", "李四").putString("signatoryNum", b).commit();
        localPdf();
        // A template left after its next button (its export written) must not replace the local PDF.
        OnlineContractActivity online = open(OnlineContractActivity.class, new Intent());
        // Waits for the template list to load; item 2 is the template whose export file name ends
        // in 2.
        settle();
        click(((RecyclerView) online.findViewById(R.id.rv_online_contract)).getChildAt(2));
        settle();
        OnlineAgreeActivity agree = next(online, OnlineAgreeActivity.class);
        click(agree.findViewById(R.id.btn_online_next));
        settle();
        // The private handler's message 1 starts the export; removing it lets the test write the
        // template PDF and its preference itself.
        Handler export = (Handler) field(agree, OnlineAgreeActivity.class, "handler");
        waitFor(() -> export.hasMessages(1));
        export.removeMessages(1);
        File page = new File(Environment.getExternalStorageDirectory(), "交易保文件/交易保待签文件2.pdf");
        writePdf(page, "Template");
        prefs("online_pdf").edit().putString("pdf_url", page.getPath()).commit();
        // The template's preference is left behind on purpose; the local flow must ignore it.
        agree.finish();

        MainActivity main = open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tv_local_contract));
        // The local-contract button starts the file picker for a result; the picker is opened by
        // hand, and its ListView is the second child of its root view.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        LFilePickerActivity picker = open(LFilePickerActivity.class, pick);
        ViewGroup screen = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView files = (ListView) screen.getChildAt(1);
        // Rows are listed by their path under the storage root, so getPosition finds the PDF that
        // localPdf() wrote.
        files.performItemClick(null, ((ArrayAdapter<String>) files.getAdapter()).getPosition("合同/买卖合同.pdf"), 0);
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShowLocalContractActivity show = next(main, ShowLocalContractActivity.class);
        settle();
        click(show.findViewById(R.id.btn_begin_sign));
        // seal is true because the acting user is a company.
        WordFileActivity word = next(signThrough(show, true), WordFileActivity.class);
        // u_first_available is the remaining contract count: 2 before this signing, "1" after it.
        assertEquals("1", user(UserBean.getToken()).get("u_first_available").getAsString());

        // Written to the storage root, so the picker lists it as "附件.txt".
        File note = new File(Environment.getExternalStorageDirectory(), "附件.txt");
        Files.write(note.toPath(), "交货清单".getBytes("UTF-8"));
        click(word.findViewById(R.id.btn_add_file));
        Intent attach = shadowOf(word).getNextStartedActivityForResult().intent;
        picker = open(LFilePickerActivity.class, attach);
        files = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        files.performItemClick(null, ((ArrayAdapter<String>) files.getAdapter()).getPosition("附件.txt"), 0);
        // The picker's result carries the chosen files as the "paths" string list; the first entry
        // is the note's absolute path.
        assertEquals(note.getPath(), shadowOf(picker).getResultIntent().getStringArrayListExtra("paths").get(0));
        shadowOf(word).receiveResult(attach, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
        assertEquals("附件上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), started(word));

        // Switches to B to see the contract from B's side.
        UserBean.setToken(tokenB);
        SignAllContractActivity list = open(SignAllContractActivity.class, new Intent().putExtra("id", 0));
        settle();
        // The sender shows as the company's true name, the one that account() submits for a
        // company.
        assertTrue(screenText(list.getWindow().getDecorView()).contains("待我签\n张三"));
        JsonObject row = waiting(tokenB).get(0).getAsJsonObject();
        assertEquals("附件.txt", row.get("wordfilename").getAsString());
        // One signature (the size of the pad) and one seal are stamped. The text is still the
        // local PDF's, so the leftover template did not replace it.
        assertEquals(Arrays.asList(signature(), SEAL), pictures(row.get("filepath").getAsString()));
        assertEquals("Sales contract", text(row.get("filepath").getAsString()));
    }

    @Test
    public void onlineTemplateSignedByPerson() throws Exception {
        String b = "13900050004";
        // B is a company with no contracts; the acting user is a person with one.
        String tokenB = account(b, 3, 0);
        UserBean.setToken(account("13900050003", 1, 1));
        OnlineContractActivity online = open(OnlineContractActivity.class, new Intent());
        settle();
        click(((RecyclerView) online.findViewById(R.id.rv_online_contract)).getChildAt(2));
        settle();
        OnlineAgreeActivity agree = next(online, OnlineAgreeActivity.class);
        click(agree.findViewById(R.id.btn_online_next));
        settle();
        // The export prints the WebView through dexmaker, which Robolectric cannot run: the test
        // takes its place, leaving the page as a PDF under "online_pdf" and opening the next screen.
        Handler export = (Handler) field(agree, OnlineAgreeActivity.class, "handler");
        waitFor(() -> export.hasMessages(1));
        export.removeMessages(1);
        File page = new File(Environment.getExternalStorageDirectory(), "交易保文件/交易保待签文件2.pdf");
        writePdf(page, "Template");
        prefs("online_pdf").edit().putString("pdf_url", page.getPath()).commit();

        // The TYPE that OnlineAgreeActivity received is passed on, the way its next button would.
        Intent signatory = new Intent().putExtra("TYPE", agree.getIntent().getIntExtra("TYPE", 0));
        OnlineAddSignatoryActivity add = open(OnlineAddSignatoryActivity.class, signatory);
        // The face-recognition Intent carries TYPE 3, a new contract, and the name field fills
        // with B's registered company name.
        assertEquals(3, countdown(add, b).getIntExtra("TYPE", 0));
        assertEquals("示例科技有限公司", ((EditText) add.findViewById(R.id.et_online_name)).getText().toString());
        // seal is false because a person has no seal.
        WordFileActivity word = next(signThrough(add, false), WordFileActivity.class);
        click(word.findViewById(R.id.btn_back_home));
        assertEquals(MainActivity.class.getName(), started(word));
        assertTrue(word.isFinishing()); // closed by the "com.andly.bro" broadcast

        // The one contract is used up: 1 becomes "0".
        assertEquals("0", user(UserBean.getToken()).get("u_first_available").getAsString());
        JsonObject row = waiting(tokenB).get(0).getAsJsonObject();
        assertEquals("李四", row.get("personal_name").getAsString());
        // A person's signing stamps only the signature, with no seal.
        assertEquals(Collections.singletonList(signature()), pictures(row.get("filepath").getAsString()));
    }

    @Test
    public void waitingContractCounterSignedByCompany() throws Exception {
        String a = "13900050005", b = "13900050006";
        String tokenA = account(a, 1, 0);
        String tokenB = account(b, 3, 1);
        // The contract from A to B is stored with the local PDF's bytes; its id is checked in both
        // parties' signed lists.
        int id = server.putContract(a, b, "借款合同.pdf", Files.readAllBytes(localPdf().toPath()), false);
        UserBean.setToken(tokenB);
        SignAllContractActivity list = open(SignAllContractActivity.class, new Intent().putExtra("id", 0));
        settle();
        click(((RecyclerView) list.findViewById(R.id.rv_waiting_me)).getChildAt(0));
        ShowPDFActivity show = next(list, ShowPDFActivity.class);
        settle();
        // the path an earlier contract left, as when this one's download has not come in yet
        File earlier = new File(Environment.getExternalStorageDirectory(), "签名PDF/早先的合同.pdf");
        writePdf(earlier, "Earlier contract");
        prefs("wait_sign_url").edit().putString("pdf_url", earlier.getPath()).commit();
        // Beginning a waiting contract starts face recognition with TYPE 6.
        click(show.findViewById(R.id.btn_begin));
        assertEquals(6, shadowOf(show).peekNextStartedActivity().getIntExtra("TYPE", 0));
        // Company B signs with its seal and, after completing, returns to MainActivity.
        SignAddToPDFActivity toPdf = signThrough(show, true);
        assertEquals(MainActivity.class.getName(), started(toPdf));

        assertEquals("0", user(tokenB).get("u_first_available").getAsString());
        // Both parties must see the same signed contract.
        for (String token : new String[]{tokenA, tokenB}) {
            JsonObject row = post("/app/sign/get_already_sign_file", "token", token)
                    .getAsJsonArray("get_already_sign_file").get(0).getAsJsonObject();
            assertEquals(id, row.get("id").getAsInt());
            // the signature, the company's seal, and the seal dated with the server's time
            assertEquals(Arrays.asList(signature(), SEAL, SEAL), pictures(row.get("filepath").getAsString()));
            // The text is the downloaded contract's, not the earlier file's, so the stale
            // wait_sign_url path was not used.
            assertEquals("Sales contract", text(row.get("filepath").getAsString()));
        }
    }

    /** Complete tapped before the server's time came in: told so, and it can be tapped again. */
    @Test
    public void completeBeforeTheServerTimeCanBeTappedAgain() throws Exception {
        String a = "13900050015", b = "13900050016";
        account(a, 1, 0);
        String tokenB = account(b, 1, 1);
        SignAddActivity add = drawSignature(beginWaiting(tokenB, server.putContract(a, b, "借款合同.pdf",
                Files.readAllBytes(localPdf().toPath()), false)));
        SignAddToPDFActivity toPdf;
        View complete;
        // Holding the server's lock lets "complete" run before the server's time can answer. It
        // must toast, close the dialog and leave the button enabled.
        synchronized (server) { // the server answers nothing meanwhile
            toPdf = next(add, SignAddToPDFActivity.class);
            click(toPdf.findViewById(R.id.btn_sign_to_pdf));
            complete = toPdf.findViewById(R.id.btn_complete_sign);
            click(complete);
            assertEquals("网络状况不佳", ShadowToast.getTextOfLatestToast());
            assertFalse(showing(toPdf));
            assertTrue(complete.isEnabled());
        }
        // Once the lock is released, settle lets the time arrive; the second tap completes and
        // starts MainActivity.
        settle();
        click(complete);
        settle();
        assertEquals(MainActivity.class.getName(), started(toPdf));
    }

    /** The contract to sign cannot be downloaded: told so, the spinner goes. */
    @Test
    public void failedDownloadOfTheContractToSignIsTold() throws Exception {
        UserBean.setToken(account("13900050017", 1, 1));
        // TYPE 5 opens a waiting contract, and file 999 does not exist on the server, so the
        // download fails.
        SignAddToPDFActivity toPdf = open(SignAddToPDFActivity.class, new Intent().putExtra("TYPE", 5)
                .putExtra("pdf_url", "/app/file/999").putExtra("pdf_name", "借款合同.pdf"));
        settle();
        assertEquals("网络状况不好", ShadowToast.getTextOfLatestToast());
        assertFalse(showing(toPdf));
    }

    /** An upload the server refuses leaves "complete" to be tapped again. */
    @Test
    public void refusedUploadCanBeTriedAgain() throws Exception {
        // A person with one contract and no "signatory" preference: the upload is refused for lack
        // of a counterparty.
        SignAddToPDFActivity toPdf = signThrough(beginLocal(account("13900050018", 1, 1)), false);
        assertEquals("请填写签署方", ShadowToast.getTextOfLatestToast()); // no counterparty saved yet
        assertFalse(showing(toPdf));
        assertTrue(toPdf.findViewById(R.id.btn_complete_sign).isEnabled());
    }

    /** Slip: a login the server no longer knows crashed the screens that read the user. */
    @Test
    public void expiredLoginCrashesNoSigningScreen() throws Exception {
        // No assertions: the test passes if opening the three screens with an unknown token and
        // letting their requests answer throws nothing.
        UserBean.setToken("expired");
        open(ShowLocalContractActivity.class, new Intent().putExtra("pdf_uri", localPdf().getPath()));
        open(ShowPDFActivity.class, new Intent().putExtra("pdf_url", "/app/file/999").putExtra("pdf_name", "x.pdf"));
        open(SignAddToPDFActivity.class, new Intent());
        settle();
    }

    @Test
    public void unverifiedUserIsSentToVerifyFirst() throws Exception {
        // Identity 0 (unverified) is sent on to SignatoryAddActivity.
        assertEquals(SignatoryAddActivity.class.getName(), started(beginLocal(account("13900050007", 0, 1))));
    }

    @Test
    public void companyUnderReviewIsToldToWait() throws Exception {
        // Identity 2 (company under review) gets the wait toast and starts no screen.
        assertNull(shadowOf(beginLocal(account("13900050008", 2, 1))).peekNextStartedActivity());
        assertEquals("您已提交审核信息，请耐心等待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noContractsLeftIsToldToBuy() throws Exception {
        // A verified person with 0 contracts is told to buy and starts no screen.
        assertNull(shadowOf(beginLocal(account("13900050009", 1, 0))).peekNextStartedActivity());
        assertEquals("合同次数已用完，请购买", ShadowToast.getTextOfLatestToast());
    }

    /** Slip: the local contract went on as TYPE 5, a contract waiting for me. */
    @Test
    public void localContractIsSignedAsANewOne() throws Exception {
        ShowLocalContractActivity show = beginLocal(account("13900050010", 1, 1));
        // A local contract goes on with TYPE 3, a new contract.
        assertEquals(3, shadowOf(show).peekNextStartedActivity().getIntExtra("TYPE", 0));
    }

    /** Slip: a waiting contract once opened for signing made every later new contract an edit of it. */
    @Test
    public void newContractAfterAWaitingOneIsUploadedAsNew() throws Exception {
        String a = "13900050011", b = "13900050012";
        String tokenA = account(a, 1, 0);
        // B is a person with 2 contracts. A's contract waits for B and is begun, then abandoned at
        // face recognition.
        String tokenB = account(b, 1, 2);
        ShowPDFActivity show = beginWaiting(tokenB, server.putContract(a, b, "借款合同.pdf",
                Files.readAllBytes(localPdf().toPath()), false));
        // Reading the started screen also consumes it, so later checks see only later starts.
        assertEquals(FacerecognitionActivity.class.getName(), started(show)); // and turns back

        // The counterparty is A, so B's new local contract goes to A.
        prefs("signatory").edit().putString("signatoryName", "王五").putString("signatoryNum", a).commit();
        next(signThrough(beginLocal(tokenB), false), WordFileActivity.class);
        // Each side has exactly one waiting contract: B still has A's, and A has B's new one, so
        // the new contract did not overwrite the waiting one.
        assertEquals(1, waiting(tokenB).size());
        assertEquals(1, waiting(tokenA).size());
    }

    /** Slip: one more tick after 0 opened face recognition twice. */
    @Test
    public void countdownOpensFaceRecognitionOnce() throws Exception {
        String b = "13900050014";
        account(b, 1, 0);
        UserBean.setToken(account("13900050013", 1, 1));
        OnlineAddSignatoryActivity add = open(OnlineAddSignatoryActivity.class, new Intent().putExtra("TYPE", 3));
        countdown(add, b);
        // Consumes the first face-recognition start, which countdown only peeked at.
        shadowOf(add).getNextStartedActivity();
        // Five more seconds of main-looper time let any extra countdown tick run; no second start
        // may appear, and the button text returns to Next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(add).getNextStartedActivity());
        assertEquals("下一步", ((Button) add.findViewById(R.id.btn_online_add_next)).getText().toString());
    }

    /** A template whose PDF can't be made (a file stands where its folder goes) says so and goes no further. */
    @Test
    public void templateWhoseExportFailsGoesNoFurther() throws Exception {
        UserBean.setToken(account("13900050015", 1, 1));
        // A plain file named like the export folder makes that folder impossible to create.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "交易保文件").createNewFile());
        OnlineAgreeActivity agree = open(OnlineAgreeActivity.class, new Intent().putExtra("name", "交易保待签文件0"));
        click(agree.findViewById(R.id.btn_online_next));
        Handler export = (Handler) field(agree, OnlineAgreeActivity.class, "handler");
        waitFor(() -> export.hasMessages(1));
        // Two seconds of looper time let message 1 run the export, which fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("导出失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(agree).getNextStartedActivity());
        // The online-PDF flag stays false, so nothing treats a template PDF as ready.
        assertFalse(UrlInfo.Online_PDF);
    }

    /** Slip: the binding wired the pad where @OnClick names the back bar. */
    @Test
    public void backBarLeavesTheSigningPad() {
        SignAddActivity add = open(SignAddActivity.class, new Intent().putExtra("TYPE", 3));
        click(add.findViewById(R.id.rl_back_include));
        assertTrue(add.isFinishing());
    }

    /** Slip: the scale default of 50 shrank a signature on a small pad to a few pixels. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void signatureOnASmallPadKeepsItsSize() {
        // At mdpi the same 360 x 640 dp screen has far fewer pixels, so the pad is small. The
        // saved picture must still match the pad's size.
        SignAddActivity add = open(SignAddActivity.class, new Intent().putExtra("TYPE", 3));
        View pad = add.findViewById(R.id.sv_add_sign);
        draw(pad);
        click(add.findViewById(R.id.btn_add_sign_next));
        assertEquals(pad.getWidth() + "x" + pad.getHeight(), signature());
    }

    /** An attachment the server refuses closes the wait dialog. */
    @Test
    public void refusedAttachmentClosesTheWaitDialog() throws Exception {
        // A bare registered user with no identity; contract 999 does not exist, so the server
        // refuses the attachment.
        UserBean.setToken(signUp("13900050015"));
        WordFileActivity word = open(WordFileActivity.class, new Intent().putExtra("file_Id", "999"));
        click(word.findViewById(R.id.btn_add_file));
        Intent attach = shadowOf(word).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(localPdf().getPath()));
        // The picker's answer is given directly: RESULT_OK with one path, the local PDF.
        shadowOf(word).receiveResult(attach, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        waitForToast("合同不存在");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Slip: a signature whose picture stayed over 100 KB (PNG takes no quality) crashed Next. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void largeSignatureIsSaved() {
        SignAddActivity add = open(SignAddActivity.class, new Intent().putExtra("TYPE", 3));
        View pad = add.findViewById(R.id.sv_add_sign);
        // Seed 1 makes the 40 random strokes across the whole pad the same on every run, which
        // gives a busy, large PNG.
        Random random = new Random(1);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        for (int i = 1; i <= 40; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
                    random.nextInt(pad.getWidth()), random.nextInt(pad.getHeight()), 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 40, 40, 0));
        click(add.findViewById(R.id.btn_add_sign_next));
        assertEquals(pad.getWidth() + "x" + pad.getHeight(), signature());
    }

    /** Registers tel as identity 0 none, 1 person, 2 company under review or 3 company, with count contracts. */
    private static String account(String tel, int identity, int count) throws Exception {
        // Identity 0 stops after sign-up. Identity 1 submits type "1" with the person's name;
        // identities 2 and 3 submit type "2" with the company name. Only 3 then chooses identity
        // 3, so account(tel, 2, n) stays under review.
        String token = signUp(tel);
        if (identity > 0) {
            post("/app/user/submit_identify", "token", token, "type", identity == 1 ? "1" : "2", "u_true_name",
                    identity == 1 ? "李四" : "张三", "u_idcard_no", "110101199001011234", "u_company", "示例科技有限公司",
                    "u_bank", "工商银行", "u_bank_card_no", "6222000011112222");
        }
        if (identity == 3) post("/app/login/choose_indentity", "token", token, "type", "3");
        // The server's remaining contract count for this phone, which u_first_available later
        // reports.
        server.setContractCount(tel, count);
        return token;
    }

    private static JsonArray waiting(String token) throws Exception {
        // The contracts waiting for this token's user to sign, in the wait_me_list array.
        return post("/app/sign/get_wait_sign_me", "token", token).getAsJsonArray("wait_me_list");
    }

    private static JsonObject user(String token) throws Exception {
        return post("/app/user/get_user", "token", token).getAsJsonObject("user");
    }

    private static SharedPreferences prefs(String name) {
        // The same named preference files the app reads, so values written here are what the
        // screens find.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Opens a local PDF as the token's user and taps "begin signing". */
    private static ShowLocalContractActivity beginLocal(String token) throws Exception {
        // The token is set before the screen opens, so it reads this user.
        UserBean.setToken(token);
        Intent intent = new Intent().putExtra("pdf_uri", localPdf().getPath());
        ShowLocalContractActivity show = open(ShowLocalContractActivity.class, intent);
        settle();
        click(show.findViewById(R.id.btn_begin_sign));
        return show;
    }

    /** Opens the contract id waiting for the token's user and taps "begin". */
    private static ShowPDFActivity beginWaiting(String token, int id) throws Exception {
        // The first waiting row's file path is used, which assumes the user's only waiting
        // contract is id.
        JsonObject waiting = waiting(token).get(0).getAsJsonObject();
        UserBean.setToken(token);
        ShowPDFActivity show = open(ShowPDFActivity.class, new Intent().putExtra("pdf_id", id)
                .putExtra("pdf_url", waiting.get("filepath").getAsString()).putExtra("pdf_name", "借款合同.pdf"));
        settle();
        click(show.findViewById(R.id.btn_begin));
        return show;
    }

    /** Enters the counterparty's phone, taps next and lets the countdown run; returns what it starts (left to open). */
    private static Intent countdown(OnlineAddSignatoryActivity add, String tel) throws Exception {
        ((EditText) add.findViewById(R.id.et_online_number)).setText(tel);
        click(add.findViewById(R.id.btn_online_add_next));
        settle();
        // Three seconds of looper time let the countdown reach zero and start face recognition.
        // The Intent is only peeked at, so next() can still open it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent face = shadowOf(add).peekNextStartedActivity();
        assertEquals(FacerecognitionActivity.class.getName(), face.getComponent().getClassName());
        return face;
    }

    /**
     * From the screen that started face recognition: the photo, the signature (drawn, cleared,
     * drawn again), then on the PDF the signature, the seal if asked, and "complete".
     */
    private static SignAddToPDFActivity signThrough(Activity from, boolean seal) throws Exception {
        // Waits for the PDF to load before placing the signature.
        SignAddToPDFActivity toPdf = next(drawSignature(from), SignAddToPDFActivity.class);
        settle();
        click(toPdf.findViewById(R.id.btn_sign_to_pdf));
        if (seal) click(toPdf.findViewById(R.id.btn_seal_to_pdf));
        // The final settle lets the upload answer, so callers can check the toast, dialog or
        // started screen.
        click(toPdf.findViewById(R.id.btn_complete_sign));
        settle();
        return toPdf;
    }

    /** From the screen that started face recognition: the photo and the signature; returns the pad's screen. */
    private static SignAddActivity drawSignature(Activity from) throws Exception {
        FacerecognitionActivity face = next(from, FacerecognitionActivity.class);
        takePhoto(face, face.findViewById(R.id.btn_face_begin));
        settle();
        SignAddActivity add = next(face, SignAddActivity.class);
        View pad = add.findViewById(R.id.sv_add_sign), nextButton = add.findViewById(R.id.btn_add_sign_next);
        draw(pad);
        click(add.findViewById(R.id.btn_add_sign_clean));
        // Clearing the pad must disable Next, so the signature is drawn again before going on.
        assertFalse(nextButton.isEnabled());
        draw(pad);
        click(nextButton);
        return add;
    }

    private static void draw(View pad) {
        // One stroke from (40, 40) through (160, 120) to (280, 60), ten milliseconds apart.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160, 120, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 280, 60, 0));
    }

    /** The size of the signature picture SignAddActivity saved. */
    private static String signature() {
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the bounds are decoded, giving the width and height of files/sign.png without
        // loading its pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(RuntimeEnvironment.getApplication().getFilesDir() + "/sign.png", size);
        return size.outWidth + "x" + size.outHeight;
    }

    /** The sizes of the pictures stamped (each has a transparency mask) on page 1 of the PDF the server holds at path. */
    private static List<String> pictures(String path) throws Exception {
        PdfReader reader;
        // Downloads from the local server on its port, with no proxy in the way.
        URL url = new URL("http://127.0.0.1:" + server.port() + path);
        try (InputStream in = url.openConnection(Proxy.NO_PROXY).getInputStream()) {
            reader = new PdfReader(in);
        }
        PdfDictionary xobjects = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        List<String> sizes = new ArrayList<>();
        for (PdfName key : xobjects.getKeys()) {
            PdfStream image = (PdfStream) PdfReader.getPdfObject(xobjects.get(key));
            // Only images with a mask or soft mask count, that is the stamped transparent
            // pictures.
            if (image.contains(PdfName.MASK) || image.contains(PdfName.SMASK)) {
                sizes.add(image.getAsNumber(PdfName.WIDTH) + "x" + image.getAsNumber(PdfName.HEIGHT));
            }
        }
        // Sorted in descending string order so the list can be compared with a fixed expected
        // order; "1024x1024" sorts after larger sizes such as "1080x…".
        Collections.sort(sizes, Collections.reverseOrder());
        return sizes;
    }

    /** The text on page 1 of the PDF the server holds at path. */
    private static String text(String path) throws Exception {
        URL url = new URL("http://127.0.0.1:" + server.port() + path);
        try (InputStream in = url.openConnection(Proxy.NO_PROXY).getInputStream()) {
            // The extracted text is trimmed, so the plain strings written by writePdf compare
            // equal.
            return new PdfTextExtractor(new PdfReader(in)).getTextFromPage(1).trim();
        }
    }

    private static boolean showing(SignAddToPDFActivity toPdf) throws Exception {
        // Reads the private wait dialog of SignAddToPDFActivity.
        return ((Dialog) field(toPdf, SignAddToPDFActivity.class, "dialog")).isShowing();
    }

    private static File localPdf() throws Exception {
        // Rewritten on each call, so a test always gets a one-page PDF with a known text.
        File pdf = new File(Environment.getExternalStorageDirectory(), "合同/买卖合同.pdf");
        writePdf(pdf, "Sales contract");
        return pdf;
    }

    private static void writePdf(File file, String text) throws Exception {
        // Parent folders are made first; mkdirs fails quietly where a file stands in the way.
        file.getParentFile().mkdirs();
        com.lowagie.text.Document document = new com.lowagie.text.Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        document.add(new Paragraph(text));
        document.close();
    }

    /** The class of the screen started last. */
    private static String started(Activity from) {
        // Consumes the next started Intent and returns its class name; if nothing was started,
        // this throws a NullPointerException.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        // The field is looked up on the given class, not on the owner's runtime class, so a
        // private field of exactly that class can be read.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
