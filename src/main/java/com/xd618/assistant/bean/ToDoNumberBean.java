/*
 * Both ints read 0 until set, so an unset type cannot be told apart from a type numbered 0.
 */
package com.xd618.assistant.bean;

/**
 * Pending count of one to-do type.
 */
public class ToDoNumberBean {

    private int type;
    private int totalcount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }
}
