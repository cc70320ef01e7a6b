package com.xd618.assistant.bean;

import java.io.Serializable;

/**
 * The conditions of a smart member group (mg_where): member level, purchase count and amount
 * ranges, days since the last purchase (within / not within) and tags. A group built with
 * MemberGroupWhereReqBean is read back as this.
 */
public class MemberGroupWhereBean implements Serializable {

    private MembertypeBean membertype = new MembertypeBean();
    private BuycountBean buycount = new BuycountBean();
    private BuymoneyBean buymoney = new BuymoneyBean();
    private String buydays;
    private String buydaysno;
    private String tags;

    public MembertypeBean getMembertype() {
        return membertype;
    }

    public void setMembertype(MembertypeBean membertype) {
        this.membertype = membertype;
    }

    public BuycountBean getBuycount() {
        return buycount;
    }

    public void setBuycount(BuycountBean buycount) {
        this.buycount = buycount;
    }

    public BuymoneyBean getBuymoney() {
        return buymoney;
    }

    public void setBuymoney(BuymoneyBean buymoney) {
        this.buymoney = buymoney;
    }

    public String getBuydays() {
        return buydays;
    }

    public void setBuydays(String buydays) {
        this.buydays = buydays;
    }

    public String getBuydaysno() {
        return buydaysno;
    }

    public void setBuydaysno(String buydaysno) {
        this.buydaysno = buydaysno;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * Member level: its code and name.
     */
    public static class MembertypeBean implements Serializable {

        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Purchase count range; either end may be empty.
     */
    public static class BuycountBean implements Serializable {

        private String min;
        private String max;

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }
    }

    /**
     * Purchase amount range; either end may be empty.
     */
    public static class BuymoneyBean implements Serializable {

        private String min;
        private String max;

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }
    }
}
