/*
 * Holds one page of NewsListItem entries with page flag and page number strings, both empty until
 * their setters are called.
 */
package com.zalrorix.dnstwitter_package50.channel.news;

import java.util.Vector;

public class NewsList {
	
	
	private String page_Flag = "" ;
	private Vector<NewsListItem> vector_item = null ;
	private String page_Num = "" ;
	
	public NewsList()
	{
		// Starts empty with initial capacity 3.
		vector_item = new Vector(3);
	}
	
	public String getPage_Flag() {
		return page_Flag;
	}
	public void setPage_Flag(String pageFlag) {
		page_Flag = pageFlag;
	}
	/**
	 * Returns the stored vector itself, so changes made by the caller show up here.
	 */
	public Vector<NewsListItem> getVector_item() {
		return vector_item;
	}
	public void setVector_item(Vector<NewsListItem> vectorItem) {
		vector_item = vectorItem;
	}

	public String getPage_Num() {
		return page_Num;
	}

	public void setPage_Num(String pageNum) {
		page_Num = pageNum;
	}


}
