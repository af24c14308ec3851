/*
 * Holds a news article's id, title, content, date and from strings, each empty until set.
 */
package com.zalrorix.dnstwitter_package50.channel.news;

public class NewsInfo {
	private String id = "" ;
	private String title = "" ;
	/**
	 * content is kept as one string; the class does no parsing or trimming of it.
	 */
	private String content = "" ;
	private String date = "" ;
	private String from = "" ;
	
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
}
