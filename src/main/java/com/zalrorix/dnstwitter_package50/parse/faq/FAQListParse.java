package com.zalrorix.dnstwitter_package50.parse.faq;

import android.util.Log;

import com.zalrorix.dnstwitter_package50.channel.faq.FAQList;
import com.zalrorix.dnstwitter_package50.channel.faq.FAQListItem;
import com.zalrorix.dnstwitter_package50.constant.Constants;
import com.zalrorix.dnstwitter_package50.parse.BaseParse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds the FAQ list request and turns the reply into a Vector of FAQList objects. Each FAQList
 * carries its page flag, its page number and the FAQ items read from faq elements.
 */
public class FAQListParse implements BaseParse{
	private final String TAG = "FAQListParse";
	private String pageNum = "";
	private String prettyInfoNum = "";
	/* Variables of Response Xml file contained */
	private final String ID = "id";
	private final String NAME = "name";// user name
	private final String DATE = "date";
	private final String ASK = "ask";
	private final String ANSWER = "answer";// answer content
	private final String PAGE_FLAG = "page_flag";// have next page or not
	private final String PAGE_NUM = "page_num";// page number
	private final String FAQ_LIST = "faq_list";
	private final String FAQ = "faq";
	/**
	 * Serves as the request's mode element and as the reply tag that starts a new FAQList.
	 */
	private final String MODE = "mode";

	private void sysout(Object obj) {
		Log.e(TAG, TAG + "-" + obj.toString());
	}

	/***
	 * Construct Interface
	 * 
	 * @param pagenumber        the number of page to request
	 * @param prettyInfonumber  information per page to request
	 */
	public FAQListParse(String pagenumber ,String prettyInfonumber) {
		pageNum = pagenumber;
		prettyInfoNum = prettyInfonumber;
	}

	/**
	 * Parse the Xml file of the FAQ list.
	 */
	public Vector Parse(String XmlText){
		/* Initialization */
		Vector VectorList = null;
		try {
			// getBytes() and the reader both use the platform default charset, so the two
			// conversions agree. A null XmlText throws here, and that exception is not caught.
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

		// Null if the parser could not take the input or if myParse gave up.
		return VectorList;
	}

	/**
	 * Parses the FAQ list with the given XML parser and returns the lists in a Vector,
	 * or null if parsing fails.
	 */
	private Vector myParse(KXmlParser p ) throws IOException,
			XmlPullParserException {
		try {
			String text = null;
			String start_tag = null;

			FAQList faqlist = null;
			FAQListItem faqlistitem = null;
			Vector vectorFAQListItem = new Vector(3);
			Vector vectorFAQList = new Vector(3);
			// Get the start event type

			p.nextTag(); // Move to entry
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
							// Page fields are stored only after a mode tag has opened. A page_flag
							// or page_num before it finds faqlist null, and the catch below then
							// makes the whole parse return null.
							faqlist = new FAQList();
						} else if (FAQ.equals(start_tag)) {
							// Item fields likewise need an open faq element first.
							faqlistitem = new FAQListItem();
						}
					break;
					case KXmlParser.TEXT:
						// Get the tag data
						text = p.getText();
						// Text is matched against the element opened most recently.
						if (PAGE_FLAG.equals(start_tag)) {
							faqlist.setPage_Flag(text);
						} else if (PAGE_NUM.equals(start_tag)) {
							faqlist.setPage_Num(text);
						} else if (ID.equals(start_tag)) {
							faqlistitem.setId(text);
						} else if (NAME.equals(start_tag)) {
							faqlistitem.setName(text);
						} else if (DATE.equals(start_tag)) {
							faqlistitem.setDate(text);
						} else if (ASK.equals(start_tag)) {
							faqlistitem.setAsk(text);
						} else if (ANSWER.equals(start_tag)) {
							faqlistitem.setAnswer(text);
						}
					break;
					case KXmlParser.END_TAG:
						String end_tag = p.getName();
					/* Save each finished FAQ item and list, and clean the temporary data. */
						if (FAQ_LIST.equals(end_tag)) {
							// A list is added to the result only when faq_list closes. A reply
							// without faq_list gives an empty Vector.
							faqlist.setVectorFaqListItem(vectorFAQListItem);
							vectorFAQList.add(faqlist);
							faqlist = null;
							vectorFAQListItem = new Vector(3);
						}else if (FAQ.equals(end_tag)) {
							vectorFAQListItem.add(faqlistitem);
							faqlistitem = null;
						}
						// Cleared so text after a closing tag, such as indentation, is not written
						// into the field that just closed.
						start_tag = "";
						break;
					default:
						break;
					}
					start_event = p.next();
				}

			return vectorFAQList;

		} catch (Exception e) {
			// Any failure, including a missing mode or faq start tag, ends the parse with null
			// rather than a partial result.
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void setXML(ArrayList<String> obj) {
		
	}

	@Override
	public String getXML() {
		// Version number
		String version = "";
		// Mobile Number
		String mobile_num = Constants.mobileNumber;
		// the information of the client machine
		String info_address = Constants.infoAddress;
		// The number of page to request
		String page_num = pageNum;
		// information per page to request
		String info_num = prettyInfoNum;

		StringBuffer mXML = new StringBuffer();
		mXML.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		mXML.append("<dns version=\"" + version + "\">");
		mXML.append("<" + MODE + ">" + "11.1" + "</" + MODE + ">");
		mXML.append("<" + "mobile_num" + ">" + mobile_num + "</" + "mobile_num" + ">");
		mXML.append("<" + "info_address" + ">" + info_address + "</" + "info_address" + ">");
		// begin "list_info"
		mXML.append("<" + "list_info" + ">");

		// The page number and count are inserted as given, without escaping.
		mXML.append("<" + PAGE_NUM + ">" + page_num + "</" + PAGE_NUM + ">");
		//count is the number of items to download per page.
		mXML.append("<" + "count" + ">" + info_num + "</" + "count" + ">");
		
		// end "list_info"
		mXML.append("</" + "list_info" + ">");
		mXML.append("</dns>");

		return mXML.toString();
	}


}
