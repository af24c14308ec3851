/*
 * Holds one album row: id, name, count and cover path strings, the album's photo ids and a decoded
 * cover Bitmap.
 */
package com.zalrorix.dnstwitter_package50.channel.photo;

import android.graphics.Bitmap;

import java.util.Vector;

/**
 * The photo ids are kept as a list of strings, one per photo in the album.
 */
public class PhotoListItem {
	private String id = "" ;
	private String name = "" ;
	/**
	 * count is a separate string and is not derived from photo_Id.size(), so the two can differ
	 * when set separately.
	 */
	private String count = "" ;
	private String pic_Path = "" ;
	private Vector<String> photo_Id = new Vector<String>(3) ;
	/**
	 * Starts null and stays null until setPic_Bitmap supplies an image.
	 */
	private Bitmap pic_Bitmap = null ;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getPic_Path() {
		return pic_Path;
	}
	public void setPic_Path(String picPath) {
		pic_Path = picPath;
	}
	public Vector<String> getPhoto_Id() {
		return photo_Id;
	}
	/**
	 * Stores the caller's vector itself, replacing the empty one made at construction.
	 */
	public void setPhoto_Id(Vector<String> photoId) {
		photo_Id = photoId;
	}
	public Bitmap getPic_Bitmap() {
		return pic_Bitmap;
	}
	public void setPic_Bitmap(Bitmap picBitmap) {
		pic_Bitmap = picBitmap;
	}
}
