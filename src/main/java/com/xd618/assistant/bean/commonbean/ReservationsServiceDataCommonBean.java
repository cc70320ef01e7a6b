/*
 * Wraps the service reservation answer as code, msg and a list of ReservationsServiceBean rows.
 */
package com.xd618.assistant.bean.commonbean;

import com.xd618.assistant.bean.ReservationsServiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Service reservations, whole answer.
 */
public class ReservationsServiceDataCommonBean {

    private String code;
    private String msg;
    /**
     * Initialised to an empty ArrayList, so getData on a new instance returns an empty list, not
     * null, until setData replaces it.
     */
    private List<ReservationsServiceBean> data = new ArrayList<>();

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

    public List<ReservationsServiceBean> getData() {
        return data;
    }

    public void setData(List<ReservationsServiceBean> data) {
        this.data = data;
    }
}
