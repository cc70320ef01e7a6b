/*
 * The whole answer listing the days of a month that have notes: code, msg and one entry per day.
 */
package com.xd618.assistant.bean.MinePageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Days of a month that have notes (querydateList), whole answer; day is two digits.
 */
public class HaveNotesBean {

    private String code;
    private String msg;
    /**
     * Starts as an empty list; a month without notes can then read as an empty list rather than
     * null.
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
         * The day of the month as text, so it is compared as a string and not as a number.
         */
        private String day;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }
    }
}
