package com.example.administrator.jiaoyibao.features.pay.opt;

/**
 * Seeds PayActivity's last_total before get_user answers.
 */
public class DeCode {

    /**
     * Returns -1, which PayActivity reads as "not loaded yet": the count is only known once
     * get_user has answered.
     */
    public static int getCode() {
        return -1;
    }
}
