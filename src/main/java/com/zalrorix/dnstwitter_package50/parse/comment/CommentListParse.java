/*
 * Reads a page of comments from the server reply into CommentList objects, and builds the mode 8.1
 * request for a given page number and count. myParse keeps one open CommentList, begun at a mode
 * start tag, and one open CommentListItem, begun at a comment start tag. Text inside the known
 * child elements fills their fields. A comment end tag appends the item to a pending vector, and a
 * comment_list end tag attaches that vector to the list and adds the list to the result.
 */
package com.zalrorix.dnstwitter_package50.parse.comment;

import android.util.Log;

import com.zalrorix.dnstwitter_package50.channel.comment.CommentList;
import com.zalrorix.dnstwitter_package50.channel.comment.CommentListItem;
import com.zalrorix.dnstwitter_package50.constant.Constants;
import com.zalrorix.dnstwitter_package50.parse.BaseParse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public class CommentListParse implements BaseParse{
	private final String TAG            = "CommentListParse";
	private final String PAGE_FLAG      = "page_flag"; 
	private final String PAGE_NUM       = "page_num"; 
	private final String COMMENT_LIST   = "comment_list"; 
	private final String COMMENT        = "comment"; 
	private final String ID             = "id"; 
	private final String NAME           = "name"; 
	private final String DATE           = "date"; 
	private final String TITLE          = "title"; 
	private final String DETAIL         = "detail"; 
	private final String TYPE           = "type"; 
	private String page_Num             = "";
	private String Count                = "";
	
	private final String MODE            = "mode"; 
	/**
	 * Both values are kept as strings and written unchanged into list_info by getXML.
	 */
	public CommentListParse(String pagenum,String count){
		this.page_Num			= pagenum;
		this.Count				= count;	
	}
	
	private void sysout(Object obj)
	{
		Log.e(TAG,TAG+"-"+ obj.toString());
	}
    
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
	 * page_flag or page_num text before any mode tag dereferences a null CommentList, and item
	 * text outside a comment dereferences a null item. The NullPointerException is caught below,
	 * and the method returns null.
	 */
	private Vector myParse(KXmlParser parser) throws IOException, XmlPullParserException{
	    String name=null;
		Vector result=null;
		
		CommentList commentList = null;
		CommentListItem commentListItem = null;
		Vector commentListItemVector = null;
         try {
        	 commentListItemVector = new Vector(3);
        	 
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
					if(MODE.equals(name)){
						commentList = new CommentList();
					} else if(COMMENT.equals(name)){
						commentListItem = new CommentListItem();
					}
				break;
				case KXmlParser.TEXT:
					String text=parser.getText();
				if(PAGE_FLAG.equals(name)){
					commentList.setPage_Flag(text);
				} else if(PAGE_NUM.equals(name)){
					commentList.setPage_Num(text);
				} else if(ID.equals(name)){
					commentListItem.setId(text);
				} else if(NAME.equals(name)){
					commentListItem.setName(text);
				} else if(DATE.equals(name)){
					commentListItem.setDate(text);
				} else if(TITLE.equals(name)){
					commentListItem.setTitle(text);
				} else if(DETAIL.equals(name)){
					commentListItem.setDetail(text);
				} else if(TYPE.equals(name)){
					commentListItem.setType(text);
				} 	
				break;
				case KXmlParser.END_TAG:
					// A fresh vector is started after each comment_list, so the next list does not
					// share items with the one just added. The same CommentList object is reused
					// unless another mode tag intervenes. Example: two comments followed by
					// </comment_list> give a result of one CommentList holding both items.
					if(COMMENT_LIST.equals(parser.getName())){
						commentList.setVectorCommentListItem(commentListItemVector);
						result.add(commentList);
						commentListItemVector = new Vector(3);
					}  else if(COMMENT.equals(parser.getName())){
						if(commentListItem!= null){
							commentListItemVector.add(commentListItem);
							commentListItem = null;
						}
					}
					// Clearing the name stops whitespace between a closing tag and the next tag
					// from being stored as field text.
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

	public void setXML(ArrayList<String> xmlParam) {
		
	}
	/**
	 * page_num and count come from the constructor, while the mobile number and info address are
	 * read from Constants when this runs.
	 */
	public String getXML() {
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<dns version=\"\">");
		xml.append("<mode>");
		xml.append("8.1");
		xml.append("</mode>");
		xml.append("<mobile_num>");
		xml.append(Constants.mobileNumber);
		xml.append("</mobile_num>");
		xml.append("<info_address>");
		xml.append(Constants.infoAddress);
		xml.append("</info_address>");
		xml.append("<list_info>");
	    xml.append("<page_num>");
	    xml.append(page_Num);
	    xml.append("</page_num>");
	    xml.append("<count>");
	    xml.append(Count);
	    xml.append("</count>");
		xml.append("</list_info>");
		xml.append("</dns>");
		return xml.toString();
	}

}
