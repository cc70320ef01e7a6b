package com.xd618.assistant.event;

/**
 * Carries the number of days typed for a custom best-seller period.
 */
public class MyEvent {

    private int days;

    public MyEvent(int days) {
        this.days = days;
    }

    public int getDays() {
        return days;
    }
}
