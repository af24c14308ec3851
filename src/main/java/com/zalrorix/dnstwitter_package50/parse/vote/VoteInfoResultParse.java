/*
 * Sends a chosen option for a vote and parses the returned tallies into a VoteInfo with
 * VoteChoiceResult entries. getXML sends the vote id and the selection string given to the
 * constructor. myParse routes text by the last start-tag name and by whether a choice is open. Id
 * text goes to the open choice or else to the vote; name and result text goes only to choices. The
 * VoteInfo is added to the result when choice_list closes, carrying every choice collected up to
 * then.
 */
package com.zalrorix.dnstwitter_package50.parse.vote;

import android.util.Log;

import com.zalrorix.dnstwitter_package50.channel.vote.VoteChoiceResult;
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

public class VoteInfoResultParse implements BaseParse {
	final private String TAG = "VoteInfoResultParse";
	private void sysout(Object msg)
	{
		Log.e( TAG , TAG + "-" + msg.toString() );
	}
	
	private String Id = "" ;//投票ID号
	private String voteInfoSelectId = "";//选中的选项ID
	final private String ID = "id" ;//投票id 、 选项id
	final private String TITLE = "title" ;//投票标题
	final private String DATE = "date" ;//投票日期
	final private String TYPE = "type" ;
	final private String IS_EXPIRED = "is_expired" ;
	final private String CHOICE_LIST = "choice_list" ;
	final private String CHOICE = "choice" ;
	final private String VOTE_INFO = "vote_info" ;//投票详细信息包裹节点
	final private String NAME = "name" ;// 选项名称
	final private String RESULT = "result" ;//选项投票结果
	
	/**
	 * Both values are stored as the caller's strings. getXML writes them into id and
	 * choice_id_list.
	 */
	public VoteInfoResultParse(String id,String voteinfoselectid )
	{
		this.Id = id ;
		this.voteInfoSelectId = voteinfoselectid ;
	}
	
	@Override
	public Vector Parse(String xml) {
		Vector vector = null;
		try
		{
			ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes());
			KXmlParser parser = new KXmlParser() ;
			parser.setInput(new InputStreamReader(stream)) ;
			// myParse turns any exception inside the walk into null. These handlers cover parser
			// setup.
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
		return vector;
	}
	private Vector myParse( KXmlParser parser ) throws IOException, XmlPullParserException
	{
		String text = null ;
		String tempstr = null ;
		Vector choiceVector = null;
		Vector rstVector = null ;
		try
		{
			choiceVector = new Vector(3) ;
			rstVector = new Vector(3) ;
			// Advances to the root start tag so the loop begins on a START_TAG.
			parser.nextTag() ;
			int eventType = parser.getEventType() ;
			VoteInfo info = null ;
			VoteChoiceResult choicerst = null ;
			while( eventType != KXmlParser.END_DOCUMENT)
			{
				switch( eventType )
				{
					case KXmlParser.START_DOCUMENT :
						parser.nextTag() ;
					break ;
					case KXmlParser.START_TAG :
						// Remembers the latest start tag; TEXT events read it to decide which
						// field gets the text.
						tempstr = parser.getName() ;
						if ( VOTE_INFO.equals(tempstr) )
						{
							info = new VoteInfo() ;	
						}
						if(CHOICE.equals(tempstr))
						{
							choicerst = new VoteChoiceResult();
						}
					break;
					case KXmlParser.TEXT :
						text = parser.getText();
						// An open choice takes precedence. Id text outside any choice is the
						// vote's own id, if a vote_info has opened.
						if ( ID.equals(tempstr) )
						{
							if(choicerst != null)
							{
								choicerst.setId(text);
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
							info.setDate(text);
						}
						else if(TYPE.equals(tempstr))
						{
							info.setType(text);
						}
						else if(IS_EXPIRED.equals(tempstr))
						{
							info.setIs_expired(text);
						}
						else if ( NAME.equals(tempstr) )
						{
							// For example,
							// <choice><id>3</id><name>A</name><result>12</result></choice> gives a
							// VoteChoiceResult with id 3, name A and result 12, appended at the
							// choice end tag.
							choicerst.setName(text);
						}
						else if ( RESULT.equals(tempstr) )
						{
							choicerst.setResult(text);
						}
					break ;
					case KXmlParser.END_TAG :
						tempstr = parser.getName();
						if(CHOICE_LIST.equals(tempstr))
						{
							// The VoteInfo enters the result here, not at the vote_info end tag. A
							// reply without a choice_list end tag yields an empty result vector.
							info.setVectorChoiceResult(choiceVector);
							rstVector.add(info);
						}
						else if( CHOICE.equals(tempstr) && null != choicerst)
						{
							choiceVector.add(choicerst);
							choicerst = null;
						}
						// Clearing the name stops whitespace after a closing tag from overwriting
						// a field.
						tempstr = "";
					break;
				}
				eventType = parser.next() ;
			}
		}
		catch (Exception e)
		{
			// Any exception during the walk makes the whole result null.
			e.printStackTrace();
			rstVector = null ;
		}
		return rstVector ;
	}
	@Override
	public void setXML(ArrayList<String> params) {
		
	}
	@Override
	public String getXML() {
		
		StringBuilder xmlStringBuilder = new StringBuilder() ;
		xmlStringBuilder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xmlStringBuilder.append("<dns version=\"\">");
		xmlStringBuilder.append("<mode>5.3</mode>")
		.append("<mobile_num>").append(Constants.mobileNumber).append("</mobile_num>")
		.append("<info_address>").append(Constants.infoAddress).append("</info_address>");
		xmlStringBuilder.append("<id>").append(Id).append("</id>") ;
		// The selection is written inside choice_id_list exactly as the caller formatted it. The
		// request uses mode 5.3 and carries no paging element.
		xmlStringBuilder.append("<choice_id_list>").append(voteInfoSelectId).append("</choice_id_list>");
		xmlStringBuilder.append("</dns>") ;
		return xmlStringBuilder.toString();
	}

}
