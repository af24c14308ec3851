/*
 * Builds a paged topic-list request and parses the reply into a TopicList of TopicListItem
 * entries. getXML writes the page number and per-page count given to the constructor. Parse runs a
 * kXML pull parser over the reply, and myParse routes text by the last start-tag name. A TopicList
 * is created when a mode element opens; it takes page_flag and page_num text and gets the item
 * vector when topic_list closes. Each topic element opens a TopicListItem that takes id, name and
 * comment text, and the item is appended at its end tag.
 */
package com.zalrorix.dnstwitter_package50.parse.topic;

import android.util.Log;

import com.zalrorix.dnstwitter_package50.channel.topic.TopicList;
import com.zalrorix.dnstwitter_package50.channel.topic.TopicListItem;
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
 * 话题列表Parse
 *
 */
public class TopicListParse implements BaseParse
{
	final private String TAG = "TopicListParse";
	private void sysout(Object msg)
	{
		Log.e( TAG , TAG + "-" + msg.toString() );
	}
	
	private String pageNum = "" ;//页码
	private String preInfoNum = "" ;//每页数量
	
	public TopicListParse( String pageNum , String preInfoNum )
	{
		this.pageNum = pageNum ;
		this.preInfoNum = preInfoNum ;
	}
	
	final private String ID = "id" ;
	final private String NAME = "name" ;
	final private String COMMENT = "comment" ;
	final private String PAGE_FLAG = "page_flag" ;
	final private String PAGE_NUM = "page_num" ;
	final private String TOPIC_LIST = "topic_list" ;
	final private String TOPIC = "topic" ;
	final private String MODE = "mode" ;
	@Override
	public Vector Parse(String xml)
	{
		Vector vector = null ;
		try
		{
			// Encoding and decoding both use the platform default charset, so the round trip keeps
			// the characters.
			ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes());
			KXmlParser parser = new KXmlParser() ;
			parser.setInput(new InputStreamReader(stream)) ;
			vector = myParse( parser ) ;
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			vector = null ;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			vector = null ;
		}
		return vector ;
	}
	private Vector myParse( KXmlParser parser ) throws IOException, XmlPullParserException
	{
		String str = null ;
		String text = null ;
		String tempstr = null ;
		Vector vectorItems = null ;
		Vector rstVector = null ;
		try
		{
			vectorItems = new Vector(3) ;
			rstVector = new Vector(3) ;
			TopicList topicList = null ;
			TopicListItem topicItem = null ;
			// Skips to the root start tag, so the first event the loop handles is a START_TAG.
			parser.nextTag() ;
			int eventType = parser.getEventType() ;
			while( eventType != KXmlParser.END_DOCUMENT)
			{
				switch( eventType )
				{
					case KXmlParser.START_DOCUMENT :
						parser.nextTag();
					break ;
					case KXmlParser.START_TAG :
						str = parser.getName() ;
						// The list object exists from the mode start tag onward. The page fields
						// and the closing topic_list all write into this one object.
						if ( MODE.equals(str) )
						{
							topicList = new TopicList() ;
						}
						if ( TOPIC.equals(str) )
						{
							topicItem = new TopicListItem() ;
						}
					break;
					case KXmlParser.TEXT :
						text = parser.getText();
						// An else-if chain keyed on the last start tag. Here a comment is plain
						// text stored on the item, not a nested object with its own fields.
						if ( PAGE_FLAG.equals(str) )
						{
							topicList.setPage_Flag(text);
						}
						else if ( PAGE_NUM.equals(str) )
						{
							topicList.setPage_Num( text );
						}
						else if ( ID.equals(str) )
						{
							topicItem.setId( text );
						}
						else if ( NAME.equals(str) )
						{
							topicItem.setName( text );
						}
						else if ( COMMENT.equals(str) )
						{
							topicItem.setComment( text );
						}
					break ;
					case KXmlParser.END_TAG :
						tempstr = parser.getName();
						if(TOPIC_LIST.equals(tempstr))
						{
							topicList.setVectorTopicList( vectorItems );
							rstVector.add(topicList) ;
							// A new vector after each topic_list means a later topic_list collects
							// only its own items. For example, blocks of 3 and then 2 topics give
							// vectors of size 3 and 2.
							vectorItems = new Vector(3) ;
						}
						else if( TOPIC.equals(parser.getName()) && null != topicItem )
						{
							vectorItems.add(topicItem) ;
							topicItem = null ;
						}
						// Clearing str stops whitespace after a closing tag from being stored into
						// the last field.
						str = "" ;
					break;
				}
				eventType = parser.next() ;
			}
		}
		catch (Exception e)
		{
			// Any exception during the walk makes the result null, not partial.
			e.printStackTrace() ;
			rstVector = null ;
		}
		return rstVector ;
	}
	
	@Override
	public void setXML(ArrayList<String> params)
	{ }
	@Override
	public String getXML()
	{
		// With pageNum "2" and preInfoNum "10", the request carries mode 4.1 and list_info with
		// page_num 2 and count 10. It has no id element.
		StringBuilder xmlStringBuilder = new StringBuilder() ;
		xmlStringBuilder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xmlStringBuilder.append("<dns version=\"\">");
		xmlStringBuilder.append("<mode>4.1</mode>")
		.append("<mobile_num>").append(Constants.mobileNumber).append("</mobile_num>")
		.append("<info_address>").append(Constants.infoAddress).append("</info_address>");
		xmlStringBuilder.append("<list_info>")
		.append("<page_num>").append(pageNum).append("</page_num>")
		.append("<count>").append(preInfoNum).append("</count>")
		.append("</list_info>");
		xmlStringBuilder.append("</dns>") ;
		return xmlStringBuilder.toString();
	}
}
