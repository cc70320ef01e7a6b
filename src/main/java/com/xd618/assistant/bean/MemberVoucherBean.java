/*
 * Describes one voucher as plain fields with get/set pairs and no logic. The same class carries
 * two groups of fields, the oc_ and rc_ ones and the vdr_ ones, so an instance filled from one
 * source may leave the other group null or 0. Amounts and dates are mostly Strings, counts and ids
 * are ints, and one boolean marks selection. Implementing Serializable lets an instance be written
 * out whole by Java serialization.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

/**
 * Describe:会员优惠券
 */

public class MemberVoucherBean implements Serializable{

    /**
     * vdr_monery and vdr_usedmonery are separate fields from vdr_money and vdr_usedmoney, declared
     * further down; writing one pair leaves the other unchanged.
     */
    private String vdr_monery;

    private String vdr_usedmonery;

    /**
     * The selection flag starts false on every new instance and changes only through setSelect;
     * its getter is isSelect.
     */
    private boolean isSelect = false;

    private String scope;

    //剩余数量
    private int oc_receiveamount;
    //使用范围
    private String oc_userange;

    /**
     * oc_amount and oc_receiveamount are ints and read 0 when never set, so a 0 cannot tell an
     * absent value from a real zero.
     */
    private int oc_amount;

    //优惠券id
    private String oc_id;

    //开始时间
    private String oc_begindate;

    /**
     * 优惠券名称
     */
    private String oc_name;

    /**
     * oc_type below holds its code as a String, so checks against the listed cases must compare
     * text such as "3" rather than the number 3; an unset value is null.
     */
    private String si_name;
    /**
     * type == 0 全场通用
     * type == 1 指定导购
     * type == 2 指定商品
     * type == 3 满减
     * type == 4 满赠赠品
     * type == 5 特价赠
     * type == 6 满赠赠券
     * type == 7 满赠N
     * type == 8 N元任选
     * type == 9 第2件N折
     * type == 10 限时折扣
     * type == 11 批量购商品
     * type == 12 批量购金额
     */
    private String oc_type;

    /** 优惠券状态  type == 2 指定商品 STATE == 1  */
    private String rc_state;

    /** 电子券结束时间*/
    private String oc_enddate;

    /** 电子券在这个集团已使用的数量 */
    private String oc_usedmoney;

    /** 优惠券Code */
    private String oc_code;

    /** 电子券总面额 */
    private String oc_money;

    /** 电子券开始日期 */
    private String vdr_begindate;

    //电子券是否以使用
    private String vdr_usedflg;
    //电子券的金额
    private String vdr_money;
    //电子券已使用金额
    private String vdr_usedmoney;

    /** 电子券结束日期 */
    private String vdr_enddate;

    /** 电子券number */
    private String vdr_vd_number;

    //电子券名称
    private String vdr_name;

    /**
     * vd_use_condition is free text; nothing in this class interprets it.
     */
    private String vd_use_condition;

    //集团优惠券id
    private int rc_id;
    //门店优惠券id
    private int vdr_id;

    public String getVdr_monery() {
        return vdr_monery;
    }

    public void setVdr_monery(String vdr_monery) {
        this.vdr_monery = vdr_monery;
    }

    public String getVdr_usedmonery() {
        return vdr_usedmonery;
    }

    public void setVdr_usedmonery(String vdr_usedmonery) {
        this.vdr_usedmonery = vdr_usedmonery;
    }

