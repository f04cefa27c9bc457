package com.example.administrator.jiaoyibao.features.main;

import android.support.v4.app.FragmentActivity;

import com.example.administrator.jiaoyibao.AppTestBase;
import com.example.administrator.jiaoyibao.features.main.ui.fragment.MessageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

/** MessageFragment asks the IM server API for its user's token and logs the answer. */
public class MessageFragmentTest extends AppTestBase {

    private static String answer() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("jiaoyibao")) {
            if (item.msg.startsWith("getRongToken:{")) return item.msg;
        }
        return null;
    }

    @Test
    public void messageFragmentAsksForAnImToken() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageFragment()).commitNow();
        waitFor(() -> answer() != null);
        // As written it sends userId without the App-Key and Signature headers, so the server refuses it.
        assertEquals("getRongToken:{\"code\":1004,\"errorMessage\":\"签名错误\"}", answer());
    }
}
