/*
 * Holds the data of one reception screen: a small user holder, an unread count, a daily-figures
 * holder and a list of appointments. The nested holders and the list start as empty objects, so
 * chained reads give defaults instead of a NullPointerException unless a setter stores null.
 * UserinfoBean and ReceiveparamsBean are Serializable like the outer class, which Java
 * serialization of the whole object requires; the elements of appointmentlist must be serializable
 * too.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The reception tab (toReceive): the employee's grade and points, unread messages, today's
 * figures and today's appointments.
 */
public class ReceptionBean implements Serializable {

    private UserinfoBean userinfo = new UserinfoBean();
    /**
     * An int that defaults to 0, so an unset count reads as no unread messages.
     */
    private int noreadcount;
    private ReceiveparamsBean receiveparams = new ReceiveparamsBean();
    private List<AppointmentlistBean> appointmentlist = new ArrayList<>();

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public int getNoreadcount() {
        return noreadcount;
    }

    public void setNoreadcount(int noreadcount) {
        this.noreadcount = noreadcount;
    }

    public ReceiveparamsBean getReceiveparams() {
        return receiveparams;
    }

    public void setReceiveparams(ReceiveparamsBean receiveparams) {
        this.receiveparams = receiveparams;
    }

    public List<AppointmentlistBean> getAppointmentlist() {
        return appointmentlist;
    }

    public void setAppointmentlist(List<AppointmentlistBean> appointmentlist) {
        this.appointmentlist = appointmentlist;
    }

    /**
     * Grade title and points left.
     */
    public static class UserinfoBean implements Serializable {

        private String eps_name;
        /**
         * An int, so points have no fractional part, and an unset value reads 0.
         */
        private int emp_last_points;

        public String getEps_name() {
            return eps_name;
        }

        public void setEps_name(String eps_name) {
            this.eps_name = eps_name;
        }

        public int getEmp_last_points() {
            return emp_last_points;
        }

        public void setEmp_last_points(int emp_last_points) {
            this.emp_last_points = emp_last_points;
        }
    }

    /**
     * Today's sales amount and number of receptions.
     */
    public static class ReceiveparamsBean implements Serializable {

        /**
         * The day's amount is a double while the reception count is text, so the amount can be
         * used directly and the count needs parsing before any arithmetic.
         */
        private double daysellmoney;
        private String dayreccount;

        public double getDaysellmoney() {
            return daysellmoney;
        }

        public void setDaysellmoney(double daysellmoney) {
            this.daysellmoney = daysellmoney;
        }

        public String getDayreccount() {
            return dayreccount;
        }

        public void setDayreccount(String dayreccount) {
            this.dayreccount = dayreccount;
        }
    }

    /**
     * An appointment accepted for today: its id and kind (type "1" try-on, "2" service), the
     * member's card code and the item to put into the cart (pino, cr_code, sz_code, bs_code).
     */
    public static class AppointmentlistBean extends MyReservationsBean {

        /**
         * Both are text; compare type with equals, since == on String compares references.
         */
        private String id;
        private String type;
        /**
         * cardcode, pino and the three codes are separate Strings, and nothing here checks that
         * they belong together.
         */
        private String cardcode;
        private String pino;
        private String cr_code;
        private String sz_code;
        private String bs_code;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCardcode() {
            return cardcode;
        }

        public void setCardcode(String cardcode) {
            this.cardcode = cardcode;
        }

        public String getPino() {
            return pino;
        }

        public void setPino(String pino) {
            this.pino = pino;
        }

        public String getCr_code() {
            return cr_code;
        }

        public void setCr_code(String cr_code) {
            this.cr_code = cr_code;
        }

        public String getSz_code() {
            return sz_code;
        }

        public void setSz_code(String sz_code) {
            this.sz_code = sz_code;
        }

        public String getBs_code() {
            return bs_code;
        }

        public void setBs_code(String bs_code) {
            this.bs_code = bs_code;
        }
    }
}
