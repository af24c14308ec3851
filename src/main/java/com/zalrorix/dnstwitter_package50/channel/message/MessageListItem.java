/*
 * Holds one row of a message list as id, title, date, from and read strings.
 */
package com.zalrorix.dnstwitter_package50.channel.message;

import java.io.Serializable;

/**
 * Serializable because it travels inside the Serializable MessageList.
 */
public class MessageListItem implements Serializable {
	/**
	 * Every field is a String, which is itself Serializable, so default Java serialization writes
	 * all five.
	 */
	private String id = "" ;
	private String title = "" ;
	private String date = "" ;
	private String from = "" ;
	/**
	 * read is text rather than a boolean, so it holds whatever string callers store.
	 */
	private String read = "" ;
	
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
	public String getRead() {
		return read;
	}
	public void setRead(String read) {
		this.read = read;
	}
}
