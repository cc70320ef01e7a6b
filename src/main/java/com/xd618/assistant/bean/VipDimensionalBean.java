/*
 * Holds one member's body measurements and related attributes, each a String with a plain getter
 * and setter. Nothing converts or checks the values, so units, blanks and number formats are
 * whatever the setter received.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

/**
 * 会员
 */
public class VipDimensionalBean implements Serializable{
    /**
     * Every measurement is text, so a value such as "165" must be parsed, for example with
     * Double.parseDouble, before arithmetic. Non-numeric text throws NumberFormatException at that
     * point, not when it is stored.
     */
    private String mi_name;//会员姓名
    private String mi_size;//常穿尺码
    private String mi_height;//身高
    private String mi_hips;//臀围
    private String mi_bust;//胸围
    private String mi_waist;//腰围
    private String mi_bodyweight;//体重
    private String mi_bloodtype;//血型
    private String mi_foottype;//脚型

    public String getMi_foottype() {
        return mi_foottype;
    }

    public void setMi_foottype(String mi_foottype) {
        this.mi_foottype = mi_foottype;
    }

    public String getMi_bodyweight() {
        return mi_bodyweight;
    }

    public void setMi_bodyweight(String mi_bodyweight) {
        this.mi_bodyweight = mi_bodyweight;
    }

    public String getMi_name() {
        return mi_name;
    }

    public void setMi_name(String mi_name) {
        this.mi_name = mi_name;
    }

    public String getMi_size() {
        return mi_size;
    }

    public void setMi_size(String mi_size) {
        this.mi_size = mi_size;
    }

    public String getMi_bloodtype() {
        return mi_bloodtype;
    }

    public void setMi_bloodtype(String mi_bloodtype) {
        this.mi_bloodtype = mi_bloodtype;
    }

    public String getMi_hips() {
        return mi_hips;
    }

    public void setMi_hips(String mi_hips) {
        this.mi_hips = mi_hips;
    }

    public String getMi_bust() {
        return mi_bust;
    }

    public void setMi_bust(String mi_bust) {
        this.mi_bust = mi_bust;
    }

    public String getMi_waist() {
        return mi_waist;
    }

    public void setMi_waist(String mi_waist) {
        this.mi_waist = mi_waist;
    }

    public String getMi_height() {
        return mi_height;
    }

    public void setMi_height(String mi_height) {
        this.mi_height = mi_height;
    }
}
