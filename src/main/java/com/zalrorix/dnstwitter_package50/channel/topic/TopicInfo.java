/*
 * Holds a topic's id, title, date and paging strings together with the vector of Comment objects
 * listed under it.
 */
package com.zalrorix.dnstwitter_package50.channel.topic;

import com.zalrorix.dnstwitter_package50.channel.comment.Comment;

import java.util.Vector;

public class TopicInfo {
	private String id = "" ;
	private String title = "" ;
	private String date = "" ;
	private String page_num = "" ;
	/**
	 * page_num and page_Flag are kept as strings without parsing; this one has a capital F, unlike
	 * NotickInfo's page_flag.
	 */
	private String page_Flag = "" ;
	/**
	 * Starts as an empty vector, so a topic with no comments reports size 0; the setter stores the
	 * caller's vector itself.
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
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getPage_num() {
		return page_num;
	}
	public void setPage_num(String pageNum) {
		page_num = pageNum;
	}
	public String getPage_Flag() {
		return page_Flag;
	}
	public void setPage_Flag(String pageFlag) {
		page_Flag = pageFlag;
	}
	public Vector<Comment> getVectorComment() {
		return vectorComment;
	}
	public void setVectorComment(Vector<Comment> vectorComment) {
		this.vectorComment = vectorComment;
	}
}
