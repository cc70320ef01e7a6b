/*
 * Carries three int values with plain accessors; as primitives they read 0 until set, never null.
 */
package com.xd618.assistant.bean.MinePageBean;

public class ConversionXingDouBean {

    /**
     * bes_points_to_xd_ratio : 换汇比例
     * emp_last_points : 兑换积分
     * emp_xing_dou : 转化累计星豆数量
     */

    private int bes_points_to_xd_ratio;
    /**
     * Like the ratio above, these are int, so only whole numbers up to Integer.MAX_VALUE fit, and
     * an unset instance reports a ratio of 0.
     */
    private int emp_last_points;
    private int emp_xing_dou;

    public int getBes_points_to_xd_ratio() {
        return bes_points_to_xd_ratio;
    }

    public void setBes_points_to_xd_ratio(int bes_points_to_xd_ratio) {
        this.bes_points_to_xd_ratio = bes_points_to_xd_ratio;
    }

    public int getEmp_last_points() {
        return emp_last_points;
    }

    public void setEmp_last_points(int emp_last_points) {
        this.emp_last_points = emp_last_points;
    }

    public int getEmp_xing_dou() {
        return emp_xing_dou;
    }

    public void setEmp_xing_dou(int emp_xing_dou) {
        this.emp_xing_dou = emp_xing_dou;
    }
}
