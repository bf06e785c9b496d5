/*
 * Holds one pay period: its id, label and year, two one-week ranges, a pay date, holidays, and
 * created and modified stamps, all as strings. PayPeriodListAdapter reads every field to show a
 * row and to build the JSON it passes on.
 */
package com.net.mail.brand.bean;

public class PayPeriod {
	/**
	 * Fields are package-private, so code in this package can read them directly without the
	 * getters.
	 */
	String id;
	String payperiod;
	String year;
	/**
	 * Week one and week two each run from a from-date to a to-date; the adapter shows each pair as
	 * "from to to".
	 */
	String week_one_from;
	String week_one_to;
	String week_two_from;
	String week_two_to;
	String paydate;
	/**
	 * May arrive empty or as the text "null"; the adapter shows "-" in both cases.
	 */
	String holidays;
	String created;
	String modified;

	/**
	 * Leaves every field null until its setter is called.
	 */
	public PayPeriod() {

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPayperiod() {
		return payperiod;
	}

	public void setPayperiod(String payperiod) {
		this.payperiod = payperiod;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getWeek_one_from() {
		return week_one_from;
	}

	public void setWeek_one_from(String week_one_from) {
		this.week_one_from = week_one_from;
	}

	public String getWeek_one_to() {
		return week_one_to;
	}

	public void setWeek_one_to(String week_one_to) {
		this.week_one_to = week_one_to;
	}

	public String getWeek_two_from() {
		return week_two_from;
	}

	public void setWeek_two_from(String week_two_from) {
		this.week_two_from = week_two_from;
	}

	public String getWeek_two_to() {
		return week_two_to;
	}

	public void setWeek_two_to(String week_two_to) {
		this.week_two_to = week_two_to;
	}

	public String getPaydate() {
		return paydate;
	}

	public void setPaydate(String paydate) {
		this.paydate = paydate;
	}

	public String getHolidays() {
		return holidays;
	}

	public void setHolidays(String holidays) {
		this.holidays = holidays;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getModified() {
		return modified;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

}
