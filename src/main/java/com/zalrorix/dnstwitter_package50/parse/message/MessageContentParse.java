/*
 * Requests one message by the id given to the constructor and reads the reply into a Vector
 * holding a MessageContent. getXML sends mode 12.3 with Constants.mobileNumber,
 * Constants.infoAddress and the id. myParse walks the reply with a KXmlParser and creates the
 * MessageContent at the <mode> start tag. It sets id, title, date, from and content from the text
 * of those elements, and adds the object once the root </dns> closes.
 */
package com.zalrorix.dnstwitter_package50.parse.message;

import android.util.Log;

import com.zalrorix.dnstwitter_package50.channel.message.MessageContent;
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
 * Message内容节点的解析类
 * 
 */
public class MessageContentParse implements BaseParse {
	private final String TAG = "MessageContentParse";
	private String id = "";
	private final String MODE = "mode";
	private final String ID = "id";
	private final String TITLE = "title";
	private final String DATE = "date";
	private final String FROM = "from";
	private final String CONTENT = "content";
	private final String DNS = "dns";

	/**
	 * 抓取ID内容
	 */
	public MessageContentParse(String id) {
		super();

		this.id = id;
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
			// myParse handles its own exceptions, so null here comes from setInput failing or from
			// myParse returning null.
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
		Vector vectorData = null;
		MessageContent messageContent = null;
		String tagName = null;
		String endTag = null;
		try {
			vectorData = new Vector(3);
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
						// A later <mode> start replaces this object, so only the last one built
						// reaches the result.
						messageContent = new MessageContent();
					}
				} else if (eventType == parser.TEXT) {
					String text = parser.getText();
					// Text in a field element before any <mode> start calls a setter on null. The
					// exception is caught below and the result becomes null.
					if (ID.equals(tagName)) {
						messageContent.setId(text);
					} else if (TITLE.equals(tagName)) {
						messageContent.setTitle(text);
					} else if (DATE.equals(tagName)) {
						messageContent.setDate(text);
					} else if (FROM.equals(tagName)) {
						messageContent.setFrom(text);
					} else if (CONTENT.equals(tagName)) {
						messageContent.setContent(text);
					}
				} else if (eventType == parser.END_TAG) {
					endTag = parser.getName();
					// If the reply had no <mode> element, messageContent is still null here, so
					// the Vector holds a single null entry.
					if (DNS.equals(endTag)) {
						vectorData.add(messageContent);
					}
					endTag = "";
					tagName = "";
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			// Failure anywhere returns null rather than a partly filled Vector.
			e.printStackTrace();
			vectorData = null;
		}

		return vectorData;
	}

	@Override
	public void setXML(ArrayList<String> list) {

	}

	@Override
	public String getXML() {
		String XML_Str = "";
		XML_Str += "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\">"
				+ "<mode>12.3</mode>"
				+ "<mobile_num>"
				+ Constants.mobileNumber
				+ "</mobile_num>"
				+ "<info_address>"
				+ Constants.infoAddress
				+ "</info_address>"
				+ "<id>"
				+ id + "</id>" + "</dns>";
		return XML_Str;
	}

}
