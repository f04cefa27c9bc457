/*
 * Keeps the current session values in static fields, so every screen reads and writes one shared
 * copy for the life of the process instead of passing them along. Each static getter and setter
 * only reads or assigns its field, and the fields are public too, so direct writes skip the
 * setters. BindEmailActivity reads the token before posting and stores the token from a successful
 * reply.
 */
package com.example.administrator.jiaoyibao.features.main.bean;

public class UserBean {
   
    /**
     * BindEmailActivity treats null here as an expired login and opens LoginActivity instead of
     * posting.
     */
    public static String token;
    public static String u_idcard_no;
    public static String u_bank_no;
    public static String face_src;//身份证正面照
    public static String back_src;//身份证反面照
    /**
     * The waiting contract being signed, set by ShowPDFActivity; a new contract sets it back to 0.
     */
    public static int pdf_id;

    public static int u_indentity;

    public static String u_email;
    public static int getU_indentity() {
        return u_indentity;
    }

    public static void setU_indentity(int u_indentity) {
        UserBean.u_indentity = u_indentity;
    }

    public static String getU_email() {
        return u_email;
    }

    public static void setU_email(String u_email) {
        UserBean.u_email = u_email;
    }

    public static String getU_idcard_no() {
        return u_idcard_no;
    }

    public static void setU_idcard_no(String u_idcard_no) {
        UserBean.u_idcard_no = u_idcard_no;
    }

    public static String getU_bank_no() {
        return u_bank_no;
    }

    public static void setU_bank_no(String u_bank_no) {
        UserBean.u_bank_no = u_bank_no;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        UserBean.token = token;
    }

    public static String getFace_src() {
        return face_src;
    }

    public static void setFace_src(String face_src) {
        UserBean.face_src = face_src;
    }

    public static String getBack_src() {
        return back_src;
    }

    public static void setBack_src(String back_src) {
        UserBean.back_src = back_src;
    }

    public static int getPdf_id() {
        return pdf_id;
    }

    public static void setPdf_id(int pdf_id) {
        UserBean.pdf_id = pdf_id;
    }


}
