package com.example.administrator.jiaoyibao.basic.utils;

/**
 * EventBus event carrying one word ("company", "buySuccess", "buyOne", ...).
 */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
