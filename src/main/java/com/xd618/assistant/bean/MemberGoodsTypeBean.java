/*
 * Holds one record of topc_ fields, with plain getters and setters listed in a different order
 * from the field declarations. Ids and codes such as topc_id and topc_rt_code are Strings, while
 * topc_show_num, topc_ei_id and topc_weight are ints. As a result, unset ints read 0 and unset
 * Strings read null.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

public class MemberGoodsTypeBean implements Serializable{

    private String topc_id;
    private String topc_name;
    private String topc_si_code;
    private String topc_style;
    private String topc_img_path;
    /**
     * topc_show_num is an int with no bounds check; a negative value is stored as given.
     */
    private int topc_show_num;
    private String topc_rt_code;
    /**
     * topc_status is a String, so it holds whatever marker it is given, and the bean does not
     * check it against any set of values.
     */
    private String topc_status;
    private int topc_ei_id;
    private String topc_product_style;
    /**
     * topc_weight is only stored; the class has no compareTo or Comparator, so it does not order
     * instances by weight itself.
     */
    private int topc_weight;

    public String getTopc_name() {
        return topc_name;
    }

    public void setTopc_name(String topc_name) {
        this.topc_name = topc_name;
    }

    public int getTopc_weight() {
        return topc_weight;
    }

    public void setTopc_weight(int topc_weight) {
        this.topc_weight = topc_weight;
    }

    public String getTopc_product_style() {
        return topc_product_style;
    }

    public void setTopc_product_style(String topc_product_style) {
        this.topc_product_style = topc_product_style;
    }

    public int getTopc_ei_id() {
        return topc_ei_id;
    }

    public void setTopc_ei_id(int topc_ei_id) {
        this.topc_ei_id = topc_ei_id;
    }

    public String getTopc_status() {
        return topc_status;
    }

    public void setTopc_status(String topc_status) {
        this.topc_status = topc_status;
    }

    public String getTopc_rt_code() {
        return topc_rt_code;
    }

    public void setTopc_rt_code(String topc_rt_code) {
        this.topc_rt_code = topc_rt_code;
    }

    public int getTopc_show_num() {
        return topc_show_num;
    }

    public void setTopc_show_num(int topc_show_num) {
        this.topc_show_num = topc_show_num;
    }

    public String getTopc_img_path() {
        return topc_img_path;
    }

    public void setTopc_img_path(String topc_img_path) {
        this.topc_img_path = topc_img_path;
    }

    public String getTopc_style() {
        return topc_style;
    }

    public void setTopc_style(String topc_style) {
        this.topc_style = topc_style;
    }

    public String getTopc_si_code() {
        return topc_si_code;
    }

    public void setTopc_si_code(String topc_si_code) {
        this.topc_si_code = topc_si_code;
    }

    public String getTopc_id() {
        return topc_id;
    }

    public void setTopc_id(String topc_id) {
        this.topc_id = topc_id;
    }
}
