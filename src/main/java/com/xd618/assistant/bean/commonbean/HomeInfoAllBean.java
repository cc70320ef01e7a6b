/*
 * Groups an int count, one HomeInfoBean and a list of HomeRollBean items behind plain getters and
 * setters.
 */
package com.xd618.assistant.bean.commonbean;

import com.xd618.assistant.bean.HomeInfoBean;
import com.xd618.assistant.bean.HomeRollBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeInfoAllBean implements Serializable {

    private int noreadcount;
    /**
     * Both object fields start as fresh empty instances, so the getters give non-null values until
     * a setter is passed null.
     */
    private HomeInfoBean returnmap=new HomeInfoBean();
    private List<HomeRollBean> rollmsglist=new ArrayList<>();

    public List<HomeRollBean> getRollmsglist() {
        return rollmsglist;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getRollmsglist.
     */
    public void setRollmsglist(List<HomeRollBean> rollmsglist) {
        this.rollmsglist = rollmsglist;
    }

    public HomeInfoBean getReturnmap() {
        return returnmap;
    }

    public void setReturnmap(HomeInfoBean returnmap) {
        this.returnmap = returnmap;
    }

    public int getNoreadcount() {
        return noreadcount;
    }

    public void setNoreadcount(int noreadcount) {
        this.noreadcount = noreadcount;
    }

}
