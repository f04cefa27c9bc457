package com.example.administrator.jiaoyibao.features.main.bean;

/**
 * Gson target for the upload_avatar response.
 */
public class AvatarBean {

    private int error;

    public int getError() {
        return error;
    }
}
