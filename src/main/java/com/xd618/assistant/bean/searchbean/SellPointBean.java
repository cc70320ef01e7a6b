/*
 * Wraps the selling-point answer as code, msg and a list of nested DataBean rows. Both classes are
 * Serializable, so the list elements can be written along with the outer object.
 */
package com.xd618.assistant.bean.searchbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Selling points of a product, whole answer.
 */
public class SellPointBean implements Serializable {

    private String code;
    private String msg;
    /**
     * Initialised to an empty ArrayList, so a new instance returns an empty list rather than null.
     */
    private List<DataBean> data = new ArrayList<>();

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One selling point and the employee who wrote it.
     */
    public static class DataBean implements Serializable {

        /**
         * Int id of the selling point. delSellPoint in SearchMapService takes it as the String
         * pilId, so it must be converted, for example with String.valueOf, before a delete.
         */
        private int pil_id;
        private String pil_sellpoint;
        /**
         * The author's employee code, kept as text.
         */
        private String pil_emp_code;
        /**
         * The author's photo path, null until it is set.
         */
        private String emp_photo;

        public int getPil_id() {
            return pil_id;
        }

        public void setPil_id(int pil_id) {
            this.pil_id = pil_id;
        }

        public String getPil_sellpoint() {
            return pil_sellpoint;
        }

        public void setPil_sellpoint(String pil_sellpoint) {
            this.pil_sellpoint = pil_sellpoint;
        }

        public String getPil_emp_code() {
            return pil_emp_code;
        }

        public void setPil_emp_code(String pil_emp_code) {
            this.pil_emp_code = pil_emp_code;
        }

        public String getEmp_photo() {
            return emp_photo;
        }

        public void setEmp_photo(String emp_photo) {
            this.emp_photo = emp_photo;
        }
    }
}
