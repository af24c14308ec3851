/*
 * Describes one photo with id, title, photo id, path and content strings, a Bitmap field, a vector
 * of Comment objects, and page number and page flag strings. Unlike the list classes it has no
 * constructor, so the comment vector comes from its field initializer. All strings start empty.
 */
package com.zalrorix.dnstwitter_package50.channel.photo;

import android.graphics.Bitmap;

import com.zalrorix.dnstwitter_package50.channel.comment.Comment;

import java.util.Vector;

public class PhotoInfo {
	private String Id = "" ;
	private String Title = "" ;
	private String photo_Id  = "" ;
	private String photo_Path = "" ;
	private String photo_content = "" ;
	private Bitmap Photo_Bitmap = null ;
	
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
	 * Created at field initialization with the default capacity, so getVectorComment returns a
	 * non-null empty vector until setVectorComment replaces it.
	 */
	private Vector<Comment> vectorComment = new Vector<Comment>();
	
	/**
	 * Declared after the accessors that use them, which Java allows inside methods; both still
	 * start empty.
	 */
	private String page_Num = "" ;  //扩展数据
	private String page_Flag = "" ;
	
	
	
	
	
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getPhoto_Id() {
		return photo_Id;
	}
	public void setPhoto_Id(String photoId) {
		photo_Id = photoId;
	}
	public String getPhoto_Path() {
		return photo_Path;
	}
	public void setPhoto_Path(String photoPath) {
		photo_Path = photoPath;
	}

	public Vector<Comment> getVectorComment() {
		return vectorComment;
	}
	public void setVectorComment(Vector<Comment> vectorComment) {
		this.vectorComment = vectorComment;
	}
	public String getPhoto_content() {
		return photo_content;
	}
	public void setPhoto_content(String photoContent) {
		photo_content = photoContent;
	}

	
}
