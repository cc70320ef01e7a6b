package com.xd618.assistant.bean;

/**
 * A member recommended by someone (appsQueryVipRecommenddata): the member row plus who
 * recommended him, when and why.
 */
public class RecommendMemberBean extends VisitDataBean {

    private String us_name;
    private String brv_sysdate;
    private String brv_desc;

    public String getUs_name() {
        return us_name;
    }

    public void setUs_name(String us_name) {
        this.us_name = us_name;
    }

    public String getBrv_sysdate() {
        return brv_sysdate;
    }

    public void setBrv_sysdate(String brv_sysdate) {
        this.brv_sysdate = brv_sysdate;
    }

    public String getBrv_desc() {
        return brv_desc;
    }

    public void setBrv_desc(String brv_desc) {
        this.brv_desc = brv_desc;
    }
}
