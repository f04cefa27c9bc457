package com.example.administrator.jiaoyibao.basic.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Builds and signs the order string that Alipay's app payment (alipay.trade.app.pay) takes.
 */
public class OrderInfoUtil2_0 {

    /**
     * The order's parameters for a purchase of totalAmount yuan, signed with RSA2 when rsa2 is
     * true, with RSA otherwise.
     */
    public static Map<String, String> buildOrderParamMap(String appId, boolean rsa2, int totalAmount) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\","
                + "\"total_amount\":\"" + totalAmount + "\",\"subject\":\"购买合同次数\","
                + "\"body\":\"交易保合同签署次数\",\"out_trade_no\":\"" + getOutTradeNo() + "\"}");
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        return params;
    }

    /**
     * "key=value&..." in key order, values URL-encoded.
     */
    public static String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    /**
     * "sign=..." (URL-encoded): the signature of "key=value&..." in key order with raw values,
     * by SHA256withRSA when rsa2 is true, SHA1withRSA otherwise. rsaKey is a PKCS#8 private key
     * in Base64.
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            signature.initSign(key);
            signature.update(join(map, false).getBytes("UTF-8"));
            String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
            return "sign=" + URLEncoder.encode(sign, "UTF-8");
        } catch (GeneralSecurityException | IllegalArgumentException | UnsupportedEncodingException e) {
            StringUtil.myLog("getSign failed: " + e);
            return "sign=";
        }
    }

    private static String join(Map<String, String> map, boolean encode) {
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = map.get(key);
            if (encode) {
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
            sb.append(key).append('=').append(value);
        }
        return sb.toString();
    }

    /**
     * A unique order number: the time to the second and a random tail.
     */
    private static String getOutTradeNo() {
        String time = new SimpleDateFormat("MMddHHmmss", Locale.CHINA).format(new Date());
        return time + new Random().nextInt(100000);
    }
}
