/*
 * Holds a growth-page result as plain mutable data. An outer object carries a code, a message and
 * one DataBean. That DataBean bundles an employee summary, a list of medal entries, three plan
 * records named for day, week and month, and a few loose values. No method computes anything: each
 * getter returns exactly what its matching setter last stored, so whatever fills the object
 * decides every value and every null. Callers reach the nested records through getData() first,
 * and any step of that chain can yield null if the filler left that part unset.
 */
package com.xd618.assistant.bean.MinePageBean;

import java.io.Serializable;
import java.util.List;

/**
 * There is no constructor logic, no default values and no validation, so code, msg and data stay
 * null until set and any reader must handle null itself.
 */
public class MyGrowthBean implements Serializable {
    /**
     * Kept as a String, so a check against a status value must use equals rather than ==, since ==
     * on Strings compares references, not text.
     */
    private String code;
    private String msg;
    /**
     * A single object, not a list, so one response carries exactly one DataBean or none.
     */
    private DataBean data;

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
     * Static nested, so an instance exists without any MyGrowthBean and holds no hidden reference
     * to one; it can be built and filled on its own, then attached with setData.
     */
    public static class DataBean {

        /**
         * noplan and currentgrade are free text; nothing here ties them to the plan fields or to
         * the employee info.
         */
        private String noplan;
        /**
         * perdata is a double and subpoint an int; both read 0 when never set, so a stored zero
         * cannot be told apart from a value that was never supplied.
         */
        private double perdata;
        private int subpoint;
        private EmployeeinfoBean employeeinfo;
        /**
         * The getter hands back the stored list itself, not a copy, so adding or removing entries
         * through it changes this bean; the list is null until setMedallist is called, which
         * differs from an empty list.
         */
        private List<MedallistBean> medallist;
        /**
         * The three plan slots hold three distinct types with the same field layout. They share no
         * supertype, so code that treats them alike has to repeat itself for each, and a field
         * added to one stays absent from the others until it is added by hand.
         */
        private DayplanBean dayplan;
        private WeekdayplanBean weekdayplan;
        private MonthplanBean monthplan;
        private String currentgrade;

        public String getNoplan() {
            return noplan;
        }

        public void setNoplan(String noplan) {
            this.noplan = noplan;
        }

        /**
         * The accessors are not in field order, but each getter and setter pair still reads and
         * writes only its own field.
         */
        public MonthplanBean getMonthplan() {
            return monthplan;
        }

        public void setMonthplan(MonthplanBean monthplan) {
            this.monthplan = monthplan;
        }

        public double getPerdata() {
            return perdata;
        }

        public void setPerdata(double perdata) {
            this.perdata = perdata;
        }

        public DayplanBean getDayplan() {
            return dayplan;
        }

        public void setDayplan(DayplanBean dayplan) {
            this.dayplan = dayplan;
        }

        public WeekdayplanBean getWeekdayplan() {
            return weekdayplan;
        }

        public void setWeekdayplan(WeekdayplanBean weekdayplan) {
            this.weekdayplan = weekdayplan;
        }

        public String getCurrentgrade() {
            return currentgrade;
        }

        public void setCurrentgrade(String currentgrade) {
            this.currentgrade = currentgrade;
        }

        public int getSubpoint() {
            return subpoint;
        }

        public void setSubpoint(int subpoint) {
            this.subpoint = subpoint;
        }

        public EmployeeinfoBean getEmployeeinfo() {
            return employeeinfo;
        }

        public void setEmployeeinfo(EmployeeinfoBean employeeinfo) {
            this.employeeinfo = employeeinfo;
        }

        public List<MedallistBean> getMedallist() {
            return medallist;
        }

        public void setMedallist(List<MedallistBean> medallist) {
            this.medallist = medallist;
        }

        /**
         * These ten fields and their accessors are mirrored exactly in DayplanBean and
         * WeekdayplanBean.
         */
        public static class MonthplanBean {

            private int pl_type;
            /**
             * Amounts are doubles, so sums of them can carry binary rounding; for example, 0.1 +
             * 0.2 gives 0.30000000000000004, so round or format before display or comparison.
             */
            private double pl_realmoney;
            private String pl_number;
            private int pl_realcount;
            /**
             * Begin and end times are kept as raw text; no parsing or ordering check happens, so
             * an end before a begin is stored exactly as given.
             */
            private String pl_beg_time;
            private int pl_vipcount;
            /**
             * countrate and moneyrate are Strings while the counts and amounts beside them are
             * numbers. Any arithmetic on a rate needs the caller to parse it first, so non-numeric
             * text fails at that parse, not when it is set here.
             */
            private String countrate;
            private String pl_end_time;
            private double pl_money;
            private String moneyrate;

            public String getMoneyrate() {
                return moneyrate;
            }

            public void setMoneyrate(String moneyrate) {
                this.moneyrate = moneyrate;
            }

            public int getPl_type() {
                return pl_type;
            }

            public void setPl_type(int pl_type) {
                this.pl_type = pl_type;
            }

