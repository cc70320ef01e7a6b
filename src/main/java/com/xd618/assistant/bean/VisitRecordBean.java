/*
 * Holds fourteen String values describing one record, with get and set methods that store and
 * return them unchanged. It implements Serializable with no declared serialVersionUID, so changing
 * the set of fields alters the computed version and stops older serialized copies from being read
 * back. Even vi_consumemoney, vi_satisfaction and vi_ei_id are strings, so nothing here parses or
 * validates them.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

public class VisitRecordBean implements Serializable {

    private String mi_header_img_path;
    private String vi_visitdate;
    /**
     * vi_type and vi_way sit beside vi_type_name and vi_way_name, but each pair is kept as
     * independent strings, so setting one never updates the other.
     */
    private String vi_type;
    private String vi_way;
    private String vi_way_name;
    private String vi_type_name;
    private String vi_content;
    private String vi_si_code;
    private String vi_mi_name;
    /**
     * vi_consumemoney is text, so totals need parsing and a null must be guarded against.
     */
    private String vi_consumemoney;
    private String vi_satisfaction;
    private String vi_manager;
    /**
     * vi_ei_id is a String here, while VisitDataBean keeps its ei_id fields as int. Moving a value
     * between the two needs an explicit conversion, and Integer.parseInt throws on a null or
     * non-numeric string.
     */
    private String vi_ei_id;
    private String emp_photo;

    public String getVi_consumemoney() {
        return vi_consumemoney;
    }

    public void setVi_consumemoney(String vi_consumemoney) {
        this.vi_consumemoney = vi_consumemoney;
    }

    public String getVi_type_name() {
        return vi_type_name;
    }

    public void setVi_type_name(String vi_type_name) {
        this.vi_type_name = vi_type_name;
    }

    public String getVi_content() {
        return vi_content;
    }

    public void setVi_content(String vi_content) {
        this.vi_content = vi_content;
    }

    public String getVi_si_code() {
        return vi_si_code;
    }

    public void setVi_si_code(String vi_si_code) {
        this.vi_si_code = vi_si_code;
    }

    public String getVi_satisfaction() {
        return vi_satisfaction;
    }

    public void setVi_satisfaction(String vi_satisfaction) {
        this.vi_satisfaction = vi_satisfaction;
    }

    public String getVi_mi_name() {
        return vi_mi_name;
    }

    public void setVi_mi_name(String vi_mi_name) {
        this.vi_mi_name = vi_mi_name;
    }

    public String getVi_way() {
        return vi_way;
    }

    public void setVi_way(String vi_way) {
        this.vi_way = vi_way;
    }

    public String getVi_type() {
        return vi_type;
    }

    public void setVi_type(String vi_type) {
        this.vi_type = vi_type;
    }

    public String getVi_visitdate() {
        return vi_visitdate;
    }

    public void setVi_visitdate(String vi_visitdate) {
        this.vi_visitdate = vi_visitdate;
    }

    public String getMi_header_img_path() {
        return mi_header_img_path;
    }

    public void setMi_header_img_path(String mi_header_img_path) {
        this.mi_header_img_path = mi_header_img_path;
    }

    public String getVi_way_name() {
        return vi_way_name;
    }

    public void setVi_way_name(String vi_way_name) {
        this.vi_way_name = vi_way_name;
    }

    public String getVi_ei_id() {
        return vi_ei_id;
    }

    public void setVi_ei_id(String vi_ei_id) {
        this.vi_ei_id = vi_ei_id;
    }

    public String getEmp_photo() {
        return emp_photo;
    }

    public void setEmp_photo(String emp_photo) {
        this.emp_photo = emp_photo;
    }

    public String getVi_manager() {
        return vi_manager;
    }

    public void setVi_manager(String vi_manager) {
        this.vi_manager = vi_manager;
    }
}
