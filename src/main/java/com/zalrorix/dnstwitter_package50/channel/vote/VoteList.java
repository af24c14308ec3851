/*
 * Holds one page of VoteListItem entries with page flag and page number strings, both empty at
 * first.
 */
package com.zalrorix.dnstwitter_package50.channel.vote;

import java.util.Vector;

public class VoteList {
	
	
	private String page_Flag = "" ;
	private String page_Num  ="" ;  //扩展返回
	private Vector<VoteListItem> vectorVoteItem = null ;
	
	public VoteList()
	{
		// Starts empty with capacity 3.
		vectorVoteItem = new Vector<VoteListItem>(3);
	}
	

	public String getPage_Num() {
		return page_Num;
	}

	/**
	 * Writes the field read by getPage_Num.
	 */
	public void setPage_num(String pageNum) {
		page_Num = pageNum;
	}

	public String getPage_Flag() {
		return page_Flag;
	}
	public void setPage_Flag(String pageFlag) {
		page_Flag = pageFlag;
	}
	/**
	 * Returns the vector by reference, so callers can add items directly.
	 */
	public Vector<VoteListItem> getVectorVoteItem() {
		return vectorVoteItem;
	}
	public void setVectorVoteItem(Vector<VoteListItem> vectorVoteItem) {
		this.vectorVoteItem = vectorVoteItem;
	}

}
