/*
 * Holds thirteen figures, six as int and seven as String, each with a plain getter and setter and
 * no derived values; Data carries one instance as its returnmap.
 */
package com.xd618.assistant.bean.SearchCommonBean;

public class Returnmap {

	/**
	 * The int fields read 0 if never set, so an unset figure and a real zero look the same to
	 * callers.
	 */
	private int emppoints;
	private int newvipnum;
	private int sellmoney;
	private int sellnum;
	private int recnum;
	/**
	 * The String fields, including every rate, stay null until set and keep the exact text given,
	 * so any percent sign or decimal form passes through untouched; callers must parse before
	 * doing arithmetic.
	 */
	private String hgvipnum;
	private int customnum;
	private String htrate;
	private String ldrate;
	private String recrate;
	private String kdmoney;
	private String vipnum;
	private String cjrate;

	/**
	 * Setters only assign and no field depends on another, so they may be called in any order.
	 */
	public void setEmppoints(int emppoints) {
		this.emppoints = emppoints;
	}

	public int getEmppoints() {
		return emppoints;
	}

	public void setNewvipnum(int newvipnum) {
		this.newvipnum = newvipnum;
	}

	public int getNewvipnum() {
		return newvipnum;
	}

	public void setHtrate(String htrate) {
		this.htrate = htrate;
	}

	public String getHtrate() {
		return htrate;
	}

	public void setLdrate(String ldrate) {
		this.ldrate = ldrate;
	}

	public String getLdrate() {
		return ldrate;
	}

	public void setSellmoney(int sellmoney) {
		this.sellmoney = sellmoney;
	}

	public int getSellmoney() {
		return sellmoney;
	}

	public void setVipnum(String vipnum) {
		this.vipnum = vipnum;
	}

	public String getVipnum() {
		return vipnum;
	}

	public void setRecrate(String recrate) {
		this.recrate = recrate;
	}

	public String getRecrate() {
		return recrate;
	}

	public void setKdmoney(String kdmoney) {
		this.kdmoney = kdmoney;
	}

	public String getKdmoney() {
		return kdmoney;
	}

	public void setHgvipnum(String hgvipnum) {
		this.hgvipnum = hgvipnum;
	}

	public String getHgvipnum() {
		return hgvipnum;
	}

	public void setCjrate(String cjrate) {
		this.cjrate = cjrate;
	}

	public String getCjrate() {
		return cjrate;
	}

	public void setSellnum(int sellnum) {
		this.sellnum = sellnum;
	}

	public int getSellnum() {
		return sellnum;
	}

	public void setRecnum(int recnum) {
		this.recnum = recnum;
	}

	public int getRecnum() {
		return recnum;
	}

	public void setCustomnum(int customnum) {
		this.customnum = customnum;
	}

	public int getCustomnum() {
		return customnum;
	}

}
