/*
 * Holds one page of NotickListItem entries with page number and page flag strings that default to
 * empty.
 */
package com.zalrorix.dnstwitter_package50.channel.notick;

import java.util.Vector;

public class NotickList {
	
	
	private String page_Flag = "" ;
	private Vector<NotickListItem> vector_item = null ;
	private String page_Num = "";
	public NotickList()
    {
		// The vector begins empty; 3 only sets the starting capacity.
		vector_item = new Vector(3);
	}
	
	
	public String getPage_Num() {
		return page_Num;
	}


	public void setPage_Num(String pageNum) {
		page_Num = pageNum;
	}


	public Vector<NotickListItem> getVector_item() {
		return vector_item;
	}
	/**
	 * Keeps the passed reference; null here makes getVector_item return null.
	 */
	public void setVector_item(Vector<NotickListItem> vectorItem) {
		vector_item = vectorItem;
	}
	public String getPage_Flag() {
		return page_Flag;
	}
	public void setPage_Flag(String pageFlag) {
		page_Flag = pageFlag;
	}

}
