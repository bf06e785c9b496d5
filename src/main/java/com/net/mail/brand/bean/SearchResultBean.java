/*
 * Holds the search request's seven values as Strings, filled through setters and read back through
 * getters. Its property names are all lower case (userid, routetype, routenumber, sortby), unlike
 * SearchListData's userId, routeType and routeNumber, so code that copies between the two must map
 * each name by hand.
 */
package com.net.mail.brand.bean;

/**
 * The searchRoutes request. Every field stays null until set.
 */
public class SearchResultBean {
	String userid;
	String zipcode;
	String routetype;
	String routenumber;
	String limit;
	String page;
	String sortby;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getRoutetype() {
		return routetype;
	}

	public void setRoutetype(String routetype) {
		this.routetype = routetype;
	}

	public String getRoutenumber() {
		return routenumber;
	}

	public void setRoutenumber(String routenumber) {
		this.routenumber = routenumber;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getSortby() {
		return sortby;
	}

	public void setSortby(String sortby) {
		this.sortby = sortby;
	}

}
