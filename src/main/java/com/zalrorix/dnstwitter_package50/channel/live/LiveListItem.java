/*
 * Holds one live-list row as id, title and state strings, all starting empty; state is stored as
 * free text, not as an enum.
 */
package com.zalrorix.dnstwitter_package50.channel.live;

public class LiveListItem {
	private String id = "" ;
	private String title = "" ;
	private String state = "" ;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
}
