/*
 * Holds one product row for a selectable list. Its product fields match
 * MemberDPFADetailBean.ProductlistBean, with an int diamount added and a selectState flag that
 * starts false. The flag lives on each instance, so marking an item selected changes only that
 * object. The bean keeps no count of selected items and does not enforce single selection.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

public class MemberGoodsBean implements Serializable {

    private String topc_name;
    private String pt_pi_no;
    private String pt_pi_name;
    /**
     * diamount is an int, so only whole numbers can be stored, and an unset value reads 0.
     */
    private int diamount;
    private String bd_name;
    /**
     * pt_rateprice is a double and is stored as given, with no rounding or range check.
     */
    private double pt_rateprice;
    private int pt_ei_id;
    /**
     * pt_uuid is a plain String; nothing here checks its format or its uniqueness across items.
     */
    private String pt_uuid;
    private String prp_imgpath;
    private String pi_bd_code;
    private boolean selectState = false;

    public boolean isSelectState() {
        return selectState;
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
    }

    public String getTopc_name() {
        return topc_name;
    }

    public void setTopc_name(String topc_name) {
        this.topc_name = topc_name;
    }

    public String getPt_pi_no() {
        return pt_pi_no;
    }

    public void setPt_pi_no(String pt_pi_no) {
        this.pt_pi_no = pt_pi_no;
    }

    public String getPt_pi_name() {
        return pt_pi_name;
    }

    public void setPt_pi_name(String pt_pi_name) {
        this.pt_pi_name = pt_pi_name;
    }

    public int getDiamount() {
        return diamount;
    }

    public void setDiamount(int diamount) {
        this.diamount = diamount;
    }

    public String getBd_name() {
        return bd_name;
    }

    public void setBd_name(String bd_name) {
        this.bd_name = bd_name;
    }

    public double getPt_rateprice() {
        return pt_rateprice;
    }

    public void setPt_rateprice(double pt_rateprice) {
        this.pt_rateprice = pt_rateprice;
    }

    public int getPt_ei_id() {
        return pt_ei_id;
    }

    public void setPt_ei_id(int pt_ei_id) {
        this.pt_ei_id = pt_ei_id;
    }

    public String getPt_uuid() {
        return pt_uuid;
    }

    public void setPt_uuid(String pt_uuid) {
        this.pt_uuid = pt_uuid;
    }

    public String getPrp_imgpath() {
        return prp_imgpath;
    }

    public void setPrp_imgpath(String prp_imgpath) {
        this.prp_imgpath = prp_imgpath;
    }

    public String getPi_bd_code() {
        return pi_bd_code;
    }

    public void setPi_bd_code(String pi_bd_code) {
        this.pi_bd_code = pi_bd_code;
    }
}
