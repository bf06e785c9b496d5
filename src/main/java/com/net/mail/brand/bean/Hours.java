/*
 * Wraps a single Hour; getHour returns null until setHour is called.
 */
package com.net.mail.brand.bean;

public class Hours {
	private Hour Hour;

	public Hour getHour() {
		return Hour;
	}

	public void setHour(Hour Hour) {
		this.Hour = Hour;
	}

}