            public double getPl_realmoney() {
                return pl_realmoney;
            }

            public void setPl_realmoney(double pl_realmoney) {
                this.pl_realmoney = pl_realmoney;
            }

            public String getPl_number() {
                return pl_number;
            }

            public void setPl_number(String pl_number) {
                this.pl_number = pl_number;
            }

            public int getPl_realcount() {
                return pl_realcount;
            }

            public void setPl_realcount(int pl_realcount) {
                this.pl_realcount = pl_realcount;
            }

            public String getPl_beg_time() {
                return pl_beg_time;
            }

            public void setPl_beg_time(String pl_beg_time) {
                this.pl_beg_time = pl_beg_time;
            }

            public int getPl_vipcount() {
                return pl_vipcount;
            }

            public void setPl_vipcount(int pl_vipcount) {
                this.pl_vipcount = pl_vipcount;
            }

            public String getCountrate() {
                return countrate;
            }

            public void setCountrate(String countrate) {
                this.countrate = countrate;
            }

            public String getPl_end_time() {
                return pl_end_time;
            }

            public void setPl_end_time(String pl_end_time) {
                this.pl_end_time = pl_end_time;
            }

            public double getPl_money() {
                return pl_money;
            }

            public void setPl_money(double pl_money) {
                this.pl_money = pl_money;
            }
        }

        /**
         * The employee summary mixes int counters with double money fields; every primitive reads
         * 0 until set and every String reads null.
         */
        public static class EmployeeinfoBean {

            private int sumamount;
            private int emp_last_points;
            private String emp_name;
            private double emp_basicwage;
            private int emp_id;
            /**
             * summoney and emp_basicwage are doubles while sumamount is an int, so a fractional
             * value fits only the double fields. Passing a computed double to an int setter needs
             * an explicit cast, which truncates, so 12.9 becomes 12.
             */
            private double summoney;
            private int emp_medalcount;
            private int emp_xing_dou;
            private String emp_remark;

            /**
             * emp_photo keeps whatever text is set; nothing here checks or loads it.
             */
            private String emp_photo;

            public String getEmp_photo() {
                return emp_photo;
            }

            public void setEmp_photo(String emp_photo) {
                this.emp_photo = emp_photo;
            }

            public double getSummoney() {
                return summoney;
            }

            public void setSummoney(double summoney) {
                this.summoney = summoney;
            }

            public int getSumamount() {
                return sumamount;
            }

            public void setSumamount(int sumamount) {
                this.sumamount = sumamount;
            }

            public String getEmp_remark() {
                return emp_remark;
            }

            public void setEmp_remark(String emp_remark) {
                this.emp_remark = emp_remark;
            }

            public int getEmp_medalcount() {
                return emp_medalcount;
            }

            public void setEmp_medalcount(int emp_medalcount) {
                this.emp_medalcount = emp_medalcount;
            }

            public int getEmp_last_points() {
                return emp_last_points;
            }

            public void setEmp_last_points(int emp_last_points) {
                this.emp_last_points = emp_last_points;
            }

            public String getEmp_name() {
                return emp_name;
            }

            public void setEmp_name(String emp_name) {
                this.emp_name = emp_name;
            }

            public int getEmp_id() {
                return emp_id;
            }

            public void setEmp_id(int emp_id) {
                this.emp_id = emp_id;
            }

            public double getEmp_basicwage() {
                return emp_basicwage;
            }

            public void setEmp_basicwage(double emp_basicwage) {
                this.emp_basicwage = emp_basicwage;
            }

            public int getEmp_xing_dou() {
                return emp_xing_dou;
            }

            public void setEmp_xing_dou(int emp_xing_dou) {
                this.emp_xing_dou = emp_xing_dou;
            }
        }

        /**
         * Same ten fields and accessors as MonthplanBean; keep the three plan types in step when
         * editing any one of them.
         */
        public static class DayplanBean {

            private int pl_type;
            private double pl_realmoney;
            private String pl_number;
            private int pl_realcount;
            private String pl_beg_time;
            private int pl_vipcount;
            private String countrate;
            private String pl_end_time;
            private double pl_money;
            private String moneyrate;

            public String getMoneyrate() {
                return moneyrate;
            }

            public void setMoneyrate(String moneyrate) {
                this.moneyrate = moneyrate;
            }

            public int getPl_type() {
                return pl_type;
            }

            public void setPl_type(int pl_type) {
                this.pl_type = pl_type;
            }

            public double getPl_realmoney() {
                return pl_realmoney;
            }

            public void setPl_realmoney(double pl_realmoney) {
                this.pl_realmoney = pl_realmoney;
            }

            public String getPl_number() {
                return pl_number;
            }

            public void setPl_number(String pl_number) {
                this.pl_number = pl_number;
            }

            public int getPl_realcount() {
                return pl_realcount;
            }

            public void setPl_realcount(int pl_realcount) {
                this.pl_realcount = pl_realcount;
            }

            public String getPl_beg_time() {
                return pl_beg_time;
            }

