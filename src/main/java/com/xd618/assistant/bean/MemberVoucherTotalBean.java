/*
 * Pairs two lists of MemberVoucherBean, yhqlist and dzqlist, in one serializable holder.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:会员优惠卷封装集合(电子券和优惠券)
 */
public class MemberVoucherTotalBean implements Serializable{
    /**
     * Both lists start empty, so the getters return an empty list, not null, until a setter
     * replaces the reference; the setters store the given list without copying it.
     */
    private List<MemberVoucherBean> yhqlist = new ArrayList<>();
    private List<MemberVoucherBean> dzqlist = new ArrayList<>();

    public List<MemberVoucherBean> getYhqlist() {
        return yhqlist;
    }

    public void setYhqlist(List<MemberVoucherBean> yhqlist) {
        this.yhqlist = yhqlist;
    }

    public List<MemberVoucherBean> getDzqlist() {
        return dzqlist;
    }

    public void setDzqlist(List<MemberVoucherBean> dzqlist) {
        this.dzqlist = dzqlist;
    }
}
