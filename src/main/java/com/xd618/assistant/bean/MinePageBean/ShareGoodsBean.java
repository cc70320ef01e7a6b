/*
 * Holds one product entry: a name, a retail price, a number, a category, an album name, an image
 * path and a sales count, as the field notes say, plus a selection flag that starts false. Plain
 * accessors read and write each value. equals compares two instances field by field through
 * reflection, so the selection flag counts toward equality too.
 */
package com.xd618.assistant.bean.MinePageBean;

import java.lang.reflect.Field;

public class ShareGoodsBean {
    private String pi_name;  //产品名称
    private double pi_retailprice;  //零售价
    private String pi_no; //产品编号
    private String ct_name;  //产品类别
    private String bd_name;  //画册名称
    private String prp_imgpath;  //产品图片路径
    private int soamount; //销量

    /**
     * The selection flag is an ordinary field, so toggling it changes how equals judges this bean
     * against others.
     */
    public boolean isSelectState() {
        return selectState;
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
    }

    /**
     * Starts false for every new instance and, as a declared field, takes part in equals.
     */
    private boolean selectState = false;  //选中状态

    public String getPi_name() {
        return pi_name;
    }

    public void setPi_name(String pi_name) {
        this.pi_name = pi_name;
    }

    public double getPi_retailprice() {
        return pi_retailprice;
    }

    public void setPi_retailprice(double pi_retailprice) {
        this.pi_retailprice = pi_retailprice;
    }

    public String getPi_no() {
        return pi_no;
    }

    public void setPi_no(String pi_no) {
        this.pi_no = pi_no;
    }

    public String getCt_name() {
        return ct_name;
    }

    public void setCt_name(String ct_name) {
        this.ct_name = ct_name;
    }

    public String getBd_name() {
        return bd_name;
    }

    public void setBd_name(String bd_name) {
        this.bd_name = bd_name;
    }

    public String getPrp_imgpath() {
        return prp_imgpath;
    }

    public void setPrp_imgpath(String prp_imgpath) {
        this.prp_imgpath = prp_imgpath;
    }

    public int getSoamount() {
        return soamount;
    }

    public void setSoamount(int soamount) {
        this.soamount = soamount;
    }

    /**
     * Equality by field values. The same reference is equal at once, and anything that is not a
     * ShareGoodsBean, including null, is unequal. Otherwise the fields are compared one by one.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this){
            return true;
        }

        if (obj instanceof ShareGoodsBean){
            try {
                Boolean allFieldsEqual = true;
                // getDeclaredFields includes private fields such as selectState, so two beans that
                // differ only in selection state compare unequal.
                Field[] fields = obj.getClass().getDeclaredFields();
                Field[] mFields = obj.getClass().getDeclaredFields();

                for (int i = 0; i < fields.length;i++){
                    // Field.get boxes primitives, so prices and counts compare by value through
                    // equals, and a null on one side matches only a null on the other. The loop
                    // stops at the first mismatch; for example, the same name and price with
                    // soamount 3 against 5 yields false.
                    if (fields[i].get(obj) == null ? mFields[i].get(this) != null : !fields[i].get(obj).equals(mFields[i].get(this))){
                        allFieldsEqual = false;
                        break;
                    }
                }
                return allFieldsEqual;
            }catch (Exception e){
                e.printStackTrace();
                return true;
            }
        }

        return false;
    }
}
