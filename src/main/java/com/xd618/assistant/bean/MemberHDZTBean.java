/*
 * Carries one record of text fields, two int identifiers and a boolean selection flag, with one
 * getter and setter per field that read or assign it directly. Fields are declared in two groups
 * around the accessors, which Java treats the same as one block. Nothing here parses the date-like
 * strings or days, so their format and validity are left to whoever fills and reads them.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

public class MemberHDZTBean implements Serializable {

    private String active_store_si_name;
    /**
     * days is a String, not a number, so arithmetic on it needs parsing by the caller, and it is
     * null until set.
     */
    private String days;
    private String shareactive_begindate;
    private String ac_imgpath;
    private String shareactive_code;
    private String shareactive_content;
    private String shareactive_sysdate;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getActive_store_si_name() {
        return active_store_si_name;
    }

    public void setActive_store_si_name(String active_store_si_name) {
        this.active_store_si_name = active_store_si_name;
    }

    /**
     * Returns shareactive_enddate, which is declared further down, and this compiles because a
     * field can be referenced anywhere in its class body.
     */
    public String getShareactive_enddate() {
        return shareactive_enddate;
    }

    public void setShareactive_enddate(String shareactive_enddate) {
        this.shareactive_enddate = shareactive_enddate;
    }

    public String getShareactive_begindate() {
        return shareactive_begindate;
    }

    public void setShareactive_begindate(String shareactive_begindate) {
        this.shareactive_begindate = shareactive_begindate;
    }

    public boolean isSelectState() {
        return selectState;
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
    }

    private String shareactive_enddate;
    private String shareactive_name;
    /**
     * shareactive_ei_id and shareactive_id are primitive ints, so an instance that was never
     * filled in reads 0 rather than null, and that 0 cannot be told apart from a real zero value.
     */
    private int shareactive_ei_id;
    private int shareactive_id;
    private String shareactive_status;
    /**
     * The selection flag defaults to false and is independent of shareactive_status, so changing
     * one never changes the other.
     */
    private boolean selectState = false;

    public String getShareactive_content() {
        return shareactive_content;
    }

    public void setShareactive_content(String shareactive_content) {
        this.shareactive_content = shareactive_content;
    }

    public String getAc_imgpath() {
        return ac_imgpath;
    }

    public void setAc_imgpath(String ac_imgpath) {
        this.ac_imgpath = ac_imgpath;
    }

    public String getShareactive_code() {
        return shareactive_code;
    }

    public void setShareactive_code(String shareactive_code) {
        this.shareactive_code = shareactive_code;
    }

    public String getShareactive_sysdate() {
        return shareactive_sysdate;
    }

    public void setShareactive_sysdate(String shareactive_sysdate) {
        this.shareactive_sysdate = shareactive_sysdate;
    }

    public String getShareactive_name() {
        return shareactive_name;
    }

    public void setShareactive_name(String shareactive_name) {
        this.shareactive_name = shareactive_name;
    }

    public int getShareactive_ei_id() {
        return shareactive_ei_id;
    }

    public void setShareactive_ei_id(int shareactive_ei_id) {
        this.shareactive_ei_id = shareactive_ei_id;
    }

    public int getShareactive_id() {
        return shareactive_id;
    }

    public void setShareactive_id(int shareactive_id) {
        this.shareactive_id = shareactive_id;
    }

    public String getShareactive_status() {
        return shareactive_status;
    }

    public void setShareactive_status(String shareactive_status) {
        this.shareactive_status = shareactive_status;
    }
}
