/*
 * Holds one earnings line item as a name and an amount, both Strings, so the amount must be parsed
 * before summing; the class is Serializable and has no logic.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

public class MyEarningsDetailBean implements Serializable{

    /**
     * wal_pj_name : 全勤奖
     * wal_monery : 500
     */

    private String wal_pj_name;
    private String wal_monery;

    public String getWal_pj_name() {
        return wal_pj_name;
    }

    public void setWal_pj_name(String wal_pj_name) {
        this.wal_pj_name = wal_pj_name;
    }

    public String getWal_monery() {
        return wal_monery;
    }

    public void setWal_monery(String wal_monery) {
        this.wal_monery = wal_monery;
    }
}
