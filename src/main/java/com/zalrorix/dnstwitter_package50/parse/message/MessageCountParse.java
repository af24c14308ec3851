/*
 * Requests the message count with mode 12.1, Constants.mobileNumber and Constants.infoAddress,
 * then reads the reply into a Vector of strings. myParse walks the reply with a KXmlParser and
 * appends the text of every <count> element in document order. For example,
 * <dns><count>5</count></dns> yields ["5"].
 */
package com.zalrorix.dnstwitter_package50.parse.message;

import android.util.Log;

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

public class MessageCountParse implements BaseParse {
	private final String TAG = "MessageCountParse";
	private final String COUNT = "count";

	/**
	 * 抓取信息的条数
	 */
	public MessageCountParse() {
		super();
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
			// myParse catches its own exceptions, so a null result means setInput or the walk
			// failed.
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
		String tagName = null;
		try {
			vectorData = new Vector(3);
			tagName = "";
			parser.nextTag();
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == parser.START_DOCUMENT) {
					parser.nextTag();
				} else if (eventType == parser.START_TAG) {
					tagName = parser.getName();

				} else if (eventType == parser.TEXT) {
					String text = parser.getText();
					// tagName is cleared at every end tag, so only text directly inside <count> is
					// added, never whitespace after it.
					if (COUNT.equals(tagName)) {
						vectorData.add(text);
					}
				} else if (eventType == parser.END_TAG) {
					tagName = "";
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			// A failure part way through discards any counts already found and returns null.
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
				+ "<mode>12.1</mode>"
				+ "<mobile_num>"
				+ Constants.mobileNumber
				+ "</mobile_num>" + "<info_address>" + Constants.infoAddress
				+ "</info_address>" + "</dns>";
		return XML_Str;
	}

}
