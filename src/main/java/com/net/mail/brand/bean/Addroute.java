/*
 * A plain holder with no checks: each setter stores its value as given and each getter returns it
 * unchanged. The single scan-point fields sit beside five dl arrays for the route's delivery
 * lines, and the route's ids reuse SearchListData's names without extending that class.
 */
package com.net.mail.brand.bean;

/**
 * One route row: a scan point's type, address, location, scheduled time and interval. The row that
 * is sent to addRoute also carries the route's ids and its delivery lines in the dl arrays. Every
 * field stays null (count 0) until its setter is called.
 */
public class Addroute {
	String type;
	String address;
	String location;
	/**
	 * Spelled sheduled in the field and its accessors, as in SearchListData, so callers must use
	 * that spelling.
	 */
	String sheduledTime;
	String interval;
	int count;
	String routeId;
	String zipcode;
	String routeType;
	String routeNumber;
	/**
	 * userId is held as text, as in SearchListData, so no number parsing happens here.
	 */
	String userId;
	/**
	 * Each dl setter keeps the array it is given, not a copy, so any later change the caller makes
	 * to that array shows through the matching getter.
	 */
	String[] dltype;
	String[] dlAddress;
	String[] dlLocation;
	String[] dlSheduledTime;
	String[] dlSheduledInterval;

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

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getSheduledTime() {
		return sheduledTime;
	}

	public void setSheduledTime(String sheduledTime) {
		this.sheduledTime = sheduledTime;
	}

	public String getInterval() {
		return interval;
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getRouteType() {
		return routeType;
	}

	public void setRouteType(String routeType) {
		this.routeType = routeType;
	}

	public String getRouteNumber() {
		return routeNumber;
	}

	public void setRouteNumber(String routeNumber) {
		this.routeNumber = routeNumber;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String[] getDltype() {
		return dltype;
	}

	public void setDltype(String[] dltype) {
		this.dltype = dltype;
	}

	public String[] getDlAddress() {
		return dlAddress;
	}

	public void setDlAddress(String[] dlAddress) {
		this.dlAddress = dlAddress;
	}

	public String[] getDlLocation() {
		return dlLocation;
	}

	public void setDlLocation(String[] dlLocation) {
		this.dlLocation = dlLocation;
	}

	public String[] getDlSheduledTime() {
		return dlSheduledTime;
	}

	public void setDlSheduledTime(String[] dlSheduledTime) {
		this.dlSheduledTime = dlSheduledTime;
	}

	public String[] getDlSheduledInterval() {
		return dlSheduledInterval;
	}

	public void setDlSheduledInterval(String[] dlSheduledInterval) {
		this.dlSheduledInterval = dlSheduledInterval;
	}

}
