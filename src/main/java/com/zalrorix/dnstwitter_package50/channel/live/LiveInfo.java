/*
 * Describes one live item with id, title, state and picture path strings, plus two separately
 * paged vectors, one of Content and one of Reply. Each vector has its own page number and page
 * flag pair, so changing the content paging leaves the reply paging untouched. All strings start
 * empty, and the constructor creates both vectors.
 */
package com.zalrorix.dnstwitter_package50.channel.live;

import java.util.Vector;

public class LiveInfo {
	private String Id = "" ;
	private String Title = "" ;
	private String state = "" ;
	private String pic_Path = "" ;
	private Vector<Content> vectorContent = null;
	private Vector<Reply> vectorReply = null;
	
	
	
	
	
	/**
	 * This pair goes with vectorContent; the Reply pair below is kept apart from it.
	 */
	private String page_Num_Content = "" ;   // page_num
	private String page_Flag_Content = "" ;   //page_flag
	private String page_Num_Reply = "" ;   // page_num
	private String page_Flag_Reply = "" ;   //page_flag
	
	public String getPage_Num_Content() {
		return page_Num_Content;
	}
	public void setPage_Num_Content(String pageNumContent) {
		page_Num_Content = pageNumContent;
	}
	public String getPage_Flag_Content() {
		return page_Flag_Content;
	}
	public void setPage_Flag_Content(String pageFlagContent) {
		page_Flag_Content = pageFlagContent;
	}
	public String getPage_Num_Reply() {
		return page_Num_Reply;
	}
	public void setPage_Num_Reply(String pageNumReply) {
		page_Num_Reply = pageNumReply;
	}
	public String getPage_Flag_Reply() {
		return page_Flag_Reply;
	}
	public void setPage_Flag_Reply(String pageFlagReply) {
		page_Flag_Reply = pageFlagReply;
	}
	public LiveInfo()
	{
		// Both vectors start empty with room for 3, and stay non-null unless a setter passes null.
		vectorContent = new Vector(3);
		vectorReply = new Vector(3);
		}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getPic_Path() {
		return pic_Path;
	}
	public void setPic_Path(String picPath) {
		pic_Path = picPath;
	}
	/**
	 * Returns the live vector, not a copy; adding to it changes this object.
	 */
	public Vector<Content> getVectorContent() {
		return vectorContent;
	}
	public void setVectorContent(Vector<Content> vectorContent) {
		this.vectorContent = vectorContent;
	}
	public Vector<Reply> getVectorReply() {
		return vectorReply;
	}
	public void setVectorReply(Vector<Reply> vectorReply) {
		this.vectorReply = vectorReply;
	}
	
	
	
}
