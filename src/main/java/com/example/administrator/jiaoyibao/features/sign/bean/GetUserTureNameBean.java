package com.example.administrator.jiaoyibao.features.sign.bean;

/**
 * Gson target for the return_truename response. truename is empty for a user who is not verified,
 * company is empty unless the user is a company.
 */
public class GetUserTureNameBean {

    private int error;
    private String truename;
    private String company;

    public int getError() {
        return error;
    }

    public String getTruename() {
        return truename;
    }

    public String getCompany() {
        return company;
    }
}
