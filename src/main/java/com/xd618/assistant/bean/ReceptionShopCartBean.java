/*
 * Holds one cart line with typed numbers: quantity as an int and both prices as doubles, unlike
 * the text amounts of the sale-detail lines. No line total is stored, so a line of 2 at 99.5 comes
 * to 199.0 only when the caller multiplies sc_amount by sc_price.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

/**
 * One line of a reception's cart: the item (number, name, colour, size, cup), quantity, price
 * to pay and list price; pi_isbargain "1" lets the price be changed.
 */
public class ReceptionShopCartBean implements Serializable {

    private String sc_id;
    private String sc_pi_no;
    private String sc_pi_name;
    private String sc_cr_name;
    private String sc_sz_name;
    private String sc_bs_name;
    /**
     * Defaults to 0 when unset.
     */
    private int sc_amount;
    /**
     * The per-unit difference is sc_retailprice minus sc_price, e.g. 129.0 − 99.5 = 29.5, and
     * nothing here keeps sc_price at or below sc_retailprice.
     */
    private double sc_price;
    private double sc_retailprice;
    private String proimg;
    /**
     * Text and null until set, so a check must use equals; "1".equals(null) is false.
     */
    private String pi_isbargain;

    public String getSc_id() {
        return sc_id;
    }

    public void setSc_id(String sc_id) {
        this.sc_id = sc_id;
    }

    public String getSc_pi_no() {
        return sc_pi_no;
    }

    public void setSc_pi_no(String sc_pi_no) {
        this.sc_pi_no = sc_pi_no;
    }

    public String getSc_pi_name() {
        return sc_pi_name;
    }

    public void setSc_pi_name(String sc_pi_name) {
        this.sc_pi_name = sc_pi_name;
    }

    public String getSc_cr_name() {
        return sc_cr_name;
    }

    public void setSc_cr_name(String sc_cr_name) {
        this.sc_cr_name = sc_cr_name;
    }

    public String getSc_sz_name() {
        return sc_sz_name;
    }

    public void setSc_sz_name(String sc_sz_name) {
        this.sc_sz_name = sc_sz_name;
    }

    public String getSc_bs_name() {
        return sc_bs_name;
    }

    public void setSc_bs_name(String sc_bs_name) {
        this.sc_bs_name = sc_bs_name;
    }

    public int getSc_amount() {
        return sc_amount;
    }

    public void setSc_amount(int sc_amount) {
        this.sc_amount = sc_amount;
    }

    public double getSc_price() {
        return sc_price;
    }

    public void setSc_price(double sc_price) {
        this.sc_price = sc_price;
    }

    public double getSc_retailprice() {
        return sc_retailprice;
    }

    public void setSc_retailprice(double sc_retailprice) {
        this.sc_retailprice = sc_retailprice;
    }

    public String getProimg() {
        return proimg;
    }

    public void setProimg(String proimg) {
        this.proimg = proimg;
    }

    public String getPi_isbargain() {
        return pi_isbargain;
    }

    public void setPi_isbargain(String pi_isbargain) {
        this.pi_isbargain = pi_isbargain;
    }
}
