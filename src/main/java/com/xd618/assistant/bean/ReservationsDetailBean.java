/*
 * Holds one reservation record as a flat set of fields, each with a getter and a setter. Every
 * setter stores its argument as given, and every getter returns the stored value without any check
 * or conversion. Fields that are never set keep Java defaults: 0 for the int fields, 0.0 for the
 * double and null for the String and Object fields. Groups with the lt_, mi_ and other prefixes
 * sit side by side in one object, so a single instance carries all of them from where it is filled
 * to where it is read.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

/**
 * Implements Serializable but declares no serialVersionUID, so the runtime derives one from the
 * class shape. Adding, removing or retyping any field changes that value, and instances serialized
 * before the change can then no longer be read back.
 */
public class ReservationsDetailBean implements Serializable{
    private int lt_id;
    /**
     * Typed Object rather than String, like lt_address, lt_sysdate, lt_tryenddate and wx_id, so
     * these fields accept a value of any type. Readers must check the runtime type before casting,
     * and calling a method such as toString on an unset, null value throws NullPointerException.
     */
    private Object lt_username;
    private String lt_mobile;
    private String lt_pi_no;
    private String lt_pickway;
    private String sz_name;
    private String cr_name;
    private String bs_name;
    private String lt_receivername;
    private String lt_receivermobile;
    private Object lt_address;
    private Object lt_sysdate;
    private String lt_state;
    /**
     * Date-like values are stored as plain text or Object and never parsed here, so their format
     * is exactly what the setter received. For example, lt_trydate and lt_tryenddate cannot be
     * compared until the caller converts both.
     */
    private String lt_trydate;
    private Object lt_tryenddate;
    private String mi_name;
    private String pi_name;
    private String mi_header_img_path;
    /**
     * Money is kept as a double, so adding 0.1 and 0.2 gives 0.30000000000000004; round before
     * showing or comparing the total.
     */
    private double mi_totalmoney;
    private String mi_lastbuydate;
    private String prp_imgpath;
    private int mi_id;
    private String mi_cardcode;
    /**
     * A plain int whose accepted values the class does not restrict; any int passed to setIsguoqi
     * is stored as is.
     */
    private int isguoqi;
    private String tag_name;
    private Object wx_id;
    private int mi_lastpoints;
    private String mi_date;

    public int getLt_id() {
        return lt_id;
    }

    public void setLt_id(int lt_id) {
        this.lt_id = lt_id;
    }

    public Object getLt_username() {
        return lt_username;
    }

    public void setLt_username(Object lt_username) {
        this.lt_username = lt_username;
    }

    public String getLt_mobile() {
        return lt_mobile;
    }

    public void setLt_mobile(String lt_mobile) {
        this.lt_mobile = lt_mobile;
    }

    public String getLt_pi_no() {
        return lt_pi_no;
    }

    public void setLt_pi_no(String lt_pi_no) {
        this.lt_pi_no = lt_pi_no;
    }

    public String getLt_pickway() {
        return lt_pickway;
    }

    public void setLt_pickway(String lt_pickway) {
        this.lt_pickway = lt_pickway;
    }

    public String getSz_name() {
        return sz_name;
    }

    public void setSz_name(String sz_name) {
        this.sz_name = sz_name;
    }

    public String getCr_name() {
        return cr_name;
    }

    public void setCr_name(String cr_name) {
        this.cr_name = cr_name;
    }

    public String getBs_name() {
        return bs_name;
    }

    public void setBs_name(String bs_name) {
        this.bs_name = bs_name;
    }

    public String getLt_receivername() {
        return lt_receivername;
    }

    public void setLt_receivername(String lt_receivername) {
        this.lt_receivername = lt_receivername;
    }

    public String getLt_receivermobile() {
        return lt_receivermobile;
    }

    public void setLt_receivermobile(String lt_receivermobile) {
        this.lt_receivermobile = lt_receivermobile;
    }

    public Object getLt_address() {
        return lt_address;
    }

    public void setLt_address(Object lt_address) {
        this.lt_address = lt_address;
    }

    public Object getLt_sysdate() {
        return lt_sysdate;
    }

    public void setLt_sysdate(Object lt_sysdate) {
        this.lt_sysdate = lt_sysdate;
    }

    public String getLt_state() {
        return lt_state;
    }

    public void setLt_state(String lt_state) {
        this.lt_state = lt_state;
    }

    public String getLt_trydate() {
        return lt_trydate;
    }

    public void setLt_trydate(String lt_trydate) {
        this.lt_trydate = lt_trydate;
    }

    public Object getLt_tryenddate() {
        return lt_tryenddate;
    }

    public void setLt_tryenddate(Object lt_tryenddate) {
        this.lt_tryenddate = lt_tryenddate;
    }

    public String getMi_name() {
        return mi_name;
    }

    public void setMi_name(String mi_name) {
        this.mi_name = mi_name;
    }

    public String getPi_name() {
        return pi_name;
    }

    public void setPi_name(String pi_name) {
        this.pi_name = pi_name;
    }

    public String getMi_header_img_path() {
        return mi_header_img_path;
    }

    public void setMi_header_img_path(String mi_header_img_path) {
        this.mi_header_img_path = mi_header_img_path;
    }

    public double getMi_totalmoney() {
        return mi_totalmoney;
    }

    public void setMi_totalmoney(double mi_totalmoney) {
        this.mi_totalmoney = mi_totalmoney;
    }

    public String getMi_lastbuydate() {
        return mi_lastbuydate;
    }

    public void setMi_lastbuydate(String mi_lastbuydate) {
        this.mi_lastbuydate = mi_lastbuydate;
    }

    public String getPrp_imgpath() {
        return prp_imgpath;
    }

    public void setPrp_imgpath(String prp_imgpath) {
        this.prp_imgpath = prp_imgpath;
    }

    public int getMi_id() {
        return mi_id;
    }

    public void setMi_id(int mi_id) {
        this.mi_id = mi_id;
    }

    public String getMi_cardcode() {
        return mi_cardcode;
    }

    public void setMi_cardcode(String mi_cardcode) {
        this.mi_cardcode = mi_cardcode;
    }

    public int getIsguoqi() {
        return isguoqi;
    }

    public void setIsguoqi(int isguoqi) {
        this.isguoqi = isguoqi;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public Object getWx_id() {
        return wx_id;
    }

    public void setWx_id(Object wx_id) {
        this.wx_id = wx_id;
    }

    public int getMi_lastpoints() {
        return mi_lastpoints;
    }

    public void setMi_lastpoints(int mi_lastpoints) {
        this.mi_lastpoints = mi_lastpoints;
    }

    public String getMi_date() {
        return mi_date;
    }

    public void setMi_date(String mi_date) {
        this.mi_date = mi_date;
    }
}
