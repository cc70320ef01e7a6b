/*
 * Carries three permission values as Strings through plain getters and setters.
 */
package com.xd618.assistant.bean.searchbean;

/**
 * <p>
 * Description : 导购权限实体类
 */

public class ShoppingGuidePermissionBean {

    /**
     * Each value stays null until set and is kept as raw text; nothing here turns it into a
     * boolean, so callers decide which strings grant or deny.
     */
    private String bes_vip_query;
    private String bes_view_other_store_stock;
    private String bes_points_to_xd;

    public String getBes_vip_query() {
        return bes_vip_query;
    }

    public void setBes_vip_query(String bes_vip_query) {
        this.bes_vip_query = bes_vip_query;
    }

    public String getBes_view_other_store_stock() {
        return bes_view_other_store_stock;
    }

    public void setBes_view_other_store_stock(String bes_view_other_store_stock) {
        this.bes_view_other_store_stock = bes_view_other_store_stock;
    }

    public String getBes_points_to_xd() {
        return bes_points_to_xd;
    }

    public void setBes_points_to_xd(String bes_points_to_xd) {
        this.bes_points_to_xd = bes_points_to_xd;
    }
}
