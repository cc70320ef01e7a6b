/*
 * One member appointment: the member's head image path, name and mobile, what was booked, its time
 * and its state. It is Serializable, so a whole appointment can be handed to another page through
 * an Intent or Bundle.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

/**
 * An appointment of a member: head image, name, mobile, the item or service booked (oname),
 * its time (edate) and its state (0 to 3).
 */
public class MyReservationsBean implements Serializable {

    private String imgpath;
    private String miname;
    private String mobile;
    private String oname;
    /**
     * The appointment time as the server sends it; it is not parsed here.
     */
    private String edate;
    /**
     * The state as an int from 0 to 3; when the answer lacks it, the field stays 0.
     */
    private int state;

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getMiname() {
        return miname;
    }

    public void setMiname(String miname) {
        this.miname = miname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOname() {
        return oname;
    }

    public void setOname(String oname) {
        this.oname = oname;
    }

    public String getEdate() {
        return edate;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
