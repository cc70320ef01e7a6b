/*
 * Holds one reservation as plain fields: the reservation id, a contact number, start and end
 * times, the member with name and avatar path, pi_name, the tag text and wx_id. It is
 * Serializable, and every field is a primitive or a String, so the object can be written whole
 * with Java serialization.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

/**
 * One online try-on reservation in the list (appsTryoutList); tag_name is split on "、".
 */
public class ReservationsBean implements Serializable {

    private int lt_id;
    /**
     * The phone number is kept as a String, which preserves leading zeros and any separators.
     */
    private String lt_mobile;
    /**
     * Start and end times are text, and this class does not check that the end comes after the
     * start.
     */
    private String lt_trydate;
    private String lt_tryenddate;
    /**
     * Int member id that reads 0 until it is set.
     */
    private int mi_id;
    private String mi_name;
    private String mi_header_img_path;
    private String pi_name;
    /**
     * All tags arrive as a single String rather than a list, so readers split it themselves.
     */
    private String tag_name;
    private String wx_id;

    public int getLt_id() {
        return lt_id;
    }

    public void setLt_id(int lt_id) {
        this.lt_id = lt_id;
    }

    public String getLt_mobile() {
        return lt_mobile;
    }

    public void setLt_mobile(String lt_mobile) {
        this.lt_mobile = lt_mobile;
    }

    public String getLt_trydate() {
        return lt_trydate;
    }

    public void setLt_trydate(String lt_trydate) {
        this.lt_trydate = lt_trydate;
    }

    public String getLt_tryenddate() {
        return lt_tryenddate;
    }

    public void setLt_tryenddate(String lt_tryenddate) {
        this.lt_tryenddate = lt_tryenddate;
    }

    public int getMi_id() {
        return mi_id;
    }

    public void setMi_id(int mi_id) {
        this.mi_id = mi_id;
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

    public String getPi_name() {
        return pi_name;
    }

    public void setPi_name(String pi_name) {
        this.pi_name = pi_name;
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
