package com.belravel.photodicpropro.model;

/**
 * One entry of the navigation drawer; count holds the entry's own position as text.
 */
public class NavDrawerItem {
	private String title;
	private int icon;
	private boolean isCounterVisible;
	private String count;

	/**
	 * icon is a drawable resource id, set on the row's ImageView by NavDrawerListAdapter.
	 */
	public NavDrawerItem(String title, int icon, boolean isCounterVisible, String count) {
		this.title = title;
		this.icon = icon;
		this.isCounterVisible = isCounterVisible;
		this.count = count;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}
}
