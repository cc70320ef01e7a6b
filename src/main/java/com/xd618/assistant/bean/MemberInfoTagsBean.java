/*
 * Holds one record of an int id and four text fields, each exposed through a direct getter and
 * setter with no validation.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

public class MemberInfoTagsBean implements Serializable {
    /**
     * vmt_id is a primitive int, so an unset instance reports 0 rather than null.
     */
    private int vmt_id;

    public int getVmt_id() {
        return vmt_id;
    }

    public void setVmt_id(int vmt_id) {
        this.vmt_id = vmt_id;
    }

    public String getVmt_emp_name() {
        return vmt_emp_name;
    }

    public void setVmt_emp_name(String vmt_emp_name) {
        this.vmt_emp_name = vmt_emp_name;
    }

    private String vmt_emp_name;

    public String getVmt_tag_name() {
        return vmt_tag_name;
    }

    public void setVmt_tag_name(String vmt_tag_name) {
        this.vmt_tag_name = vmt_tag_name;
    }

    public String getVmt_cardcode() {
        return vmt_cardcode;
    }

    public void setVmt_cardcode(String vmt_cardcode) {
        this.vmt_cardcode = vmt_cardcode;
    }

    public String getVmt_emp_code() {
        return vmt_emp_code;
    }

    public void setVmt_emp_code(String vmt_emp_code) {
        this.vmt_emp_code = vmt_emp_code;
    }

    /**
     * These String fields start null, and declaring them after their accessors has no effect on
     * how the class compiles.
     */
    private String vmt_tag_name;
    private String vmt_cardcode;
    private String vmt_emp_code;

}
