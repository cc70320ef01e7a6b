/*
 * Describes one to-do row. The constructor sets the id, name and description, and the pending
 * count is filled in separately.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

/**
 * One to-do entry: its id (the to-do type), name, description and pending count.
 */
public class ToDoBean implements Serializable {

    private int id;
    private String todoname;
    private String tododesc;
    /**
     * The constructor does not set this field, so it reads 0 until setNumber is called with the
     * pending count.
     */
    private int number;

    public ToDoBean(int id, String todoname, String tododesc) {
        this.id = id;
        this.todoname = todoname;
        this.tododesc = tododesc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTodoname() {
        return todoname;
    }

    public void setTodoname(String todoname) {
        this.todoname = todoname;
    }

    public String getTododesc() {
        return tododesc;
    }

    public void setTododesc(String tododesc) {
        this.tododesc = tododesc;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
