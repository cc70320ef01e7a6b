/*
 * Holds a code and msg string with a single DataBean rather than a list, so each instance carries
 * one record. The nested DataBean keeps twelve String fields. Several of them share names with
 * BookingBean.DataBean (mi_name, mt_name, vi_date, vit_name, vi_state, mi_type,
 * mi_header_img_path). It adds emp_type, emp_name, vi_remark, mi_cardcode and vi_sysdate, and has
 * no vi_id. Every accessor is a plain get or set with no parsing, so dates and states stay as the
 * text they were given.
 */
package com.xd618.assistant.bean.MinePageBean;

public class BookingDetailBean {

    private String code;
    private String msg;
    /**
     * Null until setData runs, so reading a nested field needs a null check on getData first.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Has no int id or boolean flag, unlike BookingBean.DataBean, so every field of a fresh
     * instance is null.
     */
    public static class DataBean {

        private String mi_name;
        private String emp_type;
        private String emp_name;
        private String vi_remark;
        private String vit_name;
        /**
         * vi_date and vi_sysdate are separate strings that nothing here relates or orders, so
         * comparing them means parsing both.
         */
        private String vi_date;
        private String vi_state;
        private String mi_cardcode;
        private String mt_name;
        private String mi_header_img_path;
        private String mi_type;
        private String vi_sysdate;

        public String getMi_type() {
            return mi_type;
        }

        public void setMi_type(String mi_type) {
            this.mi_type = mi_type;
        }

        public String getMi_name() {
            return mi_name;
        }

        public void setMi_name(String mi_name) {
            this.mi_name = mi_name;
        }

        public String getEmp_name() {
            return emp_name;
        }

        public void setEmp_name(String emp_name) {
            this.emp_name = emp_name;
        }

        public String getVi_state() {
            return vi_state;
        }

        public void setVi_state(String vi_state) {
            this.vi_state = vi_state;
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

        public String getVi_sysdate() {
            return vi_sysdate;
        }

        public void setVi_sysdate(String vi_sysdate) {
            this.vi_sysdate = vi_sysdate;
        }

        public String getMi_header_img_path() {
            return mi_header_img_path;
        }

        public void setMi_header_img_path(String mi_header_img_path) {
            this.mi_header_img_path = mi_header_img_path;
        }

        public String getVit_name() {
            return vit_name;
        }

        public void setVit_name(String vit_name) {
            this.vit_name = vit_name;
        }

        public String getEmp_type() {
            return emp_type;
        }

        public void setEmp_type(String emp_type) {
            this.emp_type = emp_type;
        }

        public String getVi_remark() {
            return vi_remark;
        }

        public void setVi_remark(String vi_remark) {
            this.vi_remark = vi_remark;
        }

        public String getVi_date() {
            return vi_date;
        }

        public void setVi_date(String vi_date) {
            this.vi_date = vi_date;
        }
    }
}
