package com.example.administrator.jiaoyibao.features.pay.bean;

/**
 * Gson target for the apprsa response: the Alipay app id and the Base64 PKCS#8 RSA2 private key
 * that signs orders.
 */
public class ALiKeyBean {

    private String APPID;
    private String RSA2_PRIVATE;

    public String getAPPID() {
        return APPID;
    }

    public String getRSA2_PRIVATE() {
        return RSA2_PRIVATE;
    }
}
