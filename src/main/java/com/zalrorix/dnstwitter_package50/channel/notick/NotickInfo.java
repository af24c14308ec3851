/*
 * Holds a notice's text fields and paging values together with the vector of Comment objects shown
 * under it.
 */
package com.zalrorix.dnstwitter_package50.channel.notick;

import com.zalrorix.dnstwitter_package50.channel.comment.Comment;

import java.util.Vector;

public class NotickInfo {
	private String id = "" ;
	private String title = "" ;
	private String content = "" ;
	private String date = "" ;
	private String from = "" ;
	/**
	 * page_num and page_flag are stored as strings; nothing here parses them, so any numeric or
	 * flag meaning is left to callers.
	 */
	private String page_num = "" ;
	private String page_flag = "" ;
	/**
	 * The comment vector exists from construction, so a fresh notice reports size 0 rather than
	 * null.
	 */
	private Vector<Comment> vectorComment = new Vector<Comment>(3) ;
	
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
	public String getPage_num() {
		return page_num;
	}
	public void setPage_num(String pageNum) {
		page_num = pageNum;
	}
	public String getPage_flag() {
		return page_flag;
	}
	public void setPage_flag(String pageFlag) {
		page_flag = pageFlag;
	}
	public Vector<Comment> getVectorComment() {
		return vectorComment;
	}
	/**
	 * Keeps the caller's vector itself rather than a copy, so later changes to that vector show
	 * through getVectorComment.
	 */
	public void setVectorComment(Vector<Comment> vectorComment) {
		this.vectorComment = vectorComment;
	}
}
