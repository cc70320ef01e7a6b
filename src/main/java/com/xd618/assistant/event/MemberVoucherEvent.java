package com.xd618.assistant.event;

import com.xd618.assistant.bean.MemberVoucherBean;

import java.util.List;

/**
 * Carries the coupons picked for sharing back to the share centre.
 */
public class MemberVoucherEvent {

    private List<MemberVoucherBean> memberVoucherBeans;

    public MemberVoucherEvent(List<MemberVoucherBean> memberVoucherBeans) {
        this.memberVoucherBeans = memberVoucherBeans;
    }

    public List<MemberVoucherBean> getMemberVoucherBeans() {
        return memberVoucherBeans;
    }
}
