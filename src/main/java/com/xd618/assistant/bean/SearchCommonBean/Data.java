/*
 * Holds a Returnmap, an int count and a list of strings, each written and read only through its
 * own setter and getter, with no logic linking them.
 */
package com.xd618.assistant.bean.SearchCommonBean;

import java.util.List;

public class Data {

	private Returnmap returnmap;
	/**
	 * Reads 0 if never set, while both object fields stay null until their setters run.
	 */
	private int noreadcount;
	private List<String> noteinfolist;

	public void setReturnmap(Returnmap returnmap) {
		this.returnmap = returnmap;
	}

	public Returnmap getReturnmap() {
		return returnmap;
	}

	public void setNoreadcount(int noreadcount) {
		this.noreadcount = noreadcount;
	}

	public int getNoreadcount() {
		return noreadcount;
	}

	public void setNoteinfolist(List<String> noteinfolist) {
		this.noteinfolist = noteinfolist;
	}

	public List<String> getNoteinfolist() {
		return noteinfolist;
	}

}
