/*
 * Keeps twenty-two values plus a local boolean flag, mostly strings, with get and set methods that
 * store and return them unchanged. It implements Serializable, and every field, the flag included,
 * is non-transient, so all of them are written and restored by Java serialization. Three fields
 * are int (mi_id, mi_ei_id, shl_ei_id) and read 0 when unset; the rest are String and read null.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape; adding, removing
 * or retyping a field changes it and makes previously serialized copies fail to deserialize.
 */
public class VisitDataBean implements Serializable {

    private int mi_id;
    private String mi_mobile;
    private String mi_name;
    private String tag;
    private String tag_name;
    private String mi_mt_code;
    private String mt_name;
    /**
     * mi_totalmoney, currmoney and lastmoney are strings, so any sum or comparison needs parsing
     * first, and the caller must handle a null or non-numeric value.
     */
    private String mi_totalmoney;
    private String mi_cardcode;
    private String userimg;
    private String wx_id;
    private String piname;
    private String mi_lastbuydate;
    private String vidate;
    /**
     * mi_is_star is a String rather than a boolean, so callers test it by string comparison and
     * must allow for null.
     */
    private String mi_is_star;
    private String lastnum;
    private String currmoney;
    private String lastmoney;
    /**
     * mi_ei_id and shl_ei_id are separate ints; nothing here keeps them equal or related.
     */
    private int mi_ei_id;
    private String mi_header_img_path;
    private String mi_birthday;
    private int shl_ei_id;
    /**
     * Starts false for every new instance and is serialized with the other fields, so a flag set
     * before serialization survives the round trip.
     */
    private boolean isState=false;

    /**
     * isState()/setState() form a JavaBeans property named state, not isState, so binding by
     * accessor and binding by field see different names.
     */
    public boolean isState() {
        return isState;
    }

    public void setState(boolean state) {
        isState = state;
    }

    public String getLastnum() {
        return lastnum;
    }

    public void setLastnum(String lastnum) {
        this.lastnum = lastnum;
    }

    public String getLastmoney() {
        return lastmoney;
    }

    public void setLastmoney(String lastmoney) {
        this.lastmoney = lastmoney;
    }

    public String getCurrmoney() {
        return currmoney;
    }

    public void setCurrmoney(String currmoney) {
        this.currmoney = currmoney;
    }

    public String getMi_is_star() {
        return mi_is_star;
    }

    public void setMi_is_star(String mi_is_star) {
        this.mi_is_star = mi_is_star;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMi_lastbuydate() {
        return mi_lastbuydate;
    }

    public void setMi_lastbuydate(String mi_lastbuydate) {
        this.mi_lastbuydate = mi_lastbuydate;
    }

    public String getVidate() {
        return vidate;
    }

    public void setVidate(String vidate) {
        this.vidate = vidate;
    }

    public String getPiname() {
        return piname;
    }

    public void setPiname(String piname) {
        this.piname = piname;
    }

    public String getWx_id() {
        return wx_id;
    }

    public void setWx_id(String wx_id) {
        this.wx_id = wx_id;
    }

    public String getMi_totalmoney() {
        return mi_totalmoney;
    }

    public void setMi_totalmoney(String mi_totalmoney) {
        this.mi_totalmoney = mi_totalmoney;
    }

    public String getMi_mt_code() {
        return mi_mt_code;
    }

    public void setMi_mt_code(String mi_mt_code) {
        this.mi_mt_code = mi_mt_code;
    }

    public String getMi_mobile() {
        return mi_mobile;
    }

    public void setMi_mobile(String mi_mobile) {
        this.mi_mobile = mi_mobile;
    }


    public int getShl_ei_id() {
        return shl_ei_id;
    }

    public void setShl_ei_id(int shl_ei_id) {
        this.shl_ei_id = shl_ei_id;
    }

    public int getMi_ei_id() {
        return mi_ei_id;
    }

    public void setMi_ei_id(int mi_ei_id) {
        this.mi_ei_id = mi_ei_id;
    }

    public String getMi_header_img_path() {
        return mi_header_img_path;
    }

    public void setMi_header_img_path(String mi_header_img_path) {
        this.mi_header_img_path = mi_header_img_path;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getMt_name() {
        return mt_name;
    }

    public void setMt_name(String mt_name) {
        this.mt_name = mt_name;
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

    public int getMi_id() {
        return mi_id;
    }

    public void setMi_id(int mi_id) {
        this.mi_id = mi_id;
    }

    public String getMi_birthday() {
        return mi_birthday;
    }

    public void setMi_birthday(String mi_birthday) {
        this.mi_birthday = mi_birthday;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }
}
