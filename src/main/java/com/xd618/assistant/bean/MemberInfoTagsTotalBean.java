/*
 * Holds two lists of MemberInfoTagsBean, each starting as an empty ArrayList so both getters
 * return a non-null list on a new instance.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberInfoTagsTotalBean implements Serializable {
    private List<MemberInfoTagsBean> tagselectlist = new ArrayList<>(); //已选标签集合
    private List<MemberInfoTagsBean> taglist = new ArrayList<>();
    public List<MemberInfoTagsBean> getTagselectlist() {
        return tagselectlist;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes by the caller appear
     * here, and passing null makes the getter return null.
     */
    public void setTagselectlist(List<MemberInfoTagsBean> tagselectlist) {
        this.tagselectlist = tagselectlist;
    }

    public List<MemberInfoTagsBean> getTaglist() {
        return taglist;
    }

    public void setTaglist(List<MemberInfoTagsBean> taglist) {
        this.taglist = taglist;
    }
}
