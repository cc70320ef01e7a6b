/*
 * Pairs an osi_id with an osi_name, both Strings, stored and returned unchanged.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;

public class ReservationsTypeBean implements Serializable{

    /**
     * String here but int in the reservation beans, so matching the two needs a conversion such as
     * String.valueOf.
     */
    private String osi_id;
    private String osi_name;

    public String getOsi_id() {
        return osi_id;
    }

    public void setOsi_id(String osi_id) {
        this.osi_id = osi_id;
    }

    public String getOsi_name() {
        return osi_name;
    }

    public void setOsi_name(String osi_name) {
        this.osi_name = osi_name;
    }
}
