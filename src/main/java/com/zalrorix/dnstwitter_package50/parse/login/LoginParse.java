/*
 * Builds the login request XML from the account and password given to the constructor, and reads
 * the server's XML reply into a Vector. getXML puts the account in both mobile_num and account,
 * beside Constants.infoAddress, under mode 1.2. Parse wraps the reply string in a reader for a
 * KXmlParser and hands it to myParse. myParse is a pull loop that remembers the latest start tag
 * name, so each text event can be matched to its element. The reply's login_result and count texts
 * end up in one two-slot String array.
 */
package com.zalrorix.dnstwitter_package50.parse.login;

import android.text.TextUtils;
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

public class LoginParse implements BaseParse {
	private final String TAG = "LoginParse";
	private String account = "";
	private String password = "";
	private final String LOGIN_RESULT = "login_result";
	private final String COUNT = "count";
	private final String DNS = "dns";

	public LoginParse(String account, String password) {
		super();
		this.account = account;
		this.password = password;
	}

	private void sysout(Object str) {
		Log.e(TAG, TAG + "-" + str.toString());
	}

	@Override
	public Vector Parse(String str) {
		// This stays null when setInput fails. myParse catches its own exceptions and returns null
		// itself, so a null result means the reply could not be read.
		Vector XMLData = null;
		try {
			// getBytes and the InputStreamReader both use the platform default charset, so the
			// text comes back unchanged. A null str throws NullPointerException, which neither
			// catch handles.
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
		Vector vectorData = null;
		String[] responseCode = null;
		String tagName = null;
		String endTag = null;
		try {
			vectorData = new Vector(3);
			// Slot 0 holds login_result and slot 1 holds count. Both start as empty strings, so a
			// reply missing either element still yields a usable array.
			responseCode = new String[2];
			responseCode[0]="";
			responseCode[1]="";
			tagName = "";
			endTag = "";
			parser.nextTag();
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == parser.START_DOCUMENT) {
					parser.nextTag();
				} else if (eventType == parser.START_TAG) {
					tagName = parser.getName();

				} else if (eventType == parser.TEXT) {
					String text = parser.getText();
					// tagName is cleared at every end tag, so whitespace text between elements
					// matches nothing. For example,
					// <dns><login_result>0</login_result><count>2</count></dns> fills the array as
					// {"0", "2"}.
					if (LOGIN_RESULT.equals(tagName)) {
						responseCode[0] = text;
					} else if (COUNT.equals(tagName)) {
						responseCode[1] = text;
					}
					else if (COUNT.equals(tagName)) {
						vectorData.add(text);
					} 
				} else if (eventType == parser.END_TAG) {
					endTag = parser.getName();
					// The array is added once the root dns closes, after both fields have been
					// read. A reply without </dns> returns an empty Vector.
					if (DNS.equals(endTag)) {
						vectorData.add(responseCode);
					}
					endTag = "";
					tagName = "";
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			vectorData = null;
		}

		return vectorData;
	}

	@Override
	public void setXML(ArrayList<String> list) {

	}

	// Escapes user input for use as XML text; null stays null.
	private String escape(String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	@Override
	public String getXML() {
		String XML_Str = "";
		XML_Str += "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\"><mode>1.2</mode>"
				+ "<mobile_num>"
				+ escape(account)
				+ "</mobile_num>"
				+ "<info_address>"
				+ Constants.infoAddress
				+ "</info_address><user_info><account>"
				+ escape(account)
				+ "</account><password>"
				+ escape(password)
				+ "</password></user_info></dns>";
		return XML_Str;
	}

}
