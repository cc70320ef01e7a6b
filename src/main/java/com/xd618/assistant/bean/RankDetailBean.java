/*
 * Holds one comparison line as four Strings with plain accessors; nothing here derives trend from
 * the two values, so they can disagree if set separately.
 */
package com.xd618.assistant.bean;

/**
 * One figure of an employee compared with the store average; trend "0" above, "1" below,
 * "2" equal.
 */
public class RankDetailBean {

    private String name;
    /**
     * Both values are text, like the paired fields of RankDetailJsonBean, and are stored exactly
     * as received.
     */
    private String personal_value;
    private String store_value;
    private String trend;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPersonal_value() {
        return personal_value;
    }

    public void setPersonal_value(String personal_value) {
        this.personal_value = personal_value;
    }

    public String getStore_value() {
        return store_value;
    }

    public void setStore_value(String store_value) {
        this.store_value = store_value;
    }

    public String getTrend() {
        return trend;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }
}
