/*
 * Holds one row of a comment list as six strings (id, name, date, title, detail and type), each
 * starting empty and replaced only through its setter.
 */
package com.zalrorix.dnstwitter_package50.channel.comment;

public class CommentListItem {
	private String id = "" ;
	private String name = "" ;
	private String date = "" ;
	private String title = "" ;
	private String detail = "" ;
	/**
	 * type is plain text; nothing in this class limits which values it may take.
	 */
	private String type = "" ;
	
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
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
