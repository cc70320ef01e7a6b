package com.xd618.assistant.bean;

/**
 * One unread-count row of /smart/My/appsNoReadNews: type 1 store messages, 2 system messages.
 */
public class MessageNumberBean {

    private int type;
    private int number;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
