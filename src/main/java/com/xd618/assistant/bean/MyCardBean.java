/*
 * Holds one card's figures as typed values: id, balance, code, end date, face value and a count
 * field. Five further fields are kept as Object, and a price string has a default. There is no
 * logic; each getter returns what was last set.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

/**
 * Describe:我的电子卡
 */
public class MyCardBean implements Serializable{


    /**
     * cd_id : 185
     * cd_balance : 2000.0
     * cd_cardcode : D000000008
     * cd_enddate : 2025-11-15
     * cdl_monery : 200.0
     * cd_distribution : 5
     * cd_state : null
     * cd_name : null
     * cd_grantdate : null
     * cd_verify_code : null
     * cd_mobile : null
     * already_price : 52.37
     */

    private int cd_id;
    /**
     * Balance and face value are double, so sums and differences can carry binary rounding error;
     * format them to two decimals before display.
     */
    private double cd_balance;
    private String cd_cardcode;
    /**
     * si_name has no entry in the sample block and is null until set.
     */
    private String si_name;
    private String cd_enddate;
    //面值
    private double cdl_monery;

    private int cd_distribution;
    /**
     * These five fields are typed Object, matching null in the sample; code reading them must
     * check for null and then cast or call toString to use the value.
     */
    private Object cd_state;
    private Object cd_name;
    private Object cd_grantdate;
    private Object cd_verify_code;
    private Object cd_mobile;
    /**
     * already_price defaults to "0.00", so getAlready_price returns that text, not null, until it
     * is set; passing null to the setter removes the default.
     */
    private String already_price = "0.00";

    public String getAlready_price() {
        return already_price;
    }

    public void setAlready_price(String already_price) {
        this.already_price = already_price;
    }

    public int getCd_id() {
        return cd_id;
    }

    public void setCd_id(int cd_id) {
        this.cd_id = cd_id;
    }

    public double getCd_balance() {
        return cd_balance;
    }

    public void setCd_balance(double cd_balance) {
        this.cd_balance = cd_balance;
    }

    public String getCd_cardcode() {
        return cd_cardcode;
    }

    public void setCd_cardcode(String cd_cardcode) {
        this.cd_cardcode = cd_cardcode;
    }

    public String getSi_name() {
        return si_name;
    }

    public void setSi_name(String si_name) {
        this.si_name = si_name;
    }

    public String getCd_enddate() {
        return cd_enddate;
    }

    public void setCd_enddate(String cd_enddate) {
        this.cd_enddate = cd_enddate;
    }

    public double getCdl_monery() {
        return cdl_monery;
    }

    public void setCdl_monery(double cdl_monery) {
        this.cdl_monery = cdl_monery;
    }

    public int getCd_distribution() {
        return cd_distribution;
    }

    public void setCd_distribution(int cd_distribution) {
        this.cd_distribution = cd_distribution;
    }

    /**
     * Returns whatever object was set, possibly null; the caller decides its type.
     */
    public Object getCd_state() {
        return cd_state;
    }

    public void setCd_state(Object cd_state) {
        this.cd_state = cd_state;
    }

    public Object getCd_name() {
        return cd_name;
    }

    public void setCd_name(Object cd_name) {
        this.cd_name = cd_name;
    }

    public Object getCd_grantdate() {
        return cd_grantdate;
    }

    public void setCd_grantdate(Object cd_grantdate) {
        this.cd_grantdate = cd_grantdate;
    }

    public Object getCd_verify_code() {
        return cd_verify_code;
    }

    public void setCd_verify_code(Object cd_verify_code) {
        this.cd_verify_code = cd_verify_code;
    }

    public Object getCd_mobile() {
        return cd_mobile;
    }

    public void setCd_mobile(Object cd_mobile) {
        this.cd_mobile = cd_mobile;
    }
}
