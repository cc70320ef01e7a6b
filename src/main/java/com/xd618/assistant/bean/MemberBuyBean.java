/*
 * Holds one row of sale-related detail as flat fields with getters and setters and no logic of its
 * own. The table comment above the fields gives each name a type, and the Java types follow it:
 * text as String, the price and rebate figures as double, and totalcount, so_amount and sellamount
 * as int. Several values appear more than once under different prefixes, such as pi_name and
 * dr_pi_name, or shl_retailmoney, dr_retailprice and pi_retailprice. Each of these is an
 * independent field, and a getter returns only its own field, never falling back to a similarly
 * named one.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

/**
 * Serializable; the double and int fields are primitives, so a field that was never set reads as 0
 * or 0.0 rather than null, and a zero cannot be told apart from a missing value.
 */
public class MemberBuyBean implements Serializable{
//    bs_name	String	售货员
//    bd_name	String	柜台
//    shl_number	String	销售单号
//    shl_rebatemoney	double	返利费
//    shl_selldate	String	销售日期
//    pi_name	String	商品名称
//    shl_sellyear	String	年表
//    pi_imgpath	String	商品图片路径
//    ct_name	String	货号类别
//    shl_state	String	返利是否结清
//    emp_name	String	售货员
//    shl_pi_no	String	货号
//    cr_name	String	颜色
//    shl_retailmoney	double	零售价
//    sz_name	String	尺码
//    dr_pi_name	String	商品名称
//    si_name	String	品牌
//    dr_retailprice	double	零售价
//    dr_bs_name	String	销售员
//    date	String	消费日期
//    dr_cr_name	String	颜色
//    dr_pi_no	String	货号
//    dr_bd_name	String	柜台
//    dr_sz_name	String	尺码
//    year	String	年份
//    totalcount	int	总数
//    pi_retailprice	double	零售价
//    so_amount	int	数量
//    sellamount	int	总数量

    private String bs_name;
    private String bd_name;
    private String shl_number;
    /**
     * shl_rebatemoney is a double, so a sum such as 0.1 + 0.2 comes back as 0.30000000000000004;
     * this bean does no rounding.
     */
    private double shl_rebatemoney;
    private String shl_selldate;
    private String pi_name;
    private String shl_sellyear;
    /**
     * pi_imgpath is stored as given; the bean neither checks it nor builds a path from it.
     */
    private String pi_imgpath;
    private String ct_name;
    /**
     * shl_state is a String, not a boolean; the bean keeps whatever marker it is given and does
     * not interpret it.
     */
    private String shl_state;
    /**
     * emp_name, bs_name and dr_bs_name are three separate fields although the table describes them
     * alike; setting one leaves the other two null.
     */
    private String emp_name;
    private String shl_pi_no;
    private String cr_name;
    private double shl_retailmoney;
    private String sz_name;
    private String dr_pi_name;
    private String si_name;
    private double dr_retailprice;
    private String dr_bs_name;
    /**
     * date and shl_selldate, like year and shl_sellyear, are kept as unparsed Strings, so their
     * format is whatever the source supplied, and nothing here compares them as dates.
     */
    private String date;
    private String dr_cr_name;
    private String dr_pi_no;
    private String dr_bd_name;
    private String dr_sz_name;
    private String year;
    /**
     * totalcount, so_amount and sellamount are int, so they hold whole numbers only, up to
     * 2147483647, and the setters store any int, negative values included, without checking.
     */
    private int totalcount;
    /**
     * pi_retailprice is a third retail price field beside shl_retailmoney and dr_retailprice;
     * getPi_retailprice returns only this one.
     */
    private double pi_retailprice;
    private int so_amount;
    private int sellamount;

    public String getBs_name() {
        return bs_name;
    }

    public void setBs_name(String bs_name) {
        this.bs_name = bs_name;
    }

    public String getBd_name() {
        return bd_name;
    }

