/*
 * Holds a detail response made of one DetailmapBean and a list of ProductlistBean items, each
 * reached through the outer getters. DetailmapBean shares cp_id, cp_code, cp_title, cp_info and
 * cp_sysdate with MemberDPFABean, lacks cp_ei_id and adds cp_share_desc. ProductlistBean has the
 * same fields as MemberGoodsBean except diamount and selectState. None of these classes extends or
 * converts another, so moving data between them means copying field by field. Both nested types
 * are static and can be created without an outer instance.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable; detailmap and productlist start as null, so code reading getProductlist has to
 * handle null as well as an empty list.
 */
public class MemberDPFADetailBean implements Serializable{


    private DetailmapBean detailmap;
    private List<ProductlistBean> productlist;

    public DetailmapBean getDetailmap() {
        return detailmap;
    }

    public void setDetailmap(DetailmapBean detailmap) {
        this.detailmap = detailmap;
    }

    public List<ProductlistBean> getProductlist() {
        return productlist;
    }

    /**
     * The setter stores the given list reference itself, so later changes made through that
     * reference show up in getProductlist.
     */
    public void setProductlist(List<ProductlistBean> productlist) {
        this.productlist = productlist;
    }

    /**
     * Holds only scalar fields; cp_id is an int and reads 0 when unset, while the String fields
     * read null.
     */
    public static class DetailmapBean {

        private int cp_id;
        private String cp_code;
        private String cp_title;
        private String cp_info;
        private String cp_sysdate;
        private String cp_share_desc;

        public int getCp_id() {
            return cp_id;
        }

        public void setCp_id(int cp_id) {
            this.cp_id = cp_id;
        }

        public String getCp_code() {
            return cp_code;
        }

        public void setCp_code(String cp_code) {
            this.cp_code = cp_code;
        }

        public String getCp_title() {
            return cp_title;
        }

        public void setCp_title(String cp_title) {
            this.cp_title = cp_title;
        }

        public String getCp_info() {
            return cp_info;
        }

        public void setCp_info(String cp_info) {
            this.cp_info = cp_info;
        }

        public String getCp_sysdate() {
            return cp_sysdate;
        }

        public void setCp_sysdate(String cp_sysdate) {
            this.cp_sysdate = cp_sysdate;
        }

        public String getCp_share_desc() {
            return cp_share_desc;
        }

        public void setCp_share_desc(String cp_share_desc) {
            this.cp_share_desc = cp_share_desc;
        }
    }

    /**
     * Holds one product row; pt_rateprice is a double and pt_ei_id an int, so both read as zero
     * when absent rather than null.
     */
    public static class ProductlistBean {

        private String topc_name;
        private String pt_pi_no;
        private String pt_pi_name;
        private String bd_name;
        private double pt_rateprice;
        private int pt_ei_id;
        private String pt_uuid;
        private String prp_imgpath;
        private String pi_bd_code;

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
}
