/*
 * Groups one detail view from two header holders and a list of line holders; ShopinfoBean and
 * OrderinfoBean both inherit the count, total and tender amounts of PayinfoBean and add only their
 * own id and date. The three top-level fields start as fresh empty objects, so a chained read such
 * as getShopinfo().getSh_number() gives null rather than throwing, unless a setter has stored
 * null. Setters keep the reference they receive, so later changes to a list passed to setProlist
 * show through getProlist.
 */
package com.xd618.assistant.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of a sale (shopinfo) or of an unpaid order (orderinfo), with its lines.
 */
public class OrderInfoDetailBean {

    /**
     * Only one of the two holders is meant to be filled for a view; the other stays as its
     * default, whose String fields are null and double fields 0.0.
     */
    private ShopinfoBean shopinfo = new ShopinfoBean();
    private OrderinfoBean orderinfo = new OrderinfoBean();
    /**
     * Starts empty, so a detail with no lines reads as size 0, not null.
     */
    private List<ProlistBean> prolist = new ArrayList<>();

    public ShopinfoBean getShopinfo() {
        return shopinfo;
    }

    public void setShopinfo(ShopinfoBean shopinfo) {
        this.shopinfo = shopinfo;
    }

    public OrderinfoBean getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(OrderinfoBean orderinfo) {
        this.orderinfo = orderinfo;
    }

    public List<ProlistBean> getProlist() {
        return prolist;
    }

    public void setProlist(List<ProlistBean> prolist) {
        this.prolist = prolist;
    }

    /**
     * Item count, total and the amount paid with each tender.
     */
    public static class PayinfoBean {

        /**
         * Count and total are text while the tender amounts below are doubles, so the first two
         * need parsing and the rest are used directly.
         */
        private String sellamount;
        private String totalmoney;
        /**
         * An unset tender amount reads 0.0, the default for a double field, so 0.0 cannot tell
         * "not paid this way" apart from "not filled in".
         */
        private double dzqmoney;
        private double yhqmoney;
        private double hbmoney;
        private double jfmoney;
        private double mlmoney;
        private double czkmoney;
        private double sckmoney;
        /**
         * Held as a binary double, so adding tenders such as 0.1 and 0.2 gives
         * 0.30000000000000004; round to two places before comparing with the parsed total or
         * showing it.
         */
        private double paymoney;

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

        public double getDzqmoney() {
            return dzqmoney;
        }

        public void setDzqmoney(double dzqmoney) {
            this.dzqmoney = dzqmoney;
        }

        public double getYhqmoney() {
            return yhqmoney;
        }

        public void setYhqmoney(double yhqmoney) {
            this.yhqmoney = yhqmoney;
        }

        public double getHbmoney() {
            return hbmoney;
        }

        public void setHbmoney(double hbmoney) {
            this.hbmoney = hbmoney;
        }

        public double getJfmoney() {
            return jfmoney;
        }

        public void setJfmoney(double jfmoney) {
            this.jfmoney = jfmoney;
        }

        public double getMlmoney() {
            return mlmoney;
        }

        public void setMlmoney(double mlmoney) {
            this.mlmoney = mlmoney;
        }

        public double getCzkmoney() {
            return czkmoney;
        }

        public void setCzkmoney(double czkmoney) {
            this.czkmoney = czkmoney;
        }

        public double getSckmoney() {
            return sckmoney;
        }

        public void setSckmoney(double sckmoney) {
            this.sckmoney = sckmoney;
        }

        public double getPaymoney() {
            return paymoney;
        }

        public void setPaymoney(double paymoney) {
            this.paymoney = paymoney;
        }
    }

    /**
     * A sale: its number and date.
     */
    public static class ShopinfoBean extends PayinfoBean {

        /**
         * Sale number and date are text; every amount for a sale is read through the inherited
         * PayinfoBean accessors.
         */
        private String sh_number;
        private String selldate;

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
    }

    /**
     * An unpaid order: its reception id and date.
     */
    public static class OrderinfoBean extends PayinfoBean {

        /**
         * The reception id and date are text and stay null on a sale detail; amounts come from the
         * inherited PayinfoBean fields.
         */
        private String cardid;
        private String orderdate;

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
    }

    /**
     * One line: a sale line (the fields of ReturnOfGoodsBean) or a line of an unpaid order (the
     * sc_ fields of its cart).
     */
    public static class ProlistBean extends ReturnOfGoodsBean {

        /**
         * proimg applies to both line kinds; it stays null when the filler does not set it.
         */
        private String proimg;
        private String sc_pi_name;
        private String sc_pi_code;
        private String sc_cr_name;
        private String sc_sz_name;
        private String sc_bs_name;
        /**
         * Price and quantity are text here, unlike the double price and int quantity of
         * ReceptionShopCartBean, so they need parsing before any arithmetic.
         */
        private String sc_price;
        private String sc_amount;

        public String getProimg() {
            return proimg;
        }

        public void setProimg(String proimg) {
            this.proimg = proimg;
        }

        public String getSc_pi_name() {
            return sc_pi_name;
        }

        public void setSc_pi_name(String sc_pi_name) {
            this.sc_pi_name = sc_pi_name;
        }

        public String getSc_pi_code() {
            return sc_pi_code;
        }

        public void setSc_pi_code(String sc_pi_code) {
            this.sc_pi_code = sc_pi_code;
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

        public String getSc_price() {
            return sc_price;
        }

        public void setSc_price(String sc_price) {
            this.sc_price = sc_price;
        }

        public String getSc_amount() {
            return sc_amount;
        }

        public void setSc_amount(String sc_amount) {
            this.sc_amount = sc_amount;
        }
    }
}
