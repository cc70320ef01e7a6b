/*
 * Holds one list item with numeric and text identifiers, a title, info text and a date string. It
 * also has a selectState flag that is separate from that data and starts false, so a new instance
 * is unselected until setSelectState(true) is called.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

public class MemberDPFABean implements Serializable{

    /**
     * cp_id and cp_ei_id are int, so an unset id reads as 0, not null.
     */
    private int cp_id;
    private String cp_code;
    private String cp_title;
    private String cp_info;
    private String cp_sysdate;
    private int cp_ei_id;
    private boolean selectState = false;

    public boolean isSelectState() {
        return selectState;
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
    }

    public int getCp_id() {
        return cp_id;
    }

    public void setCp_id(int cp_id) {
        this.cp_id = cp_id;
    }

    public String getCp_code() {
        return cp_code;
    }

    public void setCp_code(String cp_code) {
        this.cp_code = cp_code;
    }

    public String getCp_title() {
        return cp_title;
    }

    public void setCp_title(String cp_title) {
        this.cp_title = cp_title;
    }

    public String getCp_info() {
        return cp_info;
    }

    public void setCp_info(String cp_info) {
        this.cp_info = cp_info;
    }

    public String getCp_sysdate() {
        return cp_sysdate;
    }

    public void setCp_sysdate(String cp_sysdate) {
        this.cp_sysdate = cp_sysdate;
    }

    public int getCp_ei_id() {
        return cp_ei_id;
    }

    public void setCp_ei_id(int cp_ei_id) {
        this.cp_ei_id = cp_ei_id;
    }
}
