/*
 * Holds a code and msg string with a list of DataBean records, each mixing two int fields with
 * seven String fields. The accessors store and return values unchanged, so the list handed to
 * setData is the same object getData returns. Fields such as tsc_date, tscp_imgpath and
 * tsc_filepath stay raw text with no parsing here.
 */
package com.xd618.assistant.bean.MinePageBean;

import java.util.List;

public class DayNotesDetailBean {

    private String code;
    private String msg;
    /**
     * Null until setData runs; an empty list and a null list are distinct states a caller must
     * both handle.
     */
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * tsc_id and tsc_empcode are int and read 0 when missing, whereas tscp_id is a String and
         * reads null, so code comparing these ids must treat the two types differently.
         */
        private int tsc_id;
        private int tsc_empcode;
        private String mi_name;
        private String tsct_name;
        private String tscp_id;
        /**
         * tscp_imgpath and tsc_filepath are plain strings with no check that they hold a
         * well-formed path.
         */
        private String tscp_imgpath;
        private String tsc_date;
        private String tsc_comment;
        private String tsc_filepath;

        public String getTsc_date() {
            return tsc_date;
        }

        public void setTsc_date(String tsc_date) {
            this.tsc_date = tsc_date;
        }

        public String getTsc_filepath() {
            return tsc_filepath;
        }

        public void setTsc_filepath(String tsc_filepath) {
            this.tsc_filepath = tsc_filepath;
        }

        public String getTsct_name() {
            return tsct_name;
        }

        public void setTsct_name(String tsct_name) {
            this.tsct_name = tsct_name;
        }

        public String getTsc_comment() {
            return tsc_comment;
        }

        public void setTsc_comment(String tsc_comment) {
            this.tsc_comment = tsc_comment;
        }

        public String getMi_name() {
            return mi_name;
        }

        public void setMi_name(String mi_name) {
            this.mi_name = mi_name;
        }

        public int getTsc_id() {
            return tsc_id;
        }

        public void setTsc_id(int tsc_id) {
            this.tsc_id = tsc_id;
        }

        public int getTsc_empcode() {
            return tsc_empcode;
        }

        public void setTsc_empcode(int tsc_empcode) {
            this.tsc_empcode = tsc_empcode;
        }

        public String getTscp_id() {
            return tscp_id;
        }

        public void setTscp_id(String tscp_id) {
            this.tscp_id = tscp_id;
        }

        public String getTscp_imgpath() {
            return tscp_imgpath;
        }

        public void setTscp_imgpath(String tscp_imgpath) {
            this.tscp_imgpath = tscp_imgpath;
        }

    }
}
