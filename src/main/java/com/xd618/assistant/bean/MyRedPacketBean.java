/*
 * Holds one red packet record as plain get/set fields, plus a boolean selection flag that starts
 * false.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

/**
 * Describe:我的红包
 */
public class MyRedPacketBean implements Serializable{

    /**
     * rpr_id : 4332
     * rpr_money : 1000
     * rpr_endate : 2017-11-26 00:00:00.0
     * rpr_status : 0
     * rpr_getdate : null
     * mrp_type : null
     * si_name : null
     */

    private int rpr_id;
    /**
     * rpr_money is double; like the int rpr_id above, it reads 0 when unset, so a 0 cannot mark an
     * absent amount.
     */
    private double rpr_money;
    /**
     * rpr_endate is text that includes a time part, as in the sample, and is never parsed here.
     */
    private String rpr_endate;
    /**
     * These four fields are typed Object, so their values come back untyped and may be null; check
     * and cast them, or use toString, before use.
     */
    private Object rpr_status;
    private Object rpr_getdate;
    private Object mrp_type;
    private Object si_name;
    private boolean isSelect = false;

    /**
     * This boolean accessor pair is named isSelect/setSelect; the flag is independent of every
     * other field.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getRpr_id() {
        return rpr_id;
    }

    public void setRpr_id(int rpr_id) {
        this.rpr_id = rpr_id;
    }

    public double getRpr_money() {
        return rpr_money;
    }

    public void setRpr_money(double rpr_money) {
        this.rpr_money = rpr_money;
    }

    public String getRpr_endate() {
        return rpr_endate;
    }

    public void setRpr_endate(String rpr_endate) {
        this.rpr_endate = rpr_endate;
    }

    public Object getRpr_status() {
        return rpr_status;
    }

    public void setRpr_status(Object rpr_status) {
        this.rpr_status = rpr_status;
    }

    public Object getRpr_getdate() {
        return rpr_getdate;
    }

    public void setRpr_getdate(Object rpr_getdate) {
        this.rpr_getdate = rpr_getdate;
    }

    public Object getMrp_type() {
        return mrp_type;
    }

    public void setMrp_type(Object mrp_type) {
        this.mrp_type = mrp_type;
    }

    public Object getSi_name() {
        return si_name;
    }

    public void setSi_name(Object si_name) {
        this.si_name = si_name;
    }
}
