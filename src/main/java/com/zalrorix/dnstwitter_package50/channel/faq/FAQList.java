/*
 * Holds one page of FAQListItem entries with page flag and page number strings, both empty until
 * set.
 */
package com.zalrorix.dnstwitter_package50.channel.faq;

import java.util.Vector;

public class FAQList {
	
	
	private String page_Flag = "" ;
	private Vector<FAQListItem> vectorFaqListItem = null ;
	private String page_Num = "" ;  //扩展数据

	public FAQList()
	{
		// Capacity 3 is a starting size only; the vector is empty and grows on add.
		vectorFaqListItem = new Vector(3);
	}

	public String getPage_Flag() {
		return page_Flag;
	}
	public void setPage_Flag(String pageFlag) {
		page_Flag = pageFlag;
	}
	public Vector<FAQListItem> getVectorFaqListItem() {
		return vectorFaqListItem;
	}
	/**
	 * Stores the given reference as is; passing null makes the getter return null afterwards.
	 */
	public void setVectorFaqListItem(Vector<FAQListItem> vectorFaqListItem) {
		this.vectorFaqListItem = vectorFaqListItem;
	}

	public String getPage_Num() {
		return page_Num;
	}

	public void setPage_Num(String pageNum) {
		page_Num = pageNum;
	}

}
