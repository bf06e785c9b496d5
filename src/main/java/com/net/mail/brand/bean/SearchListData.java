/*
 * Holds one route summary as mutable fields, each with a getter and setter. AddfavoriteBean
 * extends this class, so its lower-case setUserid and setRouteid end in this class's setUserId and
 * setRouteId. Ids and times are kept as Strings, while favorite and needUpdate are ints.
 */
package com.net.mail.brand.bean;

/**
 * One route summary: a search result, a favourite, or the route asked for from routeDetail.
 * Every String stays null, and favorite and needUpdate 0, until set.
 */
public class SearchListData {
	String routeId;
	String zipcode;
	String routeType;
	String routeNumber;
	String userId;
	String created;
	/**
	 * Kept as a String, so no time format is checked here.
	 */
	String sheduledTime;
	String firstName;
	String lastName;
	/**
	 * An int flag, not a boolean: the setter accepts any int and nothing here limits it to 0 or 1.
	 */
	int favorite;
	int needUpdate;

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

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getSheduledTime() {
		return sheduledTime;
	}

	public void setSheduledTime(String sheduledTime) {
		this.sheduledTime = sheduledTime;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public int getFavorite() {
		return favorite;
	}

	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}

	public int getNeedUpdate() {
		return needUpdate;
	}

	public void setNeedUpdate(int needUpdate) {
		this.needUpdate = needUpdate;
	}

}
