/*
 * Callbacks a list screen supplies to load the next page or reload from the first.
 */
package com.jalromex.base;

public interface OnPullRefreshAndLoadMoreListtener {
	public void loadMore();
	
	public void headRefresh();

}
