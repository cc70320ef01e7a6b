/*
 * Wraps the version-check answer as code and msg plus a nested DataBean holding the version name,
 * the change notes and the download location. All three DataBean fields are plain Strings that
 * stay null until set, and comparing aup_ver with the installed version is left to the caller.
 */
package com.xd618.assistant.bean.commonbean;

/**
 * The latest app version (queryappver), whole answer.
 */
public class ServersVersionBean {

    private String code;
    private String msg;
    /**
     * Created eagerly, so getData on a new instance returns an empty DataBean whose fields are all
     * null, rather than null itself.
     */
    private DataBean data = new DataBean();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Version name, what is new, and where the APK is.
     */
    public static class DataBean {

        private String aup_ver;
        private String aup_desc;
        private String aup_down_url;

        public String getAup_ver() {
            return aup_ver;
        }

        public void setAup_ver(String aup_ver) {
            this.aup_ver = aup_ver;
        }

        public String getAup_desc() {
            return aup_desc;
        }

        public void setAup_desc(String aup_desc) {
            this.aup_desc = aup_desc;
        }

        public String getAup_down_url() {
            return aup_down_url;
        }

        public void setAup_down_url(String aup_down_url) {
            this.aup_down_url = aup_down_url;
        }
    }
}
