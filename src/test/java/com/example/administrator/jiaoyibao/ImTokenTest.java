package com.example.administrator.jiaoyibao;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

/** MyApplication, logged in, connects to the IM service with the account's rong_token, getting one first if it has none. */
public class ImTokenTest extends AppTestBase {

    /** Starts the app again and returns the token it connected with. */
    private static String restartAndConnect() {
        ShadowLog.reset();
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        String success = "getRongToken:Success";
        waitFor(() -> ShadowLog.getLogsForTag("jiaoyibao").stream().anyMatch(l -> l.msg.startsWith(success)));
        return ShadowLog.getLogsForTag("jiaoyibao").stream().filter(l -> l.msg.startsWith(success))
                .findFirst().get().msg.substring(success.length());
    }

    private static String rongToken(String token) {
        try {
            JsonElement im = post("/app/user/get_user", "token", token).getAsJsonObject("user").get("rong_token");
            return im == null ? null : im.getAsString(); // null until the app's chat_token reaches the server
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void connectsWithTheAccountsToken() throws Exception {
        String token = logIn("13900030081");
        post("/app/user/chat_token", "token", token, "rong_token", "im-13900030081");
        assertEquals("im-13900030081", restartAndConnect());
    }

    @Test
    public void verifiedAccountWithoutTokenGetsOneThenConnectsWithItNextStart() throws Exception {
        String token = logIn("13900030082");
        post("/app/user/submit_identify", "token", token, "type", "1", "u_true_name", "王五", "u_idcard_no", "110101199001011234");
        String im = restartAndConnect();
        waitFor(() -> im.equals(rongToken(token)));
        assertEquals(im, restartAndConnect());
    }
}
