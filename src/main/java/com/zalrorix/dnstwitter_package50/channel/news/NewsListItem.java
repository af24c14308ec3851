/*
 * Holds one news-list row as id, title, content, date and image url strings, plus a Bitmap for
 * that image.
 */
package com.zalrorix.dnstwitter_package50.channel.news;

import android.graphics.Bitmap;

public class NewsListItem {
	private String id = "" ;
	private String title = "" ;
	private String content = "" ;
	private String date = "" ;
	private String url = "" ;
	/**
	 * url_Bitmap starts null and stays null until setUrl_Bitmap is called, so readers must handle
	 * null; url likewise stays "" until set.
	 */
	private Bitmap url_Bitmap = null ;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public Bitmap getUrl_Bitmap() {
		return url_Bitmap;
	}
	public void setUrl_Bitmap(Bitmap urlBitmap) {
		url_Bitmap = urlBitmap;
	}
}
