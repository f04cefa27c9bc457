package com.example.administrator.jiaoyibao.features.company.bean;

/**
 * Gson target for the IM server API answers; code 200 means success.
 */
public class ResulBean {

    private int code;

    public int getCode() {
        return code;
    }
}
