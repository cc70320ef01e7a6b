/*
 * Holds one item's stock picture: an info record, lists of sizes, cup sizes and colours whose
 * entries each carry a chosen flag, and a list of stock rows that carry colour, size and cup
 * codes. Callers mark choices with setState on list entries; the three getSelected methods then
 * scan their list and return the first chosen entry's code. The class keeps no link between
 * choices and stock rows, and nothing here enforces that only one entry per list is chosen.
 */
package com.xd618.assistant.bean.searchbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 此处是该款 所有门店的实体类
 */
public class QRStockBean implements Serializable {

    /**
     * info starts null, so getInfo needs a null check until setInfo runs.
     */
    private InfoBean info;
    /**
     * The four lists start empty rather than null, so the getSelected loops return null instead of
     * throwing when nothing was loaded; passing null to a setter makes those loops throw a
     * NullPointerException.
     */
    private List<SizesBean> sizes = new ArrayList<>();
    private List<BrasizesBean> brasizes = new ArrayList<>();
    private List<ColorsBean> colors = new ArrayList<>();
    private List<StocksBean> stocks = new ArrayList<>();

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<SizesBean> getSizes() {
        return sizes;
    }

    public void setSizes(List<SizesBean> sizes) {
        this.sizes = sizes;
    }

    public List<BrasizesBean> getBrasizes() {
        return brasizes;
    }

    public void setBrasizes(List<BrasizesBean> brasizes) {
        this.brasizes = brasizes;
    }

    public List<ColorsBean> getColors() {
        return colors;
    }

    public void setColors(List<ColorsBean> colors) {
        this.colors = colors;
    }

    public List<StocksBean> getStocks() {
        return stocks;
    }

    public void setStocks(List<StocksBean> stocks) {
        this.stocks = stocks;
    }

    /** The code of the colour whose tag is chosen, or null. */
    public String getSelectedCrCode() {
        // Scans in list order and returns on the first entry whose state is true; with colours [A
        // false, B true, C true] it returns B's code, and an empty list or no chosen entry falls
        // through to null. A chosen entry whose cr_code is null also yields null.
        for (ColorsBean color : colors) {
            if (color.isState()) {
                return color.getCr_code();
            }
        }
        return null;
    }

    /** The code of the size whose tag is chosen, or null. */
    public String getSelectedSzCode() {
        // Same first-match scan over sizes: if several sizes are marked, the earliest in the list
        // wins and later marks are ignored.
        for (SizesBean size : sizes) {
            if (size.isState()) {
                return size.getSz_code();
            }
        }
        return null;
    }

    /** The code of the cup whose tag is chosen, or null. */
    public String getSelectedBsCode() {
        // Same first-match scan over brasizes; callers cannot tell a missing choice from an empty
        // brasizes list, since both give null.
        for (BrasizesBean cup : brasizes) {
            if (cup.isState()) {
                return cup.getBs_code();
            }
        }
        return null;
    }

    /**
     * Same nine item fields as QRBean's first nine, plus pi_isbras, kept as a String and not
     * interpreted here.
     */
    public static class InfoBean implements Serializable {

        private String pi_name;
        private double pi_retailprice;
        private String pi_imgpath;
        private String pi_no;
        private String ct_name;
        private String pi_ct_code;
        private String bd_name;
        private String pi_szg_code;
        private String pi_bd_code;

        private String pi_isbras;

        public String getPi_isbras() {
            return pi_isbras;
        }

        public void setPi_isbras(String pi_isbras) {
            this.pi_isbras = pi_isbras;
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

    public static class SizesBean implements Serializable {

        private String sz_code;
        private String sz_name;

        /**
         * Starts false; setState sets only this entry, so clearing the previous choice in the list
         * is left to callers.
         */
        private boolean state = false;

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }


        public String getSz_code() {
            return sz_code;
        }


        public void setSz_code(String sz_code) {
            this.sz_code = sz_code;
        }

        public String getSz_name() {
            return sz_name;
        }

        public void setSz_name(String sz_name) {
            this.sz_name = sz_name;
        }

    }

    public static class BrasizesBean implements Serializable {

        private String bs_code;
        private String bs_name;

        /**
         * Same unchosen default as the other tag types; getSelectedBsCode reads it.
         */
        private boolean state = false;

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }


        public String getBs_name() {
            return bs_name;
        }

        public void setBs_name(String bs_name) {
            this.bs_name = bs_name;
        }

        public String getBs_code() {
            return bs_code;
        }

        public void setBs_code(String bs_code) {
            this.bs_code = bs_code;
        }

    }

    public static class ColorsBean implements Serializable {

        private String cr_code;
        private String cr_name;

        /**
         * Starts false; getSelectedCrCode returns this entry's cr_code only when this is the first
         * entry with it set true.
         */
        private boolean state = false;

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }


        public String getCr_code() {
            return cr_code;
        }

        public void setCr_code(String cr_code) {
            this.cr_code = cr_code;
        }

        public String getCr_name() {
            return cr_name;
        }

        public void setCr_name(String cr_name) {
            this.cr_name = cr_name;
        }
    }

    /**
     * One stock row; no method in this class matches rows against the getSelected codes, which are
     * returned to callers as plain strings.
     */
    public static class StocksBean implements Serializable {

        /**
         * so_amount is an int and reads 0 if never set.
         */
        private int so_amount;
        private String so_bs_code;
        private String so_code;
        private String so_cr_code;
        private String so_sz_code;

        public String getSo_sz_code() {
            return so_sz_code;
        }

        public void setSo_sz_code(String so_sz_code) {
            this.so_sz_code = so_sz_code;
        }

        public String getSo_bs_code() {
            return so_bs_code;
        }

        public void setSo_bs_code(String so_bs_code) {
            this.so_bs_code = so_bs_code;
        }

        public int getSo_amount() {
            return so_amount;
        }

        public void setSo_amount(int so_amount) {
            this.so_amount = so_amount;
        }

        public String getSo_cr_code() {
            return so_cr_code;
        }

        public void setSo_cr_code(String so_cr_code) {
            this.so_cr_code = so_cr_code;
        }

        public String getSo_code() {
            return so_code;
        }

        public void setSo_code(String so_code) {
            this.so_code = so_code;
        }


    }
}
