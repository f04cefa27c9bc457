/*
 * Tests the three contract tabs of SignAllContractActivity (waiting for others, waiting for me,
 * finished) and the all-files list on MainActivity. Contracts are seeded with
 * server.putContract(sender, receiver, name, bytes, finished), and rows are compared as their
 * visible text through rows(). delete() long-presses a row, confirms the dialog, waits for the
 * success toast and then for the shorter list. rows() needs every row laid out as a child, which
 * the tall h1200dp screen makes room for. The static helpers are reused by ContractViewTest.
 */
package com.example.administrator.jiaoyibao.features.sign;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.administrator.jiaoyibao.AppTestBase;
import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.utils.CustomerUtil;
import com.example.administrator.jiaoyibao.features.main.ui.activity.MainActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.SignAllContractActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My contracts (three tabs), all files, and deleting by long press, against the stand-in server. */
@Config(qualifiers = "h1200dp")
public class ContractListTest extends AppTestBase {

    /**
     * A minimal PDF: only the header and the end marker.
     */
    static final byte[] PDF = "%PDF-1.4\n%%EOF\n".getBytes();

    /** The rows a list shows, once it shows n, each as its visible texts. */
    static List<String> rows(Activity activity, int listId, int n) {
        // Both the adapter count and the laid-out children must equal n. A list still loading, or
        // still showing a deleted row, keeps the wait going.
        waitFor(() -> {
            RecyclerView list = activity.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == n
                    && list.getChildCount() == n;
        });
        RecyclerView list = activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        // Newlines inside a row become spaces, giving one line per row such as "待他人签 <tel> <time>
        // 收".
        for (int i = 0; i < n; i++) rows.add(screenText(list.getChildAt(i)).replace('\n', ' '));
        return rows;
    }

