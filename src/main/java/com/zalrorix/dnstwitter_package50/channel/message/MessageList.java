/*
 * Holds one page of MessageListItem entries with page number and page flag strings. It is marked
 * Serializable, and the vector and both strings are its serialized state.
 */
package com.zalrorix.dnstwitter_package50.channel.message;

import java.io.Serializable;
import java.util.Vector;

public class MessageList implements Serializable{
	
	
	private String page_Num = "";  //扩展服务的数据
	private String page_Flag = "";
	private Vector<MessageListItem> mVectorListItem = null ;
	public MessageList()
	{
		// Capacity 3 is only the initial size; the list is empty at first.
		mVectorListItem = new Vector(3);
	}
	public String getPage_Num() {
		return page_Num;
	}
	public void setPage_Num(String page_num) {
		this.page_Num = page_num;
	}
	/**
	 * Reads the same field that setPage_flag writes.
	 */
	public String getPage_flag() {
		return page_Flag;
	}
	public void setPage_flag(String page_flag) {
		this.page_Flag = page_flag;
	}
	public Vector<MessageListItem> getmVectorListItem() {
		return mVectorListItem;
	}
	public void setmVectorListItem(Vector<MessageListItem> mVectorListItem) {
		this.mVectorListItem = mVectorListItem;
	}
}
