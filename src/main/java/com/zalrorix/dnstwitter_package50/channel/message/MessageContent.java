/*
 * Holds one message's id, title, date, from and content values as plain strings with accessors.
 */
package com.zalrorix.dnstwitter_package50.channel.message;

public class MessageContent {
	/**
	 * All five fields start as empty strings, so an object that was never filled reads back ""
	 * from each getter.
	 */
	private String id = "" ;
	private String title = "" ;
	private String date = "" ;
	private String from = "" ;
	private String content = "" ;
	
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
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
