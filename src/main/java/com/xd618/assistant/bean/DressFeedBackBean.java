/*
 * One reason from the fitting-room feedback list, with its id, its name and a selection flag kept
 * on the phone.
 */
package com.xd618.assistant.bean;

/**
 * One fitting-room feedback reason (queryDressFeedback).
 */
public class DressFeedBackBean {

    private String drf_id;
    private String drf_name;
    /**
     * Client-side: the reason picked in the list.
     */
    private boolean isSelect = false;

    public String getDrf_id() {
        return drf_id;
    }

    public void setDrf_id(String drf_id) {
        this.drf_id = drf_id;
    }

    public String getDrf_name() {
        return drf_name;
    }

    public void setDrf_name(String drf_name) {
        this.drf_name = drf_name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
