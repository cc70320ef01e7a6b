/*
 * Wraps one detail record in DetailmapBean together with an untyped list, and exposes both through
 * plain getters and setters. The outer setters store whatever reference they are given. Every
 * nested accessor reads or assigns one field with no validation, so limits, counts and status text
 * are kept exactly as supplied.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;
import java.util.List;

public class MemberHDZTDetailBean implements Serializable {
    /**
     * detailmap starts null, so callers must set it or check for null before reading its fields.
     */
    private DetailmapBean detailmap;
    /**
     * Declared with a wildcard, so elements come out as Object and no element type is fixed here.
     * It stays null until setAddlist is called.
     */
    private List<?> addlist;

    public DetailmapBean getDetailmap() {
        return detailmap;
    }

    public void setDetailmap(DetailmapBean detailmap) {
        this.detailmap = detailmap;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show up for
     * every holder of this bean.
     */
    public List<?> getAddlist() {
        return addlist;
    }

    public void setAddlist(List<?> addlist) {
        this.addlist = addlist;
    }

    /**
     * Static nested, so it carries no reference to an outer MemberHDZTDetailBean and can be built
     * on its own.
     */
    public static class DetailmapBean {
        /**
         * The int limits, ids and counters default to 0 on a fresh instance, which reads the same
         * as an explicit zero.
         */
        private int shareactive_addlimit;
        private String shareactive_code;
        private String shareactive_content;
        private int shareactive_ei_id;
        private int shareactive_id;
        private String shareactive_name;
        private int shareactive_numlimit;
        private String shareactive_sharedesc;
        private String shareactive_status;
        private String ac_imgpath;
        private String shareactive_sysdate;
        private int shareactive_like_count;

        public String getShareactive_content() {
            return shareactive_content;
        }

        public void setShareactive_content(String shareactive_content) {
            this.shareactive_content = shareactive_content;
        }

        public String getAc_imgpath() {
            return ac_imgpath;
        }

        public void setAc_imgpath(String ac_imgpath) {
            this.ac_imgpath = ac_imgpath;
        }

        public String getShareactive_code() {
            return shareactive_code;
        }

        public void setShareactive_code(String shareactive_code) {
            this.shareactive_code = shareactive_code;
        }

        public int getShareactive_numlimit() {
            return shareactive_numlimit;
        }

        public void setShareactive_numlimit(int shareactive_numlimit) {
            this.shareactive_numlimit = shareactive_numlimit;
        }

        public String getShareactive_sysdate() {
            return shareactive_sysdate;
        }

        public void setShareactive_sysdate(String shareactive_sysdate) {
            this.shareactive_sysdate = shareactive_sysdate;
        }

        public String getShareactive_name() {
            return shareactive_name;
        }

        public void setShareactive_name(String shareactive_name) {
            this.shareactive_name = shareactive_name;
        }

        public int getShareactive_ei_id() {
            return shareactive_ei_id;
        }

        public void setShareactive_ei_id(int shareactive_ei_id) {
            this.shareactive_ei_id = shareactive_ei_id;
        }

        public int getShareactive_id() {
            return shareactive_id;
        }

        public void setShareactive_id(int shareactive_id) {
            this.shareactive_id = shareactive_id;
        }

        public String getShareactive_status() {
            return shareactive_status;
        }

        public void setShareactive_status(String shareactive_status) {
            this.shareactive_status = shareactive_status;
        }

        public int getShareactive_addlimit() {
            return shareactive_addlimit;
        }

        public void setShareactive_addlimit(int shareactive_addlimit) {
            this.shareactive_addlimit = shareactive_addlimit;
        }

        public String getShareactive_sharedesc() {
            return shareactive_sharedesc;
        }

        public void setShareactive_sharedesc(String shareactive_sharedesc) {
            this.shareactive_sharedesc = shareactive_sharedesc;
        }

        public int getShareactive_like_count() {
            return shareactive_like_count;
        }

        public void setShareactive_like_count(int shareactive_like_count) {
            this.shareactive_like_count = shareactive_like_count;
        }


    }
}
