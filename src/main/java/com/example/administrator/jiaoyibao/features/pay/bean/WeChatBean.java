package com.example.administrator.jiaoyibao.features.pay.bean;

import java.util.Map;

/**
 * Gson target for the wx_pay response. arr holds the signed prepay order that goes to the WeChat
 * SDK: appid, partnerid, prepayid, package, noncestr, timestamp and sign, all as text.
 */
public class WeChatBean {

    private Map<String, Object> arr;

    public Map<String, Object> getArr() {
        return arr;
    }
}
