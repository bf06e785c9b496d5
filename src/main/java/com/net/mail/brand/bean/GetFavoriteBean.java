/*
 * Carries the paging request as four Strings: limit and page are text, not numbers, so a caller
 * converts counts to String before setting them.
 */
package com.net.mail.brand.bean;

/**
 * The myFavorites request. Every field stays null until set.
 */
public class GetFavoriteBean {
	String userId;
	String limit;
	String page;
	String sortBy;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public String getSortBy() {
		return sortBy;
	}

	public void setSortBy(String sortBy) {
		this.sortBy = sortBy;
	}

}
