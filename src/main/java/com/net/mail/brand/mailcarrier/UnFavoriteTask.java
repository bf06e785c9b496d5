package com.net.mail.brand.mailcarrier;

import android.content.Context;

import com.net.mail.brand.bean.SearchListData;
import com.net.mail.brand.util.MailCarrierSharedPrefrence;

/**
 * Tells the server that the user has removed a route from the favorites: posts the user id and
 * route id to deleteFavorite. The caller has already deleted the route locally.
 */
public class UnFavoriteTask extends AddFavorite {

	public UnFavoriteTask(Context context, SearchListData favoData, String url) {
		// The favorite is the logged-in user's: the caller's data carries the route owner's id.
		super(context, new MailCarrierSharedPrefrence(context).getUserId(), favoData.getRouteId(), url,
				"Route removed from favorites.");
	}
}
