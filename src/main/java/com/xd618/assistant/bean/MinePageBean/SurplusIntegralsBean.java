/*
 * The whole answer for the employee's points: code, msg, then the points left, the total earned
 * and a list of categories. Every point value is kept as a string, so readers parse it before any
 * arithmetic. Only the category class is Serializable, so a single category can be put in an
 * Intent or Bundle while the whole answer cannot.
 */
package com.xd618.assistant.bean.MinePageBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The employee's points by category (myPointsList), whole answer.
 */
public class SurplusIntegralsBean {

    private String code;
    private String msg;
    /**
     * Starts as an empty DataBean, so getData() is not null when the answer has no data.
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

    /**
     * Points left, points earned in all, and the categories.
     */
    public static class DataBean {

        /**
         * Points the employee has left, as text.
         */
        private String emp_last_points;
        /**
         * Total points earned, as text; it is a separate field and is not computed from the list.
         */
        private String sumpoints;
        /**
         * Starts as an empty list, so an answer without categories leaves an empty list rather
         * than null.
         */
        private List<GrouplistBean> grouplist = new ArrayList<>();

        public String getEmp_last_points() {
            return emp_last_points;
        }

        public void setEmp_last_points(String emp_last_points) {
            this.emp_last_points = emp_last_points;
        }

        public String getSumpoints() {
            return sumpoints;
        }

        public void setSumpoints(String sumpoints) {
            this.sumpoints = sumpoints;
        }

        public List<GrouplistBean> getGrouplist() {
            return grouplist;
        }

        public void setGrouplist(List<GrouplistBean> grouplist) {
            this.grouplist = grouplist;
        }

        /**
         * One category: its state code, name and points.
         */
        public static class GrouplistBean implements Serializable {

            /**
             * The state code that tells the categories apart; the name beside it is only for
             * display.
             */
            private String bep_state;
            private String bep_statename;
            /**
             * The category's points, as text.
             */
            private String bep_points;

            public String getBep_state() {
                return bep_state;
            }

            public void setBep_state(String bep_state) {
                this.bep_state = bep_state;
            }

            public String getBep_statename() {
                return bep_statename;
            }

            public void setBep_statename(String bep_statename) {
                this.bep_statename = bep_statename;
            }

            public String getBep_points() {
                return bep_points;
            }

            public void setBep_points(String bep_points) {
                this.bep_points = bep_points;
            }
        }
    }
}
