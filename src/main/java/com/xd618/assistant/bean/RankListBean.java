/*
 * Holds four ranking periods as eight lists of RankBean, a header list and a data list per period,
 * each starting empty. Nothing here splits entries between the two lists, limits their sizes or
 * keeps them sorted, so whatever fills the object decides all three. Because this class and
 * RankBean are Serializable and ArrayList is too, the default object can be written whole by Java
 * serialization.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Performance ranking for yesterday, today, this week and this month: for each, the top three
 * (header list) and the rest (data list).
 */
public class RankListBean implements Serializable {

    /**
     * Setters replace the list reference, so a list passed in must itself be Serializable for the
     * whole object to serialize, and passing null makes the getter return null.
     */
    private List<RankBean> yeaterdayheaderlist = new ArrayList<>();
    /**
     * A period with no ranking reads as an empty list of size 0, not null, as long as no setter
     * stores null.
     */
    private List<RankBean> yesterdaydatalist = new ArrayList<>();
    private List<RankBean> todayheaderlist = new ArrayList<>();
    private List<RankBean> todaydatalist = new ArrayList<>();
    private List<RankBean> weekdayheaderlist = new ArrayList<>();
    private List<RankBean> weekdaydatalist = new ArrayList<>();
    /**
     * The month pair follows the same header and data layout as the three periods above.
     */
    private List<RankBean> monthheaderlist = new ArrayList<>();
    private List<RankBean> monthdatalist = new ArrayList<>();

    public List<RankBean> getYeaterdayheaderlist() {
        return yeaterdayheaderlist;
    }

    public void setYeaterdayheaderlist(List<RankBean> yeaterdayheaderlist) {
        this.yeaterdayheaderlist = yeaterdayheaderlist;
    }

    public List<RankBean> getYesterdaydatalist() {
        return yesterdaydatalist;
    }

    public void setYesterdaydatalist(List<RankBean> yesterdaydatalist) {
        this.yesterdaydatalist = yesterdaydatalist;
    }

    public List<RankBean> getTodayheaderlist() {
        return todayheaderlist;
    }

    public void setTodayheaderlist(List<RankBean> todayheaderlist) {
        this.todayheaderlist = todayheaderlist;
    }

    public List<RankBean> getTodaydatalist() {
        return todaydatalist;
    }

    public void setTodaydatalist(List<RankBean> todaydatalist) {
        this.todaydatalist = todaydatalist;
    }

    public List<RankBean> getWeekdayheaderlist() {
        return weekdayheaderlist;
    }

    public void setWeekdayheaderlist(List<RankBean> weekdayheaderlist) {
        this.weekdayheaderlist = weekdayheaderlist;
    }

    public List<RankBean> getWeekdaydatalist() {
        return weekdaydatalist;
    }

    public void setWeekdaydatalist(List<RankBean> weekdaydatalist) {
        this.weekdaydatalist = weekdaydatalist;
    }

    public List<RankBean> getMonthheaderlist() {
        return monthheaderlist;
    }

    public void setMonthheaderlist(List<RankBean> monthheaderlist) {
        this.monthheaderlist = monthheaderlist;
    }

    public List<RankBean> getMonthdatalist() {
        return monthdatalist;
    }

    public void setMonthdatalist(List<RankBean> monthdatalist) {
        this.monthdatalist = monthdatalist;
    }
}
