/*
 * Typed mirror of a reply with an error code, a message, a token and a list of user records, each
 * record a nested UserBean. The nested class is a different type from the UserBean in the main
 * feature whose static getToken supplies request tokens to the chat list. Every member is a plain
 * getter or setter pair with no checks, so fields keep their default values (0, or null for
 * objects) until set. The field names follow the snake_case keys, such as u_tel, u_true_name,
 * u_avatar and u_indentity, that the chat list reads from its own user list reply.
 */
package com.example.administrator.jiaoyibao.features.company.bean;

import java.util.List;

public class AttorneyInfoBean {

    /**
     * The chat list treats an error of 0 from its user replies as success and stops on any other
     * value; this field holds the same kind of code.
     */
    private int error;
    private String errmsg;
    private String token;
    /**
     * Null until set; callers that loop over it must check for null first.
     */
    private List<UserBean> user;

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

    public List<UserBean> getUser() {
        return user;
    }

    public void setUser(List<UserBean> user) {
        this.user = user;
    }

    /**
     * Static nested class, so it can be built without an outer instance, as a reflection-based
     * mapper needs.
     */
    public static class UserBean {

        private int u_id;
        private String u_name;
        private String u_true_name;
        private String u_tel;
        private int u_status;
        /**
         * In the chat list, identity codes 1, 3 and 4 trigger loading every user, and code 4 adds
         * a label to the shown name.
         */
        private int u_indentity;
        private String u_email;
        /**
         * Declared as int, while the money and integral fields below are Strings, so those keep
         * whatever text they are given, with no numeric parsing.
         */
        private int u_balance;
        /**
         * The chat list treats an empty avatar as absent and otherwise appends the value to the
         * site root, so this holds a relative path.
         */
        private String u_avatar;
        private int u_sex;
        /**
         * Both times are int, so any value stored here must fit in 32 bits.
         */
        private int u_retime;
        private int u_last_time;
        private String u_integral;
        private String u_idcard_no;
        private String u_idcard_front;
        private String u_idcard_back;
        /**
         * Declared as Object, unlike the other bank fields, so it keeps whatever value type it is
         * given.
         */
        private Object u_bank_no;
        private String u_password;
        private String u_last_ip;
        private String u_company;
        private String u_bank_card_no;
        private String u_bank;
        private String u_bank_card_name;
        private String u_bank_code;
        private String u_bank_money;
        private String u_first_available;
        private String u_second_available;
        private String attorney_company;
        private String attorney_num;
        private String attorney_category;
        private String attorney_presentation;

        public int getU_id() {
            return u_id;
        }

        public void setU_id(int u_id) {
            this.u_id = u_id;
        }

        public String getU_name() {
            return u_name;
        }

        public void setU_name(String u_name) {
            this.u_name = u_name;
        }

        public String getU_true_name() {
            return u_true_name;
        }

        public void setU_true_name(String u_true_name) {
            this.u_true_name = u_true_name;
        }

        public String getU_tel() {
            return u_tel;
        }

        public void setU_tel(String u_tel) {
            this.u_tel = u_tel;
        }

        public int getU_status() {
            return u_status;
        }

        public void setU_status(int u_status) {
            this.u_status = u_status;
        }

        public int getU_indentity() {
            return u_indentity;
        }

        public void setU_indentity(int u_indentity) {
            this.u_indentity = u_indentity;
        }

        public String getU_email() {
            return u_email;
        }

        public void setU_email(String u_email) {
            this.u_email = u_email;
        }

        public int getU_balance() {
            return u_balance;
        }

        public void setU_balance(int u_balance) {
            this.u_balance = u_balance;
        }

        public String getU_avatar() {
            return u_avatar;
        }

        public void setU_avatar(String u_avatar) {
            this.u_avatar = u_avatar;
        }

        public int getU_sex() {
            return u_sex;
        }

        public void setU_sex(int u_sex) {
            this.u_sex = u_sex;
        }

        public int getU_retime() {
            return u_retime;
        }

        public void setU_retime(int u_retime) {
            this.u_retime = u_retime;
        }

        public int getU_last_time() {
            return u_last_time;
        }

        public void setU_last_time(int u_last_time) {
            this.u_last_time = u_last_time;
        }

        public String getU_integral() {
            return u_integral;
        }

        public void setU_integral(String u_integral) {
            this.u_integral = u_integral;
        }

        public String getU_idcard_no() {
            return u_idcard_no;
        }

        public void setU_idcard_no(String u_idcard_no) {
            this.u_idcard_no = u_idcard_no;
        }

        public String getU_idcard_front() {
            return u_idcard_front;
        }

        public void setU_idcard_front(String u_idcard_front) {
            this.u_idcard_front = u_idcard_front;
        }

        public String getU_idcard_back() {
            return u_idcard_back;
        }

        public void setU_idcard_back(String u_idcard_back) {
            this.u_idcard_back = u_idcard_back;
        }

        public Object getU_bank_no() {
            return u_bank_no;
        }

        public void setU_bank_no(Object u_bank_no) {
            this.u_bank_no = u_bank_no;
        }

        public String getU_password() {
            return u_password;
        }

        public void setU_password(String u_password) {
            this.u_password = u_password;
        }

        public String getU_last_ip() {
            return u_last_ip;
        }

        public void setU_last_ip(String u_last_ip) {
            this.u_last_ip = u_last_ip;
        }

        public String getU_company() {
            return u_company;
        }

        public void setU_company(String u_company) {
            this.u_company = u_company;
        }

        public String getU_bank_card_no() {
            return u_bank_card_no;
        }

        public void setU_bank_card_no(String u_bank_card_no) {
            this.u_bank_card_no = u_bank_card_no;
        }

        public String getU_bank() {
            return u_bank;
        }

        public void setU_bank(String u_bank) {
            this.u_bank = u_bank;
        }

        public String getU_bank_card_name() {
            return u_bank_card_name;
        }

        public void setU_bank_card_name(String u_bank_card_name) {
            this.u_bank_card_name = u_bank_card_name;
        }

        public String getU_bank_code() {
            return u_bank_code;
        }

        public void setU_bank_code(String u_bank_code) {
            this.u_bank_code = u_bank_code;
        }

        public String getU_bank_money() {
            return u_bank_money;
        }

        public void setU_bank_money(String u_bank_money) {
            this.u_bank_money = u_bank_money;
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

        public String getAttorney_company() {
            return attorney_company;
        }

        public void setAttorney_company(String attorney_company) {
            this.attorney_company = attorney_company;
        }

        public String getAttorney_num() {
            return attorney_num;
        }

        public void setAttorney_num(String attorney_num) {
            this.attorney_num = attorney_num;
        }

        public String getAttorney_category() {
            return attorney_category;
        }

        public void setAttorney_category(String attorney_category) {
            this.attorney_category = attorney_category;
        }

        public String getAttorney_presentation() {
            return attorney_presentation;
        }

        public void setAttorney_presentation(String attorney_presentation) {
            this.attorney_presentation = attorney_presentation;
        }
    }
}
