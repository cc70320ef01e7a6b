/*
 * Wraps a code, a message and a list of DataBean rows; each row holds item fields, an optional
 * QRStockBean and a display flag, all reached through plain accessors with no logic.
 */
package com.xd618.assistant.bean.searchbean;

import java.io.Serializable;
import java.util.List;

public class HotSaleBean implements Serializable {

	private String code;
	private String msg;
	/**
	 * Null until setData runs, unlike the lists in QRStockBean, so callers must check before
	 * iterating.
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

	/**
	 * Row type for data; it implements Serializable, and QRStockBean and its nested element types
	 * do too, so a row with stock attached can go through Java serialization.
	 */
	public static class DataBean implements Serializable {

		private String bd_name;
		private String prp_imgpath;
		private double pi_retailprice;
		private String ct_name;
		private String pi_name;
		/**
		 * diamount is an int here but a String in QRBean, so moving a value between the two needs
		 * a conversion.
		 */
		private int diamount;
		private String pi_no;
		private double sellamount;
		/**
		 * Null until setQrStockBean is called; nothing in this class fills it from the other row
		 * fields.
		 */
		private QRStockBean qrStockBean;
		/**
		 * Starts false; setShow is the only place it changes, and isShow reads it back.
		 */
		private boolean isShow = false;


		public QRStockBean getQrStockBean() {
			return qrStockBean;
		}

		public void setQrStockBean(QRStockBean qrStockBean) {
			this.qrStockBean = qrStockBean;
		}

		public boolean isShow() {
			return isShow;
		}

		public void setShow(boolean show) {
			isShow = show;
		}

		public String getPi_name() {
			return pi_name;
		}

		public void setPi_name(String pi_name) {
			this.pi_name = pi_name;
		}

		public double getPi_retailprice() {
			return pi_retailprice;
		}

		public void setPi_retailprice(double pi_retailprice) {
			this.pi_retailprice = pi_retailprice;
		}

		public int getDiamount() {
			return diamount;
		}

		public void setDiamount(int diamount) {
			this.diamount = diamount;
		}

		public String getPi_no() {
			return pi_no;
		}

		public void setPi_no(String pi_no) {
			this.pi_no = pi_no;
		}

		public String getCt_name() {
			return ct_name;
		}

		public void setCt_name(String ct_name) {
			this.ct_name = ct_name;
		}

		public String getBd_name() {
			return bd_name;
		}

		public void setBd_name(String bd_name) {
			this.bd_name = bd_name;
		}

		public String getPrp_imgpath() {
			return prp_imgpath;
		}

		public void setPrp_imgpath(String prp_imgpath) {
			this.prp_imgpath = prp_imgpath;
		}

		public double getSellamount() {
			return sellamount;
		}

		public void setSellamount(double sellamount) {
			this.sellamount = sellamount;
		}
	}
}
