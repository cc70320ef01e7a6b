/*
 * Carries one service reservation entry, with osir_ fields beside osi_ and mi_ fields, as stored
 * values behind one getter and one setter per field. Setters assign without checks and getters
 * return what was assigned, so null or empty values pass straight through. Unset fields default to
 * 0, 0.0 or null according to their type.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

/**
 * Shares its field names with ReservationsServiceDetailBean, but several types differ. Here
 * osir_remark, osir_state, mi_date and mi_lastbuydate are Object and wx_id is String; the detail
 * class uses String for the first four and Object for wx_id. Values therefore cannot move between
 * the two classes by plain assignment without casts or conversion. Like the other beans it is
 * Serializable with no declared serialVersionUID.
 */
public class ReservationsServiceBean implements Serializable {
    private int osir_id;
    private String osir_osi_name;
    private String osir_date;
    private Object osir_remark;
    private String osir_mobile;
    /**
     * Held as Object, so the runtime type depends on what was set. Check that type before casting
     * or comparing, and use equals rather than == for any value compared by content.
     */
    private Object osir_state;
    private String osir_begintime;
    private Object osir_endtime;
    private int osi_id;
    private Object osi_name;
    private String mi_name;
    private String mi_header_img_path;
    private int mi_lastpoints;
    private Object mi_date;
    private String mi_cardcode;
    /**
     * Stored as a double, so sums pick up binary rounding error, for example 0.1 plus 0.2 gives
     * 0.30000000000000004.
     */
    private double mi_totalmoney;
    private Object mi_lastbuydate;
    private int mi_id;
    /**
     * Any int is accepted and stored unchanged; the field is 0 until setIsguoqi is called.
     */
    private int isguoqi;
    private String tag_name;
    /**
     * String here, unlike the Object type used for wx_id in the detail beans; it is null when
     * never set.
     */
    private String wx_id;

    public int getOsir_id() {
        return osir_id;
    }

    public void setOsir_id(int osir_id) {
        this.osir_id = osir_id;
    }

    public String getOsir_osi_name() {
        return osir_osi_name;
    }

    public void setOsir_osi_name(String osir_osi_name) {
        this.osir_osi_name = osir_osi_name;
    }

    public String getOsir_date() {
        return osir_date;
    }

    public void setOsir_date(String osir_date) {
        this.osir_date = osir_date;
    }

    public Object getOsir_remark() {
        return osir_remark;
    }

    public void setOsir_remark(Object osir_remark) {
        this.osir_remark = osir_remark;
    }

    public String getOsir_mobile() {
        return osir_mobile;
    }

    public void setOsir_mobile(String osir_mobile) {
        this.osir_mobile = osir_mobile;
    }

    public Object getOsir_state() {
        return osir_state;
    }

    public void setOsir_state(Object osir_state) {
        this.osir_state = osir_state;
    }

    public String getOsir_begintime() {
        return osir_begintime;
    }

    public void setOsir_begintime(String osir_begintime) {
        this.osir_begintime = osir_begintime;
    }

    public Object getOsir_endtime() {
        return osir_endtime;
    }

    public void setOsir_endtime(Object osir_endtime) {
        this.osir_endtime = osir_endtime;
    }

    public int getOsi_id() {
        return osi_id;
    }

    public void setOsi_id(int osi_id) {
        this.osi_id = osi_id;
    }

    public Object getOsi_name() {
        return osi_name;
    }

    public void setOsi_name(Object osi_name) {
        this.osi_name = osi_name;
    }

    public String getMi_name() {
        return mi_name;
    }

    public void setMi_name(String mi_name) {
        this.mi_name = mi_name;
    }

    public String getMi_header_img_path() {
        return mi_header_img_path;
    }

    public void setMi_header_img_path(String mi_header_img_path) {
        this.mi_header_img_path = mi_header_img_path;
    }

    public int getMi_lastpoints() {
        return mi_lastpoints;
    }

    public void setMi_lastpoints(int mi_lastpoints) {
        this.mi_lastpoints = mi_lastpoints;
    }

    public Object getMi_date() {
        return mi_date;
    }

    public void setMi_date(Object mi_date) {
        this.mi_date = mi_date;
    }

    public String getMi_cardcode() {
        return mi_cardcode;
    }

    public void setMi_cardcode(String mi_cardcode) {
        this.mi_cardcode = mi_cardcode;
    }

    public double getMi_totalmoney() {
        return mi_totalmoney;
    }

    public void setMi_totalmoney(double mi_totalmoney) {
        this.mi_totalmoney = mi_totalmoney;
    }

    public Object getMi_lastbuydate() {
        return mi_lastbuydate;
    }

    public void setMi_lastbuydate(Object mi_lastbuydate) {
        this.mi_lastbuydate = mi_lastbuydate;
    }

    public int getMi_id() {
        return mi_id;
    }

    public void setMi_id(int mi_id) {
        this.mi_id = mi_id;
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

    public String getWx_id() {
        return wx_id;
    }

    public void setWx_id(String wx_id) {
        this.wx_id = wx_id;
    }
}
