/*
 * Lets a user buy a bundle of 1, 3, 5 or 10 uses and pay for it through WeChat Pay or Alipay. On
 * creation it starts two background requests: one fills the user's identity code and current
 * available count, the other fills the Alipay app id and signing key. Radio listeners keep buyNum
 * and buyPay in step with the selection and show a price that depends on the identity. The buy
 * button checks the identity, then either asks the server for a WeChat prepay order and hands it
 * to the WeChat SDK, or signs an Alipay order locally and runs PayTask on a worker thread. An
 * Alipay result comes back through mHandler, where a success raises last_total by the bought count
 * and sends it through buyCode, which closes the screen.
 */
package com.example.administrator.jiaoyibao.features.pay.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.alipay.AuthResult;
import com.example.administrator.jiaoyibao.alipay.PayResult;
import com.example.administrator.jiaoyibao.basic.data.UrlInfo;
import com.example.administrator.jiaoyibao.basic.net.manager.OKhttpManager;
import com.example.administrator.jiaoyibao.basic.ui.activity.BaseActivity;
import com.example.administrator.jiaoyibao.basic.utils.MessageEvent;
import com.example.administrator.jiaoyibao.basic.utils.OrderInfoUtil2_0;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.example.administrator.jiaoyibao.basic.utils.StringUtil;
import com.example.administrator.jiaoyibao.features.main.bean.LoginBean;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.main.bean.UserInfoBean;
import com.example.administrator.jiaoyibao.features.pay.bean.ALiKeyBean;
import com.example.administrator.jiaoyibao.features.pay.bean.ALiPayBean;
import com.example.administrator.jiaoyibao.features.pay.bean.WeChatBean;
import com.example.administrator.jiaoyibao.features.pay.opt.DeCode;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for choosing a bundle size and payment channel; all state lives in fields written by UI
 * listeners and network callbacks, so no payment can start until the startup requests have
 * answered.
 */
public class PayActivity extends BaseActivity {

    /**
     * Message codes that tell mHandler which Alipay result object msg.obj holds.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Request code matched in onRequestPermissionsResult so unrelated permission results are
     * ignored.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1002;

    private RelativeLayout relativeLayout;
    private RadioGroup radioGroup,radioGroup2;
    private TextView tvMoney;
    private RadioButton rbBuyOne,rb_buy_three,rb_buy_five,rb_buy_ten,rb_wechatPay,rb_aliPay;
    private Button btn_buy;

    /**
     * Bundle size picked in radioGroup; only 1, 3, 5 and 10 are priced in payV2 and getBuyNum.
     */
    private int buyNum=1;
    private int buyPay=1;//1 微信，2 支付宝

    /**
     * Identity code from the server, -1 until showUserInfo succeeds; 1 and 4 get the lower price
     * list, 3 the higher, 2 and 0 are refused at checkout, and -1 makes the buy button do nothing.
     */
    private int user_Indentity =-1;

    /**
     * Count of uses the user currently has; -1 means unknown, and the Alipay success path refuses
     * to update the server while it stays -1.
     */
    private int last_total =-1;

