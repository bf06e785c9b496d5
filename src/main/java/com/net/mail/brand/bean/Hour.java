/*
 * Holds one hours entry: its id, user id and date, with over_time, regular_time and
 * double_overtime values and the matching total_otime, total_rtime and total_dotime totals.
 */
package com.net.mail.brand.bean;

public class Hour {

	private String id;
	private String over_time;
	private String regular_time;
	private String userId;
	/**
	 * Every value is a String, including the times and totals, and each stays null until its
	 * setter runs, so callers must parse and null-check before doing arithmetic.
	 */
	private String date, total_otime, total_rtime, total_dotime, double_overtime;
	
	public String getDouble_overtime() {
		return double_overtime;
	}

	public void setDouble_overtime(String double_overtime) {
		this.double_overtime = double_overtime;
	}

	public String getTotal_dotime() {
		return total_dotime;
	}

	public void setTotal_dotime(String total_dotime) {
		this.total_dotime = total_dotime;
	}

	public String getTotal_rtime() {
		return total_rtime;
	}

	public void setTotal_rtime(String total_rtime) {
		this.total_rtime = total_rtime;
	}

	public String getTotal_otime() {
		return total_otime;
	}

	public void setTotal_otime(String total_otime) {
		this.total_otime = total_otime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOver_time() {
		return over_time;
	}

	public void setOver_time(String over_time) {
		this.over_time = over_time;
	}

	public String getRegular_time() {
		return regular_time;
	}

	public void setRegular_time(String regular_time) {
		this.regular_time = regular_time;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
