package com.xd618.assistant.bean.MinePageBean;

/**
 * The points-to-XD page (pointsToXD), whole answer; data is the employee's XD, points and ratio.
 */
public class ConvertXingDouBean {

    private String code;
    private String msg;
    private ConversionXingDouBean data = new ConversionXingDouBean();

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

    public ConversionXingDouBean getData() {
        return data;
    }

    public void setData(ConversionXingDouBean data) {
        this.data = data;
    }
}
