/*
 * Wraps the permission answer as code, msg and a single ShoppingGuidePermissionBean.
 */
package com.xd618.assistant.bean.searchbean;

/**
 * The employee's permission switches, whole answer.
 */
public class MemberPermissionBean {

    private String code;
    private String msg;
    /**
     * Created eagerly, so getData on a new instance returns an empty permission bean instead of
     * null.
     */
    private ShoppingGuidePermissionBean data = new ShoppingGuidePermissionBean();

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

    public ShoppingGuidePermissionBean getData() {
        return data;
    }

    public void setData(ShoppingGuidePermissionBean data) {
        this.data = data;
    }
}
