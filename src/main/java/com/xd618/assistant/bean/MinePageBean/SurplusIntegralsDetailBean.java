/*
 * The whole answer of the points records of one category: code, msg and a list of records, each
 * with points, a time and a remark, all as strings.
 */
package com.xd618.assistant.bean.MinePageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Points records of one category (queryGroupDetailList), whole answer.
 */
public class SurplusIntegralsDetailBean {

    private String code;
    private String msg;
    /**
     * Starts as an empty list, so getData returns an empty list rather than null until set.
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

    public static class DataBean {

        /**
         * The points of one record, as text.
         */
        private String bep_points;
        /**
         * The time of the record as the server writes it; it is not parsed here.
         */
        private String bep_sysdate;
        private String bep_remark;

        public String getBep_points() {
            return bep_points;
        }

        public void setBep_points(String bep_points) {
            this.bep_points = bep_points;
        }

        public String getBep_sysdate() {
            return bep_sysdate;
        }

        public void setBep_sysdate(String bep_sysdate) {
            this.bep_sysdate = bep_sysdate;
        }

        public String getBep_remark() {
            return bep_remark;
        }

        public void setBep_remark(String bep_remark) {
            this.bep_remark = bep_remark;
        }
    }
}