    /**
     * Both stay null until getAliPayData succeeds, and payV2 stops with an alert while either is
     * empty.
     */
    private String RSA2_PRIVATE;
    private String APPID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        // Asks for the permissions before any payment SDK call can run.
        this.requestPermission();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white); //白色
        StatusBarUtils.setStatusBarFontIconDark(this,true);//状态栏深色字体
        // Views must be bound before showUserInfo starts, because its callback writes tvMoney.
        initView();
        showUserInfo();

        // The request runs asynchronously, so a buy tapped before it answers hits the missing
        // appid alert in payV2.
        getAliPayData();

        setListener();
    }

    /**
     * Wires the four listeners; each reads or writes the shared fields, and their outcome depends
     * on whether the startup requests have answered yet.
     */
    private void setListener() {
        //全局控制
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Price is 30 per use for identities 1 and 4, so buying 10 sets buyNum to 10 and
                // shows ¥300.
                if (user_Indentity == 1 || user_Indentity == 4){//注册用户
                    if (checkedId == rbBuyOne.getId()){
                        buyNum = 1;
                        tvMoney.setText("￥30");
                    }else if (checkedId==rb_buy_three.getId()){
                        buyNum=3;
                        tvMoney.setText("￥90");
                    }else if(checkedId==rb_buy_five.getId()){
                        buyNum = 5;
                        tvMoney.setText("￥150");
                    }else if(checkedId==rb_buy_ten.getId()){
                        buyNum = 10;
                        tvMoney.setText("￥300");
                    }
                }else{//其他身份
                    // Identity 3 pays 50 per use, e.g. 5 uses show ¥250.
                    if (user_Indentity==3){
                        if (checkedId == rbBuyOne.getId()){
                            buyNum = 1;
                            tvMoney.setText("￥50");
                        }else if (checkedId==rb_buy_three.getId()){
                            buyNum=3;
                            tvMoney.setText("￥150");
                        }else if(checkedId==rb_buy_five.getId()){
                            buyNum = 5;
                            tvMoney.setText("￥250");
                        }else if(checkedId==rb_buy_ten.getId()){
                            buyNum = 10;
                            tvMoney.setText("￥500");
                        }
                    }else if (user_Indentity == 2){
                        ToastUtils.show("审核完成后即可购买");
                        tvMoney.setText("￥请稍后");
                    }else if (user_Indentity == -1){
                        ToastUtils.show("未获取到数据");
                        tvMoney.setText("￥请稍后");
                    }
                }

            }
        });

        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // buyPay stays at its default of 1, WeChat, until another button is checked.
                if (checkedId == rb_wechatPay.getId()){
                    buyPay = 1;
                }else if (checkedId == rb_aliPay.getId()){
                    buyPay = 2;
                }
            }
        });

        // Both channels refuse identities 2 and 0 the same way; only 1, 3 and 4 reach a payment
        // call, so any other code, including -1, does nothing.
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat goes through getBuyNum, which posts the bundle event and asks the server
                // for an order.
                if (buyPay == 1){//微信
                    if (user_Indentity == 2){//审核中
                        ToastUtils.show("您已提交审核资料，请稍后");
                        tvMoney.setText("请稍后");
                    }else if (user_Indentity == 0){
                        ToastUtils.show("您还未完成实名认证");
                        tvMoney.setText("请稍后");
                    }else if (user_Indentity == 1 || user_Indentity==3 || user_Indentity == 4){
                        //跳入由微信支付
                        getBuyNum();
                    }

                }else if (buyPay == 2){//支付宝
                    if (user_Indentity == 2){//审核中
                        ToastUtils.show("您已提交审核资料，请稍后");
                        tvMoney.setText("请稍后");
                    }else if (user_Indentity == 0){
                        ToastUtils.show("您还未完成实名认证");
                        tvMoney.setText("请稍后");
                    }else if (user_Indentity == 1 || user_Indentity==3 || user_Indentity == 4){
                        //跳入由支付宝支付
                        payV2(v);
                    }
                }
            }
        });

        // The back area in the included title bar closes the screen.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayActivity.this.finish();
            }
        });


    }

    /**
     * 获取私钥、APPID等数据
     */
    private void getAliPayData(){

        String token = UserBean.getToken();
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("token",token);

        // The response body is parsed into ALiKeyBean; a failed request leaves APPID and
        // RSA2_PRIVATE null.
        String url = "https://api.shop.example/app/wxpay/apprsa";

        OKhttpManager.postAsync(url,paramsMap,new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call request, IOException e) {

            }

            @Override
            public void requestSuccess(String result) {

                // Parses the reply into the two fields that payV2 checks before it signs an order.
                ALiKeyBean aLiKeyBean = new Gson().fromJson(result, ALiKeyBean.class);

                APPID = aLiKeyBean.getAPPID();
                RSA2_PRIVATE = aLiKeyBean.getRSA2_PRIVATE();
            }
        });
    }

    /**
     * 支付宝支付结果处理
     */
    private final Handler mHandler = new Handler() {
        // Constructed with the activity on the main thread, so results posted from the pay worker
        // thread are handled where views and dialogs can be touched.
        @Override
        public void handleMessage(Message msg) {

            // SDK_PAY_FLAG carries the map from PayTask.payV2, SDK_AUTH_FLAG an auth result map;
            // other codes are ignored.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // The two log calls record the raw result and status for debugging.
                    String resultStatus = payResult.getResultStatus();
                    StringUtil.myLog("Activity ShowPDF-------"+payResult.getResult());
                    StringUtil.myLog("Activity ShowPDF-------"+payResult.getResultStatus());
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showAlert(PayActivity.this, getString(R.string.pay_success));
                        //同步获取支付数据
                        ALiPayBean tongBuBean = new Gson().fromJson(resultInfo, ALiPayBean.class);
                        // Reads the paid amount from the synchronous response JSON to work out how
                        // many uses were bought.
                        String total_amount = tongBuBean.getAlipay_trade_app_pay_response().getTotal_amount();
                        double total = Double.parseDouble(total_amount);
                        // The amount maps back to a use count; with last_total 7 and a paid amount
                        // of 90, last_total becomes 10 and buyCode gets "10" and "110".
                        if (last_total != -1){
                            // 30 and 50 are the one-use prices for the two price lists, so either
                            // adds one use.
                            if (total==30 || total==50){
                                last_total +=1;
                                buyCode(String.valueOf(last_total),String.valueOf(last_total+100));
                            }else if (total==90){
                                last_total +=3;
                                buyCode(String.valueOf(last_total),String.valueOf(last_total+100));
                            }else if (total==150){
                                // 150 is ambiguous: five uses at 30 for identities 1 and 4, three
                                // uses at 50 for identity 3, so the identity decides the
                                // increment.
                                if (user_Indentity == 1 || user_Indentity == 4){
                                    last_total +=5;
                                    buyCode(String.valueOf(last_total),String.valueOf(last_total+100));
                                }else if (user_Indentity ==3){
                                    last_total +=3;
                                    buyCode(last_total+"",(last_total+100)+"");
                                }

                            }else if (total==250){
                                last_total +=5;
                                buyCode(String.valueOf(last_total),String.valueOf(last_total+100));
                            }else if (total==300 || total==500){
                                last_total +=10;
                                buyCode(last_total+"",(last_total+100)+"");
                            }
                        }else{
                            // Reached only when last_total is still -1, meaning the count was
                            // never loaded, so the server is not updated.
                            ToastUtils.show("网络状况不佳");
                        }
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        showAlert(PayActivity.this, getString(R.string.pay_failed));
                    }
                    break;
                }
                // Auth needs both status "9000" and result code "200"; the alert appends the whole
                // AuthResult text.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showAlert(PayActivity.this, getString(R.string.auth_success) + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(PayActivity.this, getString(R.string.auth_failed) + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * SDK所需权限请求。
     */
    private void requestPermission() {
        // Requests both permissions together if either one is missing; if both are already
        // granted, nothing is asked.
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * 调用权限申请结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array or any single denial shows the same toast once and returns;
        // granting all shows nothing.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length == 0) {
                ToastUtils.show(getString(R.string.permission_rejected));
                return;
            }
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.show(getString(R.string.permission_rejected));
                    return;
                }
            }
        }
    }

    /**
     * Shorthand that passes no dismiss listener.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * Builds and shows the dialog on ctx; the single button has no listener, so it only closes the
     * dialog.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx).setMessage(info).setPositiveButton("确定", null).setOnDismissListener(onDismiss).show();
    }

    private void initView(){
        TextView textView = findViewById(R.id.tv_include);
        textView.setText("购买服务");
        relativeLayout = findViewById(R.id.rl_back_include);
        radioGroup = findViewById(R.id.radioGroup);
        tvMoney = findViewById(R.id.textView5);
        rbBuyOne = findViewById(R.id.radioButton);
        rb_buy_three = findViewById(R.id.radioButton2);
        rb_buy_five = findViewById(R.id.radioButton3);
        rb_buy_ten = findViewById(R.id.radioButton4);
        radioGroup2 = findViewById(R.id.radioGroup2);
        rb_wechatPay = findViewById(R.id.radioButton6);
        rb_aliPay = findViewById(R.id.radioButton5);

        btn_buy = findViewById(R.id.btn_buy);

        // Seeds last_total locally; showUserInfo later overwrites it with the server value when
        // its request succeeds.
        last_total = DeCode.getCode();
    }

    /**
     * 支付宝支付
     * @param v
     */
    public void payV2(View v) {
        // Stops when the key request has not answered yet or answered with empty values.
        if (TextUtils.isEmpty(APPID) || (TextUtils.isEmpty(RSA2_PRIVATE))){
            showAlert(this, getString(R.string.error_missing_appid_rsa_private));
            return;
        }

        // 订单参数在客户端生成并加签
        boolean rsa2 = (RSA2_PRIVATE.length() > 0);
        // Picks the order amount from buyNum and the identity using the same table as the radio
        // listener, e.g. buyNum 5 with identity 3 builds an order for 250.
        Map<String, String> params = null;
        if (buyNum == 1){
            if (user_Indentity ==1 || user_Indentity == 4){
                params = OrderInfoUtil2_0.buildOrderParamMap(APPID, rsa2,30);
            }else if (user_Indentity == 3){
                params = OrderInfoUtil2_0.buildOrderParamMap(APPID, rsa2,50);
            }
        } else if (buyNum ==3){
            if (user_Indentity ==1 || user_Indentity == 4){
                params = OrderInfoUtil2_0.buildOrderParamMap(APPID, rsa2,90);
            }else if (user_Indentity == 3){
                params = OrderInfoUtil2_0.buildOrderParamMap(APPID, rsa2,150);
            }
        }else if (buyNum==5){
            if (user_Indentity ==1 || user_Indentity == 4){
                params = OrderInfoUtil2_0.buildOrderParamMap(APPID, rsa2,150);
            }else if (user_Indentity == 3){
                params = OrderInfoUtil2_0.buildOrderParamMap(APPID, rsa2,250);
            }
        }else if (buyNum == 10){
            if (user_Indentity ==1 || user_Indentity == 4){
                params = OrderInfoUtil2_0.buildOrderParamMap(APPID, rsa2,300);
            }else if (user_Indentity == 3){
                params = OrderInfoUtil2_0.buildOrderParamMap(APPID, rsa2,500);
            }
        }

        // The order string and its signature are both built from the same params map, so they must
        // not be changed between these calls.
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

        String sign = OrderInfoUtil2_0.getSign(params, RSA2_PRIVATE, rsa2);
        // The signature is appended to the order string with "&" to form the string PayTask
        // expects.
        final String orderInfo = orderParam + "&" + sign;

        StringUtil.myLog("pay_Test"+orderInfo);
 
        // PayTask.payV2 blocks while the payment UI runs, so it is called on a new thread and the
        // result is passed back through mHandler.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // Wraps the result map with SDK_PAY_FLAG so handleMessage knows to read it as a
                // PayResult.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 获取用户信息并判断审核状态
     */
    private void showUserInfo() {
        // Loads the identity and available count that the listeners and the Alipay result handler
        // depend on.
        String token = UserBean.getToken();

        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("token",token);

        String url = "https://api.shop.example/app/user/get_user";
        OKhttpManager.postAsync(url, paramsMap, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call request, IOException e) {

            }

            @Override
            public void requestSuccess(String result) {
                // Overwrites user_Indentity, so until this returns the screen behaves as the -1
                // case.
                UserInfoBean userInfoBean = new Gson().fromJson(result, UserInfoBean.class);
                user_Indentity = userInfoBean.getUser().getU_indentity();

                // A null or empty count is read as 0; any other value must parse as an int or
                // parseInt throws inside the callback.
                String u_first_available = userInfoBean.getUser().getU_first_available();
                if (u_first_available == null || u_first_available.isEmpty()){
                    last_total =0;
                }else{
                    last_total = Integer.parseInt(u_first_available);
                }

                // Identities 2 and 0 cannot buy, so the price is replaced; identity 3 shows its
                // one-use price as the default selection.
                if (user_Indentity==2||user_Indentity==0){//审核中或未认证
                    tvMoney.setText("请稍后");
                }else if (user_Indentity==3){
                    tvMoney.setText("￥50");
                }
            }
        });
    }

    /**
     * Posts the bundle-size event first, then asks for a WeChat order with an amount string 100
     * times the shown price, e.g. three uses for identity 1 send "9000" for ¥90.
     */
    private void getBuyNum(){
        if (buyNum==1){
            EventBus.getDefault().post(new MessageEvent("buyOne"));
            if (user_Indentity ==1 || user_Indentity == 4){
                toWXPay("3000");
            }else if (user_Indentity == 3){
                toWXPay("5000");
            }
        }else if (buyNum ==3){
            EventBus.getDefault().post(new MessageEvent("buyThree"));
            if (user_Indentity ==1 || user_Indentity == 4){
                toWXPay("9000");
            }else if (user_Indentity == 3){
                toWXPay("15000");
            }
        }else if (buyNum == 5){
            EventBus.getDefault().post(new MessageEvent("buyFive"));
            if (user_Indentity ==1 || user_Indentity == 4){
                toWXPay("15000");
            }else if (user_Indentity == 3){
                toWXPay("25000");
            }
        }else if (buyNum == 10){
            EventBus.getDefault().post(new MessageEvent("buyTen"));
            if (user_Indentity ==1 || user_Indentity == 4){
                toWXPay("30000");
            }else if (user_Indentity == 3){
                toWXPay("50000");
            }
        }
    }

    /**
     * 购买后更新可用次数
     * @param firstAvailable
     * @param secondAvailable
     */
    private void buyCode(String firstAvailable,String secondAvailable){
        // Sends the new count as u_first_available and that count plus 100 as u_second_available,
        // together with the session token.
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("u_first_available",firstAvailable);
        paramsMap.put("u_second_available",secondAvailable);
        String token = UserBean.getToken();
        paramsMap.put("token",token);
        String url = "https://api.shop.example/app/user/available";
        OKhttpManager.postAsync(url, paramsMap, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call request, IOException e) {

            }

            @Override
            public void requestSuccess(String result) {
                // A token in the reply replaces UrlInfo.token; a parse error is only printed, and
                // the success toast, event and finish still run.
                try {
                    LoginBean loginBean = new Gson().fromJson(result, LoginBean.class);
                    UrlInfo.token = loginBean.getToken();
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Closing here ends the purchase flow and returns to the previous screen.
                ToastUtils.show("购买成功");
                EventBus.getDefault().post(new MessageEvent("buySuccess"));
                PayActivity.this.finish();
            }
        });

    }

    /**
     * 调用微信支付
     * @param priceNum
     */
    private void toWXPay(String priceNum){
        // priceNum is passed through unchanged as total_price; the reply must carry the fields
        // postWeChat reads from the arr map.
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("token",UserBean.getToken());
        paramsMap.put("total_price",priceNum);

        String url = "https://api.shop.example/app/wxpay/wx_pay";
        // A network failure and an unparsable reply each show their own toast and start no
        // payment.
        OKhttpManager.postAsync(url, paramsMap, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call request, IOException e) {
                ToastUtils.show("网络异常");
            }

            @Override
            public void requestSuccess(String result) {
                try {
                    WeChatBean weChatBean = new Gson().fromJson(result, WeChatBean.class);
                    postWeChat(weChatBean);
                }catch (Exception e){
                    ToastUtils.show("获取数据异常");
                }
            }
        });
    }

    /**
     *
     * 发起微信支付
     */
    private void postWeChat(WeChatBean weChatBean){
        // The app id comes from the server reply and must be registered with the API before
        // sendReq.
        final String appid = (String) weChatBean.getArr().get("appid");

        // A null second argument means the WeChat API is created without an app id, which
        // registerApp then supplies.
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(this,null);
        iwxapi.registerApp(appid);

        // Copies each prepay field from the server's map into a PayReq; the map keys are the
        // lowercase names used by the server reply.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //调用微信服务器，发送支付信息然后微信返回
                PayReq request = new PayReq();
                request.appId = appid;
                request.partnerId = (String) weChatBean.getArr().get("partnerid");
                request.prepayId = (String) weChatBean.getArr().get("prepayid");
                // packageValue is the fixed value "Sign=WXPay" rather than a value from the server
                // reply.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = (String) weChatBean.getArr().get("noncestr");
                request.timeStamp = (String) weChatBean.getArr().get("timestamp");
                request.sign = (String)weChatBean.getArr().get("sign");
                iwxapi.sendReq(request);
            }
        };

        // The request is handed to the WeChat client on a new thread; the payment outcome is not
        // received by this activity.
        Thread thread = new Thread(runnable);
        thread.start();
    }

}
