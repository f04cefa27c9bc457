package com.example.administrator.jiaoyibao.features.sign.bean;

/**
 * Gson target for the return_mobile response: the phone and real name of the user asked for.
 */
public class GetUserTelBean {

    private int error;
    private String mobile;
    private String truename;

    public int getError() {
        return error;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTruename() {
        return truename;
    }
}
