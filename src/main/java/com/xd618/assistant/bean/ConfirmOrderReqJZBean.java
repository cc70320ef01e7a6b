/*
 * Carries an order-confirmation request together with a breakdown of the amount paid from each
 * source, all as String fields with plain getters and setters. The table comment gives a Y/N
 * column for the request fields, but the setters accept any value, null included, so a required
 * field is present only if the caller sets it. It shares token, cardId, rcId, vdrId, jfAmount,
 * retailCardIds, cardVals, hbIds and several balance fields with ConfirmOrderReqBean. Neither
 * class extends or converts the other, so values have to be copied field by field.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

/**
 * Serializable; every field is a String, and a field that was never set reads back as null.
 */
public class ConfirmOrderReqJZBean implements Serializable {

    //    token	String	Y	token 令牌
//    cardId	String	Y	规则类id(该卡所属类别id)
//    rcId	String	N	门店id
//    vdrId	String	N	供应商id
//    jfAmount	String	N	积分金额(积分抵金额金额)
//    retailCardIds	String	N	储值和优惠券的ids
//    cardVals	String	N	储值和优惠券(ids对应的价格值)
//    hbIds	String	Y	红包ids
    private String token;
    private String cardId;
    private String rcId;
    private String vdrId;
    /**
     * jfAmount and jfMoney are separate fields with separate accessors; setting one leaves the
     * other untouched.
     */
    private String jfAmount;
    private String retailCardIds;
    private String cardVals;
    private String hbIds;
    /**
     * 订单具体支付金额详细
     */
    private String dzqMoney;
    /**
     * The per-source amounts from dzqMoney through rlMoney are kept as text, so summing them or
     * comparing them with a payable amount needs parsing first; this bean does neither.
     */
    private String yhqMoney;
    private String hbMoney;
    private String czkMoney;
    private String accountMoney;// 账户余额
    private String jfMoney;// 积分抵用金额
    private String sckMoney;// 卖场存款
    private String mlMoney;// 满赠余额
    private String rlMoney;//热力余额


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

    public String getDzqMoney() {
        return dzqMoney;
    }

    public void setDzqMoney(String dzqMoney) {
        this.dzqMoney = dzqMoney;
    }

    public String getYhqMoney() {
        return yhqMoney;
    }

    public void setYhqMoney(String yhqMoney) {
        this.yhqMoney = yhqMoney;
    }

    public String getHbMoney() {
        return hbMoney;
    }

    public void setHbMoney(String hbMoney) {
        this.hbMoney = hbMoney;
    }

    public String getCzkMoney() {
        return czkMoney;
    }

    public void setCzkMoney(String czkMoney) {
        this.czkMoney = czkMoney;
    }

    public String getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(String accountMoney) {
        this.accountMoney = accountMoney;
    }

    public String getJfMoney() {
        return jfMoney;
    }

    public void setJfMoney(String jfMoney) {
        this.jfMoney = jfMoney;
    }

    public String getSckMoney() {
        return sckMoney;
    }

    public void setSckMoney(String sckMoney) {
        this.sckMoney = sckMoney;
    }

    public String getMlMoney() {
        return mlMoney;
    }

    public void setMlMoney(String mlMoney) {
        this.mlMoney = mlMoney;
    }

    public String getRlMoney() {
        return rlMoney;
    }

    public void setRlMoney(String rlMoney) {
        this.rlMoney = rlMoney;
    }
}
