/*
 * Holds one record of text fields, a nested condition object and a boolean selection flag, and
 * each accessor reads or assigns one field directly with no checks, conversion or copying. Under
 * Java serialization, mg_where is written along with the strings, so its type must be serializable
 * whenever that field is non-null.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

public class MemberGroupBean implements Serializable {
    /**
     * mg_count and mg_order are kept as String, so any numeric use needs the caller to parse them,
     * and a null or non-numeric value fails there rather than here.
     */
    private String mg_count;
    private String mg_id;
    private String mg_name;
    private String mg_order;
    private String mg_remark;
    private String mg_type;
    private MemberGroupWhereBean mg_where;

    public boolean isSelectState() {
        return selectState;
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
    }

    /**
     * Starts false on every new instance, and only setSelectState changes it, so it reflects
     * nothing but what callers toggle.
     */
    private boolean selectState = false;

    public String getMg_count() {
        return mg_count;
    }

    public void setMg_count(String mg_count) {
        this.mg_count = mg_count;
    }

    public String getMg_id() {
        return mg_id;
    }

    public void setMg_id(String mg_id) {
        this.mg_id = mg_id;
    }

    public String getMg_name() {
        return mg_name;
    }

    public void setMg_name(String mg_name) {
        this.mg_name = mg_name;
    }

    public String getMg_order() {
        return mg_order;
    }

    public void setMg_order(String mg_order) {
        this.mg_order = mg_order;
    }

    public String getMg_remark() {
        return mg_remark;
    }

    public void setMg_remark(String mg_remark) {
        this.mg_remark = mg_remark;
    }

    public String getMg_type() {
        return mg_type;
    }

    public void setMg_type(String mg_type) {
        this.mg_type = mg_type;
    }

    public MemberGroupWhereBean getMg_where() {
        return mg_where;
    }

    public void setMg_where(MemberGroupWhereBean mg_where) {
        this.mg_where = mg_where;
    }


}
