/*
 * Requests one news item by the id given to the constructor and reads the reply into a Vector of
 * NewsInfo objects. getXML sends mode 10.2 with Constants.mobileNumber, Constants.infoAddress and
 * the id. Parse feeds the reply through a KXmlParser to myParse. myParse creates a NewsInfo at
 * each <mode> start tag, fills it from the text of id, title, content, date and from, and adds it
 * to the result at the matching </mode>.
 */
package com.zalrorix.dnstwitter_package50.parse.mainnews;

import android.util.Log;

import com.zalrorix.dnstwitter_package50.channel.news.NewsInfo;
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

public class NewsInfoParse implements BaseParse {
	private final String TAG = "NewsInfoParse";
	private String Id = "";
	private final String ID = "id";
	private final String TITLE = "title";
	private final String CONTENT = "content";
	private final String DATE = "date";
	private final String FROM = "from";
	private final String MODE = "mode";

	public NewsInfoParse(String id) {
		super();
		this.Id = id;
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
			// myParse handles its own exceptions, so a null here comes either from setInput
			// failing or from myParse giving up.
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
		NewsInfo newsInfo = null;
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
						// A field element must follow some <mode> start. Text for id, title and
						// the others before that point calls a setter on null, and the exception
						// caught below makes the whole result null.
						newsInfo = new NewsInfo();
					}
				} else if (eventType == parser.TEXT) {
					String text = parser.getText();
					// Matching uses the last start tag name, which every end tag resets to empty.
					// So only text directly inside a field element is stored, and whitespace
					// between elements is ignored.
					if (ID.equals(tagName)) {
						newsInfo.setId(text);
					} else if (TITLE.equals(tagName)) {
						newsInfo.setTitle(text);
					} else if (CONTENT.equals(tagName)) {
						newsInfo.setContent(text);
					} else if (DATE.equals(tagName)) {
						newsInfo.setDate(text);
					} else if (FROM.equals(tagName)) {
						newsInfo.setFrom(text);
					}

				} else if (eventType == parser.END_TAG) {
					endTag = parser.getName();

					// The Vector holds a reference to newsInfo. Fields read after </mode> but
					// before the next <mode> start still land in the object already added.
					if (MODE.equals(endTag)) {
						vectorData.add(newsInfo);
					}
					endTag = "";
					tagName = "";
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			// Partial results are dropped, so callers get null rather than a half-filled Vector.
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
				+ "<mode>10.2</mode><mobile_num>"
				+ Constants.mobileNumber
				+ "</mobile_num>"
				+ "<info_address>"
				+ Constants.infoAddress
				+ "</info_address>" + "<id>" + Id + "</id>" + "</dns>";
		return XML_Str;
	}

}
