/*
 * Tests opening a contract from the lists in ShowPDFActivity and an attachment in
 * ShowWordActivity. view() always goes through the my-contracts screen and opens the viewer from
 * the intent it starts. saved() polls external storage until a downloaded file holds exactly the
 * expected bytes. Buttons that need the viewer's server data are pressed through
 * clickUntilStarted. Private viewer state, such as the PDF view's document and the progress
 * dialog, is read with ReflectionHelpers.
 */
package com.example.administrator.jiaoyibao.features.sign;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.example.administrator.jiaoyibao.AppTestBase;
import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.ui.activity.WebActivity;
import com.example.administrator.jiaoyibao.features.company.ui.acitivity.ChooseAttorneyActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.SignAllContractActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.ShowPDFActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.ShowWordActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.example.administrator.jiaoyibao.features.sign.ContractListTest.PDF;
import static com.example.administrator.jiaoyibao.features.sign.ContractListTest.awaitToast;
import static com.example.administrator.jiaoyibao.features.sign.ContractListTest.myContracts;
import static com.example.administrator.jiaoyibao.features.sign.ContractListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Viewing a contract (ShowPDFActivity) and its attachment (ShowWordActivity), opened from the lists. */
@Config(qualifiers = "h1200dp")
public class ContractViewTest extends AppTestBase {

    /**
     * Image bytes uploaded as the .png attachment and compared byte for byte after download.
     */
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** Opens row i of n in the tab of the given button and list, and returns the viewer it starts. */
    static ShowPDFActivity view(int tab, int listId, int n, int i) {
        // Opens on tab 0 and then clicks the wanted tab, so the tab switch is part of every view.
        SignAllContractActivity screen = myContracts(0);
        click(screen.findViewById(tab));
        rows(screen, listId, n);
        click(((RecyclerView) screen.findViewById(listId)).getChildAt(i));
        return open(ShowPDFActivity.class, shadowOf(screen).getNextStartedActivity());
    }

    /** Clicks the view until its screen starts another; returns that intent. */
    static Intent clickUntilStarted(Activity screen, int id) {
        // A one-slot array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            click(screen.findViewById(id));
            return (next[0] = shadowOf(screen).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    static File saved(String path, byte[] data) {
        // The path is relative to external storage. Read errors, such as a file not yet written,
        // count as not saved yet.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        waitFor(() -> {
            try {
                return file.exists() && Arrays.equals(data, Files.readAllBytes(file.toPath()));
            } catch (Exception e) {
                return false;
            }
        });
        return file;
    }

    static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    /**
     * Gives the account a personal identity with a true name, which the mediation intent later
     * carries, and a chat token.
     */
    static void verify(String token, String name) throws Exception {
        post("/app/user/submit_identify", "token", token, "type", "1", "u_true_name", name,
                "u_idcard_no", "110101199001011234");
        post("/app/user/chat_token", "token", token, "rong_token", "rong-" + name);
    }

    @Test
    public void unfinishedContractDownloadsAndOffersSigning() throws Exception {
        String a = "13600065001", b = "13600065002";
        signUp(a);
        logIn(b);
        server.putContract(a, b, "contract.pdf", PDF, false);
        ShowPDFActivity pdf = view(R.id.btn_all_contract_waiting_me, R.id.rv_waiting_me, 1, 0);
        File file = saved("签名PDF/contract.pdf", PDF);
        // The PDF view's document must become the Uri of the downloaded file.
        waitFor(() -> Uri.fromFile(file).equals(ReflectionHelpers.getField(pdf.findViewById(R.id.pdf_show), "document")));
        // An unfinished contract offers only the begin button; mediation and arbitration stay
        // hidden.
        assertEquals(View.VISIBLE, visibility(pdf, R.id.btn_begin));
        assertEquals(View.GONE, visibility(pdf, R.id.btn_mediate));
        assertEquals(View.GONE, visibility(pdf, R.id.btn_arbitration));
    }

    /** The receiver learns the sender through return_mobile; the sender has the receiver from the list. */
    @Test
    public void finishedContractOffersMediationWithTheOtherPartyArbitrationAndPrint() throws Exception {
        String a = "13600066001", b = "13600066002";
        verify(logIn(a), "甲方");
        verify(logIn(b), "乙方");
        // The id putContract returns comes back below as the pdfID extra.
        int id = server.putContract(a, b, "done.pdf", PDF, true);
        ShowPDFActivity pdf = view(R.id.btn_all_contract_finished, R.id.rv_finished, 1, 0);
        assertEquals(View.GONE, visibility(pdf, R.id.btn_begin));
        assertEquals(View.VISIBLE, visibility(pdf, R.id.btn_arbitration));
        click(pdf.findViewById(R.id.tv_print));
        awaitToast("即将开放");
        Intent mediate = clickUntilStarted(pdf, R.id.btn_mediate);
        assertEquals(ChooseAttorneyActivity.class.getName(), mediate.getComponent().getClassName());
        // Seen by b, the receiver, the other party is a with a's true name, and personalTrueName
        // is b's own.
        assertEquals(a + " 甲方 " + id + " 乙方", mediate.getStringExtra("otherTel") + " "
                + mediate.getStringExtra("otherTrueName") + " " + mediate.getIntExtra("pdfID", 0)
                + " " + mediate.getStringExtra("personalTrueName"));
        Intent arbitration = clickUntilStarted(pdf, R.id.btn_arbitration);
        assertEquals(WebActivity.class.getName(), arbitration.getComponent().getClassName());
        assertEquals("在线仲裁", arbitration.getStringExtra("title"));

        logIn(a);
        // Seen by a, the sender, the other party is b.
        mediate = clickUntilStarted(view(R.id.btn_all_contract_finished, R.id.rv_finished, 1, 0), R.id.btn_mediate);
        assertEquals(b + " 乙方", mediate.getStringExtra("otherTel") + " " + mediate.getStringExtra("otherTrueName"));
    }

