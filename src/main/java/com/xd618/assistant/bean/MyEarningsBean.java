/*
 * Holds one period's earnings summary: a current-month pay string, wage and commission as doubles,
 * an int grade, a totals object and a list of per-month wage rows. The nested SumwagemapBean
 * carries two totals, and WagelistBean carries one month's breakdown. The outer bean only stores
 * these and computes nothing, so the totals and rows agree only if the code filling them makes
 * them agree.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:我的收益
 */
public class MyEarningsBean implements Serializable {

    /**
     * currentmonthpay : --
     * currentmonthwage : 5600
     *
     * currentcommissionpay : --
     * grade : 3
     *
     * wagelist : [{"wa_id":2,"wa_basicmoney":5600,"wa_paymoney":77500,"wa_realpay":30801.45,"wa_shouldpay":2400,"wagemoney":5500,"wa_reissuemoney":2100,"wa_shouldpull":463,"wa_yearmonth":"2017-12","wa_taxmoney":534.55,"wa_emp_code":"E00085"}]
     * sumwagemap : {"sumpaymoney":77500,"sumwagemoney":5500}
     */


    /**
     * 当月合计工资
     */
    private String currentmonthpay;
    /**
     * 工资
     */
    private double currentmonthwage;

    /**
     * 门店销售提成
     */
    private double currentcommissionpay;
    /**
     * grade is an int and reads 0 when unset.
     */
    private int grade;

    /**
     * sumwagemap has no initializer and stays null until set, so read it through a null check;
     * wagelist, by contrast, starts as an empty list.
     */
    private SumwagemapBean sumwagemap;
    /**
     * The setter stores the passed list reference without copying it, so later changes to that
     * list show through getWagelist.
     */
    private List<WagelistBean> wagelist = new ArrayList<>();

    /**
     * currentmonthpay is returned as text, not a number, so it can hold non-numeric text and must
     * be parsed before any arithmetic.
     */
    public String getCurrentmonthpay() {
        return currentmonthpay;
    }

    public void setCurrentmonthpay(String currentmonthpay) {
        this.currentmonthpay = currentmonthpay;
    }

    public double getCurrentmonthwage() {
        return currentmonthwage;
    }

    public void setCurrentmonthwage(double currentmonthwage) {
        this.currentmonthwage = currentmonthwage;
    }

    public SumwagemapBean getSumwagemap() {
        return sumwagemap;
    }

    public void setSumwagemap(SumwagemapBean sumwagemap) {
        this.sumwagemap = sumwagemap;
    }

    public double getCurrentcommissionpay() {
        return currentcommissionpay;
    }

    public void setCurrentcommissionpay(double currentcommissionpay) {
        this.currentcommissionpay = currentcommissionpay;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public List<WagelistBean> getWagelist() {
        return wagelist;
    }

    public void setWagelist(List<WagelistBean> wagelist) {
        this.wagelist = wagelist;
    }

    /**
     * Totals across wage rows, held as two doubles. In the sample, with a single row, sumpaymoney
     * 77500 equals that row's wa_paymoney and sumwagemoney 5500 equals its wagemoney; nothing here
     * computes or checks that.
     */
    public static class SumwagemapBean {
        /**
         * sumpaymoney : 77500.0
         * sumwagemoney : 5500.0
         */

        private double sumpaymoney;
        private double sumwagemoney;

        public double getSumpaymoney() {
            return sumpaymoney;
        }

        public void setSumpaymoney(double sumpaymoney) {
            this.sumpaymoney = sumpaymoney;
        }

        public double getSumwagemoney() {
            return sumwagemoney;
        }

        public void setSumwagemoney(double sumwagemoney) {
            this.sumwagemoney = sumwagemoney;
        }
    }

    /**
     * One wage row: an int id, eight money amounts as double, and two strings for the year-month
     * and the code; no field is derived from another.
     */
    public static class WagelistBean implements Serializable{
        /**
         * wa_id : 2
         * wa_basicmoney : 5600.0
         * wa_paymoney : 77500.0
         * wa_realpay : 30801.45
         * wa_shouldpay : 2400.0
         * wagemoney : 5500.0
         * wa_reissuemoney : 2100.0
         * wa_shouldpull : 463.0
         * wa_yearmonth : 2017-12
         * wa_taxmoney : 534.55
         * wa_emp_code : E00085
         */

        private int wa_id;
        private double wa_basicmoney;
        private double wa_paymoney;
        private double wa_realpay;
        private double wa_shouldpay;
        private double wagemoney;
        private double wa_reissuemoney;
        private double wa_shouldpull;
        /**
         * Year-month is plain text; in the yyyy-MM form of the sample, text order matches date
         * order, so rows sort correctly as strings.
         */
        private String wa_yearmonth;
        private double wa_taxmoney;
        private String wa_emp_code;

        public int getWa_id() {
            return wa_id;
        }

        public void setWa_id(int wa_id) {
            this.wa_id = wa_id;
        }

        public double getWa_taxmoney() {
            return wa_taxmoney;
        }

        public void setWa_taxmoney(double wa_taxmoney) {
            this.wa_taxmoney = wa_taxmoney;
        }

        public double getWagemoney() {
            return wagemoney;
        }

        public void setWagemoney(double wagemoney) {
            this.wagemoney = wagemoney;
        }

        public String getWa_yearmonth() {
            return wa_yearmonth;
        }

        public void setWa_yearmonth(String wa_yearmonth) {
            this.wa_yearmonth = wa_yearmonth;
        }

        public double getWa_basicmoney() {
            return wa_basicmoney;
        }

        public void setWa_basicmoney(double wa_basicmoney) {
            this.wa_basicmoney = wa_basicmoney;
        }

        public double getWa_paymoney() {
            return wa_paymoney;
        }

        public void setWa_paymoney(double wa_paymoney) {
            this.wa_paymoney = wa_paymoney;
        }

        /**
         * wa_realpay is stored as given and is not computed from the other amounts in the row.
         */
        public double getWa_realpay() {
            return wa_realpay;
        }

        public void setWa_realpay(double wa_realpay) {
            this.wa_realpay = wa_realpay;
        }

        public double getWa_shouldpay() {
            return wa_shouldpay;
        }

        public void setWa_shouldpay(double wa_shouldpay) {
            this.wa_shouldpay = wa_shouldpay;
        }

        public double getWa_reissuemoney() {
            return wa_reissuemoney;
        }

        public void setWa_reissuemoney(double wa_reissuemoney) {
            this.wa_reissuemoney = wa_reissuemoney;
        }

        public double getWa_shouldpull() {
            return wa_shouldpull;
        }

        public void setWa_shouldpull(double wa_shouldpull) {
            this.wa_shouldpull = wa_shouldpull;
        }

        public String getWa_emp_code() {
            return wa_emp_code;
        }

        public void setWa_emp_code(String wa_emp_code) {
            this.wa_emp_code = wa_emp_code;
        }
    }
}
