package com.xd618.assistant.event;

/**
 * Carries the number of days typed for a custom best-seller period.
 */
public class MyEvent {

    private int msg;

    public MyEvent(int msg) {
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }
}