    @Test
    public void mediationUnderWayOrDoneGivesItsToast() throws Exception {
        String a = "13600068001", b = "13600068002";
        signUp(b);
        String token = logIn(a);
        int id = server.putContract(a, b, "done.pdf", PDF, true);
        // Mediate status 1 and then 2 each turn the mediate button into a toast instead of a new
        // screen.
        post("/app/user/mediate", "token", token, "id", String.valueOf(id), "mediate", "1");
        click(view(R.id.btn_all_contract_finished, R.id.rv_finished, 1, 0).findViewById(R.id.btn_mediate));
        awaitToast("您的合同正在调解中");
        post("/app/user/mediate", "token", token, "id", String.valueOf(id), "mediate", "2");
        click(view(R.id.btn_all_contract_finished, R.id.rv_finished, 1, 0).findViewById(R.id.btn_mediate));
        awaitToast("您的合同已调解完成");
    }

    /** A contract or attachment that cannot be downloaded: told so, the spinner goes. */
    @Test
    public void failedDownloadsAreTold() throws Exception {
        logIn("13600069001");
        // A file path the server does not serve. The toast must come, and the progress dialog must
        // be dismissed.
        ShowPDFActivity pdf = open(ShowPDFActivity.class, new Intent().putExtra("pdf_url", "/app/file/999")
                .putExtra("pdf_name", "gone.pdf"));
        awaitToast("网络状况不好");
        assertFalse(((Dialog) ReflectionHelpers.getField(pdf, "dialog")).isShowing());
        // The pdf and txt attachment paths fail with the same toast and also dismiss their dialog.
        for (String type : new String[]{"pdf", "txt"}) {
            ShowWordActivity word = open(ShowWordActivity.class, new Intent().putExtra("wordFileName", "gone." + type)
                    .putExtra("wordFilePath", "app/file/999").putExtra("wordFileType", type));
            awaitToast("附件下载失败，请重试");
            assertFalse(((Dialog) ReflectionHelpers.getField(word, "dialog")).isShowing());
        }
    }

    @Test
    public void attachmentsShowByTypeAndAreSaved() throws Exception {
        String a = "13600067001", b = "13600067002";
        signUp(b);
        String token = logIn(a);
        String[] names = {"photo.png", "paper.pdf", "letter.doc", "notes.txt", "bundle.zip"};
        for (String name : names) {
            // Each attachment gets its own contract. The loop below relies on row i being the
            // contract of names[i].
            int id = server.putContract(a, b, "c.pdf", PDF, false);
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("token", token).addFormDataPart("id", String.valueOf(id))
                    .addFormDataPart("file", name, RequestBody.create(null, name.endsWith("png") ? PNG : name.getBytes()))
                    .build();
            // The attachment is uploaded straight to the server's endpoint on localhost, not
            // through the app.
            new OkHttpClient().newCall(new Request.Builder().post(body)
                    .url("http://127.0.0.1:" + server.port() + "/app/sign/upload_attachment").build()).execute().close();
        }
        ShowWordActivity[] word = new ShowWordActivity[names.length];
        String[] path = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            ShowPDFActivity pdf = view(R.id.btn_all_contract_waiting_others, R.id.rv_waiting_others, names.length, i);
            Intent next = clickUntilStarted(pdf, R.id.btn_see_word_file);
            path[i] = next.getStringExtra("wordFilePath");
            word[i] = open(ShowWordActivity.class, next);
            // Each attachment is saved under 签名PDF/附件/ with its own name and bytes.
            saved("签名PDF/附件/" + names[i], names[i].endsWith("png") ? PNG : names[i].getBytes());
        }
        // Each type is shown differently. The png becomes a drawable, the pdf goes to the PDF view
        // from the saved file, and the doc loads in the WebView through an online viewer wrapping
        // the server path. The txt loads from the server path directly, and the zip gets a
        // not-supported toast and its name on screen.
        waitFor(() -> ((ImageView) word[0].findViewById(R.id.iv_show_picture)).getDrawable() != null);
        File paper = saved("签名PDF/附件/paper.pdf", "paper.pdf".getBytes());
        assertEquals(Uri.fromFile(paper), ReflectionHelpers.getField(word[1].findViewById(R.id.pdf_show_pdf), "document"));
        assertEquals("https://view.officeapps.live.com/op/view.aspx?src=files.app-server.example/" + path[2],
                shadowOf((WebView) word[2].findViewById(R.id.wb_show_doc)).getLastLoadedUrl());
        assertEquals("https://android.app-server.example/" + path[3],
                shadowOf((WebView) word[3].findViewById(R.id.wb_show_doc)).getLastLoadedUrl());
        awaitToast("暂不支持打开，请到签名PDF/附件路径查看");
        assertTrue(screenText(word[4].getWindow().getDecorView()).contains("附件bundle.zip"));
    }
}
