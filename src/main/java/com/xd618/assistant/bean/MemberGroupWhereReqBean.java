package com.xd618.assistant.bean;

/**
 * The conditions of a new smart group as they are sent (addMemberGroupSmart, as JSON in
 * "where"). The same shape as MemberGroupWhereBean, which reads them back.
 */
public class MemberGroupWhereReqBean extends MemberGroupWhereBean {
}