    /**
     * The id extra picks the opening tab: 1 opens waiting for others and 0 opens waiting for me,
     * as the tests use them.
     */
    static SignAllContractActivity myContracts(int id) {
        return open(SignAllContractActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignAllContractActivity.class).putExtra("id", id));
    }

    static void awaitToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
        // Clearing toasts after a match means a later wait for the same text needs a new toast.
        ShadowToast.reset();
    }

    /** Long-presses row i of a list of n rows, confirms, and waits for the list without it. */
    static void delete(Activity activity, int listId, int n, int i) {
        // The row must be laid out before it can be long-pressed.
        rows(activity, listId, n);
        ((RecyclerView) activity.findViewById(listId)).getChildAt(i).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        awaitToast("删除成功");
        rows(activity, listId, n - 1);
    }

    @Test
    public void myContractsOpensTheTabOfTheIdExtraSwitchesTabsAndGoesBack() throws Exception {
        String a = "13600061001", b = "13600061002";
        signUp(b);
        logIn(a);
        server.putContract(a, b, "sent.pdf", PDF, false);
        server.putContract(b, a, "received.pdf", PDF, false);
        server.putContract(a, b, "done.pdf", PDF, true);
        SignAllContractActivity screen = myContracts(1);
        View tabs = screen.findViewById(R.id.fl_all_contract);
        assertTrue(rows(screen, R.id.rv_waiting_others, 1).get(0).matches("待他人签 " + b + " .* 收"));
        // The container's text starts with the current tab's label and lacks the other label, so
        // it holds only the selected tab's list.
        assertTrue(screenText(tabs).startsWith("待他人签") && !screenText(tabs).contains("待我签"));
        click(screen.findViewById(R.id.btn_all_contract_waiting_me));
        assertTrue(rows(screen, R.id.rv_waiting_me, 1).get(0).matches("待我签 " + b + " .* 发"));
        assertTrue(screenText(tabs).startsWith("待我签") && !screenText(tabs).contains("待他人签"));
        click(screen.findViewById(R.id.btn_all_contract_finished));
        // A finished row names both parties as sender&receiver.
        assertTrue(rows(screen, R.id.rv_finished, 1).get(0).startsWith("已完成 " + a + "&" + b));
        // The container's whole text equals the single finished row.
        assertEquals(rows(screen, R.id.rv_finished, 1).get(0), screenText(tabs).replace('\n', ' '));
        assertTrue(screen.findViewById(R.id.btn_all_contract_finished).isSelected());
        assertFalse(screen.findViewById(R.id.btn_all_contract_waiting_me).isSelected());
        click(screen.findViewById(R.id.rl_back_include));
        assertTrue(screen.isFinishing());
    }

    /** The tab picked stays after another screen; after a recreate only one tab's list shows. */
    @Test
    public void pickedTabStaysAndOneTabShowsAfterRecreate() throws Exception {
        logIn("13600065001");
        ActivityController<SignAllContractActivity> controller = Robolectric.buildActivity(SignAllContractActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignAllContractActivity.class).putExtra("id", 1)).setup();
        click(controller.get().findViewById(R.id.btn_all_contract_finished));
        // Going through pause, stop, restart, start and resume keeps the finished tab selected.
        controller.pause().stop().restart().start().resume();
        assertTrue(controller.get().findViewById(R.id.btn_all_contract_finished).isSelected());
        controller.recreate();
        int shown = 0;
        // After recreate, the restored fragments must have exactly one not hidden, not one per
        // tab.
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) if (!tab.isHidden()) shown++;
        assertEquals(1, shown);
    }

    /** Status 1, 3 and 2 rows, for the sender and for the receiver, with the server's times. */
    @Test
    public void allFilesShowEachStatusForBothAccounts() throws Exception {
        String a = "13600062001", b = "13600062002";
        signUp(b);
        String tokenA = logIn(a);
        server.putContract(a, b, "sent.pdf", PDF, false);
        server.putContract(b, a, "received.pdf", PDF, false);
        server.putContract(a, b, "done.pdf", PDF, true);
        JsonArray list = post("/app/sign/get_all_file", "token", tokenA).getAsJsonArray("all_list");
        String[] time = new String[3];
        for (int i = 0; i < 3; i++) {
            // Times are formatted with the app's own CustomerUtil.timedate. They are indexed in
            // get_all_file's order, which the rows must follow.
            time[i] = CustomerUtil.timedate(list.get(i).getAsJsonObject().get("create_time").getAsString());
        }
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(Arrays.asList("待他人签 " + b + " " + time[0] + " 收", "待我签 " + b + " " + time[1] + " 发",
                "已完成 " + a + "&" + b + " " + time[2]), rows(main, R.id.rv_all_files, 3));
        RecyclerView rows = main.findViewById(R.id.rv_all_files);
        for (int i = 0; i < 3; i++) {
            // The finish icon shows only on the third row, the finished contract.
            assertEquals(i == 2, rows.getChildAt(i).findViewById(R.id.iv_finish).getVisibility() == View.VISIBLE);
        }
        logIn(b);
        main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // For the receiver the roles swap: the contract b received reads as waiting for others
        // ending 收, and the one b sent reads as waiting for me ending 发. The finished row still
        // reads a&b.
        assertEquals(Arrays.asList("待我签 " + a + " " + time[0] + " 发", "待他人签 " + a + " " + time[1] + " 收",
                "已完成 " + a + "&" + b + " " + time[2]), rows(main, R.id.rv_all_files, 3));
    }

    @Test
    public void emptyListsGiveTheirToasts() throws Exception {
        logIn("13600063001");
        open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // For an account with no contracts, all files and the waiting-for-others tab toast a fetch
        // failure, while waiting for me and finished toast empty data.
        awaitToast("获取数据失败");
        SignAllContractActivity screen = myContracts(0);
        awaitToast("您当前的数据为空");
        click(screen.findViewById(R.id.btn_all_contract_waiting_others));
        awaitToast("获取数据失败");
        click(screen.findViewById(R.id.btn_all_contract_finished));
        awaitToast("您当前的数据为空");
    }

    @Test
    public void longPressDeletesFromEachList() throws Exception {
        String a = "13600064001", b = "13600064002";
        String tokenB = signUp(b);
        String tokenA = logIn(a);
        server.putContract(a, b, "sent.pdf", PDF, false);
        server.putContract(b, a, "received.pdf", PDF, false);
        server.putContract(a, b, "done1.pdf", PDF, true);
        server.putContract(a, b, "done2.pdf", PDF, true);
        SignAllContractActivity screen = myContracts(0);
        delete(screen, R.id.rv_waiting_me, 1, 0);
        click(screen.findViewById(R.id.btn_all_contract_waiting_others));
        delete(screen, R.id.rv_waiting_others, 1, 0);
        click(screen.findViewById(R.id.btn_all_contract_finished));
        // Deleting one of the two finished contracts leaves one, which is the single row left on
        // the all-files list.
        delete(screen, R.id.rv_finished, 2, 0);
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        delete(main, R.id.rv_all_files, 1, 0);
        // After those four deletions, a's list has no all_list key at all.
        assertFalse(post("/app/sign/get_all_file", "token", tokenA).has("all_list"));
        // b still sees all four contracts, so deleting removes a contract only from the deleting
        // account's lists.
        assertEquals(4, post("/app/sign/get_all_file", "token", tokenB).getAsJsonArray("all_list").size());
    }
}
