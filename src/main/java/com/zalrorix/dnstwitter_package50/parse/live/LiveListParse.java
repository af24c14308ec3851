/*
 * Requests one page of the live broadcast list and parses the reply into LiveList objects holding
 * LiveListItem entries. getXML sends the page number and per-page count given to the constructor
 * as a mode 7.1 request. Parse feeds the response to myParse, which tracks the last opened tag and
 * the LiveList and LiveListItem being filled. It also keeps a Vector that collects items until
 * broadcast_list closes.
 */
package com.zalrorix.dnstwitter_package50.parse.live;

import android.util.Log;

import com.zalrorix.dnstwitter_package50.channel.live.LiveList;
import com.zalrorix.dnstwitter_package50.channel.live.LiveListItem;
import com.zalrorix.dnstwitter_package50.constant.Constants;
import com.zalrorix.dnstwitter_package50.parse.BaseParse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public class LiveListParse implements BaseParse {
	private final String TAG = "LiveListParse";
	private String pageNum = "";
	private String prettyInfoNum = "";
	/* XML response of the document contains */
	private final String PAGE_FLAG = "page_flag";
	private final String PAGE_NUM = "page_num";
	private final String BROADCAST_LIST = "broadcast_list";
	private final String BROADCAST = "broadcast";
	private final String ID = "id";
	private final String TITLE = "title";
	private final String STATE = "state";
	/**
	 * The mode tag in the response is where myParse creates the LiveList, so page_flag and
	 * page_num must come after it.
	 */
	private final String MODE = "mode";


	private void sysout(Object obj) {
		Log.e(TAG, TAG + "-" + obj.toString());
	}

	/***
	 * construct Interface
	 * 
	 * @param pagenumber
	 *            the number of page to request
	 * @param prettyInfonumber
	 *            information per page to request
	 */
	public LiveListParse(String pagenumber, String prettyInfonumber) {
		pageNum = pagenumber;
		prettyInfoNum = prettyInfonumber;
	}

	/**
	 * Parse the Xml file of the live broadcast list.
	 */
	public Vector Parse(String XmlText) {
		/* initialize */
		Vector VectorList = null;
		try {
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
		// Null whenever parsing failed; exceptions are printed here or in myParse instead of being
		// passed on.
		return VectorList;
	}


	private Vector myParse(KXmlParser p) throws IOException,
			XmlPullParserException {
		try {
			String text = null;
			String start_tag = null;

			LiveList livelist = null;
			LiveListItem livelistitem = null;
			Vector vectorLiveListItem = new Vector(3);
			Vector vectorLiveList = new Vector(3);

			// Get the start event type
			p.nextTag(); // Move to entry
			int start_event = p.getEventType();

			while (start_event != p.END_DOCUMENT) {
				switch (start_event) {
				case KXmlParser.START_DOCUMENT:
					start_event = p.nextTag();
					break;
				case KXmlParser.START_TAG:
					// get the name of tag 
					start_tag = p.getName();
					// Each broadcast start tag begins a fresh LiveListItem; the previous one was
					// already stored when its closing tag arrived.
					if (MODE.equals(start_tag)) {
						livelist = new LiveList();
					} else if (BROADCAST.equals(start_tag)) {
						livelistitem = new LiveListItem();
					}
					break;
				case KXmlParser.TEXT:
					// get the tag data
					text = p.getText();
					// Text is routed by the last opened tag, which END_TAG clears, so whitespace
					// between elements matches nothing. For
					// <broadcast><id>5</id><title>t</title></broadcast>, id 5 and title t land on
					// the same item before it is stored.
					if (PAGE_FLAG.equals(start_tag)) {
						livelist.setPage_Flag(text);
					} else if (PAGE_NUM.equals(start_tag)) {
						livelist.setPage_Num(text);
					} else if (ID.equals(start_tag)) {
						livelistitem.setId(text);
					} else if (TITLE.equals(start_tag)) {
						livelistitem.setTitle(text);
					} else if (STATE.equals(start_tag)) {
						livelistitem.setState(text);
					}
					break;
				case KXmlParser.END_TAG:
					/* Save each finished broadcast item, and the list when it ends */
					if (BROADCAST_LIST.equals(p.getName())) {
						// The finished items go into livelist, which is added to the result. A new
						// Vector then starts so that a later broadcast_list collects its own
						// items.
						livelist.setVectorLiveListItem(vectorLiveListItem);
						vectorLiveList.add(livelist);
						vectorLiveListItem = new Vector(3);
					} else if (BROADCAST.equals(p.getName())) {
						if(livelistitem != null){
							vectorLiveListItem.add(livelistitem);
							livelistitem = null;
						}
					}
					start_tag = "";
					break;
				default:
					break;
				}
				start_event = p.next();
			}

			return vectorLiveList;

		} catch (Exception e) {
			// A NullPointerException from id, title or state text outside a broadcast, or from
			// page fields before mode, ends up here and gives null.
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void setXML(ArrayList<String> obj) {
		
	}

	/**
	 * Builds the mode 7.1 request with the constructor's page number and count inside list_info.
	 */
	@Override
	public String getXML() {
		// protocol revision number
		String version = "";
		// Mobile Number
		String mobile_num = Constants.mobileNumber;
		// Address information of the client
		String info_address = Constants.infoAddress;
		// The number of page to request
		String page_num = pageNum;
		// information per page to request
		String info_num = prettyInfoNum;

		StringBuffer mXML = new StringBuffer();
		mXML.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		mXML.append("<dns version=\"" + version + "\">");
		mXML.append("<" + MODE + ">" + "7.1" + "</" + MODE + ">");
		mXML.append("<" + "mobile_num" + ">" + mobile_num + "</" + "mobile_num" + ">");
		mXML.append("<" + "info_address" + ">" + info_address + "</" + "info_address" + ">");
		mXML.append("<" + "list_info" + ">");

		mXML.append("<" + PAGE_NUM + ">" + page_num + "</" + PAGE_NUM + ">");
		mXML.append("<" + "count" + ">" + info_num + "</" + "count" + ">");
		
		mXML.append("</" + "list_info" + ">");
		mXML.append("</dns>");

		return mXML.toString();
	}


}
