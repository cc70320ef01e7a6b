/*
 * Holds a checkout screen's data: the cart lines, three totals, a coupon summary, a list of tender
 * balances, a points rate and a block of store settings. Nested holders and both lists start as
 * empty objects, while doubles and ints start at 0 and Strings at null. Unlike several beans
 * nearby, neither this class nor its nested types implement Serializable, so Java serialization
 * cannot write it as it stands.
 */
package com.xd618.assistant.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkout of a reception (toSettlement): the cart, totals, member discount, round-off, the
 * coupons and vouchers the member can use, his other tenders and the store's settings.
 */
public class ReceptionShopOrderBean {

    /**
     * Lines use ReceptionShopCartBean, so their quantity and prices are already numbers.
     */
    private List<ReceptionShopCartBean> cartlist = new ArrayList<>();
    /**
     * totalnum is text while totalmoney is a double, so the count needs parsing and the amount
     * does not.
     */
    private String totalnum;
    private double totalmoney;
    /**
     * The member discount and the round-off are doubles that default to 0.0, so a checkout without
     * them reads 0.0 for both.
     */
    private double hyzkmoney;
    private double rlmoney;
    private DzqandyhqmapBean dzqandyhqmap = new DzqandyhqmapBean();
    /**
     * Nothing enforces one entry per type, so duplicates are kept and a lookup has to scan the
     * list for the type it wants.
     */
    private List<PayparamsBean> payparams = new ArrayList<>();
    private CartBean cart = new CartBean();
    private Guide_setBean guide_set = new Guide_setBean();

    public List<ReceptionShopCartBean> getCartlist() {
        return cartlist;
    }

    public void setCartlist(List<ReceptionShopCartBean> cartlist) {
        this.cartlist = cartlist;
    }

    public String getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(String totalnum) {
        this.totalnum = totalnum;
    }

    public double getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(double totalmoney) {
        this.totalmoney = totalmoney;
    }

    public double getHyzkmoney() {
        return hyzkmoney;
    }

    public void setHyzkmoney(double hyzkmoney) {
        this.hyzkmoney = hyzkmoney;
    }

    public double getRlmoney() {
        return rlmoney;
    }

    public void setRlmoney(double rlmoney) {
        this.rlmoney = rlmoney;
    }

    public DzqandyhqmapBean getDzqandyhqmap() {
        return dzqandyhqmap;
    }

    public void setDzqandyhqmap(DzqandyhqmapBean dzqandyhqmap) {
        this.dzqandyhqmap = dzqandyhqmap;
    }

    public List<PayparamsBean> getPayparams() {
        return payparams;
    }

    public void setPayparams(List<PayparamsBean> payparams) {
        this.payparams = payparams;
    }

    public CartBean getCart() {
        return cart;
    }

    public void setCart(CartBean cart) {
        this.cart = cart;
    }

    public Guide_setBean getGuide_set() {
        return guide_set;
    }

    public void setGuide_set(Guide_setBean guide_set) {
        this.guide_set = guide_set;
    }

    /**
     * How many coupons (yhq) and vouchers (dzq) apply, and their ids.
     */
    public static class DzqandyhqmapBean {

        /**
         * Counts are ints defaulting to 0 and the ids are one String each; nothing ties a count to
         * its ids, so they can disagree if set separately.
         */
        private int yhqnum;
        private int dzqnum;
        private String yhqids;
        private String dzqids;

        public int getYhqnum() {
            return yhqnum;
        }

        public void setYhqnum(int yhqnum) {
            this.yhqnum = yhqnum;
        }

        public int getDzqnum() {
            return dzqnum;
        }

        public void setDzqnum(int dzqnum) {
            this.dzqnum = dzqnum;
        }

        public String getYhqids() {
            return yhqids;
        }

        public void setYhqids(String yhqids) {
            this.yhqids = yhqids;
        }

        public String getDzqids() {
            return dzqids;
        }

        public void setDzqids(String dzqids) {
            this.dzqids = dzqids;
        }
    }

    /**
     * type 1 stored-value cards (count), 2 red packets (count), 3 account balance, 4 points.
     */
    public static class PayparamsBean {

