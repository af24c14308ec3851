/*
 * Holds one comment as date, name and detail strings, each empty until set; NotickInfo and
 * TopicInfo keep vectors of these.
 */
package com.zalrorix.dnstwitter_package50.channel.comment;

public class Comment {
	private String date = "" ;
	private String name = "" ;
	private String detail = "" ;
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
}
