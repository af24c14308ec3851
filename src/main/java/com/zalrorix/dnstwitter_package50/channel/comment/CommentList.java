/*
 * Holds one page of CommentListItem entries plus page number and page flag strings that start
 * empty; nothing here parses or checks them.
 */
package com.zalrorix.dnstwitter_package50.channel.comment;

import java.util.Vector;

public class CommentList {

	
	private String page_Num = "" ;  //扩展数据
	private String page_Flag = "" ;
	private Vector<CommentListItem> vectorCommentListItem = null ;

	public CommentList()
	{
		// Capacity 3 only sizes the backing array; the vector starts empty and grows as items are
		// added.
		vectorCommentListItem = new Vector(3);
	}
	
	/**
	 * Returns the stored vector itself, so items a caller adds land in this list.
	 */
	public Vector<CommentListItem> getVectorCommentListItem() {
		return vectorCommentListItem;
	}
	public void setVectorCommentListItem(Vector<CommentListItem> vectorCommentListItem) {
		this.vectorCommentListItem = vectorCommentListItem;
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
}
