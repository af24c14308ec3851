/*
 * Callback through which a finished image download returns the caller's id, the decoded bitmap or
 * null, the type tag and the source URL.
 */
package com.zalrorix.dnstwitter_package50.net;

import android.graphics.Bitmap;

public interface DownLoadImageBackInterface{
	/**
	 * 类型，大C图片类型    mid小图    big大图，或者代表其他的地址
	 */
	public void DownImageBackInterface(int mid,Bitmap result,String stype,String picpath);
}
