/*
 * Shared static state and fixed string identifiers for the whole app. Any class can read or write
 * these fields, so values such as login status, screen size, update intervals and the two
 * selected-photo lists live as long as the process, and clearAllPhotoListBitmapCache empties both
 * photo lists together.
 */
package com.zalrorix.dnstwitter_package50.constant;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Vector;

public class Constants   //应用中的常量集合
{
	
	public static String [][] positionList = null;
	
	public static boolean isLogIn = false; 	//微博记录是否登陆
	public static String mobileNumber = "";
	public static String infoAddress = "";
	
	public static String voteInfoSelectId = "";
	public static String voteCommentDetail = "";
	
	/**
	 * Several identifiers share a value, e.g. MNEWSID and TOPICID are both "1", so a value alone
	 * does not tell them apart.
	 */
	public static final String FAQID = "2";
	public static final String ATLASID = "10"; 		//活动官网
	public static final String MCOMMENTID = "3";
	public static final String MNEWSID = "1";
	public static final String LIVEID = "5";
	public static final String VOTEID = "6";
	public static final String NEWSID = "9";
	public static final String PHOTOID = "7";
	public static final String TOPICID = "1";
	public static final String NOTICKID = "3";
	public static final String MINTERACTIONID = "2";
	public static final String preInfoNum = "20";
	public static final String preCommentNum = "5";
	
	/**
	 * Thumbnails and full-size paths are held in two separate collections; clearing one without
	 * the other would leave them out of step.
	 */
	public static Vector<Bitmap> mVectorBitmapPhotoList=new Vector<Bitmap>(3); //保存选中照片的小图列表
	public static ArrayList<String> mArrayListPicPathPhotoList =new ArrayList<String>(3); //保存选中照片的大图路径列表
	
	public static int screenWidth ;
	public static int screenHeigth;
	
	//清空发送微博时选择照片的数据
	public static void clearAllPhotoListBitmapCache()
	{
		mVectorBitmapPhotoList.clear();
		mArrayListPicPathPhotoList.clear();
	}
	
	/**
	 * Read as milliseconds, 900000 is 15 minutes and 60000 is one minute.
	 */
	public static int MessageUpdateTime = 900000;    // 消息 reminderlist 更新时间
	public static int LiveUpdateTime = 60000;        // 直播  livelist 更新时间
	public static String resolution = "";   //分辨率
	
}
