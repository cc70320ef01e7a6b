/*
 * Holds one employee's performance as two nested holders and a flat run of String figures, each
 * figure paired with a matching field ending in avg. The nested holders start as empty objects so
 * chained reads through them do not hit null, while the String figures stay null until set.
 * Nothing is computed here: comparing a value with its average, as RankDetailBean's trend
 * expresses, requires parsing both Strings first.
 */
package com.xd618.assistant.bean;

/**
 * Performance of one employee (queryEmpDetailInfo): the employee, his sales, and each figure
 * with the store average (the ...avg fields), all as numeric text.
 */
public class RankDetailJsonBean {

    /**
     * Setters replace the holder with the reference given; passing null makes later chained reads
     * through getEmpinfo throw NullPointerException.
     */
    private MemberInfoBean empinfo = new MemberInfoBean();
    private BaseinfoBean baseinfo = new BaseinfoBean();
    /**
     * Counts are text, e.g. "12"; Double.parseDouble throws NullPointerException on null and
     * NumberFormatException on empty text, so check both before parsing.
     */
    private String receivecount;
    private String receivecountavg;
    /**
     * sellamountavg and avgsellmoneyavg have no personal partner field in this class; baseinfo
     * holds summoney and shl_amount.
     */
    private String sellamountavg;
    private String newvipmember;
    private String newvipmemberavg;
    private String avgsellmoneyavg;
    /**
     * From receiverate down to sellrateavg the figures come in pairs, value then avg, so a new
     * figure is added as two fields with four accessors in the same order.
     */
    private String receiverate;
    private String receiverateavg;
    private String tryrate;
    private String tryrateavg;
    private String dealrate;
    private String dealrateavg;
    private String jointrate;
    private String jointrateavg;
    private String backrate;
    private String backrateavg;
    private String viprate;
    private String viprateavg;
    private String backsellrate;
    private String backsellrateavg;
    private String rebaterate;
    private String rebaterateavg;
    /**
     * In this pair avgpriceavg is the store figure for avgprice, even though both names contain
     * avg.
     */
    private String avgprice;
    private String avgpriceavg;
    private String guestunitprice;
    private String guestunitpriceavg;
    /**
     * The last pair; like the others it is text, and ordering values as text would put "10" before
     * "9".
     */
    private String sellrate;
    private String sellrateavg;

    public MemberInfoBean getEmpinfo() {
        return empinfo;
    }

    public void setEmpinfo(MemberInfoBean empinfo) {
        this.empinfo = empinfo;
    }

    public BaseinfoBean getBaseinfo() {
        return baseinfo;
    }

    public void setBaseinfo(BaseinfoBean baseinfo) {
        this.baseinfo = baseinfo;
    }

    public String getReceivecount() {
        return receivecount;
    }

    public void setReceivecount(String receivecount) {
        this.receivecount = receivecount;
    }

    public String getReceivecountavg() {
        return receivecountavg;
    }

    public void setReceivecountavg(String receivecountavg) {
        this.receivecountavg = receivecountavg;
    }

    public String getSellamountavg() {
        return sellamountavg;
    }

    public void setSellamountavg(String sellamountavg) {
        this.sellamountavg = sellamountavg;
    }

    public String getNewvipmember() {
        return newvipmember;
    }

    public void setNewvipmember(String newvipmember) {
        this.newvipmember = newvipmember;
    }

    public String getNewvipmemberavg() {
        return newvipmemberavg;
    }

    public void setNewvipmemberavg(String newvipmemberavg) {
        this.newvipmemberavg = newvipmemberavg;
    }

    public String getAvgsellmoneyavg() {
        return avgsellmoneyavg;
    }

    public void setAvgsellmoneyavg(String avgsellmoneyavg) {
        this.avgsellmoneyavg = avgsellmoneyavg;
    }

    public String getReceiverate() {
        return receiverate;
    }

    public void setReceiverate(String receiverate) {
        this.receiverate = receiverate;
    }

