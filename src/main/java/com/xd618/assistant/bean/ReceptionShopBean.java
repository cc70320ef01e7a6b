/*
 * Holds one open reception and its member as plain fields with accessors and no logic. cardid is
 * the reception's own key, held apart from mi_id and mi_cardcode, so the member fields can be
 * empty without changing it. Being Serializable with only Strings and an int, it can be written
 * whole by Java serialization.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

/**
 * An open reception (cart), identified by cardid, and the member bound to it (mi_cardcode
 * empty for an anonymous customer).
 */
public class ReceptionShopBean implements Serializable {

    private String cardid;
    /**
     * An int, so an unset id reads 0 rather than null.
     */
    private int mi_id;
    private String mi_cardcode;
    private String mi_name;
    private String mi_mobile;
    private String mi_header_img_path;
    /**
     * Spending total and last purchase date are text stored as received; parse them before any
     * arithmetic or date comparison.
     */
    private String mi_totalmoney;
    private String mi_lastbuydate;
    /**
     * Null until set, like the other String fields.
     */
    private String tagname;

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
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

    public String getMi_name() {
        return mi_name;
    }

    public void setMi_name(String mi_name) {
        this.mi_name = mi_name;
    }

    public String getMi_mobile() {
        return mi_mobile;
    }

    public void setMi_mobile(String mi_mobile) {
        this.mi_mobile = mi_mobile;
    }

    public String getMi_header_img_path() {
        return mi_header_img_path;
    }

    public void setMi_header_img_path(String mi_header_img_path) {
        this.mi_header_img_path = mi_header_img_path;
    }

    public String getMi_totalmoney() {
        return mi_totalmoney;
    }

    public void setMi_totalmoney(String mi_totalmoney) {
        this.mi_totalmoney = mi_totalmoney;
    }

    public String getMi_lastbuydate() {
        return mi_lastbuydate;
    }

    public void setMi_lastbuydate(String mi_lastbuydate) {
        this.mi_lastbuydate = mi_lastbuydate;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }
}
