/*
 * Wraps the reservation type answer as code, msg and a list of ReservationsTypeBean rows.
 */
package com.xd618.assistant.bean.commonbean;

import com.xd618.assistant.bean.ReservationsTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Service reservation types (appsQueryService), whole answer.
 */
public class ReservationsTypeCommonBean {

    private String code;
    private String msg;
    /**
     * Initialised to an empty ArrayList, so a new instance gives an empty list instead of null,
     * and setData may still store null.
     */
    private List<ReservationsTypeBean> data = new ArrayList<>();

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

    public List<ReservationsTypeBean> getData() {
        return data;
    }

    public void setData(List<ReservationsTypeBean> data) {
        this.data = data;
    }
}
