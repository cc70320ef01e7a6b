/*
 * The whole answer listing the courses pushed to the employee: code, msg and one entry per course.
 * Each course has two int ids, a name and a description, an image path, a name from the ru_
 * fields, a push time, an end time and a status string. The list starts empty, so a reader can
 * iterate it without a null check until data is set.
 */
package com.xd618.assistant.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pushed courses (/smart/My/querycourseStudy), whole answer.
 */
public class NewUnreadBean {

    private String code;
    private String msg;
    /**
     * Starts as an empty list, so an answer without data leaves an empty list rather than null.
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
     * One course; tcsstatus "0" open, "1" expired.
     */
    public static class DataBean {

        /**
         * Both ids are ints; when the answer lacks them they stay 0.
         */
        private int tcc_id;
        private int tcs_id;
        private String tcc_name;
        private String tcc_namedesc;
        private String tcc_imgth;
        private String ru_name;
        /**
         * Both times are strings as the server sends them; they are not parsed here.
         */
        private String tcs_sysdate;
        private String tcs_enddate;
        /**
         * A string, so the status is checked with equals("0") or equals("1") rather than with ==.
         */
        private String tcsstatus;

        public int getTcc_id() {
            return tcc_id;
        }

        public void setTcc_id(int tcc_id) {
            this.tcc_id = tcc_id;
        }

        public int getTcs_id() {
            return tcs_id;
        }

        public void setTcs_id(int tcs_id) {
            this.tcs_id = tcs_id;
        }

        public String getTcc_name() {
            return tcc_name;
        }

        public void setTcc_name(String tcc_name) {
            this.tcc_name = tcc_name;
        }

        public String getTcc_namedesc() {
            return tcc_namedesc;
        }

        public void setTcc_namedesc(String tcc_namedesc) {
            this.tcc_namedesc = tcc_namedesc;
        }

        public String getTcc_imgth() {
            return tcc_imgth;
        }

        public void setTcc_imgth(String tcc_imgth) {
            this.tcc_imgth = tcc_imgth;
        }

        public String getRu_name() {
            return ru_name;
        }

        public void setRu_name(String ru_name) {
            this.ru_name = ru_name;
        }

        public String getTcs_sysdate() {
            return tcs_sysdate;
        }

        public void setTcs_sysdate(String tcs_sysdate) {
            this.tcs_sysdate = tcs_sysdate;
        }

        public String getTcs_enddate() {
            return tcs_enddate;
        }

        public void setTcs_enddate(String tcs_enddate) {
            this.tcs_enddate = tcs_enddate;
        }

        public String getTcsstatus() {
            return tcsstatus;
        }

        public void setTcsstatus(String tcsstatus) {
            this.tcsstatus = tcsstatus;
        }
    }
}
