/*
 * Wraps a product list answer as code, msg and a list of QRBean rows.
 */
package com.xd618.assistant.bean.SearchCommonBean;

import com.xd618.assistant.bean.searchbean.QRBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Product list (queryProductStockList, queryHotProductList), whole answer.
 */
public class QRCommonBean {

    private String code;
    private String msg;
    /**
     * Starts as an empty ArrayList, so getData on a new instance returns an empty list instead of
     * null, though setData can still store null.
     */
    private List<QRBean> data = new ArrayList<>();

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

    public List<QRBean> getData() {
        return data;
    }

    public void setData(List<QRBean> data) {
        this.data = data;
    }
}
