package com.example.administrator.jiaoyibao.basic.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting of the server's values for the lists.
 */
public class CustomerUtil {

    /**
     * Turns a Unix time in seconds, as the server sends create_time, into "yyyy-MM-dd HH:mm".
     */
    public static String timedate(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date(Long.parseLong(time) * 1000L));
    }
}
