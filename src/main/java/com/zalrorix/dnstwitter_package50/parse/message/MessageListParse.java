/*
 * Requests one page of the message list and reads the reply into a Vector holding a MessageList.
 * getXML sends mode 12.2 with page_num and count from the constructor. myParse walks the reply
 * with a KXmlParser in three stages. Each </message> appends the current MessageListItem to a
 * shared item Vector, </message_list> gives that Vector to the MessageList created at <mode>, and
 * the root </dns> adds the list to the result. Page fields go to the list, and message fields go
 * to the item built at the latest <message> start.
 */
package com.zalrorix.dnstwitter_package50.parse.message;

import android.util.Log;

import com.zalrorix.dnstwitter_package50.channel.message.MessageList;
import com.zalrorix.dnstwitter_package50.channel.message.MessageListItem;
import com.zalrorix.dnstwitter_package50.constant.Constants;
import com.zalrorix.dnstwitter_package50.parse.BaseParse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Messge列表节点的解析类
 * 
 */
public class MessageListParse implements BaseParse {
	private final String TAG = "MessageListParse";
	private String pageNum = "";
	private String preInfoNum = "";
	private final String MODE = "mode";
	private final String PAGE_NUM = "page_num";
	private final String PAGE_FLAG = "page_flag";
	private final String MESSAGE_LIST = "message_list";
	private final String MESSAGE = "message";
	private final String ID = "id";
	private final String TITLE = "title";
	private final String DATE = "date";
	private final String FROM = "from";
	private final String READ = "read";
	private final String DNS = "dns";

	/**
	 * 抓取页数
	 */
	public MessageListParse(String pagenum, String preinfonum) {
		// pagenum goes into page_num and preinfonum into count, copied into the request text as
		// given.
		super();
		this.pageNum = pagenum;
		this.preInfoNum = preinfonum;
	}

	private void sysout(Object str) {
		Log.e(TAG, TAG + "-" + str.toString());
	}

	@Override
	public Vector Parse(String str) {
		Vector XMLData = null;
		try {
			ByteArrayInputStream bXML_Data = new ByteArrayInputStream(
					str.getBytes());
			KXmlParser parser = new KXmlParser();
			parser.setInput(new InputStreamReader(bXML_Data));
			XMLData = myParse(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return XMLData;
	}

	private Vector myParse(KXmlParser parser) throws IOException,
			XmlPullParserException {
		Vector<MessageListItem> vectorItem = null;
		Vector vectorList = null;
		MessageList messageList = null;
		MessageListItem messageListItem = null;
		String tagName = null;
		String endTag = null;
		try {
			// One item Vector serves the whole document and is never replaced. So every
			// <message_list> is given the same Vector, holding all messages closed so far.
			vectorItem = new Vector<MessageListItem>(3);
			vectorList = new Vector(3);
			tagName = "";
			endTag = "";
			parser.nextTag();
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == parser.START_DOCUMENT) {
					parser.nextTag();
				} else if (eventType == parser.START_TAG) {
					tagName = parser.getName();
					if (MODE.equals(tagName)) {
						// The setters below need <mode> and <message> to have started first.
						// Otherwise the null dereference is caught and the whole result becomes
						// null.
						messageList = new MessageList();
					} else if (MESSAGE.equals(tagName)) {
						messageListItem = new MessageListItem();
					}
				} else if (eventType == parser.TEXT) {
					String text = parser.getText();
					// tagName is reset at every end tag, so whitespace text between elements falls
					// through every branch.
					if (PAGE_NUM.equals(tagName)) {
						messageList.setPage_Num(text);
					} else if (PAGE_FLAG.equals(tagName)) {
						messageList.setPage_flag(text);
					} else if (ID.equals(tagName)) {
						messageListItem.setId(text);
					} else if (TITLE.equals(tagName)) {
						messageListItem.setTitle(text);
					} else if (DATE.equals(tagName)) {
						messageListItem.setDate(text);
					} else if (FROM.equals(tagName)) {
						messageListItem.setFrom(text);
					} else if (READ.equals(tagName)) {
						messageListItem.setRead(text);
					}
				} else if (eventType == parser.END_TAG) {
					endTag = parser.getName();
					if (MESSAGE.equals(endTag)) {
						// A message closed after </message_list> still goes into this item Vector,
						// after the Vector was already handed to setmVectorListItem.
						vectorItem.add(messageListItem);
					} else if (MESSAGE_LIST.equals(endTag)) {
						messageList.setmVectorListItem(vectorItem);
					} else if (DNS.equals(endTag)) {
						// If no <mode> appeared, messageList is null here and the result holds a
						// single null entry.
						vectorList.add(messageList);
					}
					endTag = "";
					tagName = "";
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			// Any exception drops what was built and returns null to the caller.
			e.printStackTrace();
			vectorList = null;
		}

		return vectorList;
	}

	@Override
	public void setXML(ArrayList<String> list) {

	}

	@Override
	public String getXML() {
		String XML_Str = "";
		XML_Str += "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\">"
				+ "<mode>12.2</mode>"
				+ "<mobile_num>"
				+ Constants.mobileNumber
				+ "</mobile_num>"
				+ "<info_address>"
				+ Constants.infoAddress
				+ "</info_address>"
				+ "<list_info>"
				+ "<page_num>"
				+ pageNum
				+ "</page_num>"
				+ "<count>" + preInfoNum + "</count>" + "</list_info>" + "</dns>";

		return XML_Str;
	}

}
