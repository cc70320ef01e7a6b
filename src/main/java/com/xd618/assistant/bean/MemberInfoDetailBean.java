/*
 * Groups one VipBean, one RemarkBean, one VisitRecordBean and an int count into a single
 * serializable holder, and also defines the nested VipBean record of text, int and double fields.
 * vip and vipremark are created eagerly, so their getters return a usable object until a setter
 * replaces it, while visitinfo stays null until set. Every accessor reads or assigns its field
 * directly, and the setters store the given reference without copying.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

public class MemberInfoDetailBean implements Serializable {

    /**
     * Initialized here so code can call getVip().getMi_name() on a fresh instance without a null
     * check, but passing null to setVip removes that guarantee.
     */
    private VipBean vip = new VipBean();
    /**
     * Created eagerly like vip, so vipremark is non-null on a new instance until
     * setVipremark(null) is called.
     */
    private RemarkBean vipremark = new RemarkBean();

    public VisitRecordBean getVisitinfo() {
        return visitinfo;
    }

    public void setVisitinfo(VisitRecordBean visitinfo) {
        this.visitinfo = visitinfo;
    }

    /**
     * Unlike vip and vipremark, no default object is created, so callers must check getVisitinfo()
     * for null.
     */
    private VisitRecordBean visitinfo;

    public RemarkBean getVipremark() {
        return vipremark;
    }

    public void setVipremark(RemarkBean vipremark) {
        this.vipremark = vipremark;
    }

    public VipBean getVip() {
        return vip;
    }

    public void setVip(VipBean vip) {
        this.vip = vip;
    }

    public int getYdcount() {
        return ydcount;
    }

    public void setYdcount(int ydcount) {
        this.ydcount = ydcount;
    }

    /**
     * ydcount defaults to 0, which reads the same as an explicit count of zero.
     */
    private int ydcount;

    /**
     * Static nested and Serializable, so Java serialization of the outer object can write the vip
     * field. A VipBean holds no reference to an outer instance and can be built alone.
     */
    public static class VipBean implements Serializable {

        private int mi_id;
        private String mi_cardcode;
        private String mi_name;
        private String mi_state;
        private String mi_sysdate;
        private String mi_mobile;
        private String mi_header_img_path;
        /**
         * mi_lastbuydate and mi_birthday are plain strings with no parsing, so any text, including
         * an empty string, is stored as given.
         */
        private String mi_lastbuydate;
        /**
         * mi_times and mi_lastpoints are int and default to 0, the same value as an explicit zero.
         */
        private int mi_times;
        /**
         * mi_totalmoney, rxuc_balance, monthmoney and mt_distinctcount are double, so amounts are
         * binary approximations: a sum such as 0.1 + 0.2 is held as 0.30000000000000004, not
         * exactly 0.3.
         */
        private double mi_totalmoney;
        private String mi_mt_code;
        private String mi_sex;
        private String mi_birthday;
        private String mi_si_code;
        private int mi_lastpoints;
        private double mt_distinctcount;
        /**
         * mt_name and mtname are two separate fields with separate accessors, so setting one
         * leaves the other unchanged and readers must know which one was filled.
         */
        private String mt_name;
        private double rxuc_balance;
        private String mtname;
        private String cardid;
        /**
         * errmsg travels in the same object as the record data, and nothing here sets it, so it is
         * null unless a caller or deserialization fills it.
         */
        private String errmsg;
        private double monthmoney;
        private String tagname;
        /**
         * remark and mi_remark are likewise independent, so setRemark does not touch mi_remark and
         * setMi_remark does not touch remark.
         */
        private String remark;
        private String mi_remark;

        public String getMi_remark() {
            return mi_remark;
        }

        public void setMi_remark(String mi_remark) {
            this.mi_remark = mi_remark;
        }

        public String getTagname() {
            return tagname;
        }

        public void setTagname(String tagname) {
            this.tagname = tagname;
        }

        public double getMonthmoney() {
            return monthmoney;
        }

        public void setMonthmoney(double monthmoney) {
            this.monthmoney = monthmoney;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }

        public String getCardid() {
            return cardid;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }

        public String getMtname() {
            return mtname;
        }

        public void setMtname(String mtname) {
            this.mtname = mtname;
        }

        public double getRxuc_balance() {
            return rxuc_balance;
        }

        public void setRxuc_balance(double rxuc_balance) {
            this.rxuc_balance = rxuc_balance;
        }

        public String getMt_name() {
            return mt_name;
        }

        public void setMt_name(String mt_name) {
            this.mt_name = mt_name;
        }

        public double getMt_distinctcount() {
            return mt_distinctcount;
        }

        public void setMt_distinctcount(double mt_distinctcount) {
            this.mt_distinctcount = mt_distinctcount;
        }

        public int getMi_lastpoints() {
            return mi_lastpoints;
        }

        public void setMi_lastpoints(int mi_lastpoints) {
            this.mi_lastpoints = mi_lastpoints;
        }

        public int getMi_id() {
            return mi_id;
        }

        public void setMi_id(int mi_id) {
            this.mi_id = mi_id;
        }

        public String getMi_cardcode() {
            return mi_cardcode;
        }

        public void setMi_cardcode(String mi_cardcode) {
            this.mi_cardcode = mi_cardcode;
        }

        public String getMi_name() {
            return mi_name;
        }

        public void setMi_name(String mi_name) {
            this.mi_name = mi_name;
        }

        public String getMi_state() {
            return mi_state;
        }

        public void setMi_state(String mi_state) {
            this.mi_state = mi_state;
        }

        public String getMi_sysdate() {
            return mi_sysdate;
        }

        public void setMi_sysdate(String mi_sysdate) {
            this.mi_sysdate = mi_sysdate;
        }

        public String getMi_mobile() {
            return mi_mobile;
        }

        public void setMi_mobile(String mi_mobile) {
            this.mi_mobile = mi_mobile;
        }

        public String getMi_header_img_path() {
            return mi_header_img_path;
        }

        public void setMi_header_img_path(String mi_header_img_path) {
            this.mi_header_img_path = mi_header_img_path;
        }

        public String getMi_lastbuydate() {
            return mi_lastbuydate;
        }

        public void setMi_lastbuydate(String mi_lastbuydate) {
            this.mi_lastbuydate = mi_lastbuydate;
        }

        public int getMi_times() {
            return mi_times;
        }

        public void setMi_times(int mi_times) {
            this.mi_times = mi_times;
        }

        public double getMi_totalmoney() {
            return mi_totalmoney;
        }

        public void setMi_totalmoney(double mi_totalmoney) {
            this.mi_totalmoney = mi_totalmoney;
        }

        public String getMi_mt_code() {
            return mi_mt_code;
        }

        public void setMi_mt_code(String mi_mt_code) {
            this.mi_mt_code = mi_mt_code;
        }

        public String getMi_sex() {
            return mi_sex;
        }

        public void setMi_sex(String mi_sex) {
            this.mi_sex = mi_sex;
        }

        public String getMi_birthday() {
            return mi_birthday;
        }

        public void setMi_birthday(String mi_birthday) {
            this.mi_birthday = mi_birthday;
        }

        public String getMi_si_code() {
            return mi_si_code;
        }

        public void setMi_si_code(String mi_si_code) {
            this.mi_si_code = mi_si_code;
        }
    }
}
