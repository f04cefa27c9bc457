package com.example.administrator.jiaoyibao.features.chat.bean;

/**
 * One message of the assistant chat. type 1 is a message the user sent, 0 a reply received.
 */
public class Msg {

    private String content;
    private int type;

    public Msg(String content, int type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
