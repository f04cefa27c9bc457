/*
 * Gson fills this from the JSON reply text of the bind-email and reset-password posts, and callers
 * act only when getError() returns 0, then read getToken(). Gson sets the private fields directly
 * by matching each JSON key to a field name, so renaming a field silently breaks that mapping. A
 * key missing from the reply leaves 0 for int fields and null for the String fields.
 */
package com.example.administrator.jiaoyibao.features.main.bean;

public class LoginBean {

    /**
     * 0 is the only value the callers treat as success; any other value decides the failure
     * branch, and a missing key also reads as 0.
     */
    private int error;
    private String errmsg;
    private String token;
    private int u_indentity;
    private int u_email;
    private int u_idcard_no;
    private int u_bank_no;
    private String u_first_available;
    private String u_second_available;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getU_indentity() {
        return u_indentity;
    }

    public void setU_indentity(int u_indentity) {
        this.u_indentity = u_indentity;
    }

    public int getU_email() {
        return u_email;
    }

    public void setU_email(int u_email) {
        this.u_email = u_email;
    }

    public int getU_idcard_no() {
        return u_idcard_no;
    }

    public void setU_idcard_no(int u_idcard_no) {
        this.u_idcard_no = u_idcard_no;
    }

    public int getU_bank_no() {
        return u_bank_no;
    }

    public void setU_bank_no(int u_bank_no) {
        this.u_bank_no = u_bank_no;
    }

    public String getU_first_available() {
        return u_first_available;
    }

    public void setU_first_available(String u_first_available) {
        this.u_first_available = u_first_available;
    }

    public String getU_second_available() {
        return u_second_available;
    }

    public void setU_second_available(String u_second_available) {
        this.u_second_available = u_second_available;
    }
}
