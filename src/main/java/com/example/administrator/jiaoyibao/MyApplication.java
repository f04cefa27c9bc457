/*
 * Sets up the app process at startup: toasts, the RongIM chat library and Bugly crash reporting,
 * then restores the saved login and, if present, works toward a RongIM connection. The chain runs
 * getRongToken, which loads the user profile, then either connect with the stored chat token or
 * postToken, which requests one from RongIM and then calls connect and uploadRongToken. The three
 * fields are written by these network callbacks and read by later steps. attachBaseContext
 * installs MultiDex and Tinker before onCreate runs.
 */
package com.example.administrator.jiaoyibao;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.example.administrator.jiaoyibao.basic.bean.TokenBean;
import com.example.administrator.jiaoyibao.basic.net.manager.OKhttpManager;
import com.example.administrator.jiaoyibao.basic.net.okhttp.OkhttpUtil;
import com.example.administrator.jiaoyibao.basic.utils.EncryptSha1;
import com.example.administrator.jiaoyibao.basic.utils.StringUtil;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.main.bean.UserInfoBean;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.ToastWhiteStyle;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyApplication extends Application {
  /**
   * Null until getRongToken's profile response or a successful postToken fills it.
   */
  private String rongToken = null;                //融云token
  /**
   * Stays 0 until the profile loads; 0 and 2 both block postToken.
   */
  private int userIndentity = 0;                 //用户类型
  /**
   * Sent as the userId when postToken asks for a chat token.
   */
  private String userTel = null;                //用户手机

  @Override
  public void onCreate() {
    super.onCreate();
    // Libraries are set up before getLoginStatus, because its callbacks show toasts and call
    // RongIM.connect.
    initToast();
    initrongim();
    initBugly();
    getLoginStatus();               //获取登录状态
  }

  private void getLoginStatus() {
    SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
    boolean isLogin = preferences.getBoolean("isLogin", false);
    // The saved token is handed to UserBean even when not logged in, so it may be null.
    String token = preferences.getString("token", null);
    UserBean.setToken(token);
    // A chat connection is attempted only when the flag is set and the token is non-empty.
    if (isLogin && !TextUtils.isEmpty(token)) {
      getRongToken();
    }
  }

  private void initBugly() {
    Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
  }

  private void initrongim() {
    RongIM.init(this);
  }

  private void initToast() {
    ToastUtils.init(this);
    ToastUtils.initStyle(new ToastWhiteStyle());
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // MultiDex goes in here, before onCreate, so classes in secondary dex files can be loaded;
    // Tinker is installed after it.
    MultiDex.install(base);
    /**
     * 安装tinker
     */
    Beta.installTinker();
  }

  private void connect(String token) {
    // onCreate runs in every process of the app, so only the main process, whose name equals the
    // package name, connects; a null process name skips the connect.
    if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {

      RongIM.connect(token, new RongIMClient.ConnectCallback() {
        @Override
        public void onTokenIncorrect() {

          StringUtil.myLog("getRongToken:" + "token错误");

        }

        @Override
        public void onSuccess(String s) {
          StringUtil.myLog("getRongToken:" + "Success" + s);
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
          StringUtil.myLog("getRongToken:" + "ErrorCode:" + errorCode);
        }
      });
    }
  }

  /**
   * Matches this process's pid against the running processes and returns null if none matches.
   */
  public static String getCurProcessName(Context context) {
    int pid = android.os.Process.myPid();
    ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
    for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
            .getRunningAppProcesses()) {
      if (appProcess.pid == pid) {
        return appProcess.processName;
      }
    }
    return null;
  }


  //获取融云token
  private void getRongToken() {
    // 参数
    Map<String, String> map = new HashMap<>();
    // The server identifies the user by the saved login token.
    map.put("token", UserBean.getToken());     // 提交参数

    OKhttpManager.postAsync("https://app.example/app/user/get_user", map, new OKhttpManager.DataCallBack() {
      @Override
      public void requestFailure(Call call, IOException e) {
        ToastUtils.show("网络不好，请重试");
      }

      @Override
      public void requestSuccess(String result) {
        try {
          UserInfoBean bean = new Gson().fromJson(result, UserInfoBean.class);
          // A missing user object throws here and is handled by the catch below, which shows an
          // error toast.
          MyApplication.this.rongToken = bean.getUser().getRong_token();
          MyApplication.this.userIndentity = bean.getUser().getU_indentity();
          MyApplication.this.userTel = bean.getUser().getU_tel();


          if (!TextUtils.isEmpty(MyApplication.this.rongToken)) {
            connect(MyApplication.this.rongToken);                   //连接融云服务器
          } else if (MyApplication.this.userIndentity != 0 && MyApplication.this.userIndentity != 2 && MyApplication.this.userTel != null) {
            postToken();                                              //向服务器申请想要的token
          }
        } catch (Exception e) {
          Log.e("MYApplication", e.getMessage());
          ToastUtils.show("获取数据异常");
        }
      }
    });
  }

  //向服务器申请想要的token
  private void postToken() {

    // The nonce is a double turned into text, for example 0.42 gives 420000.0.
    String Nonce = String.valueOf(Math.floor(Math.random() * 1000000));      // 随机数
    String TimeStamp = String.valueOf(System.currentTimeMillis() / 1000);   // 时间戳，单位为秒
    String appSecret = "YOUR_APP_SECRET";
    // The signature is a hash over secret, nonce and timestamp in that order; the same nonce and
    // timestamp strings go in the headers so the server can recompute it.
    String SHA1Str = EncryptSha1.sha1(appSecret + Nonce + TimeStamp);            // 对拼参后的字符串进行SHA1加密

    OkHttpClient okHttpClient = new OkHttpClient();
    FormBody formBody = new FormBody.Builder()
            .add("userId", userTel)
            .build();

    Request request = new Request.Builder()
            .url(OkhttpUtil.serverUrl("https://api-cn.ronghub.com/user/getToken.json"))
            .addHeader("App-Key", "YOUR_APP_KEY")
            .addHeader("Timestamp", TimeStamp)
            .addHeader("Nonce", Nonce)
            .addHeader("Signature", SHA1Str)
            .post(formBody)
            .build();

    Call call = okHttpClient.newCall(request);
    // These callbacks run on OkHttp's background thread, so connect and uploadRongToken are called
    // from there.
    call.enqueue(new Callback() {

      @Override
      public void onFailure(Call call, IOException e) {
        ToastUtils.show("网络状况不好");
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so it is kept in json.
        String json = response.body().string();
        TokenBean bean = new Gson().fromJson(json, TokenBean.class);
        // Success is judged by the code field in the JSON, not the HTTP status.
        if (bean.getCode() == 200) {
          MyApplication.this.rongToken = bean.getToken();
          ToastUtils.show("初始化成功");
          connect(MyApplication.this.rongToken);
          // Sends the new chat token to the app server together with the login token.
          uploadRongToken(MyApplication.this.rongToken);
        } else {
          ToastUtils.show("未能完成初始化" + bean.getCode());
        }
      }
    });
  }

  //上传融云token到远程服务器
  private void uploadRongToken(String rongtoken) {
    // 参数
    Map<String, String> map = new HashMap<>();
    map.put("token", UserBean.getToken());     // 提交参数
    map.put("rong_token", rongtoken);

    OKhttpManager.postAsync("https://app.example/app/user/chat_token", map, new OKhttpManager.DataCallBack() {
      @Override
      public void requestFailure(Call call, IOException e) {
        ToastUtils.show("网络不好，请重试");
      }

      @Override
      public void requestSuccess(String result) {
      }
    });
  }
}
