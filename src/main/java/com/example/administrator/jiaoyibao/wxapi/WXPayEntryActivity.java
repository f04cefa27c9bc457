/*
 * Receives WeChat Pay results and shows them in a dialog. onCreate and onNewIntent both pass the
 * current intent to the WeChat API, which calls back onReq or onResp on this activity. onResp
 * turns the pay result code into a message and, on success, posts a "buySuccessForWeChat" event on
 * the default EventBus. The done button and the back area both close the screen.
 */
package com.example.administrator.jiaoyibao.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.utils.MessageEvent;
import com.example.administrator.jiaoyibao.basic.utils.StatusBarUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /* 购买结果 */
    TextView tvBuyTips;
    /*完成按钮*/
    Button btnBuyOver;

    /* 类标题 tvInclude rlBackInclude*/

    TextView tvInclude;
    RelativeLayout rlBackInclude;

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // The api must exist before handleIntent, and onNewIntent reuses this same instance.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        // Must come before the setText below, since tvInclude stays null until bound.
        ButterKnife.bind(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarFontIconDark(this, true);
        tvInclude.setText("购买结果");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 完成支付
            case R.id.btn_buy_over:
            // Falls through: both the done button and the back area finish the activity.
            case R.id.rl_back_include:
                finish();
                break;
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled; other response types show nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            // Codes other than 0, -1 and -2 leave the message unset, so the dialog shows only its
            // title.
            if (resp.errCode == 0) {
                builder.setMessage("支付成功");
                // Screens subscribed to EventBus learn of the purchase from this event; only a
                // success posts it.
                EventBus.getDefault().post(new MessageEvent("buySuccessForWeChat"));
            } else if (resp.errCode == -1) {
                builder.setMessage("支付失败");
            } else if (resp.errCode == -2) {
                builder.setMessage("您取消了支付");
            }
            builder.show();
        }
    }
}
