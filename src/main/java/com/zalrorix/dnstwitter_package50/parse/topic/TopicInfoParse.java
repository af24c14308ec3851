/*
 * Builds the request XML for one topic's details and a page of its comments, and turns the
 * response XML into a TopicInfo that holds its comments. getXML takes the topic id and paging
 * values given to the constructor, plus Constants values. Parse hands the response to a kXML pull
 * parser, and myParse walks its events. The walk keeps the name of the last start tag and sends
 * each text event by that name into the open TopicInfo or the open Comment. The topic goes into
 * the result when comment_list closes.
 */
package com.zalrorix.dnstwitter_package50.parse.topic;

import android.util.Log;

import com.zalrorix.dnstwitter_package50.channel.comment.Comment;
import com.zalrorix.dnstwitter_package50.channel.topic.TopicInfo;
import com.zalrorix.dnstwitter_package50.constant.Constants;
import com.zalrorix.dnstwitter_package50.parse.BaseParse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public class TopicInfoParse implements BaseParse
{
	final private String TAG = "TopicInfoParse";
	private void sysout(Object msg)
	{
		Log.e( TAG , TAG + "-" + msg.toString() );
	}
	
	private String Id = "" ;//话题ID号
	/**
	 * Written by getXML as page_num and count inside list_info. Both values are kept as the
	 * caller's strings, with no range check here.
	 */
	private String pageNumComment = "" ;
	private String preCommentNum = "" ;
	
	/**
	 * 构造函数
	 */
	public TopicInfoParse( String id , String pageNumComment , String preCommentNum )
	{
		this.Id = id ;
		this.pageNumComment = pageNumComment ;
		this.preCommentNum = preCommentNum ;
	}
	
	final private String ID = "id" ;//话题id 、 评论id
	final private String TITLE = "title" ;//话题标题
	final private String DATE = "date" ;//话题日期 、 评论日期
	final private String PAGE_FLAG = "page_flag" ;//翻页标示
	final private String TOPIC_INFO = "topic_info" ;//话题详细信息包裹节点
	final private String COMMENT_LIST = "comment_list" ;//评论列表信息包裹节点
	final private String COMMENT = "comment" ;// 评论内容
	final private String NAME = "name" ;// 评论作者名字
	final private String DETAIL = "detail" ;//评论内容
	final private String PAGE_NUM = "page_num" ;//页码
	/**
	 * 解析XML
	 */
	public Vector Parse(String xml)
	{
		Vector vector = null ;
		try
		{
			// getBytes and InputStreamReader both use the platform default charset, so the text
			// decodes back as the same characters.
			ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes());
			KXmlParser parser = new KXmlParser() ;
			parser.setInput(new InputStreamReader(stream)) ;
			// myParse catches every Exception itself and returns null. These handlers therefore
			// cover parser setup, and either path gives the caller null.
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
		String str = null , text = null , tempstr = null ;
		Vector vector = null ;
		Vector rstVector = null ;
		try
		{
			rstVector = new Vector(3) ;
			vector = new Vector(3) ;
			// Moves past the XML declaration and whitespace to the root start tag, so the loop
			// begins on a START_TAG event.
			parser.nextTag() ;
			int eventType = parser.getEventType() ;
			TopicInfo info = null ;
			Comment comment = null ;
			while( eventType != KXmlParser.END_DOCUMENT)
			{
				switch( eventType )
				{
					case KXmlParser.START_DOCUMENT :
						parser.nextTag() ;
					break ;
					case KXmlParser.START_TAG :
						// str holds the latest start-tag name, and the TEXT case uses it as the
						// key. The END_TAG case resets it to "", so whitespace between a closing
						// tag and the next opening tag sets no field.
						str = parser.getName() ;
						if ( TOPIC_INFO.equals(str) )
						{
							info = new TopicInfo() ;	
						}
						if ( COMMENT.equals(str) )
						{
							comment = new Comment() ;
						}
					break;
					case KXmlParser.TEXT :
						text = parser.getText();
						if ( ID.equals(str) )
						{
							// A comment's own id is not the topic's.
							if ( null == comment )
							{
								info.setId(text);
							}
						}
						else if ( TITLE.equals(str) )
						{
							info.setTitle(text);
						}
						else if ( DATE.equals(str) )
						{
							// A Comment stays non-null from its start tag to its end tag. A date
							// inside a comment element goes to the comment; any other date goes to
							// the topic.
							if ( null != comment )
							{
								comment.setDate(text);
							}
							else if ( null != info )
							{
								info.setDate(text);
							}
						}
						else if ( PAGE_NUM.equals(str) )
						{
							info.setPage_num(text);
						}
						else if ( PAGE_FLAG.equals(str))
						{
							info.setPage_Flag(text);
						}
						else if ( NAME.equals(str) )
						{
							comment.setName(text);
						}
						else if ( DETAIL.equals(str) )
						{
							comment.setDetail(text);
						}
					break ;
					case KXmlParser.END_TAG :
						tempstr = parser.getName();
						// Attaches every comment collected so far and adds the topic. The result
						// gets one TopicInfo for each closing comment_list.
						if(COMMENT_LIST.equals(tempstr))
						{
							info.setVectorComment(vector);
							rstVector.add(info);
						}
						else if( COMMENT.equals(tempstr) && null != comment )
						{
							vector.add(comment) ;
							comment = null ;
						}
						str = "";
					break;
				}
				// next() is used rather than nextTag() so that TEXT events reach the switch.
				eventType = parser.next() ;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			rstVector = null ;
		}
		return rstVector ;
	}
	
	/**
	 * 设置xml
	 */
	public void setXML(ArrayList<String> params)
	{
		return ;
	}
	/**
	 * 获取xml
	 */
	public String getXML()
	{
		// Builds the request: a dns root, mode 4.2, mobile number and info address from Constants,
		// the topic id, then list_info with the page number and count. Each value is appended
		// exactly as given.
		StringBuilder xmlStringBuilder = new StringBuilder() ;
		xmlStringBuilder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
		.append("<dns version=\"\">");
		xmlStringBuilder.append("<mode>4.2</mode>")
		.append("<mobile_num>").append(Constants.mobileNumber).append("</mobile_num>")
		.append("<info_address>").append(Constants.infoAddress).append("</info_address>");
		xmlStringBuilder.append("<id>").append(Id).append("</id>") ;
		xmlStringBuilder.append("<list_info>")
		.append("<page_num>").append(pageNumComment).append("</page_num>")
		.append("<count>").append(preCommentNum).append("</count>")
		.append("</list_info>");
		xmlStringBuilder.append("</dns>") ;
		return xmlStringBuilder.toString();
	}
}
