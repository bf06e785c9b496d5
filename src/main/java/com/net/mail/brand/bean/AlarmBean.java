package com.net.mail.brand.bean;

/**
 * One alarm row of the route details list. Every field stays null until set.
 */
public class AlarmBean {
	String type;
	String address;
	String time;
	String timeInterval;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTimeInterval(String timeInterval) {
		this.timeInterval = timeInterval;
	}

}
