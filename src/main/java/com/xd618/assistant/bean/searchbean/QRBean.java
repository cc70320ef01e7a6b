/*
 * Bundles one item's details with related beans: scalar item fields, three image path strings, a
 * sell amount, HotSaleBean, SellPointBean, OtherStockBean and QRStockBean references, and a
 * display flag, all through plain accessors.
 */
package com.xd618.assistant.bean.searchbean;

import java.io.Serializable;

public class QRBean implements Serializable {

    /**
     * These nine fields share names and types with the first nine of QRStockBean.InfoBean, which
     * adds pi_isbras; nothing here copies values between the two.
     */
    private String pi_name;
    private double pi_retailprice;
    private String pi_imgpath;
    private String pi_no;
    private String ct_name;
    private String pi_ct_code;
    private String bd_name;
    private String pi_szg_code;
    private String pi_bd_code;
    /**
     * amount is an int that reads 0 if never set.
     */
    private int amount;

    /**
     * imgpath, prp_imgpath and pi_imgpath are separate fields; no getter falls back from one to
     * another, so a caller reading one sees null if only another was set.
     */
    private String imgpath;
    /**
     * Kept as a String here although HotSaleBean.DataBean stores diamount as an int.
     */
    private String diamount;
    private String prp_imgpath;
    /**
     * sellamount is a double, as in HotSaleBean.DataBean, so the two can be copied directly.
     */
    private double sellamount;
    /**
     * All four nested beans start null and are only held by reference; setting one leaves the
     * others untouched.
     */
    private HotSaleBean hotSaleBean;
    private SellPointBean sellPointBean;
    private OtherStockBean otherStockBean;
    private QRStockBean qrStockBean;


    /**
     * Starts false and changes only through setShow.
     */
    private boolean isShow = false;

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getDiamount() {
        return diamount;
    }

    public void setDiamount(String diamount) {
        this.diamount = diamount;
    }

    public String getPrp_imgpath() {
        return prp_imgpath;
    }

    public void setPrp_imgpath(String prp_imgpath) {
        this.prp_imgpath = prp_imgpath;
    }

    public double getSellamount() {
        return sellamount;
    }

    public void setSellamount(double sellamount) {
        this.sellamount = sellamount;
    }

    public HotSaleBean getHotSaleBean() {
        return hotSaleBean;
    }

    public void setHotSaleBean(HotSaleBean hotSaleBean) {
        this.hotSaleBean = hotSaleBean;
    }

    public SellPointBean getSellPointBean() {
        return sellPointBean;
    }

    public void setSellPointBean(SellPointBean sellPointBean) {
        this.sellPointBean = sellPointBean;
    }

    public OtherStockBean getOtherStockBean() {
        return otherStockBean;
    }

    public void setOtherStockBean(OtherStockBean otherStockBean) {
        this.otherStockBean = otherStockBean;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * setShow writes the field named isShow, so the JavaBeans property is show.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public QRStockBean getQrStockBean() {
        return qrStockBean;
    }

    public void setQrStockBean(QRStockBean qrStockBean) {
        this.qrStockBean = qrStockBean;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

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

    public String getPi_imgpath() {
        return pi_imgpath;
    }

    public void setPi_imgpath(String pi_imgpath) {
        this.pi_imgpath = pi_imgpath;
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

    public String getPi_ct_code() {
        return pi_ct_code;
    }

    public void setPi_ct_code(String pi_ct_code) {
        this.pi_ct_code = pi_ct_code;
    }

    public String getBd_name() {
        return bd_name;
    }

    public void setBd_name(String bd_name) {
        this.bd_name = bd_name;
    }

    public String getPi_szg_code() {
        return pi_szg_code;
    }

    public void setPi_szg_code(String pi_szg_code) {
        this.pi_szg_code = pi_szg_code;
    }

    public String getPi_bd_code() {
        return pi_bd_code;
    }

    public void setPi_bd_code(String pi_bd_code) {
        this.pi_bd_code = pi_bd_code;
    }


}
