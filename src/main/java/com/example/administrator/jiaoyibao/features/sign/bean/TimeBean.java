package com.example.administrator.jiaoyibao.features.sign.bean;

/**
 * Gson target for the curtime response: the server's Beijing time as text.
 */
public class TimeBean {

    private String curtime;

    public String getCurtime() {
        return curtime;
    }
}
