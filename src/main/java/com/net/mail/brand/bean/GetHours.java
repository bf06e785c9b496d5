/*
 * Holds one hours response: the logged hours as a list of Hours wrappers, plus the combined
 * pay-period earning, a response value, three rates and a week id, all kept as strings.
 */
package com.net.mail.brand.bean;

import java.util.List;

public class GetHours {

	/**
	 * Each element wraps a single Hour that is reached through getHour; the list stays null until
	 * setHours is called.
	 */
	private List<Hours> hours;
	private String combined_payperiod_earning;
	/**
	 * Rates and the earning are text, so any arithmetic on them needs parsing by the caller first.
	 */
	private String response,rtRate,otRate,miscRate,weekId;
	
	public String getWeekId() {
		return weekId;
	}

	public void setWeekId(String weekId) {
		this.weekId = weekId;
	}

	public String getRtRate() {
		return rtRate;
	}

	public void setRtRate(String rtRate) {
		this.rtRate = rtRate;
	}

	public String getOtRate() {
		return otRate;
	}

	public void setOtRate(String otRate) {
		this.otRate = otRate;
	}

	public String getMiscRate() {
		return miscRate;
	}

	public void setMiscRate(String miscRate) {
		this.miscRate = miscRate;
	}

	public String getCombined_payperiod_earning() {
		return combined_payperiod_earning;
	}

	public void setCombined_payperiod_earning(String combined_payperiod_earning) {
		this.combined_payperiod_earning = combined_payperiod_earning;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public List<Hours> getHours() {
		return hours;
	}

	public void setHours(List<Hours> hours) {
		this.hours = hours;
	}

}
