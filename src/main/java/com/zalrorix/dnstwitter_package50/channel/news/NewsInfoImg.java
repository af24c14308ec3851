/*
 * Pairs an image URL string with the ImageView it belongs to; the view stays null until
 * setImageView is called.
 */
package com.zalrorix.dnstwitter_package50.channel.news;

import android.widget.ImageView;

public class NewsInfoImg {
	private String url = "" ;
	private ImageView imageView = null ;
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public ImageView getImageView() {
		return imageView;
	}
	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
}
