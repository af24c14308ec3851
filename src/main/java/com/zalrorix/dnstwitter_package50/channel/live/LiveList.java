/*
 * Holds one page of LiveListItem entries with page number and page flag strings that start empty.
 */
package com.zalrorix.dnstwitter_package50.channel.live;

import java.util.Vector;

public class LiveList {
	
	private String page_Num = "" ;
	private String page_Flag = "" ;
	private Vector<LiveListItem> vectorLiveListItem = null;
	public LiveList()
	{
		// Starts empty with capacity 3; the getter returns this same vector, so callers can fill
		// it in place.
		vectorLiveListItem = new Vector(3);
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
	public Vector<LiveListItem> getVectorLiveListItem() {
		return vectorLiveListItem;
	}
	/**
	 * Replaces the vector by reference; no copy is made.
	 */
	public void setVectorLiveListItem(Vector<LiveListItem> vectorLiveListItem) {
		this.vectorLiveListItem = vectorLiveListItem;
	}
	
	
	
	
}
