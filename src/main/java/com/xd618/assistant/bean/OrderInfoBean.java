/*
 * Carries one list row as ten String fields behind plain getters and setters, with no checks or
 * conversion, so amounts and counts go in and come out as text and any field the filler does not
 * set stays null.
 */
package com.xd618.assistant.bean;

/**
 * One row of the sales list (sh_number, selldate, selltime, totalmoney, sh_state "0" normal)
 * or of the unpaid-order list (cardid, orderdate, ordertime, sellmoney); sellamount is the
 * number of items in both.
 */
public class OrderInfoBean {

    private String sh_number;
    private String selldate;
    private String selltime;
    /**
     * Filled for both kinds of row and held as text, so a count such as "3" must be parsed before
     * any sum; Integer.parseInt throws NumberFormatException on null or empty text.
     */
    private String sellamount;
    /**
     * totalmoney is read for sale rows and sellmoney for unpaid-order rows; reading the other one
     * for a row returns null unless the filler set both.
     */
    private String totalmoney;
    /**
     * Compare with equals, as == on String compares references, and a null state never equals "0".
     */
    private String sh_state;
    /**
     * cardid, orderdate and ordertime stay null on a sale row, just as sh_number, selldate and
     * selltime stay null on an unpaid-order row.
     */
    private String cardid;
    private String orderdate;
    private String ordertime;
    private String sellmoney;

    public String getSh_number() {
        return sh_number;
    }

    public void setSh_number(String sh_number) {
        this.sh_number = sh_number;
    }

    public String getSelldate() {
        return selldate;
    }

    public void setSelldate(String selldate) {
        this.selldate = selldate;
    }

    public String getSelltime() {
        return selltime;
    }

    public void setSelltime(String selltime) {
        this.selltime = selltime;
    }

    public String getSellamount() {
        return sellamount;
    }

    public void setSellamount(String sellamount) {
        this.sellamount = sellamount;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }

    public String getSh_state() {
        return sh_state;
    }

    public void setSh_state(String sh_state) {
        this.sh_state = sh_state;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getSellmoney() {
        return sellmoney;
    }

    public void setSellmoney(String sellmoney) {
        this.sellmoney = sellmoney;
    }
}
