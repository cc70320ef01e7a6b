/*
 * Wraps a member list answer as code, msg and a list of VisitDataBean rows.
 */
package com.xd618.assistant.bean.commonbean;

import com.xd618.assistant.bean.VisitDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of members, whole answer.
 */
public class VisitDataCommonBean {

    private String code;
    private String msg;
    /**
     * Initialised to an empty ArrayList, so a new instance returns an empty list rather than null
     * until setData replaces it.
     */
    private List<VisitDataBean> data = new ArrayList<>();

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

    public List<VisitDataBean> getData() {
        return data;
    }

    public void setData(List<VisitDataBean> data) {
        this.data = data;
    }
}
