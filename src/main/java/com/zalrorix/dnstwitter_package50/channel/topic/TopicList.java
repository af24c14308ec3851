/*
 * Holds one page of TopicListItem entries with page flag and page number strings that start empty.
 */
package com.zalrorix.dnstwitter_package50.channel.topic;

import java.util.Vector;

public class TopicList {
	
	
	private String page_Flag = "" ;
	private Vector<TopicListItem> vectorTopicList = null ;
	private String page_Num = "" ;
	
	public TopicList()
	{
		// Typed vector with starting capacity 3; it is empty until items are added.
		vectorTopicList = new  Vector<TopicListItem>(3);
	}
	

	public String getPage_Num() {
		return page_Num;
	}

	public void setPage_Num(String pageNum) {
		page_Num = pageNum;
	}

	public String getPage_Flag() {
		return page_Flag;
	}
	public void setPage_Flag(String pageFlag) {
		page_Flag = pageFlag;
	}
	public Vector<TopicListItem> getVectorTopicList() {
		return vectorTopicList;
	}
	/**
	 * Swaps in the given vector by reference; a null argument leaves getVectorTopicList returning
	 * null.
	 */
	public void setVectorTopicList(Vector<TopicListItem> vectorTopicList) {
		this.vectorTopicList = vectorTopicList;
	}

}
