/*
 * Wraps the stock answer for one item across locations as code, msg and a list of nested DataBean
 * rows, each a location name and a count. The nested class is Serializable as well as the outer
 * one, because serializing the outer object writes every element of its list.
 */
package com.xd618.assistant.bean.searchbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stock of one item in the other stores and depots, whole answer.
 */
public class OtherStockBean implements Serializable {

    private String code;
    private String msg;
    /**
     * Initialised to an empty ArrayList, so a new instance returns an empty list, not null.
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
     * A store or depot and its stock.
     */
    public static class DataBean implements Serializable {

        private String di_name;
        /**
         * Int count that reads 0 until it is set, so an unset amount looks the same as zero stock.
         */
        private int amount;

        public String getDi_name() {
            return di_name;
        }

        public void setDi_name(String di_name) {
            this.di_name = di_name;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
}
