/*
 * Groups a list of ReturnOfGoodsBean lines with one nested YouhuiinfoBean holding four double
 * amounts. The list starts empty but the nested object starts null, so getYouhuiinfo needs a null
 * check before use.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReturnOfGoodsTotalBean implements Serializable{

    private YouhuiinfoBean youhuiinfo;
    /**
     * Starts as an empty ArrayList, so getProlist returns a non-null list until setProlist stores
     * null. Both methods pass the same list reference, so changes made through either one show up
     * in the bean.
     */
    private List<ReturnOfGoodsBean> prolist=new ArrayList<>();

    public YouhuiinfoBean getYouhuiinfo() {
        return youhuiinfo;
    }

    public void setYouhuiinfo(YouhuiinfoBean youhuiinfo) {
        this.youhuiinfo = youhuiinfo;
    }

    public List<ReturnOfGoodsBean> getProlist() {
        return prolist;
    }

    public void setProlist(List<ReturnOfGoodsBean> prolist) {
        this.prolist = prolist;
    }

    /**
     * Static, so it can be created without an outer instance. It must stay Serializable, because
     * serializing the outer bean also writes this field and a non-serializable value would throw
     * NotSerializableException.
     */
    public static class YouhuiinfoBean implements Serializable{

        private double yhqmoney;
        private double dzqmoney;
        private double jfmoney;
        private double mlmoney;

        public double getYhqmoney() {
            return yhqmoney;
        }

        public void setYhqmoney(double yhqmoney) {
            this.yhqmoney = yhqmoney;
        }

        public double getDzqmoney() {
            return dzqmoney;
        }

        public void setDzqmoney(double dzqmoney) {
            this.dzqmoney = dzqmoney;
        }

        public double getJfmoney() {
            return jfmoney;
        }

        public void setJfmoney(double jfmoney) {
            this.jfmoney = jfmoney;
        }

        public double getMlmoney() {
            return mlmoney;
        }

        public void setMlmoney(double mlmoney) {
            this.mlmoney = mlmoney;
        }
    }
}
