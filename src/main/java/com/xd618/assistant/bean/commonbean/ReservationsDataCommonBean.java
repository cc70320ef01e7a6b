/*
 * Wraps the try-on reservation answer as code, msg and a list of ReservationsBean rows.
 */
package com.xd618.assistant.bean.commonbean;

import com.xd618.assistant.bean.ReservationsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Try-on reservations, whole answer.
 */
public class ReservationsDataCommonBean {

    private String code;
    private String msg;
    /**
     * Initialised to an empty ArrayList, so a new instance yields an empty list rather than null,
     * and setData may replace it with any list, including null.
     */
    private List<ReservationsBean> data = new ArrayList<>();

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

    public List<ReservationsBean> getData() {
        return data;
    }

    public void setData(List<ReservationsBean> data) {
        this.data = data;
    }
}
