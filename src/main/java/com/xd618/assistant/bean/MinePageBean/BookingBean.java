/*
 * Holds a code and msg string together with a list of DataBean rows, each row carrying ids, names,
 * a date, a state string and a local boolean flag. Values go in only through setters and come out
 * through getters with no checks or conversion, so nulls and empty strings pass through unchanged.
 */
package com.xd618.assistant.bean.MinePageBean;

import java.util.List;

public class BookingBean {

    private String code;
    private String msg;
    private List<DataBean> data;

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

    /**
     * Returns the stored list reference itself, so adding or removing rows through it changes this
     * bean; it stays null until setData is called.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * vi_id is an int, so an unset value reads 0 rather than null, unlike the String fields
         * beside it.
         */
        private int vi_id;
        private String mi_name;
        private String mi_header_img_path;
        private String mt_name;
        private String vi_date;
        private String vit_name;
        private String vi_state;
        private String mi_type;

        /**
         * The isState()/setState() pair forms a JavaBeans property named state, while the backing
         * field is named isState, so binding by accessor and binding by field see different names.
         */
        public void setState(boolean state) {
            isState = state;
        }

        public boolean isState() {
            return isState;
        }

        /**
         * Starts false for every new row and changes only through setState.
         */
        private boolean isState=false;

        public String getMi_type() {
            return mi_type;
        }

        public void setMi_type(String mi_type) {
            this.mi_type = mi_type;
        }

        public String getVi_state() {
            return vi_state;
        }

        public void setVi_state(String vi_state) {
            this.vi_state = vi_state;
        }

        public String getVit_name() {
            return vit_name;
        }

        public void setVit_name(String vit_name) {
            this.vit_name = vit_name;
        }

        public int getVi_id() {
            return vi_id;
        }

        public void setVi_id(int vi_id) {
            this.vi_id = vi_id;
        }

        public String getMi_header_img_path() {
            return mi_header_img_path;
        }

        public void setMi_header_img_path(String mi_header_img_path) {
            this.mi_header_img_path = mi_header_img_path;
        }

        public String getVi_date() {
            return vi_date;
        }

        public void setVi_date(String vi_date) {
            this.vi_date = vi_date;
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
    }
}
