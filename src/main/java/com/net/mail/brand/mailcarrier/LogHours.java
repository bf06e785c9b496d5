package com.net.mail.brand.mailcarrier;

/**
 * One day of the addHours request: record id (0 for a new one), date yyyy-MM-dd and the RT, OT and
 * DOT times HH:mm. The Strings stay null until set. LogHoursParser sends the user id from the
 * preferences, so userid is only kept here.
 */
public class LogHours {
	int id;
	String date;
	String RT;
	String OT;
	String DOT;
	int userid;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getRT() {
		return RT;
	}

	public void setRT(String RT) {
		this.RT = RT;
	}

	public String getOT() {
		return OT;
	}

	public void setOT(String OT) {
		this.OT = OT;
	}

	public String getDOT() {
		return DOT;
	}

	public void setDOT(String DOT) {
		this.DOT = DOT;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

}
