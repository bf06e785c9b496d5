package com.net.mail.brand.bean;

/**
 * A favourite route row: a route summary plus one scan point's type, address, location and
 * interval. setUserid and setRouteid set the same fields as setUserId and setRouteId.
 */
public class AddfavoriteBean extends SearchListData {
	String type;
	String address;
	String location;
	String sdinterval;

	public String getType() {
		return type;
	}

	public String getAddress() {
		return address;
	}

	public String getLocation() {
		return location;
	}

	public String getSdinterval() {
		return sdinterval;
	}

	public void setUserid(String userid) {
		setUserId(userid);
	}

	public void setRouteid(String routeid) {
		setRouteId(routeid);
	}

}
