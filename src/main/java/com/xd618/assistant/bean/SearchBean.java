/*
 * Pairs a label with its description for one row. The constructor fills both, the setters can
 * change either afterwards, and neither value is checked for null.
 */
package com.xd618.assistant.bean;

/**
 * One entry of the search tab: name and description.
 */
public class SearchBean {

    private String searchName;
    private String searchDesc;

    public SearchBean(String searchName, String searchDesc) {
        this.searchName = searchName;
        this.searchDesc = searchDesc;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getSearchDesc() {
        return searchDesc;
    }

    public void setSearchDesc(String searchDesc) {
        this.searchDesc = searchDesc;
    }
}
