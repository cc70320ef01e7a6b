/*
 * Holds six values with plain accessors; unlike several sibling beans it does not implement
 * Serializable, and it gives two of its strings initial values.
 */
package com.xd618.assistant.bean;

public class VisitTypeBean {

    private int rts_id;
    /**
     * mt_code and mt_name start as empty strings, so their getters return "" rather than null
     * until a setter changes them; mt_integral and rts_name, declared further down, have no
     * initializer and start null.
     */
    private String mt_code = "";
    private String mt_name = "";
    /**
     * rts_day is an int and reads 0 when never set.
     */
    private int rts_day;

    public String getMt_integral() {
        return mt_integral;
    }

    public void setMt_integral(String mt_integral) {
        this.mt_integral = mt_integral;
    }

    private String mt_integral;

    public String getRts_name() {
        return rts_name;
    }

    public void setRts_name(String rts_name) {
        this.rts_name = rts_name;
    }

    private String rts_name;

    public int getRts_day() {
        return rts_day;
    }

    public void setRts_day(int rts_day) {
        this.rts_day = rts_day;
    }

    public int getRts_id() {
        return rts_id;
    }

    public void setRts_id(int rts_id) {
        this.rts_id = rts_id;
    }

    public String getMt_code() {
        return mt_code;
    }

    public void setMt_code(String mt_code) {
        this.mt_code = mt_code;
    }

    public String getMt_name() {
        return mt_name;
    }

    public void setMt_name(String mt_name) {
        this.mt_name = mt_name;
    }

}
