/*
 * Holds one line of goods offered for return: product fields and amount fields as Strings, plus a
 * selection flag and its own selected amount. The accessors store and return values without
 * parsing. Numeric text such as shl_amount or shl_rebateprice must be parsed by the caller, so a
 * null or non-numeric value fails there rather than here.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

public class ReturnOfGoodsBean implements Serializable{
    private String cr_name;
    private String pi_name;
    private String sz_name;
    private String bs_name;
    private String shl_rebateprice;
    private String pi_imgpath;
    private String shl_number;
    private String shl_amount;
    private String shl_pi_code;
    /**
     * Starts false on every new instance. Because the accessors are named isSelect and setSelect,
     * bean-style tools see the property as select, not isSelect.
     */
    private boolean isSelect=false;//是否选中
    /**
     * Kept separate from shl_amount, so setting a selected amount leaves shl_amount unchanged.
     * Nothing in the class keeps one within the range of the other.
     */
    private String select_shl_amount;

    public String getSelect_shl_amount() {
        return select_shl_amount;
    }

    public void setSelect_shl_amount(String select_shl_amount) {
        this.select_shl_amount = select_shl_amount;
    }

    public String getPi_imgpath() {
        return pi_imgpath;
    }

    public void setPi_imgpath(String pi_imgpath) {
        this.pi_imgpath = pi_imgpath;
    }

    public String getShl_rebateprice() {
        return shl_rebateprice;
    }

    public void setShl_rebateprice(String shl_rebateprice) {
        this.shl_rebateprice = shl_rebateprice;
    }

    public String getShl_number() {
        return shl_number;
    }

    public void setShl_number(String shl_number) {
        this.shl_number = shl_number;
    }

    public String getShl_amount() {
        return shl_amount;
    }

    public void setShl_amount(String shl_amount) {
        this.shl_amount = shl_amount;
    }

    public String getCr_name() {
        return cr_name;
    }

    public void setCr_name(String cr_name) {
        this.cr_name = cr_name;
    }

    public String getPi_name() {
        return pi_name;
    }

    public void setPi_name(String pi_name) {
        this.pi_name = pi_name;
    }

    public String getSz_name() {
        return sz_name;
    }

    public void setSz_name(String sz_name) {
        this.sz_name = sz_name;
    }

    public String getBs_name() {
        return bs_name;
    }

    public void setBs_name(String bs_name) {
        this.bs_name = bs_name;
    }

    public String getShl_pi_code() {
        return shl_pi_code;
    }

    public void setShl_pi_code(String shl_pi_code) {
        this.shl_pi_code = shl_pi_code;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
