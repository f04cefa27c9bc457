/*
 * Exercises the mediator flow against the test server: the helpers verify ordinary users and
 * mediators by posting identity forms, and the tests then drive ChooseAttorneyActivity's list, its
 * confirm dialog and its adapter. The main test plants a finished contract between two verified
 * parties and picks the one listed mediator. It then checks the IM group the server recorded, the
 * switch of MainActivity's pager, and that reopening the contract reports it as under mediation.
 * The list loads when the activity opens, so all server state must be posted before open is
 * called.
 */
package com.example.administrator.jiaoyibao.features.company;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.example.administrator.jiaoyibao.AppTestBase;
import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.features.company.ui.acitivity.ChooseAttorneyActivity;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.main.ui.activity.MainActivity;
import com.example.administrator.jiaoyibao.features.sign.ContractViewTest;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.ShowPDFActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.SignAllContractActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mediation of a finished contract: the mediator list, the IM group with the contract, mediate 1. */
public class ChooseAttorneyTest extends AppTestBase {

    /**
     * Posts personal identification (type "1") for a token that already exists; every caller in
     * this file gets the same ID number, so only the real name tells the accounts apart.
     */
    public static void verify(String token, String name) throws Exception {
        post("/app/user/submit_identify", "token", token, "type", "1", "u_true_name", name, "u_idcard_no", "110101199001011234");
    }

    /**
     * Signs up a fresh number, posts the lawyer details and then a type "7" identification, and
     * returns the token; the firm and licence number posted here are the values the list row is
     * checked for.
     */
    public static String verifyMediator(String tel, String name) throws Exception {
        String token = signUp(tel);
        post("/app/user/lawyerinfo", "token", token, "attorney_company", "明理律师事务所", "attorney_num", "11101201",
                "attorney_category", "合同纠纷", "attorney_presentation", "十年执业");
        post("/app/user/submit_identify", "token", token, "type", "7", "u_true_name", name, "u_idcard_no", "110101198001011234");
        return token;
    }

