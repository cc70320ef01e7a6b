/*
 * Wraps a code, a message and a list of DataBean member rows; each row keeps identity, contact,
 * date and total fields plus an isState flag, read and written only through plain accessors.
 */
package com.xd618.assistant.bean.searchbean;

import java.util.List;

/**
 * <p>
 * Description : 会员查询实体类
 */

public class MemberBean {

	private String code;
	private String msg;
	/**
	 * Null until setData runs; unlike HotSaleBean, neither this class nor DataBean implements
	 * Serializable.
	 */
	private List<DataBean> data;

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

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {

		private String wx_id;
		/**
		 * mi_id is an int and reads 0 if never set, so a missing id cannot be told from an id of
		 * 0.
		 */
		private int mi_id;
		private String mi_name;
		private String mi_cardcode;
		private String mt_name;
		private String mi_mobile;
		/**
		 * Both dates and mi_birthday are kept as raw Strings; nothing here parses or validates
		 * them.
		 */
		private String mi_date;
		private String mi_lastbuydate;
		private String mi_header_img_path;
		private String tag_name;
		/**
		 * A double, so totals carry binary floating-point rounding; for example adding 0.1 and 0.2
		 * gives 0.30000000000000004.
		 */
		private double mi_totalmoney;
		private String mi_birthday;

		/**
		 * 编辑自定义标签状态。
		 */
		private boolean isState = false;


		/**
		 * The accessor pair is named isState and setState while the field is isState, so the
		 * JavaBeans property name is state.
		 */
		public boolean isState() {
			return isState;
		}

		public void setState(boolean state) {
			isState = state;
		}

		public double getMi_totalmoney() {
			return mi_totalmoney;
		}

		public void setMi_totalmoney(double mi_totalmoney) {
			this.mi_totalmoney = mi_totalmoney;
		}

		public String getMt_name() {
			return mt_name;
		}

		public void setMt_name(String mt_name) {
			this.mt_name = mt_name;
		}

		public String getWx_id() {
			return wx_id;
		}

		public void setWx_id(String wx_id) {
			this.wx_id = wx_id;
		}

		public String getMi_name() {
			return mi_name;
		}

		public void setMi_name(String mi_name) {
			this.mi_name = mi_name;
		}

		public String getMi_lastbuydate() {
			return mi_lastbuydate;
		}

		public void setMi_lastbuydate(String mi_lastbuydate) {
			this.mi_lastbuydate = mi_lastbuydate;
		}

		public String getMi_cardcode() {
			return mi_cardcode;
		}

		public void setMi_cardcode(String mi_cardcode) {
			this.mi_cardcode = mi_cardcode;
		}

		public String getMi_header_img_path() {
			return mi_header_img_path;
		}

		public void setMi_header_img_path(String mi_header_img_path) {
			this.mi_header_img_path = mi_header_img_path;
		}

		public int getMi_id() {
			return mi_id;
		}

		public void setMi_id(int mi_id) {
			this.mi_id = mi_id;
		}

		public String getMi_date() {
			return mi_date;
		}

		public void setMi_date(String mi_date) {
			this.mi_date = mi_date;
		}

		public String getTag_name() {
			return tag_name;
		}

		public void setTag_name(String tag_name) {
			this.tag_name = tag_name;
		}

		public String getMi_birthday() {
			return mi_birthday;
		}

		public void setMi_birthday(String mi_birthday) {
			this.mi_birthday = mi_birthday;
		}

		public String getMi_mobile() {
			return mi_mobile;
		}

		public void setMi_mobile(String mi_mobile) {
			this.mi_mobile = mi_mobile;
		}
	}


}
