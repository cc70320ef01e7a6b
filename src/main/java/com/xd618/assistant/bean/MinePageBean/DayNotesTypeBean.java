/*
 * The whole answer of the note-type request: code, msg and a list of types, each with an id, a
 * name and a comment text.
 */
package com.xd618.assistant.bean.MinePageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Note types (querycalendartype), whole answer.
 */
public class DayNotesTypeBean {

    private String code;
    private String msg;
    /**
     * Starts as an empty list, so a reader that iterates over it sees no types rather than null
     * until data is set.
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
         * The type id as a string.
         */
        private String tsct_id;
        private String tsct_name;
        /**
         * Extra text for the type, kept apart from the name; it may be absent from the answer and
         * then stays null.
         */
        private String tsct_comment;

        public String getTsct_id() {
            return tsct_id;
        }

        public void setTsct_id(String tsct_id) {
            this.tsct_id = tsct_id;
        }

        public String getTsct_name() {
            return tsct_name;
        }

        public void setTsct_name(String tsct_name) {
            this.tsct_name = tsct_name;
        }

        public String getTsct_comment() {
            return tsct_comment;
        }

        public void setTsct_comment(String tsct_comment) {
            this.tsct_comment = tsct_comment;
        }
    }
}
