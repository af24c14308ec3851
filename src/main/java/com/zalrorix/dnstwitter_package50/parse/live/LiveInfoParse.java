/*
 * Builds the request for one live broadcast's details and turns the server's XML reply into
 * LiveInfo objects. The constructor keeps the id, the picture size, and the page and count wanted
 * for the content and reply lists. getXML writes these into a mode 7.2 request, and Parse reads
 * the response through a KXmlParser pull loop in myParse. That loop remembers the last opened tag
 * and the LiveInfo, Content and Reply being filled. It routes each piece of text by its enclosing
 * tag and collects finished objects when their closing tags arrive.
 */
package com.zalrorix.dnstwitter_package50.parse.live;

import android.util.Log;

import com.zalrorix.dnstwitter_package50.channel.live.Content;
import com.zalrorix.dnstwitter_package50.channel.live.LiveInfo;
import com.zalrorix.dnstwitter_package50.channel.live.Reply;
import com.zalrorix.dnstwitter_package50.constant.Constants;
import com.zalrorix.dnstwitter_package50.parse.BaseParse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public class LiveInfoParse implements BaseParse {
	private final String TAG = "LiveInfoParse";
	/**
	 * Request values are set once by the constructor and only read by getXML; they play no part in
	 * parsing.
	 */
	private String Id = "";
	private String Pixels = "";
	/*the number of page to request notick's content*/
	private String page_Num_Content = ""; 
	/*the number of page to request notick's reply*/
	private String page_Num_Reply = "";
	/*information per page to request*/
	private String count_Content = "";
	private String count_Reply = "";
	/**
	 * Besides naming the request's mode element, this tag is where myParse creates the LiveInfo in
	 * the response, so it must come before id, title and the other broadcast fields.
	 */
	private final String MODE = "mode";
	private final String BROADCAST_INFO = "broadcast_info";
	private final String ID = "id";
	private final String TITLE = "title";
	private final String STATE = "state";
	private final String PIC_PATH = "pic_path";
	private final String CONTENT_LIST = "content_list";
	private final String CONTENT = "content";
	private final String DATE = "date";
	private final String NAME = "name";
	private final String DETAIL = "detail";
	private final String REPLY_LIST = "reply_list";
	private final String REPLY = "reply";
	private final String PAGE_FLAG_CONTENT = "page_flag_content";
	private final String PAGE_NUM_CONTENT = "page_num_content";
	private final String PAGE_FLAG_Reply = "page_flag_reply";
	private final String PAGE_NUM_Reply = "page_num_reply";

	private void sysout(Object obj) {
		Log.e(TAG, TAG + "-" + obj.toString());
	}

	/***
	 * Construct Interface
	 * 
	 * @param id  unique identifier
	 * @param pixels  requested picture size
	 * @param page_num_content  page number to request for the "content" list
	 * @param page_num_reply  page number to request for the "reply" list
	 * @param count_content  number of "content" items per page to request
	 * @param count_reply  number of "reply" items per page to request
	 */
	public LiveInfoParse(String id, String pixels, String page_num_content,
			String page_num_reply, String count_content, String count_reply) {
		Id = id;
		Pixels = pixels ;
		page_Num_Content = page_num_content ;
		page_Num_Reply = page_num_reply ;
		count_Content = count_content ;
		count_Reply = count_reply ;
	}

	/**
	 * Parse the Xml file of the live broadcast information.
	 */
	public Vector Parse(String XmlText) {
		/* Initialization */
		Vector VectorList = null;
		try {
			// getBytes and the reader both use the platform default charset, so the text is
			// decoded the same way it was encoded.
			ByteArrayInputStream TextStream = new ByteArrayInputStream(
					XmlText.getBytes());
			InputStreamReader TextReader = new InputStreamReader(TextStream);

			KXmlParser p = new KXmlParser();
			p.setInput(TextReader); // set InputStream
			VectorList = myParse(p);// 解析xml
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Null whenever parsing failed, because every exception is printed and swallowed here or
		// in myParse.
		return VectorList;
	}


	private Vector myParse(KXmlParser p) throws IOException,
			XmlPullParserException {
		try {
			String text = null;
			String start_tag = null;

			Content content = null;
			Reply reply = null;
			LiveInfo liveInfo = null;
			Vector vectorContentList = new Vector(3);
			Vector vectorReplyList = new Vector(3);
			Vector VectorList = new Vector(3);
			// Get the start event type

			p.nextTag(); // Move to entry
			// nextTag has moved past the document start to the root element, so the loop begins on
			// that START_TAG.
			int start_event = p.getEventType();

				while (start_event != p.END_DOCUMENT) {
					switch (start_event) {
					case KXmlParser.START_DOCUMENT:
						start_event = p.nextTag();
						break;
					case KXmlParser.START_TAG:
						// Get the tag name
						start_tag = p.getName();
						if (MODE.equals(start_tag)) {
							liveInfo = new LiveInfo();
						} else if (CONTENT.equals(start_tag)) {
							content = new Content();
						} else if (REPLY.equals(start_tag)) {
							reply = new Reply();
						}
					break;
					case KXmlParser.TEXT:
						// Get the tag data
						text = p.getText();
						// Text is matched against the last opened tag; whitespace between elements
						// matches nothing because the END_TAG branch clears start_tag. A field tag
						// seen before any mode tag finds liveInfo null, and the resulting
						// NullPointerException makes myParse return null.
						if (ID.equals(start_tag)) {
							liveInfo.setId(text);
						} else if (TITLE.equals(start_tag)) {
							liveInfo.setTitle(text);
						} else if (STATE.equals(start_tag)) {
							liveInfo.setState(text);
						} else if (PIC_PATH.equals(start_tag)) {
							liveInfo.setPic_Path(text);
						} else if (PAGE_NUM_CONTENT.equals(start_tag)) {
							liveInfo.setPage_Num_Content(text);
						} else if (PAGE_NUM_Reply.equals(start_tag)) {
							liveInfo.setPage_Num_Reply(text);
						} else if (PAGE_FLAG_CONTENT.equals(start_tag)) {
							liveInfo.setPage_Flag_Content(text);
						} else if (PAGE_FLAG_Reply.equals(start_tag)) {
							liveInfo.setPage_Flag_Reply(text);
						} else if (DATE.equals(start_tag)) {
							// date, name and detail are shared by both item kinds: an open Reply
							// takes them first, otherwise the open Content. For example,
							// <content><date>d1</date></content> sets d1 on the Content, because
							// reply is null there.
							if(reply != null){
								reply.setDate(text);
							}else if (content != null) {
								content.setDate(text);
							}
						} else if (NAME.equals(start_tag)) {
							if(reply != null){
								reply.setName(text);
							}else if (content != null) {
								content.setName(text);
							}
						} else if (DETAIL.equals(start_tag)) {
							if(reply != null){
								reply.setDetail(text);
							}else if (content != null) {
								content.setDetail(text);
							}
						}
					break;
					case KXmlParser.END_TAG:
					/* Save each finished content and reply, and clean the temporary data. */
						if (CONTENT_LIST.equals(p.getName())) {
							// Closing content_list only hands the collected Content items to
							// liveInfo; it does not add liveInfo to the result.
							liveInfo.setVectorContent(vectorContentList);
						}else if (REPLY_LIST.equals(p.getName())) {
							// The LiveInfo enters the result only here, so a response with no
							// reply_list element yields an empty Vector.
							liveInfo.setVectorReply(vectorReplyList);
							VectorList.add(liveInfo);
						}else if (CONTENT.equals(p.getName())) {
							// The null check skips a closing content tag that has no open Content.
							// Clearing content afterwards means later date, name and detail text
							// no longer lands on the finished item.
							if(content != null){
								vectorContentList.add(content);
								content = null;
							}
						}else if (REPLY.equals(p.getName())) {
							if(reply != null){
								vectorReplyList.add(reply);
								reply = null;
							}
						}
						start_tag = "";
						break;
					default:
						break;
					}
					start_event = p.next();
				}

			return VectorList;

		} catch (Exception e) {
			// Any exception, including a NullPointerException from tags out of order, is printed
			// and turned into a null result.
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void setXML(ArrayList<String> obj) {
		
	}

	/**
	 * Builds the mode 7.2 request from Constants and the constructor values. The content and reply
	 * lists each get their own page_num and count pair, told apart only by the list_info_content
	 * or list_info_reply wrapper.
	 */
	@Override
	public String getXML() {
		// 协议版本号
		String version = "";
		// 手机号码
		String mobile_num = Constants.mobileNumber;
		// 地址信息
		String info_address = Constants.infoAddress;

		StringBuffer mXML = new StringBuffer();
		mXML.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		mXML.append("<dns version=\"" + version + "\">");
		// 业务类型
		mXML.append("<" + MODE + ">" + "7.2" + "</" + MODE + ">");
		mXML.append("<" + "mobile_num" + ">" + mobile_num + "</" + "mobile_num" + ">");
		mXML.append("<" + "info_address" + ">" + info_address + "</" + "info_address" + ">");
		mXML.append("<" + ID + ">" + Id + "</" + ID + ">");
		mXML.append("<" + "pixels" + ">" + Pixels + "</" + "pixels" + ">");
		// begin "list_info_content"
		mXML.append("<" + "list_info_content" + ">");
		mXML.append("<" + "page_num" + ">" + page_Num_Content + "</" + "page_num" + ">");
		mXML.append("<" + "count" + ">" + count_Content + "</" + "count" + ">");
		// end "list_info_content"
		mXML.append("</" + "list_info_content" + ">");
		// begin "list_info_reply"
		mXML.append("<" + "list_info_reply" + ">");
		mXML.append("<" + "page_num" + ">" + page_Num_Reply + "</" + "page_num" + ">");
		mXML.append("<" + "count" + ">" + count_Reply + "</" + "count" + ">");
		// end "list_info_reply"
		mXML.append("</" + "list_info_reply" + ">");
		mXML.append("</dns>");

		return mXML.toString();
	}


}
