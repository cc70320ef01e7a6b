package com.xd618.assistant.bean;

/**
 * The envelope every server answer has: code ("0" success, "098" token expired, other codes
 * failures), msg to show, and data as Gson parsed it (a map, list, string or number).
 */
public class CommonBean {

    private String code;
    private String msg;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