        private int type;
        /**
         * A double for every type, so a count comes back as e.g. 3.0 and needs a cast to int for
         * display.
         */
        private double total;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }
    }

    /**
     * Points worth one yuan.
     */
    public static class CartBean {

        /**
         * If it is the points per one yuan as stated, 250 points at a value of 100 are worth 250 /
         * 100.0 = 2.5; the default of 0 makes integer division throw ArithmeticException and
         * double division give Infinity.
         */
        private int mt_integraltomoney;

        public int getMt_integraltomoney() {
            return mt_integraltomoney;
        }

        public void setMt_integraltomoney(int mt_integraltomoney) {
            this.mt_integraltomoney = mt_integraltomoney;
        }
    }

    /**
     * Store settings: "1" in a ..._is_used field hides that tender; bgs_card_check_way "1"
     * asks the card password; round-off and "抹零" limits.
     */
    public static class Guide_setBean {

        /**
         * The flags are text and null until set; "1".equals(flag) returns false for null, so an
         * unset flag does not hide its tender under that test.
         */
        private String bgs_yhq_is_used;
        private String bgs_dzq_is_used;
        private String bgs_czk_is_used;
        private String bgs_hb_is_used;
        private String bgs_zh_is_used;
        private String bgs_jf_is_used;
        private String bgs_rl_is_used;
        private String bgs_sck_is_used;
        private String bgs_ml_is_used;
        private String bgs_xj_is_used;
        private String bgs_xyk_is_used;
        private String bgs_zsz_is_used;
        /**
         * Read with the same "1" test as the flags above.
         */
        private String bgs_card_check_way;
        /**
         * All three default to 0.0; nothing here says how bgs_rl_money and bgs_rl_ratio combine or
         * caps one by the other.
         */
        private double bgs_rl_money;
        private double bgs_rl_ratio;
        /**
         * A plain double limit; nothing here checks it against rlmoney or the totals of the outer
         * class.
         */
        private double bgs_ml_money;

        public String getBgs_yhq_is_used() {
            return bgs_yhq_is_used;
        }

        public void setBgs_yhq_is_used(String bgs_yhq_is_used) {
            this.bgs_yhq_is_used = bgs_yhq_is_used;
        }

        public String getBgs_dzq_is_used() {
            return bgs_dzq_is_used;
        }

        public void setBgs_dzq_is_used(String bgs_dzq_is_used) {
            this.bgs_dzq_is_used = bgs_dzq_is_used;
        }

        public String getBgs_czk_is_used() {
            return bgs_czk_is_used;
        }

        public void setBgs_czk_is_used(String bgs_czk_is_used) {
            this.bgs_czk_is_used = bgs_czk_is_used;
        }

        public String getBgs_hb_is_used() {
            return bgs_hb_is_used;
        }

        public void setBgs_hb_is_used(String bgs_hb_is_used) {
            this.bgs_hb_is_used = bgs_hb_is_used;
        }

        public String getBgs_zh_is_used() {
            return bgs_zh_is_used;
        }

        public void setBgs_zh_is_used(String bgs_zh_is_used) {
            this.bgs_zh_is_used = bgs_zh_is_used;
        }

        public String getBgs_jf_is_used() {
            return bgs_jf_is_used;
        }

        public void setBgs_jf_is_used(String bgs_jf_is_used) {
            this.bgs_jf_is_used = bgs_jf_is_used;
        }

        public String getBgs_rl_is_used() {
            return bgs_rl_is_used;
        }

        public void setBgs_rl_is_used(String bgs_rl_is_used) {
            this.bgs_rl_is_used = bgs_rl_is_used;
        }

        public String getBgs_sck_is_used() {
            return bgs_sck_is_used;
        }

        public void setBgs_sck_is_used(String bgs_sck_is_used) {
            this.bgs_sck_is_used = bgs_sck_is_used;
        }

        public String getBgs_ml_is_used() {
            return bgs_ml_is_used;
        }

        public void setBgs_ml_is_used(String bgs_ml_is_used) {
            this.bgs_ml_is_used = bgs_ml_is_used;
        }

        public String getBgs_xj_is_used() {
            return bgs_xj_is_used;
        }

        public void setBgs_xj_is_used(String bgs_xj_is_used) {
            this.bgs_xj_is_used = bgs_xj_is_used;
        }

        public String getBgs_xyk_is_used() {
            return bgs_xyk_is_used;
        }

        public void setBgs_xyk_is_used(String bgs_xyk_is_used) {
            this.bgs_xyk_is_used = bgs_xyk_is_used;
        }

        public String getBgs_zsz_is_used() {
            return bgs_zsz_is_used;
        }

        public void setBgs_zsz_is_used(String bgs_zsz_is_used) {
            this.bgs_zsz_is_used = bgs_zsz_is_used;
        }

        public String getBgs_card_check_way() {
            return bgs_card_check_way;
        }

        public void setBgs_card_check_way(String bgs_card_check_way) {
            this.bgs_card_check_way = bgs_card_check_way;
        }

        public double getBgs_rl_money() {
            return bgs_rl_money;
        }

        public void setBgs_rl_money(double bgs_rl_money) {
            this.bgs_rl_money = bgs_rl_money;
        }

        public double getBgs_rl_ratio() {
            return bgs_rl_ratio;
        }

        public void setBgs_rl_ratio(double bgs_rl_ratio) {
            this.bgs_rl_ratio = bgs_rl_ratio;
        }

        public double getBgs_ml_money() {
            return bgs_ml_money;
        }

        public void setBgs_ml_money(double bgs_ml_money) {
            this.bgs_ml_money = bgs_ml_money;
        }
    }
}
