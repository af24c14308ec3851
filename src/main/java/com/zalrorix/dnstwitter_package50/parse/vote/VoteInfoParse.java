/*
 * Requests one vote's details with a page of comments and parses the reply into a VoteInfo that
 * carries its choices and comments. getXML sends the vote id and paging given to the constructor.
 * myParse walks pull events, keeping the last start-tag name in tempstr and three open objects: a
 * VoteInfo, a VoteChoice and a Comment. Whether each is null decides where shared tags such as id,
 * name and date go. Choices and comments gather in two vectors, which are attached to the
 * VoteInfo. The VoteInfo enters the result only at comment_list's end tag.
 */
package com.zalrorix.dnstwitter_package50.parse.vote;

import android.util.Log;

import com.zalrorix.dnstwitter_package50.channel.comment.Comment;
import com.zalrorix.dnstwitter_package50.channel.vote.VoteChoice;
import com.zalrorix.dnstwitter_package50.channel.vote.VoteInfo;
import com.zalrorix.dnstwitter_package50.constant.Constants;
import com.zalrorix.dnstwitter_package50.parse.BaseParse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public class VoteInfoParse implements BaseParse
{
	final private String TAG = "VoteInfoParse";
	private void sysout(Object msg)
	{
		Log.e( TAG , TAG + "-" + msg.toString() );
	}
	
	private String Id = "" ;//投票ID号
	/**
	 * Sent as page_num, with the count below, inside list_info. Both are kept as the caller's
	 * strings.
	 */
	private String pageNumComment = "" ;
	private String preCommentNum = "" ;
	public VoteInfoParse(String id,String pagenumcomment,String precommentnum)
	{
		this.Id = id ;
		this.pageNumComment = pagenumcomment;
		this.preCommentNum = precommentnum;
	}
	
	final private String ID = "id" ;//投票id 、 选项id
	final private String TITLE = "title" ;//投票标题
	final private String DATE = "date" ;//投票日期 、 评论日期
	final private String TYPE = "type" ;
	final private String OPTION_ACCOUNT = "option_account" ;
	final private String IS_EXPIRED = "is_expired" ;
	final private String PAGE_FLAG = "page_flag" ;//翻页标示
	final private String CHOICE_LIST = "choice_list" ;
	final private String CHOICE = "choice" ;
	final private String VOTE_INFO = "vote_info" ;//投票详细信息包裹节点
	final private String COMMENT_LIST = "comment_list" ;//评论列表信息包裹节点
	final private String COMMENT = "comment" ;// 评论内容
	final private String NAME = "name" ;// 评论作者名字 、 选项名称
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
			ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes());
			KXmlParser parser = new KXmlParser() ;
			parser.setInput(new InputStreamReader(stream)) ;
			// myParse returns null on any exception it meets. These handlers cover parser setup.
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
		String text = null ;
		String tempstr = null ;
		Vector vector_comment = null;
		Vector vector_choice = null;
		Vector rstVector = null ;
		try
		{
			vector_comment = new Vector(3) ;
			vector_choice = new Vector(3);
			rstVector = new Vector(3) ;
			// Positions the parser on the root start tag before the event loop begins.
			parser.nextTag() ;
			int eventType = parser.getEventType() ;
			VoteInfo info = null ;
			Comment comment = null ;
			VoteChoice choice  = null;
			while( eventType != KXmlParser.END_DOCUMENT)
			{
				switch( eventType )
				{
					case KXmlParser.START_DOCUMENT :
						parser.nextTag() ;
					break ;
					case KXmlParser.START_TAG :
						// tempstr serves as the start-tag name and, in the END_TAG case, as the
						// end-tag name. It is cleared after every end tag.
						tempstr = parser.getName() ;
						if ( VOTE_INFO.equals(tempstr) )
						{
							info = new VoteInfo() ;	
						}
						if ( COMMENT.equals(tempstr) )
						{
							comment = new Comment() ;
						}
						if(CHOICE.equals(tempstr))
						{
							choice = new VoteChoice();
						}
					break;
					case KXmlParser.TEXT :
						text = parser.getText();
						// Id text inside an open choice goes to the choice; otherwise it goes to
						// the vote. A Comment never receives an id here.
						if ( ID.equals(tempstr) )
						{
							if(choice != null)
							{
								choice.setId(text);
							}
							else if(info!=null)
							{
								info.setId(text);
							}
						}
						else if ( TITLE.equals(tempstr) )
						{
							info.setTitle(text);
						}
						else if ( DATE.equals(tempstr) )
						{
							// A comment is checked before the vote, and a choice never gets a
							// date. For example, a date between the comment start and end tags
							// goes to the Comment.
							if ( null != comment )
							{
								comment.setDate(text);
							}
							else if ( null != info )
							{
								info.setDate(text);
							}
						}
						else if(TYPE.equals(tempstr))
						{
							info.setType(text);
						}
						else if(OPTION_ACCOUNT.equals(tempstr))
						{
							info.setOption_account(text);
						}
						else if(IS_EXPIRED.equals(tempstr))
						{
							info.setIs_expired(text);
						}
						else if ( PAGE_FLAG.equals(tempstr))
						{
							info.setPage_Flag(text);
						}
						else if ( PAGE_NUM.equals(tempstr) )
						{
							info.setPage_num(text);
						}
						else if ( NAME.equals(tempstr) )
						{
							// A comment is checked before a choice. Name text with neither one
							// open is dropped.
							if(comment!=null)
							{
								comment.setName(text);
							}
							else if(choice!=null)
							{
								choice.setName(text);
							}
						}
						else if ( DETAIL.equals(tempstr) )
						{
							comment.setDetail(text);
						}
					break ;
					case KXmlParser.END_TAG :
						tempstr = parser.getName();
						if(COMMENT_LIST.equals(tempstr))
						{
							// Sets the choice vector again, the same object as at choice_list, so
							// the VoteInfo added to the result holds both lists. A reply with no
							// comment_list end tag gives an empty result vector, not null.
							info.setVectorComment(vector_comment);
							info.setVectorChoice(vector_choice);
							rstVector.add(info);
						}
						else if(CHOICE_LIST.equals(tempstr))
						{
							info.setVectorChoice(vector_choice);
						}
						else if( COMMENT.equals(tempstr) )
						{
							// Adds only a comment that was opened, then clears it so later date
							// and name text goes elsewhere.
							if(comment != null)
							{
								vector_comment.add(comment) ;
								comment = null ;
							}
						}
						else if( CHOICE.equals(tempstr) && null != choice)
						{
							vector_choice.add(choice);
							choice = null;
						}
						// Stops whitespace text after a closing tag from being stored under the
						// tag that just closed.
						tempstr = "";
					break;
				}
				// next() reports TEXT events, which nextTag() would reject.
				eventType = parser.next() ;
			}
		}
		catch (Exception e)
		{
			// Any exception, checked or runtime, drops whatever was built so far.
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
		// The request holds a dns root, mode 5.2, mobile number and info address from Constants,
		// the vote id, and list_info with the comment page and count. Each is appended as given.
		StringBuilder xmlStringBuilder = new StringBuilder() ;
		xmlStringBuilder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xmlStringBuilder.append("<dns version=\"\"> ");
		xmlStringBuilder.append("<mode>5.2</mode>")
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
