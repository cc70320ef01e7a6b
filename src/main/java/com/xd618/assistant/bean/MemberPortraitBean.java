/*
 * Holds one member's profile figures as plain fields, with a get/set pair for each and no logic,
 * so whatever fills it decides every value. Values arrive in mixed forms: three int fields, money
 * as double, and dates and per-unit prices as String. Implementing Serializable lets a whole
 * instance be written out and read back by Java serialization, which works only while every field
 * type stays serializable, as String and the primitives here are.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

/**
 * Describe:会员画像
 */

public class MemberPortraitBean implements Serializable{

    /**
     * mi_times : 1
     * mi_totalmoney : 0.0
     * mi_cardcode : C00003
     * mi_si_code : S00003
     * mi_mt_code : MT00001
     * mi_lastmoney : 0.0
     * mt_name : 普通会员
     * mi_lastbuydate : 2017-12-16
     * mi_date : 2017-12-16
     * totalamount : 0
     * avgunitprice : 0.00
     */

    private String mi_name;
    /**
     * si_name and mi_mobile have no entry in the sample block above and stay null until set.
     */
    private String si_name;
    private String mi_mobile;
    /**
     * mi_times and mi_consumetimes, declared below, are separate ints; setting one never changes
     * the other, and both read 0 if never set.
     */
    private int mi_times;
    /**
     * Money totals are double, so sums built from them can pick up binary rounding, for example
     * 0.1 + 0.2 gives 0.30000000000000004; format them before display.
     */
    private double mi_totalmoney;
    private String mi_cardcode;
    private String mi_si_code;
    private String mi_mt_code;
    private double mi_lastmoney;
    private String mt_name;
    /**
     * Both dates are kept as text, such as the sample 2017-12-16, and are never parsed here, so
     * ordering or comparing them needs parsing by the caller.
     */
    private String mi_lastbuydate;
    private String mi_date;
    private int totalamount;

    private int mi_consumetimes;

    //头像地址
    private String mi_header_img_path;

    //客单价
    private String avgproeuctunitprice;

    /**
     * avgunitprice is a second String price, separate from avgproeuctunitprice. Keeping them as
     * text preserves the two-decimal form of the sample, such as 0.00, but callers must parse them
     * before doing arithmetic.
     */
    private String avgunitprice;
    /**
     * tag is free text with no entry in the sample block and is null until set.
     */
    private String tag;

    public int getMi_consumetimes() {
        return mi_consumetimes;
    }

    public void setMi_consumetimes(int mi_consumetimes) {
        this.mi_consumetimes = mi_consumetimes;
    }

    public String getSi_name() {
        return si_name;
    }

    public void setSi_name(String si_name) {
        this.si_name = si_name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public double getMi_lastmoney() {
        return mi_lastmoney;
    }

    public void setMi_lastmoney(double mi_lastmoney) {
        this.mi_lastmoney = mi_lastmoney;
    }

    public String getMi_date() {
        return mi_date;
    }

    public void setMi_date(String mi_date) {
        this.mi_date = mi_date;
    }

    public String getMi_mobile() {
        return mi_mobile;
    }

    public void setMi_mobile(String mi_mobile) {
        this.mi_mobile = mi_mobile;
    }

    public String getMi_si_code() {
        return mi_si_code;
    }

    public void setMi_si_code(String mi_si_code) {
        this.mi_si_code = mi_si_code;
    }

    public double getMi_totalmoney() {
        return mi_totalmoney;
    }

    public void setMi_totalmoney(double mi_totalmoney) {
        this.mi_totalmoney = mi_totalmoney;
    }

    public String getMt_name() {
        return mt_name;
    }

    public void setMt_name(String mt_name) {
        this.mt_name = mt_name;
    }

    public String getMi_name() {
        return mi_name;
    }

    public void setMi_name(String mi_name) {
        this.mi_name = mi_name;
    }

    public String getMi_lastbuydate() {
        return mi_lastbuydate;
    }

    public void setMi_lastbuydate(String mi_lastbuydate) {
        this.mi_lastbuydate = mi_lastbuydate;
    }

    public String getAvgunitprice() {
        return avgunitprice;
    }

    public void setAvgunitprice(String avgunitprice) {
        this.avgunitprice = avgunitprice;
    }

    public int getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(int totalamount) {
        this.totalamount = totalamount;
    }

    public String getMi_cardcode() {
        return mi_cardcode;
    }

    public void setMi_cardcode(String mi_cardcode) {
        this.mi_cardcode = mi_cardcode;
    }

    public String getMi_header_img_path() {
        return mi_header_img_path;
    }

    public void setMi_header_img_path(String mi_header_img_path) {
        this.mi_header_img_path = mi_header_img_path;
    }

    public String getAvgproeuctunitprice() {
        return avgproeuctunitprice;
    }

    public void setAvgproeuctunitprice(String avgproeuctunitprice) {
        this.avgproeuctunitprice = avgproeuctunitprice;
    }

    public int getMi_times() {
        return mi_times;
    }

    public void setMi_times(int mi_times) {
        this.mi_times = mi_times;
    }

    public String getMi_mt_code() {
        return mi_mt_code;
    }

    public void setMi_mt_code(String mi_mt_code) {
        this.mi_mt_code = mi_mt_code;
    }
}
