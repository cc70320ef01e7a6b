/*
 * Both counts are Strings, null on a new instance, so they must be parsed before any arithmetic.
 */
package com.xd618.assistant.bean;

/**
 * Recommended members waiting (nnum) and handled (ynum).
 */
public class RecommendMemberNumberBean {

    private String nnum;
    private String ynum;

    public String getNnum() {
        return nnum;
    }

    public void setNnum(String nnum) {
        this.nnum = nnum;
    }

    public String getYnum() {
        return ynum;
    }

    public void setYnum(String ynum) {
        this.ynum = ynum;
    }
}
