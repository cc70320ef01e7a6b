/*
 * One object carries an nt_ group and a qs_ group of fields plus a shared state, all Strings
 * stored and returned as given. Fields of a group that was never set stay null, so readers must
 * check which group holds values.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

public class StoreNewsListBean implements Serializable{
    private String nt_id;
    private String nt_title;
    private String nt_sysdate;
    /**
     * A String, so comparisons need equals. When unset it is null, and calling equals on it throws
     * NullPointerException.
     */
    private String state;
    private String qs_id;
    private String qs_title;
    private String qs_time;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getQs_id() {
        return qs_id;
    }

    public void setQs_id(String qs_id) {
        this.qs_id = qs_id;
    }

    public String getQs_title() {
        return qs_title;
    }

    public void setQs_title(String qs_title) {
        this.qs_title = qs_title;
    }

    public String getQs_time() {
        return qs_time;
    }

    public void setQs_time(String qs_time) {
        this.qs_time = qs_time;
    }

    public String getNt_id() {
        return nt_id;
    }

    public void setNt_id(String nt_id) {
        this.nt_id = nt_id;
    }

    public String getNt_title() {
        return nt_title;
    }

    public void setNt_title(String nt_title) {
        this.nt_title = nt_title;
    }

    public String getNt_sysdate() {
        return nt_sysdate;
    }

    public void setNt_sysdate(String nt_sysdate) {
        this.nt_sysdate = nt_sysdate;
    }
}
