package com.example.administrator.jiaoyibao.basic.bean;

/**
 * One row of the message list: the sender's head picture (a drawable resource id), name, text and
 * time.
 */
public class Data {

    public int head_portrait;
    public String sender;
    public String content;
    public String time;
}
