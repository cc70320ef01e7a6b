/*
 * Groups a signature string with a list of message templates, each template carrying an int id and
 * its text content; there is no logic beyond get/set.
 */
package com.xd618.assistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:会员短信列表
 */
public class MemberSmsBean implements Serializable{

    private String signname;
    /**
     * templatelist has no initializer, so getTemplatelist returns null until setTemplatelist is
     * called; the setter stores the given list reference without copying it.
     */
    private List<TemplatelistBean> templatelist;

    public String getSignname() {
        return signname;
    }

    public void setSignname(String signname) {
        this.signname = signname;
    }

    public List<TemplatelistBean> getTemplatelist() {
        return templatelist;
    }

    public void setTemplatelist(List<TemplatelistBean> templatelist) {
        this.templatelist = templatelist;
    }

    public static class TemplatelistBean implements Serializable{
        /**
         * st_id : 2
         * st_content : 祝福国际测试ssssssssss性感性格独衣
         */

        private String st_content;
        /**
         * st_id is an int and reads 0 when never set.
         */
        private int st_id;

        public String getSt_content() {
            return st_content;
        }

        public void setSt_content(String st_content) {
            this.st_content = st_content;
        }

        public int getSt_id() {
            return st_id;
        }

        public void setSt_id(int st_id) {
            this.st_id = st_id;
        }
    }
}
