/*
 * Holds one ranking entry as five String fields with accessors and no logic; because it is
 * Serializable and holds only Strings, Java serialization can write it whole, which the
 * serializable lists of RankListBean depend on.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

/**
 * One employee in a performance ranking.
 */
public class RankBean implements Serializable {

    private String emp_code;
    private String emp_name;
    /**
     * Stored as given and null until set.
     */
    private String emp_photo;
    /**
     * Rate and amount are text, so sorting them as Strings puts "10" before "9"; parse them before
     * ordering employees.
     */
    private String sellrate;
    private String summoney;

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

    public String getEmp_photo() {
        return emp_photo;
    }

    public void setEmp_photo(String emp_photo) {
        this.emp_photo = emp_photo;
    }

    public String getSellrate() {
        return sellrate;
    }

    public void setSellrate(String sellrate) {
        this.sellrate = sellrate;
    }

    public String getSummoney() {
        return summoney;
    }

    public void setSummoney(String summoney) {
        this.summoney = summoney;
    }
}
