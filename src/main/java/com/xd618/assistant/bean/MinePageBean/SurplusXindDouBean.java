/*
 * The whole answer for the employee's XD: code, msg, the XD balance as a string and a list of
 * records. Each record has a type name, a time and an amount, and the amount is an int while the
 * balance is text, so comparing the two needs a parse. data and the record list both start out
 * non-null.
 */
package com.xd618.assistant.bean.MinePageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The employee's XD and its records (myXDList), whole answer.
 */
public class SurplusXindDouBean {

    private String code;
    private String msg;
    /**
     * Starts as an empty DataBean, so reading the balance or the records does not fail when data
     * is absent.
     */
    private DataBean data = new DataBean();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The balance, as text.
         */
        private String emp_xing_dou;
        /**
         * Starts as an empty list, so an employee with no records reads as an empty list rather
         * than null.
         */
        private List<XdrecordlistBean> xdrecordlist = new ArrayList<>();

        public String getEmp_xing_dou() {
            return emp_xing_dou;
        }

        public void setEmp_xing_dou(String emp_xing_dou) {
            this.emp_xing_dou = emp_xing_dou;
        }

        public List<XdrecordlistBean> getXdrecordlist() {
            return xdrecordlist;
        }

        public void setXdrecordlist(List<XdrecordlistBean> xdrecordlist) {
            this.xdrecordlist = xdrecordlist;
        }

        public static class XdrecordlistBean {

            private String bex_typename;
            private String bex_sysdate;
            /**
             * The amount of one record, as an int; when the answer lacks it, the field stays 0.
             */
            private int bex_xd_money;

            public String getBex_typename() {
                return bex_typename;
            }

            public void setBex_typename(String bex_typename) {
                this.bex_typename = bex_typename;
            }

            public String getBex_sysdate() {
                return bex_sysdate;
            }

            public void setBex_sysdate(String bex_sysdate) {
                this.bex_sysdate = bex_sysdate;
            }

            public int getBex_xd_money() {
                return bex_xd_money;
            }

            public void setBex_xd_money(int bex_xd_money) {
                this.bex_xd_money = bex_xd_money;
            }
        }
    }
}
