/*
 * Holds profile counts and text fields as plain get/set pairs. Unlike the other top-level beans
 * shown alongside it, it does not implement Serializable, so it cannot go through Java
 * serialization as it stands.
 */
package com.xd618.assistant.bean;

/**
 * Describe:我的资料
 */
public class MineMessageBean {

    /**
     * emp_medalcount : 0
     * emp_name : 默认导购员
     * hbcount : 0
     * emp_photo：头像路径
     * emp_last_points：星斗数
     */

    private int emp_medalcount;
    private String emp_name;
    private int hbcount;
    /**
     * emp_mobile and emp_xing_dou have no entry in the sample block; each of the four int counts
     * reads 0 when unset, and each String reads null.
     */
    private String emp_mobile;
    private String emp_photo;
    private int emp_last_points;
    /**
     * emp_xing_dou and emp_last_points are separate ints; setting one never updates the other.
     */
    private int emp_xing_dou;

    public String getEmp_photo() {
        return emp_photo;
    }

    public void setEmp_photo(String emp_photo) {
        this.emp_photo = emp_photo;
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

    public int getHbcount() {
        return hbcount;
    }

    public void setHbcount(int hbcount) {
        this.hbcount = hbcount;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public String getEmp_mobile() {
        return emp_mobile;
    }

    public void setEmp_mobile(String emp_mobile) {
        this.emp_mobile = emp_mobile;
    }

    public int getEmp_xing_dou() {
        return emp_xing_dou;
    }

    public void setEmp_xing_dou(int emp_xing_dou) {
        this.emp_xing_dou = emp_xing_dou;
    }
}
