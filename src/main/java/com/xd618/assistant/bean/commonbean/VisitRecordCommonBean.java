/*
 * Wraps a visit record answer as code, msg and a list of VisitRecordBean rows.
 */
package com.xd618.assistant.bean.commonbean;

import com.xd618.assistant.bean.VisitRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of visit records, whole answer.
 */
public class VisitRecordCommonBean {

    private String code;
    private String msg;
    /**
     * Initialised to an empty ArrayList, so getData on a new instance gives an empty list, not
     * null, until setData replaces it.
     */
    private List<VisitRecordBean> data = new ArrayList<>();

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

    public List<VisitRecordBean> getData() {
        return data;
    }

    public void setData(List<VisitRecordBean> data) {
        this.data = data;
    }
}