    @Test
    public void mediationCreatesGroupWithContractAndMarksItMediating() throws Exception {
        // Only the first party logs in, so the screens below act as that user; the second party
        // just needs an account and a real name.
        verify(logIn("13700070001"), "张甲");
        verify(signUp("13700070002"), "李乙");
        verifyMediator("13700070003", "王律师");
        // MainActivity is opened first because choosing a mediator moves its pager, which is
        // checked later.
        MainActivity main = open(MainActivity.class, null);
        // The returned contract id also names the PDF and the IM group, so it is threaded through
        // the extras and the assertions below.
        int id = server.putContract("13700070001", "13700070002", "sale.pdf", "%PDF-1.4".getBytes(), true);

        // The pdfName extra must match the name the file message carries, which is checked when
        // the group is read back.
        Intent intent = new Intent().putExtra("personalTel", "13700070001").putExtra("personalTrueName", "张甲")
                .putExtra("pdfUrl", "/app/file/1/sale.pdf").putExtra("pdfName", "交易保合同" + id + ".pdf")
                .putExtra("pdfSize", "8").putExtra("pdfID", id)
                .putExtra("otherTel", "13700070002").putExtra("otherTrueName", "李乙");
        ChooseAttorneyActivity choose = open(ChooseAttorneyActivity.class, intent);
        RecyclerView list = choose.findViewById(R.id.rv_attorney);
        // The rows load asynchronously; exactly one child means the two parties, though verified,
        // are not listed as mediators.
        waitFor(() -> list.getChildCount() == 1);
        String row = screenText(list);
        assertTrue(row, row.contains("王律师") && row.contains("执业证号：11101201") && row.contains("明理律师事务所"));

        click(list.getChildAt(0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(screenText(dialog.getWindow().getDecorView()).contains("确定选择 王律师 调解师吗"));
        // The positive button is what starts mediation; the checks below fail if the dialog is
        // cancelled instead.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        ViewPager pager = main.findViewById(R.id.vp_home);
        // Both the pager move to index 1 and the toast arrive asynchronously, so a single wait
        // covers them together.
        waitFor(() -> pager.getCurrentItem() == 1 && "调解中".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(choose.isFinishing()); // closed by the "com.andly.bro" broadcast
        JsonObject group = new JsonParser().parse(server.imGroup(String.valueOf(id))).getAsJsonObject();
        assertEquals("交易保调解群(ID:" + id + ")", group.get("name").getAsString());
        // The members are compared as a JSON string, so the order matters: the two parties first,
        // then the mediator.
        assertEquals("[\"13700070001\",\"13700070002\",\"13700070003\"]", group.get("members").toString());
        // Exactly two messages are expected: a text message first, then the file message that
        // carries the contract.
        assertEquals(2, group.getAsJsonArray("messages").size());
        JsonObject text = group.getAsJsonArray("messages").get(0).getAsJsonObject();
        JsonObject file = group.getAsJsonArray("messages").get(1).getAsJsonObject();
        assertEquals("RC:TxtMsg", text.get("objectName").getAsString());
        assertEquals("RC:FileMsg", file.get("objectName").getAsString());
        assertTrue(file.get("content").getAsString().contains("交易保合同" + id + ".pdf"));
        waitFor(() -> screenText(pager).contains("交易保调解群(ID:" + id + ")"));

        // Reopening the contract from the finished list: it is under mediation now.
        SignAllContractActivity all = open(SignAllContractActivity.class, null);
        // The finished tab holds the single contract planted above, which is why one row is
        // awaited.
        click(all.findViewById(R.id.btn_all_contract_finished));
        RecyclerView finished = all.findViewById(R.id.rv_finished);
        waitFor(() -> finished.getChildCount() == 1);
        click(finished.getChildAt(0));
        Intent reopen = shadowOf(all).getNextStartedActivity();
        // A pdf_media value of "1" is what makes ShowPDFActivity refuse a second mediation with
        // the toast checked below.
        assertEquals("1", reopen.getStringExtra("pdf_media"));
        ShowPDFActivity pdf = open(ShowPDFActivity.class, reopen);
        click(pdf.findViewById(R.id.btn_mediate));
        assertEquals("您的合同正在调解中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredLoginListsNoMediatorAndSaysSo() {
        // With an unknown token the list request fails, and the screen reports it with a toast
        // instead of showing rows.
        UserBean.setToken("expired");
        open(ChooseAttorneyActivity.class, new Intent());
        waitForToast("获取信息失败");
    }

    @Test
    public void rowReusedForAMediatorWithoutAvatarShowsNone() throws Exception {
        // The logged-in user only reads the user list; the two mediators are made afterwards, and
        // only the first of them gets an avatar.
        String token = logIn("13700070011");
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", verifyMediator("13700070012", "钱律师"))
                .addFormDataPart("file", "head.png", RequestBody.create(null, ContractViewTest.PNG)).build();
        // The avatar goes up as a raw multipart request because it carries a file part; the
        // response is closed so its connection is released.
        new OkHttpClient().newCall(new Request.Builder().post(body)
                .url("http://127.0.0.1:" + server.port() + "/app/user/upload_avatar").build()).execute().close();
        verifyMediator("13700070013", "赵律师");
        // Positions are looked up by name in this list, so the test relies on the adapter keeping
        // the order getuserinfo returns.
        List<String> names = new ArrayList<>();
        for (JsonElement user : post("/app/user/getuserinfo", "token", token).getAsJsonArray("user")) {
            names.add(user.getAsJsonObject().get("u_true_name").getAsString());
        }
        RecyclerView list = open(ChooseAttorneyActivity.class, new Intent()).findViewById(R.id.rv_attorney);
        waitFor(() -> list.getAdapter().getItemCount() == names.size());
        // One holder is created by hand and bound twice, which is how RecyclerView reuses a row
        // for a different item.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        ImageView avatar = row.itemView.findViewById(R.id.iv_attorney_avatar);
        list.getAdapter().bindViewHolder(row, names.indexOf("钱律师"));
        waitFor(() -> { // Picasso hands its loads over in batches after 200 ms
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return avatar.getDrawable() != null;
        });
        // Rebinding the same row to the mediator without an avatar must clear the image, or the
        // first mediator's avatar would stay on screen.
        list.getAdapter().bindViewHolder(row, names.indexOf("赵律师"));
        assertNull(avatar.getDrawable());
    }
}
