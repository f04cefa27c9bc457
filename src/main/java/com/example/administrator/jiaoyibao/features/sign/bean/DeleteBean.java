package com.example.administrator.jiaoyibao.features.sign.bean;

/**
 * Gson target for the fielDetele response; errmsg is shown whatever the outcome.
 */
public class DeleteBean {

    private int error;
    private String errmsg;

    public int getError() {
        return error;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
