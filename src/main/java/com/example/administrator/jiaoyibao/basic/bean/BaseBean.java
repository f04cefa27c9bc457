package com.example.administrator.jiaoyibao.basic.bean;

/**
 * Gson target for answers that only report their outcome; error 0 means success.
 */
public class BaseBean {

    private int error;

    public int getError() {
        return error;
    }
}
