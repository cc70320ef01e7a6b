/*
 * Holds one tag name with its count, plus an int selection field that is not part of the sample
 * block and reads 0 until set.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

/**
 * Describe:会员画像tags
 */
public class MemberTagsBean implements Serializable{

    /**
     * totalcount : 17
     * vmt_tag_name : 潜客
     */

    private String totalcount;
    /**
     * totalcount above is a String, so sorting tags by count needs parsing; in text order, 17
     * comes before 2.
     */
    private String vmt_tag_name;

    private int isSelectPosition;

    public int getIsSelectPosition() {
        return isSelectPosition;
    }

    public void setIsSelectPosition(int isSelectPosition) {
        this.isSelectPosition = isSelectPosition;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public String getVmt_tag_name() {
        return vmt_tag_name;
    }

    public void setVmt_tag_name(String vmt_tag_name) {
        this.vmt_tag_name = vmt_tag_name;
    }
}
