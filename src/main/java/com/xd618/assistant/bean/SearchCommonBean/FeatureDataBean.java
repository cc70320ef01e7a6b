/*
 * Carries four text-valued totals, a count and money pair plus a tag count and money pair, each
 * set and read through its own accessor.
 */
package com.xd618.assistant.bean.SearchCommonBean;

import java.io.Serializable;

/**
 * <p>
 * Description : 特色查询实体类
 */

public class FeatureDataBean implements Serializable {

	/**
	 * All four totals are Strings, so nothing here parses, checks or formats them; any sum or
	 * comparison must parse them first.
	 */
	private String totalcount;

	private String tagtotalmoney;
	private String tagtotalcount;
	private String totalmoney;

	public String getTagtotalmoney() {
		return tagtotalmoney;
	}

	public void setTagtotalmoney(String tagtotalmoney) {
		this.tagtotalmoney = tagtotalmoney;
	}

	public String getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}

	public String getTagtotalcount() {
		return tagtotalcount;
	}

	public void setTagtotalcount(String tagtotalcount) {
		this.tagtotalcount = tagtotalcount;
	}

	public String getTotalmoney() {
		return totalmoney;
	}

	public void setTotalmoney(String totalmoney) {
		this.totalmoney = totalmoney;
	}
}