    public String getReceiverateavg() {
        return receiverateavg;
    }

    public void setReceiverateavg(String receiverateavg) {
        this.receiverateavg = receiverateavg;
    }

    public String getTryrate() {
        return tryrate;
    }

    public void setTryrate(String tryrate) {
        this.tryrate = tryrate;
    }

    public String getTryrateavg() {
        return tryrateavg;
    }

    public void setTryrateavg(String tryrateavg) {
        this.tryrateavg = tryrateavg;
    }

    public String getDealrate() {
        return dealrate;
    }

    public void setDealrate(String dealrate) {
        this.dealrate = dealrate;
    }

    public String getDealrateavg() {
        return dealrateavg;
    }

    public void setDealrateavg(String dealrateavg) {
        this.dealrateavg = dealrateavg;
    }

    public String getJointrate() {
        return jointrate;
    }

    public void setJointrate(String jointrate) {
        this.jointrate = jointrate;
    }

    public String getJointrateavg() {
        return jointrateavg;
    }

    public void setJointrateavg(String jointrateavg) {
        this.jointrateavg = jointrateavg;
    }

    public String getBackrate() {
        return backrate;
    }

    public void setBackrate(String backrate) {
        this.backrate = backrate;
    }

    public String getBackrateavg() {
        return backrateavg;
    }

    public void setBackrateavg(String backrateavg) {
        this.backrateavg = backrateavg;
    }

    public String getViprate() {
        return viprate;
    }

    public void setViprate(String viprate) {
        this.viprate = viprate;
    }

    public String getViprateavg() {
        return viprateavg;
    }

    public void setViprateavg(String viprateavg) {
        this.viprateavg = viprateavg;
    }

    public String getBacksellrate() {
        return backsellrate;
    }

    public void setBacksellrate(String backsellrate) {
        this.backsellrate = backsellrate;
    }

    public String getBacksellrateavg() {
        return backsellrateavg;
    }

    public void setBacksellrateavg(String backsellrateavg) {
        this.backsellrateavg = backsellrateavg;
    }

    public String getRebaterate() {
        return rebaterate;
    }

    public void setRebaterate(String rebaterate) {
        this.rebaterate = rebaterate;
    }

    public String getRebaterateavg() {
        return rebaterateavg;
    }

    public void setRebaterateavg(String rebaterateavg) {
        this.rebaterateavg = rebaterateavg;
    }

    public String getAvgprice() {
        return avgprice;
    }

    public void setAvgprice(String avgprice) {
        this.avgprice = avgprice;
    }

    public String getAvgpriceavg() {
        return avgpriceavg;
    }

    public void setAvgpriceavg(String avgpriceavg) {
        this.avgpriceavg = avgpriceavg;
    }

    public String getGuestunitprice() {
        return guestunitprice;
    }

    public void setGuestunitprice(String guestunitprice) {
        this.guestunitprice = guestunitprice;
    }

    public String getGuestunitpriceavg() {
        return guestunitpriceavg;
    }

    public void setGuestunitpriceavg(String guestunitpriceavg) {
        this.guestunitpriceavg = guestunitpriceavg;
    }

    public String getSellrate() {
        return sellrate;
    }

    public void setSellrate(String sellrate) {
        this.sellrate = sellrate;
    }

    public String getSellrateavg() {
        return sellrateavg;
    }

    public void setSellrateavg(String sellrateavg) {
        this.sellrateavg = sellrateavg;
    }

    /**
     * Sales amount and number of items sold.
     */
    public static class BaseinfoBean {

        /**
         * Text like the outer figures and null until set, although the BaseinfoBean object itself
         * starts non-null.
         */
        private String summoney;
        private String shl_amount;

        public String getSummoney() {
            return summoney;
        }

        public void setSummoney(String summoney) {
            this.summoney = summoney;
        }

        public String getShl_amount() {
            return shl_amount;
        }

        public void setShl_amount(String shl_amount) {
            this.shl_amount = shl_amount;
        }
    }
}
