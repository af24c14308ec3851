/*
 * Holds one vote-list row as id, name and count, with count kept as a string and each field empty
 * until set.
 */
package com.zalrorix.dnstwitter_package50.channel.vote;

public class VoteListItem {
	private String id = "" ;
	private String name = "" ;
	private String count = "" ;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
}
