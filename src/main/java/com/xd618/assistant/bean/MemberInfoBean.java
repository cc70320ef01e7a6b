/*
 * Holds one flat record of text, int and long fields with a getter and setter pair for each, and
 * every pair assigns or returns its field directly without checks or conversion. Field
 * declarations are scattered between the accessors, and Java resolves them the same regardless of
 * position. Primitive fields start at 0 and String fields at null on a new instance. No method
 * here derives one field from another.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

public class MemberInfoBean implements Serializable {

    /**
     * bes_concentrate_isable, bgs_zsz_is_used, emp_commend_isshow and emp_regvip_sync are kept as
     * String rather than boolean, so callers decide which text counts as on or off and must handle
     * null when a value was never set.
     */
    private String bes_concentrate_isable;

    /**
     * The getter sits above the field it returns, which compiles because a field can be referenced
     * anywhere in its class body.
     */
    public int getSt_no_stock_sale() {
        return st_no_stock_sale;
    }

    public void setSt_no_stock_sale(int st_no_stock_sale) {
        this.st_no_stock_sale = st_no_stock_sale;
    }

    private int st_no_stock_sale;

    public String getBes_concentrate_isable() {
        return bes_concentrate_isable;
    }

    public void setBes_concentrate_isable(String bes_concentrate_isable) {
        this.bes_concentrate_isable = bes_concentrate_isable;
    }

    public String getBgs_zsz_is_used() {
        return bgs_zsz_is_used;
    }

    public void setBgs_zsz_is_used(String bgs_zsz_is_used) {
        this.bgs_zsz_is_used = bgs_zsz_is_used;
    }

    private String bgs_zsz_is_used;
    private String emp_commend_isshow;

    public String getEmp_commend_isshow() {
        return emp_commend_isshow;
    }

    public void setEmp_commend_isshow(String emp_commend_isshow) {
        this.emp_commend_isshow = emp_commend_isshow;
    }

    public String getEmp_regvip_sync() {
        return emp_regvip_sync;
    }

    public void setEmp_regvip_sync(String emp_regvip_sync) {
        this.emp_regvip_sync = emp_regvip_sync;
    }

    private String emp_regvip_sync;
    /**
     * runoffday and consumeday are int, so an unset value reads 0 and cannot be told apart from an
     * explicit zero.
     */
    private int runoffday;
    private int consumeday;

    public int getRunoffday() {
        return runoffday;
    }

    public void setRunoffday(int runoffday) {
        this.runoffday = runoffday;
    }

    public int getConsumeday() {
        return consumeday;
    }

    public void setConsumeday(int consumeday) {
        this.consumeday = consumeday;
    }

    /**
     * Any int is accepted here, including 0 and negatives, and this class applies the value to
     * nothing, so interpreting it is left to the code that reads it.
     */
    private int bes_points_to_xd_ratio;

    public int getBes_points_to_xd_ratio() {
        return bes_points_to_xd_ratio;
    }

    public void setBes_points_to_xd_ratio(int bes_points_to_xd_ratio) {
        this.bes_points_to_xd_ratio = bes_points_to_xd_ratio;
    }

    private int emp_id;
    private String emp_code;
    private String emp_name;
    private String emp_si_code;
    private int emp_ei_id;
    /**
     * st_useupmoney is an int, so it holds only whole values, and a fractional amount must be
     * rounded or truncated before it is set.
     */
    private int st_useupmoney;
    private String emp_login_si;
    private String emp_mobile;
    private String emp_photo;
    private String emp_sysdate;
    private int emp_medalcount;
    private int emp_mi_id;
    private int emp_wx_id;
    private String emp_state;
    /**
     * emp_end_date is the only long field, so it accepts values beyond the int range that limits
     * the other numeric fields, and it still defaults to 0 when unset.
     */
    private long emp_end_date;
    /**
     * emp_points and emp_last_points are separate fields, so setting one never updates the other
     * and any relation between them is kept by the caller.
     */
    private int emp_points;
    private int emp_count;
    private String emp_dg_status;
    /**
     * emp_sex, emp_birthday and emp_sysdate are free text with no format check, so a malformed
     * date string is accepted and passed on unchanged.
     */
    private String emp_sex;
    private String emp_birthday;
    private String emp_resume;
    private String emp_remark;
    private int emp_last_points;
    /**
     * emp_xing_dou has no link to bes_points_to_xd_ratio in this class, and nothing here converts
     * one into the other.
     */
    private int emp_xing_dou;
    private String emp_si_name;

    public int getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(int emp_id) {
        this.emp_id = emp_id;
    }

    public String getEmp_code() {
        return emp_code;
    }

    public void setEmp_code(String emp_code) {
        this.emp_code = emp_code;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public String getEmp_si_code() {
        return emp_si_code;
    }

    public void setEmp_si_code(String emp_si_code) {
        this.emp_si_code = emp_si_code;
    }

    public int getEmp_ei_id() {
        return emp_ei_id;
    }

    public void setEmp_ei_id(int emp_ei_id) {
        this.emp_ei_id = emp_ei_id;
    }

    public int getSt_useupmoney() {
        return st_useupmoney;
    }

    public void setSt_useupmoney(int st_useupmoney) {
        this.st_useupmoney = st_useupmoney;
    }

    public String getEmp_login_si() {
        return emp_login_si;
    }

    public void setEmp_login_si(String emp_login_si) {
        this.emp_login_si = emp_login_si;
    }

    public String getEmp_mobile() {
        return emp_mobile;
    }

    public void setEmp_mobile(String emp_mobile) {
        this.emp_mobile = emp_mobile;
    }

    public String getEmp_photo() {
        return emp_photo;
    }

    public void setEmp_photo(String emp_photo) {
        this.emp_photo = emp_photo;
    }

    public String getEmp_sysdate() {
        return emp_sysdate;
    }

    public void setEmp_sysdate(String emp_sysdate) {
        this.emp_sysdate = emp_sysdate;
    }

    public int getEmp_medalcount() {
        return emp_medalcount;
    }

    public void setEmp_medalcount(int emp_medalcount) {
        this.emp_medalcount = emp_medalcount;
    }

    public int getEmp_mi_id() {
        return emp_mi_id;
    }

    public void setEmp_mi_id(int emp_mi_id) {
        this.emp_mi_id = emp_mi_id;
    }

    public int getEmp_wx_id() {
        return emp_wx_id;
    }

    public void setEmp_wx_id(int emp_wx_id) {
        this.emp_wx_id = emp_wx_id;
    }

    public String getEmp_state() {
        return emp_state;
    }

    public void setEmp_state(String emp_state) {
        this.emp_state = emp_state;
    }

    /**
     * Returns the raw long as stored, with no conversion to a date type.
     */
    public long getEmp_end_date() {
        return emp_end_date;
    }

    public void setEmp_end_date(long emp_end_date) {
        this.emp_end_date = emp_end_date;
    }

    public int getEmp_points() {
        return emp_points;
    }

    public void setEmp_points(int emp_points) {
        this.emp_points = emp_points;
    }

    public int getEmp_count() {
        return emp_count;
    }

    public void setEmp_count(int emp_count) {
        this.emp_count = emp_count;
    }

    public String getEmp_dg_status() {
        return emp_dg_status;
    }

    public void setEmp_dg_status(String emp_dg_status) {
        this.emp_dg_status = emp_dg_status;
    }

    public String getEmp_sex() {
        return emp_sex;
    }

    public void setEmp_sex(String emp_sex) {
        this.emp_sex = emp_sex;
    }

    public String getEmp_birthday() {
        return emp_birthday;
    }

    public void setEmp_birthday(String emp_birthday) {
        this.emp_birthday = emp_birthday;
    }

    public String getEmp_resume() {
        return emp_resume;
    }

    public void setEmp_resume(String emp_resume) {
        this.emp_resume = emp_resume;
    }

    public String getEmp_remark() {
        return emp_remark;
    }

    public void setEmp_remark(String emp_remark) {
        this.emp_remark = emp_remark;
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

    public String getEmp_si_name() {
        return emp_si_name;
    }

    public void setEmp_si_name(String emp_si_name) {
        this.emp_si_name = emp_si_name;
    }
}
