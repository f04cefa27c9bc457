package com.example.administrator.jiaoyibao.features.sign.bean;

/**
 * Gson target for the lawyerinfo response: error 0 means the mediator details were saved.
 */
public class AttorneyBean {

    private int error;

    public int getError() {
        return error;
    }
}
