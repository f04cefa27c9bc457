package com.example.administrator.jiaoyibao.features.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.example.administrator.jiaoyibao.AppTestBase;
import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.features.chat.ui.activity.AssistantActivity;
import com.example.administrator.jiaoyibao.features.chat.ui.activity.ConversationDynamicActivity;
import com.example.administrator.jiaoyibao.features.chat.ui.activity.ConversationListDynamicActivtiy;
import com.example.administrator.jiaoyibao.features.main.ui.activity.MainActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Group;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.example.administrator.jiaoyibao.features.company.ChooseAttorneyTest.verify;
import static com.example.administrator.jiaoyibao.features.company.ChooseAttorneyTest.verifyMediator;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab, a conversation and the assistant. */
public class ChatTest extends AppTestBase {

    /**
     * The title goes through Uri.encode, so Chinese text and reserved characters survive in the
     * query. For example, "(ID:72)" becomes "(ID%3A72)", matching the expected address further
     * down.
     */
    private static Intent conversation(String type, String targetId, String title) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.example.administrator.jiaoyibao/conversation/" + type
                + "?targetId=" + targetId + "&title=" + Uri.encode(title)));
    }

    /**
     * Taps the finish control and returns the dialog it shows; the control must exist on the given
     * screen.
     */
    private static AlertDialog endDialog(ConversationDynamicActivity chat) {
        click(chat.findViewById(R.id.tv_dynamic_finish));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void messagesTabRefreshesNamesOnceADayAndOnTheButton() throws Exception {
        verify(logIn("13700072001"), "张甲");
        verifyMediator("13700072002", "王律师");
        // Opening and then finishing a private conversation with the mediator gives the list an
        // entry for that account before the tab loads.
        open(ConversationDynamicActivity.class, conversation("private", "13700072002", "")).finish();
        SharedPreferences login = RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
        // Storing "0" under "today" makes the saved day differ from the current one, which makes
        // the tab refresh names on open. Afterwards the key must hold today's date as yyyy-MM-dd.
        login.edit().putString("today", "0").commit();

        MainActivity main = open(MainActivity.class, null);
        ViewPager pager = main.findViewById(R.id.vp_home);
        waitFor(() -> screenText(pager).contains("王律师（认证调解师）"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), login.getString("today", null));

        // This account is verified after the day's refresh has already run, so the list first
        // shows only its phone number. Its name "李乙" must arrive only after the floating button is
        // tapped.
        verify(signUp("13700072003"), "李乙");
        open(ConversationDynamicActivity.class, conversation("private", "13700072003", "")).finish();
        waitFor(() -> screenText(pager).contains("13700072003"));
        click(main.findViewById(R.id.floatingActionButton));
        // The trailing newline makes the name match a whole text line, since screenText ends each
        // text with a newline.
        waitFor(() -> screenText(pager).contains("李乙\n"));
    }

    @Test
    public void messagesTabKeepsOneListWhenItsViewIsMadeAgain() {
        // The host is a bare FragmentActivity with no login or server, so only how the tab builds
        // its own view is under test.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = host.getSupportFragmentManager();
        ConversationListDynamicActivtiy tab = new ConversationListDynamicActivtiy();
        manager.beginTransaction().add(android.R.id.content, tab).commitNow();
        ShadowLooper.idleMainLooper();
        // Detaching and then attaching destroys and rebuilds the tab's view while the fragment
        // itself stays. Counting ConversationListFragment across both the host and child managers
        // must still give 1, so rebuilding the view must not add a second list.
        manager.beginTransaction().detach(tab).commitNow();
        manager.beginTransaction().attach(tab).commitNow();
        ShadowLooper.idleMainLooper();
        List<Fragment> all = new ArrayList<>(manager.getFragments());
        all.addAll(tab.getChildFragmentManager().getFragments());
        assertEquals(1, all.stream().filter(f -> f instanceof ConversationListFragment).count());
    }

    @Test
    public void conversationsOpenFromTheListAndOfferTheirEndDialogs() throws Exception {
        logIn("13700072011");
        MainActivity main = open(MainActivity.class, null);
        // Putting group 72's name in the IM kit's cache is what lets the list's first item read as
        // that name.
        RongIM.getInstance().refreshGroupInfoCache(new Group("72", "交易保调解群(ID:72)", null));
        // Reaches the ListView as the first child of the first child of rong_content, so this
        // depends on that exact layout nesting.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.rong_content)).getChildAt(0)).getChildAt(0);
        waitFor(() -> list.getCount() > 0 && "交易保调解群(ID:72)".equals(list.getItemAtPosition(0)));
        // Clicking position 0 with a null view records the start intent, and
        // getNextStartedActivity reads it back without launching anything.
        list.performItemClick(null, 0, 0);
        Intent address = shadowOf(main).getNextStartedActivity();
        assertEquals("rong://com.example.administrator.jiaoyibao/conversation/group?targetId=72&title=%E4%BA%A4%E6%98%93%E4%BF%9D%E8%B0%83%E8%A7%A3%E7%BE%A4(ID%3A72)",
                address.getDataString());
        assertEquals(ConversationDynamicActivity.class.getName(),
                main.getPackageManager().resolveActivity(address, 0).activityInfo.name);

        ConversationDynamicActivity group = open(ConversationDynamicActivity.class, address);
        String screen = screenText(group.getWindow().getDecorView());
        // A group conversation shows the mediation status, the end button and the group title as
        // consecutive lines.
        assertTrue(screen, screen.contains("多人调解中\n结束调解\n交易保调解群(ID:72)"));
        AlertDialog dialog = endDialog(group);
        assertTrue(screenText(dialog.getWindow().getDecorView()).contains("确定结束调解吗\n双方当事人点击调解完成按钮即为完成调解"));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("即将开放，敬请期待", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion can only match a toast raised by the negative button, not
        // the one left over from the positive button.
        ShadowToast.reset();
        click(endDialog(group).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("即将开放，敬请期待", ShadowToast.getTextOfLatestToast());

        ConversationDynamicActivity chat = open(ConversationDynamicActivity.class, conversation("private", "13700072012", "王律师（认证调解师）"));
        assertTrue(screenText(chat.getWindow().getDecorView()).startsWith("返回\n王律师（认证调解师）\n结束咨询"));
        dialog = endDialog(chat);
        assertTrue(screenText(dialog.getWindow().getDecorView()).contains("确定结束咨询吗"));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // In a private chat the positive button shows a shorter toast than in a group.
        assertEquals("即将开放", ShadowToast.getTextOfLatestToast());
        click(chat.findViewById(R.id.ll_dynamic_back));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void assistantShowsMineRightAndReplyLeftAndSendFollowsTheField() {
        AssistantActivity assistant = open(AssistantActivity.class, null);
        EditText field = assistant.findViewById(R.id.et_assistant);
        Button send = assistant.findViewById(R.id.btn_send);
        field.setText("怎么签合同");
        // With text in the field the send button uses shape_send. After sending, the field is
        // empty and the background switches to shape_send_false, so the background follows whether
        // the field has text.
        assertEquals(R.drawable.shape_send, shadowOf(send.getBackground()).getCreatedFromResId());
        click(send);
        assertEquals("", field.getText().toString());
        assertEquals(R.drawable.shape_send_false, shadowOf(send.getBackground()).getCreatedFromResId());

        RecyclerView messages = assistant.findViewById(R.id.rv_assistant);
        // Two rows are expected: the sent message first, then the reply. The sent one uses the
        // right-hand layout and the reply the left-hand one.
        waitFor(() -> messages.getChildCount() == 2);
        View mine = messages.getChildAt(0);
        View reply = messages.getChildAt(1);
        assertEquals("怎么签合同", screenText(mine));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_msg_right).getVisibility());
        assertEquals("你好", screenText(reply));
        assertEquals(View.VISIBLE, reply.findViewById(R.id.ll_msg_left).getVisibility());
    }
}
