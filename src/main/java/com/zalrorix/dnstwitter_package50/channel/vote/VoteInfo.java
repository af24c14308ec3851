/*
 * Describes one vote with id, title, date, type, option account and expiry strings, plus three
 * vectors for choices, comments and choice results, and page flag and page number strings. All
 * strings start empty. Field initializers create all three vectors, so their getters return
 * non-null empty vectors until a setter replaces them. Each value is kept as given; none is parsed
 * or checked here.
 */
package com.zalrorix.dnstwitter_package50.channel.vote;

import com.zalrorix.dnstwitter_package50.channel.comment.Comment;

import java.util.Vector;

public class VoteInfo {
	private String id  = "" ;
	private String title  = "" ;
	private String date  = "" ;
	private String type  = "" ;
	private String option_account  = "" ;
	/**
	 * Kept as text; no boolean or number conversion happens here.
	 */
	private String is_expired  = "" ;
	
	private String page_Flag = "" ;
	private String page_num = "" ; //扩展数据
	
	
	
	/**
	 * Capacity 3 sizes the backing array only; each of the three vectors starts empty.
	 */
	private Vector<VoteChoice> vectorChoice = new Vector(3); //选项
	
	private Vector<Comment> vectorComment = new  Vector(3);//活动评论
	
	private Vector<VoteChoiceResult> vectorChoiceResult = new  Vector(3);//选项结果
	
	
	
	
	public String getPage_num() {
		return page_num;
	}
	public void setPage_num(String pageNum) {
		page_num = pageNum;
	}
	/**
	 * Returns the result vector itself, which is separate from vectorChoice; this class does not
	 * keep the two in step.
	 */
	public Vector<VoteChoiceResult> getVectorChoiceResult() {
		return vectorChoiceResult;
	}
	public void setVectorChoiceResult(Vector<VoteChoiceResult> vectorChoiceResult) {
		this.vectorChoiceResult = vectorChoiceResult;
	}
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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getOption_account() {
		return option_account;
	}
	public void setOption_account(String optionAccount) {
		option_account = optionAccount;
	}
	public String getIs_expired() {
		return is_expired;
	}
	public void setIs_expired(String isExpired) {
		is_expired = isExpired;
	}
	public String getPage_Flag() {
		return page_Flag;
	}
	public void setPage_Flag(String pageFlag) {
		page_Flag = pageFlag;
	}
	public Vector<VoteChoice> getVectorChoice() {
		return vectorChoice;
	}
	public void setVectorChoice(Vector<VoteChoice> vectorChoice) {
		this.vectorChoice = vectorChoice;
	}
	public Vector<Comment> getVectorComment() {
		return vectorComment;
	}
	public void setVectorComment(Vector<Comment> vectorComment) {
		this.vectorComment = vectorComment;
	}
}
