/*
 * Holds the web service endpoint URLs, each built by appending a method path to APP_PATH, which
 * itself extends BASE_URL. Because every constant derives from BASE_URL, changing it moves every
 * endpoint at once.
 */
package com.net.mail.brand.webservicecconstant;

public class WebserviceConfig {

	public static final String BASE_URL = "https://service.example";
	public static final String APP_PATH = BASE_URL + "/WebServicesv2";

	/**
	 * Each method URL is APP_PATH plus one slash-led path; e.g. METHOD_LOGIN is BASE_URL +
	 * "/WebServicesv2/login", the string passed as the url argument of a POST helper such as
	 * postJson.
	 */
	public static final String METHOD_REGISTRATION = APP_PATH + "/register";
	public static final String METHOD_LOGIN = APP_PATH + "/login";
	public static final String METHOD_FORGOTPASSWORD = APP_PATH
			+ "/forgotpassword";
	public static final String CHANGE_PASSWORD = APP_PATH + "/changePassword";
	public static final String ADD_ROUTE_DETAILS = APP_PATH + "/addRoute";
	public static final String SEARCH_ROUTES = APP_PATH + "/searchRoutes";
	public static final String ROUTEDETAILS = APP_PATH + "/routeDetail";
	public static final String ADDFAVORITE = APP_PATH + "/addFavorite";
	public static final String MYFAVORITES = APP_PATH + "/myFavorites";
	public static final String DELETEFAVORITE = APP_PATH + "/deleteFavorite";
	public static final String NEEDUPDATE = APP_PATH + "/needUpdate";
	public static final String LOGHOURS = APP_PATH + "/addHours";
	public static final String GETPAYPERIOD = APP_PATH + "/getPayPeriods";
	public static final String GETHOURS = APP_PATH + "/getHours";
}
