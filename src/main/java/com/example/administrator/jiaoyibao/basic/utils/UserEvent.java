package com.example.administrator.jiaoyibao.basic.utils;

/**
 * EventBus event carrying a word and the phone numbers it concerns (createGroupSuccess).
 */
public class UserEvent {
    private final String message;
    private final String tel;

    public UserEvent(String message, String tel) {
        this.message = message;
        this.tel = tel;
    }

    public String getMessage() {
        return message;
    }

    public String getTel() {
        return tel;
    }
}
