/*
 * Holds the request parameters for confirming an order as plain text, each read and written
 * through its own getter and setter. Every field is a String, including amounts such as jfAmount,
 * payMoney and the four balance fields, so the bean does no parsing, rounding or range checking.
 * Any value, null or empty included, is stored and returned unchanged. Fields stay null until set,
 * and no method reads one field to compute another, so callers may fill them in any order.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is a String, so an instance can go through Java
 * serialization as a whole.
 */
public class ConfirmOrderReqBean implements Serializable {

    private String isApp;
    private String ei_id;
    private String empCode;
    private String token;
    private String cardId;
    private String rcId;
    private String vdrId;
    private String jfAmount;
    /**
     * These are single strings rather than lists, so any multi-value content, as in hbIds, keeps
     * whatever separator the caller used; the bean neither splits it nor checks it.
     */
    private String retailCardIds;
    private String cardVals;
    private String hbIds;

    /**
     * 账户余额
     */
    private String accountMoney;
    /**
     * 卖场存款
     */
    private String sckMoney;
    /**
     * 满赠余额
     */
    private String mlMoney;
    /**
     * 热力余额
     */
    private String rlMoney;
    /**
     * payType is free text; no set of allowed values is enforced here.
     */
    private String payType;
    private String payMoney;


    public String getIsApp() {
        return isApp;
    }

    public void setIsApp(String isApp) {
        this.isApp = isApp;
    }

    public String getEi_id() {
        return ei_id;
    }

    public void setEi_id(String ei_id) {
        this.ei_id = ei_id;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getRcId() {
        return rcId;
    }

    public void setRcId(String rcId) {
        this.rcId = rcId;
    }

    public String getVdrId() {
        return vdrId;
    }

    public void setVdrId(String vdrId) {
        this.vdrId = vdrId;
    }

    public String getJfAmount() {
        return jfAmount;
    }

    public void setJfAmount(String jfAmount) {
        this.jfAmount = jfAmount;
    }

    public String getRetailCardIds() {
        return retailCardIds;
    }

    public void setRetailCardIds(String retailCardIds) {
        this.retailCardIds = retailCardIds;
    }

    public String getCardVals() {
        return cardVals;
    }

    public void setCardVals(String cardVals) {
        this.cardVals = cardVals;
    }

    public String getHbIds() {
        return hbIds;
    }

    public void setHbIds(String hbIds) {
        this.hbIds = hbIds;
    }

    public String getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(String accountMoney) {
        this.accountMoney = accountMoney;
    }

    public String getMlMoney() {
        return mlMoney;
    }

    public void setMlMoney(String mlMoney) {
        this.mlMoney = mlMoney;
    }

    public String getSckMoney() {
        return sckMoney;
    }

    public void setSckMoney(String sckMoney) {
        this.sckMoney = sckMoney;
    }

    public String getRlMoney() {
        return rlMoney;
    }

    public void setRlMoney(String rlMoney) {
        this.rlMoney = rlMoney;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }
}
