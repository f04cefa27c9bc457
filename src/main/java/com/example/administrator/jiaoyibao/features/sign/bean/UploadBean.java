package com.example.administrator.jiaoyibao.features.sign.bean;

/**
 * Gson target for the upload responses. id is the contract id, kept as a String because
 * WordFileActivity reads it back with getStringExtra; src is the server path of an uploaded
 * picture.
 */
public class UploadBean {

    private int error;
    private String errmsg;
    private String id;
    private String src;

    public int getError() {
        return error;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getId() {
        return id;
    }

    public String getSrc() {
        return src;
    }
}
