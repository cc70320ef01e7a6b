/*
 * Holds fifteen independent String values, each with its own getter and setter and no logic
 * between them. Because counts, amounts and rates are all Strings, the bean keeps whatever
 * formatting it receives, such as decimal places or a percent sign. It never derives one value
 * from another; for example, htrate is not computed from any of the num or money fields here, and
 * each value is stored exactly as given.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

/**
 * Serializable; no constructor is declared, so the implicit no-argument one leaves every field
 * null until its setter runs.
 */
public class HomeInfoBean implements Serializable {

    /**
     * sellnumone and sellnum are distinct fields; neither getter falls back to the other when its
     * own field is null.
     */
    private String sellnumone;
    private String emppoints;
    private String htrate;
    private String sellmoney;
    private String recrate;
    private String hgvipnum;
    private String newvipnum;
    private String ldrate;
    private String kdmoney;
    private String vipnum;
    /**
     * salerank is a String, so ordering by it compares text, not numbers: "10" sorts before "9".
     */
    private String salerank;
    private String sellnum;
    private String cjrate;
    private String customnum;
    private String recnum;

    public String getSellnumone() {
        return sellnumone;
    }

    public void setSellnumone(String sellnumone) {
        this.sellnumone = sellnumone;
    }

    public String getEmppoints() {
        return emppoints;
    }

    public void setEmppoints(String emppoints) {
        this.emppoints = emppoints;
    }

    public String getHtrate() {
        return htrate;
    }

    public void setHtrate(String htrate) {
        this.htrate = htrate;
    }

    public String getSellmoney() {
        return sellmoney;
    }

    public void setSellmoney(String sellmoney) {
        this.sellmoney = sellmoney;
    }

    public String getRecrate() {
        return recrate;
    }

    public void setRecrate(String recrate) {
        this.recrate = recrate;
    }

    public String getHgvipnum() {
        return hgvipnum;
    }

    public void setHgvipnum(String hgvipnum) {
        this.hgvipnum = hgvipnum;
    }

    public String getNewvipnum() {
        return newvipnum;
    }

    public void setNewvipnum(String newvipnum) {
        this.newvipnum = newvipnum;
    }

    public String getLdrate() {
        return ldrate;
    }

    public void setLdrate(String ldrate) {
        this.ldrate = ldrate;
    }

    public String getKdmoney() {
        return kdmoney;
    }

    public void setKdmoney(String kdmoney) {
        this.kdmoney = kdmoney;
    }

    public String getVipnum() {
        return vipnum;
    }

    public void setVipnum(String vipnum) {
        this.vipnum = vipnum;
    }

    public String getSalerank() {
        return salerank;
    }

    public void setSalerank(String salerank) {
        this.salerank = salerank;
    }

    public String getSellnum() {
        return sellnum;
    }

    public void setSellnum(String sellnum) {
        this.sellnum = sellnum;
    }

    public String getCjrate() {
        return cjrate;
    }

    public void setCjrate(String cjrate) {
        this.cjrate = cjrate;
    }

    public String getCustomnum() {
        return customnum;
    }

    public void setCustomnum(String customnum) {
        this.customnum = customnum;
    }

    public String getRecnum() {
        return recnum;
    }

    public void setRecnum(String recnum) {
        this.recnum = recnum;
    }
}
