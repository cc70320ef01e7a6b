/*
 * Wraps the product picture answer as code, msg and a list of nested DataBean entries, each
 * holding a picture path, a flag and an uploader id.
 */
package com.xd618.assistant.bean.searchbean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of a product (queryProductImgs), whole answer.
 */
public class ItemsPicBean {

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
     * One picture; flag "local" marks one picked on the phone and not uploaded yet.
     */
    public static class DataBean {

        private String prp_imgpath;
        /**
         * The flag is null until set, so test it with "local".equals(flag) rather than
         * flag.equals("local"), which would throw on a new entry.
         */
        private String flag;
        /**
         * Int uploader id that reads 0 until it is set.
         */
        private int prp_us_id;

        public String getPrp_imgpath() {
            return prp_imgpath;
        }

        public void setPrp_imgpath(String prp_imgpath) {
            this.prp_imgpath = prp_imgpath;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public int getPrp_us_id() {
            return prp_us_id;
        }

        public void setPrp_us_id(int prp_us_id) {
            this.prp_us_id = prp_us_id;
        }
    }
}
