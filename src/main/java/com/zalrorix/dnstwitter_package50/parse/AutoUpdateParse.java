/*
 * Builds a request carrying an app id and version, and collects the update, describe and url texts
 * from the server's XML reply. getXML writes the two values given to the constructor into a fixed
 * template. Parse feeds the reply string through a KXml pull parser into myParse. Neither method
 * changes the instance's fields, so one instance can build and parse repeatedly.
 */
package com.zalrorix.dnstwitter_package50.parse;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public class AutoUpdateParse implements BaseParse{
	
	private final String TAG            = "AutoUpdateParse";
	private String appId                = "";
	private String version              = "";
	
	public AutoUpdateParse(String version,String appid){
		this.version		= version;
		this.appId			= appid;
	}
	
	private void sysout(Object obj)
	{
		Log.e(TAG,TAG+"-"+ obj.toString());
	}
    
	/**
	 * The string's bytes are encoded and then read back with the platform default charset. A null
	 * XmlStr throws NullPointerException from getBytes, which is not caught here.
	 */
	public Vector Parse(String XmlStr) {
		Vector result = null;
		InputStream inStream = null;
		try {
			inStream = new ByteArrayInputStream(XmlStr.getBytes());
			KXmlParser parser = new KXmlParser();
			parser.setInput(new InputStreamReader(inStream));
			result = myParse(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return result;		
		
	}
	
	/**
	 * Returns, in document order, the text of every update, describe or url element. For example,
	 * <r><update>1</update><url>u</url></r> gives ["1", "u"]. Any parse or I/O error returns null
	 * rather than a partial list.
	 */
	private Vector myParse(KXmlParser parser) {
		Vector versionInfos = null;
		String name = null;
		try {
			versionInfos = new Vector(3);

			parser.nextTag();
			
			int event = parser.getEventType();
			while (event != KXmlParser.END_DOCUMENT) {
				switch (event) {
					case KXmlParser.START_DOCUMENT:
						parser.nextTag();
						break;
					case KXmlParser.START_TAG:
						name = parser.getName();
						break;
					case KXmlParser.TEXT:
						String text = parser.getText();
						if (UPDATE.equals(name)) {
							versionInfos.add(text);
						} else if (DESCRIBE.equals(name)) {
							versionInfos.add(text);
						}
						else if (URL.equals(name)) {
							versionInfos.add(text);
						}
							break;
					case KXmlParser.END_TAG:
						// Clearing the current name keeps whitespace after a closing tag from
						// being added as that element's text.
						name = "";
						break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			versionInfos = null;
		} catch (IOException e) {
			e.printStackTrace();
			versionInfos = null;
		}
		return versionInfos;
	}

	
	private final String UPDATE         = "update";
	private final String DESCRIBE       = "describe"; 
	private final String URL            = "url"; 
	public void setXML(ArrayList<String> xmlParam) {
		
	}
	/**
	 * Mode 9.1 and the phone model are constant; only app_id and version vary between requests.
	 */
	public String getXML() {
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<dns version=\"\">");
		xml.append("<mode>9.1</mode>");
		xml.append("<phone_model>");
		xml.append("android_1.5_320-480");
		xml.append("</phone_model>");
		xml.append("<app_id>");
		xml.append(appId);
		xml.append("</app_id>");
		xml.append("<version>");
		xml.append(version);
		xml.append("</version>");
		xml.append("</dns>");
		return xml.toString();
	}

}
