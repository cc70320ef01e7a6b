package com.xd618.assistant.bean;

/**
 * One sort choice of the member list: label, selected flag (type 1), the field to sort by and
 * the direction ("asc"/"desc").
 */
public class TypeBean {

    private String name;
    private int type;
    private String orderBy;
    private String order;

    public TypeBean(String name, int type, String orderBy, String order) {
        this.name = name;
        this.type = type;
        this.orderBy = orderBy;
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
