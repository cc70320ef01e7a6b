/*
 * Holds two String values, qrcodeimg and paymoney. Because paymoney is text, callers must parse it
 * before any arithmetic.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

public class SubmitOrderBean implements Serializable{
    private String qrcodeimg;
    private String paymoney;

    public String getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(String paymoney) {
        this.paymoney = paymoney;
    }

    public String getQrcodeimg() {
        return qrcodeimg;
    }

    public void setQrcodeimg(String qrcodeimg) {
        this.qrcodeimg = qrcodeimg;
    }
}
