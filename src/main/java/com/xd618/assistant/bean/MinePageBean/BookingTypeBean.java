/*
 * The whole answer of the invitation-type request: code, msg and a list of types, each type being
 * an int id and a name.
 */
package com.xd618.assistant.bean.MinePageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Invitation types (queryInvitationType), whole answer.
 */
public class BookingTypeBean {

    private String code;
    private String msg;
    /**
     * Starts as an empty list, so getData returns an empty list rather than null until something
     * else is set.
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
         * Kept as an int, while the note-type ids in DayNotesTypeBean are strings.
         */
        private int vit_id;
        private String vit_name;

        public int getVit_id() {
            return vit_id;
        }

        public void setVit_id(int vit_id) {
            this.vit_id = vit_id;
        }

        public String getVit_name() {
            return vit_name;
        }

        public void setVit_name(String vit_name) {
            this.vit_name = vit_name;
        }
    }
}
