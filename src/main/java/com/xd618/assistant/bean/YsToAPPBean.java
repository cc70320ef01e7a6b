/*
 * Holds eight String values with plain accessors and implements Serializable, so an instance can
 * be written and read back whole with Java serialization. No setter checks or reformats its input,
 * so a caller gets back exactly the text it stored, null included.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM computes one from the class structure, so adding or
 * renaming a field makes older serialized copies unreadable.
 */
public class YsToAPPBean implements Serializable {

    private String txntype;
    private String paymode;
    /**
     * txnamt is held as a String, not a number, so any arithmetic or formatting is left to the
     * code that reads it.
     */
    private String txnamt;
    private String printinfo;
    private String txnreqtime;
    private String currencycode;
    private String merchanttxnno;
    private String merchantorderno;

    public String getTxntype() {
        return txntype;
    }

    public void setTxntype(String txntype) {
        this.txntype = txntype;
    }

    public String getPaymode() {
        return paymode;
    }

    public void setPaymode(String paymode) {
        this.paymode = paymode;
    }

    public String getTxnamt() {
        return txnamt;
    }

    public void setTxnamt(String txnamt) {
        this.txnamt = txnamt;
    }

    public String getPrintinfo() {
        return printinfo;
    }

    public void setPrintinfo(String printinfo) {
        this.printinfo = printinfo;
    }

    public String getTxnreqtime() {
        return txnreqtime;
    }

    public void setTxnreqtime(String txnreqtime) {
        this.txnreqtime = txnreqtime;
    }

    public String getCurrencycode() {
        return currencycode;
    }

    public void setCurrencycode(String currencycode) {
        this.currencycode = currencycode;
    }

    public String getMerchanttxnno() {
        return merchanttxnno;
    }

    public void setMerchanttxnno(String merchanttxnno) {
        this.merchanttxnno = merchanttxnno;
    }

    public String getMerchantorderno() {
        return merchantorderno;
    }

    public void setMerchantorderno(String merchantorderno) {
        this.merchantorderno = merchantorderno;
    }
}