    public void setBd_name(String bd_name) {
        this.bd_name = bd_name;
    }

    public String getShl_number() {
        return shl_number;
    }

    public void setShl_number(String shl_number) {
        this.shl_number = shl_number;
    }

    public double getShl_rebatemoney() {
        return shl_rebatemoney;
    }

    public void setShl_rebatemoney(double shl_rebatemoney) {
        this.shl_rebatemoney = shl_rebatemoney;
    }

    public String getShl_selldate() {
        return shl_selldate;
    }

    public void setShl_selldate(String shl_selldate) {
        this.shl_selldate = shl_selldate;
    }

    public String getPi_name() {
        return pi_name;
    }

    public void setPi_name(String pi_name) {
        this.pi_name = pi_name;
    }

    public String getShl_sellyear() {
        return shl_sellyear;
    }

    public void setShl_sellyear(String shl_sellyear) {
        this.shl_sellyear = shl_sellyear;
    }

    public String getPi_imgpath() {
        return pi_imgpath;
    }

    public void setPi_imgpath(String pi_imgpath) {
        this.pi_imgpath = pi_imgpath;
    }

    public String getCt_name() {
        return ct_name;
    }

    public void setCt_name(String ct_name) {
        this.ct_name = ct_name;
    }

    public String getShl_state() {
        return shl_state;
    }

    public void setShl_state(String shl_state) {
        this.shl_state = shl_state;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public String getShl_pi_no() {
        return shl_pi_no;
    }

    public void setShl_pi_no(String shl_pi_no) {
        this.shl_pi_no = shl_pi_no;
    }

    public String getCr_name() {
        return cr_name;
    }

    public void setCr_name(String cr_name) {
        this.cr_name = cr_name;
    }

    public double getShl_retailmoney() {
        return shl_retailmoney;
    }

    public void setShl_retailmoney(double shl_retailmoney) {
        this.shl_retailmoney = shl_retailmoney;
    }

    public String getSz_name() {
        return sz_name;
    }

    public void setSz_name(String sz_name) {
        this.sz_name = sz_name;
    }

    public String getDr_pi_name() {
        return dr_pi_name;
    }

    public void setDr_pi_name(String dr_pi_name) {
        this.dr_pi_name = dr_pi_name;
    }

    public String getSi_name() {
        return si_name;
    }

    public void setSi_name(String si_name) {
        this.si_name = si_name;
    }

    public double getDr_retailprice() {
        return dr_retailprice;
    }

    public void setDr_retailprice(double dr_retailprice) {
        this.dr_retailprice = dr_retailprice;
    }

    public String getDr_bs_name() {
        return dr_bs_name;
    }

    public void setDr_bs_name(String dr_bs_name) {
        this.dr_bs_name = dr_bs_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDr_cr_name() {
        return dr_cr_name;
    }

    public void setDr_cr_name(String dr_cr_name) {
        this.dr_cr_name = dr_cr_name;
    }

    public String getDr_pi_no() {
        return dr_pi_no;
    }

    public void setDr_pi_no(String dr_pi_no) {
        this.dr_pi_no = dr_pi_no;
    }

    public String getDr_bd_name() {
        return dr_bd_name;
    }

    public void setDr_bd_name(String dr_bd_name) {
        this.dr_bd_name = dr_bd_name;
    }

    public String getDr_sz_name() {
        return dr_sz_name;
    }

    public void setDr_sz_name(String dr_sz_name) {
        this.dr_sz_name = dr_sz_name;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public double getPi_retailprice() {
        return pi_retailprice;
    }

    public void setPi_retailprice(double pi_retailprice) {
        this.pi_retailprice = pi_retailprice;
    }

    public int getSo_amount() {
        return so_amount;
    }

    public void setSo_amount(int so_amount) {
        this.so_amount = so_amount;
    }

    public int getSellamount() {
        return sellamount;
    }

    public void setSellamount(int sellamount) {
        this.sellamount = sellamount;
    }
}
