/*
 * One category of goods to share: a code identifying it and a name to show.
 */
package com.xd618.assistant.bean.MinePageBean;

/**
 * One category of goods to share (chooseGoods).
 */
public class ShareGoodsTypeBean {

    private String ct_code;
    private String ct_name;

    public String getCt_code() {
        return ct_code;
    }

    public void setCt_code(String ct_code) {
        this.ct_code = ct_code;
    }

    public String getCt_name() {
        return ct_name;
    }

    public void setCt_name(String ct_name) {
        this.ct_name = ct_name;
    }
}
