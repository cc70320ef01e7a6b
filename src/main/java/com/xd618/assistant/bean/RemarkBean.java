/*
 * Carries one remark as plain fields with no behaviour: its own id and dates, the employee who
 * wrote it, and the member it concerns with name, avatar path and mt_name. Because it implements
 * Serializable, the whole object can be written with Java serialization, and with no
 * serialVersionUID declared, adding or renaming a field changes the class version in the stream.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

/**
 * A remark on a member, with its optional reminder date, its author and the member.
 */
public class RemarkBean implements Serializable {

    /**
     * Int id that reads 0 on a new instance until it is set, so 0 cannot be told apart from an
     * unset id.
     */
    private int vmr_id;
    private String vmr_remark;
    /**
     * Dates are kept as text, and this class neither parses nor checks their format, so they must
     * be converted before being compared.
     */
    private String vmr_reminddate;
    private String vmr_sysdate;
    private String vmr_emp_code;
    private String vmr_emp_name;
    /**
     * The member id follows the same rule as vmr_id: it reads 0 until set.
     */
    private int mi_id;
    private String mi_name;
    private String mi_header_img_path;
    private String mt_name;

    public int getVmr_id() {
        return vmr_id;
    }

    public void setVmr_id(int vmr_id) {
        this.vmr_id = vmr_id;
    }

    public String getVmr_remark() {
        return vmr_remark;
    }

    public void setVmr_remark(String vmr_remark) {
        this.vmr_remark = vmr_remark;
    }

    public String getVmr_reminddate() {
        return vmr_reminddate;
    }

    public void setVmr_reminddate(String vmr_reminddate) {
        this.vmr_reminddate = vmr_reminddate;
    }

    public String getVmr_sysdate() {
        return vmr_sysdate;
    }

    public void setVmr_sysdate(String vmr_sysdate) {
        this.vmr_sysdate = vmr_sysdate;
    }

    public String getVmr_emp_code() {
        return vmr_emp_code;
    }

    public void setVmr_emp_code(String vmr_emp_code) {
        this.vmr_emp_code = vmr_emp_code;
    }

    public String getVmr_emp_name() {
        return vmr_emp_name;
    }

    public void setVmr_emp_name(String vmr_emp_name) {
        this.vmr_emp_name = vmr_emp_name;
    }

    public int getMi_id() {
        return mi_id;
    }

    public void setMi_id(int mi_id) {
        this.mi_id = mi_id;
    }

    public String getMi_name() {
        return mi_name;
    }

    public void setMi_name(String mi_name) {
        this.mi_name = mi_name;
    }

    public String getMi_header_img_path() {
        return mi_header_img_path;
    }

    public void setMi_header_img_path(String mi_header_img_path) {
        this.mi_header_img_path = mi_header_img_path;
    }

    public String getMt_name() {
        return mt_name;
    }

    public void setMt_name(String mt_name) {
        this.mt_name = mt_name;
    }
}
