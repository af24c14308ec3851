/*
 * Holds one page of PhotoListItem entries with page number and page flag strings, both starting
 * empty.
 */
package com.zalrorix.dnstwitter_package50.channel.photo;

import java.util.Vector;

public class PhotoList {
	
	private String page_Num = "" ;
	private String page_Flag = "" ;
	private Vector<PhotoListItem> photoListItem = null ;
	public PhotoList()
	{
		// Starts empty with capacity 3.
		photoListItem = new Vector(3);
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
	/**
	 * Returns the stored vector by reference, so edits by the caller change this object.
	 */
	public Vector<PhotoListItem> getPhotoListItem() {
		return photoListItem;
	}
	public void setPhotoListItem(Vector<PhotoListItem> photoListItem) {
		this.photoListItem = photoListItem;
	}


}
