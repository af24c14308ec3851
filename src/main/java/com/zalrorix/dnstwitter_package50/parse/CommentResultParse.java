/*
 * Sends a comment and reads back the server's reply. The constructor fixes the mode, target id and
 * comment text. getXML wraps them, together with the static mobile number and info address, into
 * the request body. Parse collects the text of each comment_result element from the reply into a
 * Vector of Strings.
 */
package com.zalrorix.dnstwitter_package50.parse;

import android.util.Log;

import com.zalrorix.dnstwitter_package50.constant.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public class CommentResultParse implements BaseParse{
	private final String TAG            = "CommentResultParse";
	private String Id                   = "";
	private String commentDetail        = "";
	private String Mode                 = "";
	
	
	public CommentResultParse(String mode,String id,String detail){
		this.Id					= id;
		this.commentDetail		= detail;	
		this.Mode               = mode;
	}
	
	private void sysout(Object obj)
	{
		Log.e(TAG,TAG+"-"+ obj.toString());
	}
    
	/**
	 * myParse already catches every Exception and returns null. A null result therefore means
	 * either that setInput failed or that the reply could not be walked.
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
		}catch (IOException e) {
			e.printStackTrace();
		}
		return result;		
		
	}
	
	/**
	 * Keeps the name of the last opened tag, so TEXT events are stored only while directly inside
	 * comment_result. END_TAG resets the name, so whitespace after a closing tag is skipped. For
	 * <dns><comment_result>ok</comment_result></dns> the result is ["ok"]. A reply with no
	 * comment_result yields an empty Vector, not null.
	 */
	private Vector myParse(KXmlParser parser) throws IOException, XmlPullParserException{
	    String name=null;
		Vector result=null;
         try {
			parser.nextTag();
			int event=parser.getEventType();
			result=new Vector(3);
			
			while (event != KXmlParser.END_DOCUMENT){
				
				switch(event){
				case KXmlParser.START_DOCUMENT:
					   parser.nextTag();
				break;
				case KXmlParser.START_TAG:
					name=parser.getName();
				
				break;
				case KXmlParser.TEXT:
					String text=parser.getText();
				if(COMMENT_RESULT.equals(name)){
					    result.add(text);
				}	
				
								
				break;
				case KXmlParser.END_TAG:
					name="";
				break;
				}
				event=parser.next();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	
	private final String ID             = "id"; 
	private final String COMMENT_RESULT = "comment_result"; 
	public void setXML(ArrayList<String> xmlParam) {
		
	}

	// Escapes user-entered text so it cannot break the request XML
	private static String escapeXml(String text) {
		if (text == null) return null;
		// The & must be replaced first, or the &lt; and &gt; just produced would turn into
		// &amp;lt; and &amp;gt;. Example: "a<b&c" becomes "a&lt;b&amp;c". A null detail returns
		// null, which StringBuilder.append writes as the text "null".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Mode and id are written as given, and only the detail passes through escapeXml. The
	 * Constants values are read when this runs, so changes to them after construction appear in
	 * the request.
	 */
	public String getXML() {
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<dns version=\"\">");
		xml.append("<mode>");
		xml.append(Mode);
		xml.append("</mode>");
		xml.append("<mobile_num>");
		xml.append(Constants.mobileNumber);
		xml.append("</mobile_num>");
		xml.append("<info_address>");
		xml.append(Constants.infoAddress);
		xml.append("</info_address>");
		xml.append("<id>");
		xml.append(Id);
		xml.append("</id>");
		xml.append("<detail>");
		xml.append(escapeXml(commentDetail));
		xml.append("</detail>");
		xml.append("<from>");
		xml.append("Android");
		xml.append("</from>");
		xml.append("</dns>");
		return xml.toString();
	}

}