    /**
     * This boolean accessor pair is named isSelect/setSelect rather than get/set.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public int getOc_receiveamount() {
        return oc_receiveamount;
    }

    public void setOc_receiveamount(int oc_receiveamount) {
        this.oc_receiveamount = oc_receiveamount;
    }

    public String getOc_userange() {
        return oc_userange;
    }

    public void setOc_userange(String oc_userange) {
        this.oc_userange = oc_userange;
    }

    public int getOc_amount() {
        return oc_amount;
    }

    public void setOc_amount(int oc_amount) {
        this.oc_amount = oc_amount;
    }

    public String getOc_id() {
        return oc_id;
    }

    public void setOc_id(String oc_id) {
        this.oc_id = oc_id;
    }

    public String getOc_begindate() {
        return oc_begindate;
    }

    public void setOc_begindate(String oc_begindate) {
        this.oc_begindate = oc_begindate;
    }

    public String getOc_name() {
        return oc_name;
    }

    public void setOc_name(String oc_name) {
        this.oc_name = oc_name;
    }

    public String getSi_name() {
        return si_name;
    }

    public void setSi_name(String si_name) {
        this.si_name = si_name;
    }

    /**
     * Returns the type code as stored, which is null when unset; call equals on the literal, as in
     * "0".equals(getOc_type()), to avoid a NullPointerException.
     */
    public String getOc_type() {
        return oc_type;
    }

    public void setOc_type(String oc_type) {
        this.oc_type = oc_type;
    }

    public String getRc_state() {
        return rc_state;
    }

    public void setRc_state(String rc_state) {
        this.rc_state = rc_state;
    }

    public String getOc_enddate() {
        return oc_enddate;
    }

    public void setOc_enddate(String oc_enddate) {
        this.oc_enddate = oc_enddate;
    }

    public String getOc_usedmoney() {
        return oc_usedmoney;
    }

    public void setOc_usedmoney(String oc_usedmoney) {
        this.oc_usedmoney = oc_usedmoney;
    }

    public String getOc_code() {
        return oc_code;
    }

    public void setOc_code(String oc_code) {
        this.oc_code = oc_code;
    }

    /**
     * Amounts such as oc_money come back as text; convert them with a decimal parser before
     * comparing, since "100" sorts before "20" as text.
     */
    public String getOc_money() {
        return oc_money;
    }

    public void setOc_money(String oc_money) {
        this.oc_money = oc_money;
    }

    public String getVdr_begindate() {
        return vdr_begindate;
    }

    public void setVdr_begindate(String vdr_begindate) {
        this.vdr_begindate = vdr_begindate;
    }

    public String getVdr_usedflg() {
        return vdr_usedflg;
    }

    public void setVdr_usedflg(String vdr_usedflg) {
        this.vdr_usedflg = vdr_usedflg;
    }

    public String getVdr_money() {
        return vdr_money;
    }

    public void setVdr_money(String vdr_money) {
        this.vdr_money = vdr_money;
    }

    public String getVdr_usedmoney() {
        return vdr_usedmoney;
    }

    public void setVdr_usedmoney(String vdr_usedmoney) {
        this.vdr_usedmoney = vdr_usedmoney;
    }

    public String getVdr_enddate() {
        return vdr_enddate;
    }

    public void setVdr_enddate(String vdr_enddate) {
        this.vdr_enddate = vdr_enddate;
    }

    public String getVdr_vd_number() {
        return vdr_vd_number;
    }

    public void setVdr_vd_number(String vdr_vd_number) {
        this.vdr_vd_number = vdr_vd_number;
    }

    public String getVdr_name() {
        return vdr_name;
    }

    public void setVdr_name(String vdr_name) {
        this.vdr_name = vdr_name;
    }

    /**
     * Returns 0 when rc_id was never set, which is also what an instance filled only with the vdr_
     * fields reports.
     */
    public int getRc_id() {
        return rc_id;
    }

    public void setRc_id(int rc_id) {
        this.rc_id = rc_id;
    }

    /**
     * Returns 0 when vdr_id was never set.
     */
    public int getVdr_id() {
        return vdr_id;
    }

    public void setVdr_id(int vdr_id) {
        this.vdr_id = vdr_id;
    }

    public String getVd_use_condition() {
        return vd_use_condition;
    }

    public void setVd_use_condition(String vd_use_condition) {
        this.vd_use_condition = vd_use_condition;
    }
}
