package com.zalrorix.dnstwitter_package50.parse.faq;

import android.util.Log;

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
 * Builds the request that posts a question. It collects the text of comment_result elements from
 * the reply.
 */
public class FAQPostQuestionParse implements BaseParse {
	private final String TAG = "FAQPostQuestionParse";
	/* Soure Xml file include */
	private String ask = "";
	/* Response Xml File */
	private final String COMMENT_RESULT = "comment_result";

	private void sysout(Object obj) {
		Log.e(TAG, TAG + "-" + obj.toString());
	}

	/**
	 * Construct interface.
	 * 
	 * @param ask
	 *            the question to post
	 */
	public FAQPostQuestionParse(String ask) {
		this.ask = ask;
	}

	/**
	 * According to the task of the server returns xml to parse the XML document
	 * parsing the results will be the result to a Vector collection
	 */
	public Vector Parse(String XmlText) {
		/* Initialization */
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

		return VectorList;
	}


	/**
	 * Collects the text of every comment_result tag into a Vector.
	 * 
	 * @param p
	 * @return
	 */
	private Vector myParse(KXmlParser p) throws XmlPullParserException,
			IOException {
		String responseCode = null;
		String start_tag = "";

		Vector vector = new Vector(3);

		// There is no nextTag() before the loop here, so the first event is START_DOCUMENT.
		int start_event = p.getEventType();
		while (start_event != p.END_DOCUMENT) {
			switch (start_event) {
			case KXmlParser.START_DOCUMENT:
				// Moves onto the root start tag. The p.next() below then steps past it, so the
				// root's name is never stored in start_tag.
				start_event = p.nextTag();
				break;
			case KXmlParser.START_TAG:
				// 获得 tag name
				start_tag = p.getName();
				break;
			case KXmlParser.TEXT:
				responseCode = p.getText();//相应的响应码
				// 保存相应的xml的tag
				if (COMMENT_RESULT.equals(start_tag)) {
					vector.add(responseCode);
				}
				break;
			case KXmlParser.END_TAG:
				start_tag = "";
				break;
			default:
				break;
			}
			start_event = p.next();
		}
		// Empty when the reply has no comment_result text. Parser exceptions propagate to Parse,
		// which returns null.
		return vector;
	}

	/** Escapes characters that would break the request XML. */
	private static String escapeXml(String text) {
		if (text == null) {
			return null;
		}
		// & is replaced first so the & added by &lt; and &gt; is not escaped again. For example,
		// "a<b & c" becomes "a&lt;b &amp; c". Quotes stay as they are because the value only goes
		// into element text.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	public String getXML() {
		String version = "";
		String mobile_num = Constants.mobileNumber;
		String info_address = Constants.infoAddress;
		String name = Constants.mobileNumber;
		String ask_content = escapeXml(ask);

		StringBuffer mXML = new StringBuffer();
		mXML.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		mXML.append("<dns version=\"" + version + "\">");
		mXML.append("<" + "mode" + ">" + "11.2" + "</" + "mode" + ">");
		mXML.append("<" + "mobile_num" + ">" + mobile_num + "</" + "mobile_num" + ">");
		mXML.append("<" + "info_address" + ">" + info_address + "</" + "info_address" + ">");
		mXML.append("<" + "name" + ">" + name + "</" + "name" + ">");
		// A null ask is appended as the text "null".
		mXML.append("<" + "ask" + ">" + ask_content + "</" + "ask" + ">");
		mXML.append("</dns>");

		return mXML.toString();
	}

	@Override
	public void setXML(ArrayList<String> obj) {
		
	}

}
