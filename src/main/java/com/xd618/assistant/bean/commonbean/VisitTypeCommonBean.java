/*
 * Carries no code or msg, only the visited count and a list of VisitTypeBean filters.
 */
package com.xd618.assistant.bean.commonbean;

import com.xd618.assistant.bean.VisitTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Members visited (count) and the visit filters of a to-visit list.
 */
public class VisitTypeCommonBean {

    /**
     * The count is a String, so it must be parsed before any arithmetic.
     */
    private String count;
    /**
     * Starts as an empty list rather than null.
     */
    private List<VisitTypeBean> vipReturnList = new ArrayList<>();

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<VisitTypeBean> getVipReturnList() {
        return vipReturnList;
    }

    public void setVipReturnList(List<VisitTypeBean> vipReturnList) {
        this.vipReturnList = vipReturnList;
    }
}