            public void setPl_beg_time(String pl_beg_time) {
                this.pl_beg_time = pl_beg_time;
            }

            public int getPl_vipcount() {
                return pl_vipcount;
            }

            public void setPl_vipcount(int pl_vipcount) {
                this.pl_vipcount = pl_vipcount;
            }

            public String getCountrate() {
                return countrate;
            }

            public void setCountrate(String countrate) {
                this.countrate = countrate;
            }

            public String getPl_end_time() {
                return pl_end_time;
            }

            public void setPl_end_time(String pl_end_time) {
                this.pl_end_time = pl_end_time;
            }

            public double getPl_money() {
                return pl_money;
            }

            public void setPl_money(double pl_money) {
                this.pl_money = pl_money;
            }
        }

        /**
         * Same layout again as MonthplanBean and DayplanBean, with no shared code between them.
         */
        public static class WeekdayplanBean {

            private int pl_type;
            private double pl_realmoney;
            private String pl_number;
            private int pl_realcount;
            private String pl_beg_time;
            private int pl_vipcount;
            private String countrate;
            private String pl_end_time;
            private double pl_money;
            private String moneyrate;

            public String getMoneyrate() {
                return moneyrate;
            }

            public void setMoneyrate(String moneyrate) {
                this.moneyrate = moneyrate;
            }

            public int getPl_type() {
                return pl_type;
            }

            public void setPl_type(int pl_type) {
                this.pl_type = pl_type;
            }

            public double getPl_realmoney() {
                return pl_realmoney;
            }

            public void setPl_realmoney(double pl_realmoney) {
                this.pl_realmoney = pl_realmoney;
            }

            public String getPl_number() {
                return pl_number;
            }

            public void setPl_number(String pl_number) {
                this.pl_number = pl_number;
            }

            public int getPl_realcount() {
                return pl_realcount;
            }

            public void setPl_realcount(int pl_realcount) {
                this.pl_realcount = pl_realcount;
            }

            public String getPl_beg_time() {
                return pl_beg_time;
            }

            public void setPl_beg_time(String pl_beg_time) {
                this.pl_beg_time = pl_beg_time;
            }

            public int getPl_vipcount() {
                return pl_vipcount;
            }

            public void setPl_vipcount(int pl_vipcount) {
                this.pl_vipcount = pl_vipcount;
            }

            public String getCountrate() {
                return countrate;
            }

            public void setCountrate(String countrate) {
                this.countrate = countrate;
            }

            public String getPl_end_time() {
                return pl_end_time;
            }

            public void setPl_end_time(String pl_end_time) {
                this.pl_end_time = pl_end_time;
            }

            public double getPl_money() {
                return pl_money;
            }

            public void setPl_money(double pl_money) {
                this.pl_money = pl_money;
            }
        }

        /**
         * A single medal entry. It carries its own emp_name and emp_photo fields apart from those
         * in EmployeeinfoBean, so setting one object leaves the other unchanged.
         */
        public static class MedallistBean {

            private String sm_name;
            private String sm_imgurl;
            private int sm_score;
            /**
             * sm_price is a double while sm_score, realcount and sme_count are ints; none is
             * bounded, so negative or zero values are stored as given.
             */
            private double sm_price;
            private int realcount;
            private String emp_code;
            private String sme_sm_code;
            private String emp_name;
            private int sme_count;
            private String sm_remark;
            private String emp_photo;

            public String getSm_name() {
                return sm_name;
            }

            public void setSm_name(String sm_name) {
                this.sm_name = sm_name;
            }

            public String getEmp_photo() {
                return emp_photo;
            }

            public void setEmp_photo(String emp_photo) {
                this.emp_photo = emp_photo;
            }

            public String getEmp_code() {
                return emp_code;
            }

            public void setEmp_code(String emp_code) {
                this.emp_code = emp_code;
            }

            public String getSm_remark() {
                return sm_remark;
            }

            public void setSm_remark(String sm_remark) {
                this.sm_remark = sm_remark;
            }

            public String getSme_sm_code() {
                return sme_sm_code;
            }

            public void setSme_sm_code(String sme_sm_code) {
                this.sme_sm_code = sme_sm_code;
            }

            public String getSm_imgurl() {
                return sm_imgurl;
            }

            public void setSm_imgurl(String sm_imgurl) {
                this.sm_imgurl = sm_imgurl;
            }

            public int getSme_count() {
                return sme_count;
            }

            public void setSme_count(int sme_count) {
                this.sme_count = sme_count;
            }

            public String getEmp_name() {
                return emp_name;
            }

            public void setEmp_name(String emp_name) {
                this.emp_name = emp_name;
            }

            public int getRealcount() {
                return realcount;
            }

            public void setRealcount(int realcount) {
                this.realcount = realcount;
            }

            public double getSm_price() {
                return sm_price;
            }

            public void setSm_price(double sm_price) {
                this.sm_price = sm_price;
            }

            public int getSm_score() {
                return sm_score;
            }

            public void setSm_score(int sm_score) {
                this.sm_score = sm_score;
            }
        }
    }
}
