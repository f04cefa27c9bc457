package com.example.administrator.jiaoyibao.basic.bean;

/**
 * Gson target for the IM server API's getToken answer: code 200 and the IM token of the user.
 */
public class TokenBean {

    private int code;
    private String token;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
