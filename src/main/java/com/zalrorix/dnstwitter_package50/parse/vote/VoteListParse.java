/*
 * Requests a page of votes and parses the reply into a VoteList of VoteListItem entries. getXML
 * sends the page number and per-page count given to the constructor. myParse routes text by the
 * last start-tag name. A VoteList is created when a mode element opens and takes page_flag and
 * page_num. Each vote element opens a VoteListItem for id, name and count, which is appended at
 * its end tag. At vote_list's end the items are attached, the list goes into the result, and a new
 * item vector is started.
 */
package com.zalrorix.dnstwitter_package50.parse.vote;

import android.util.Log;

import com.zalrorix.dnstwitter_package50.channel.vote.VoteList;
import com.zalrorix.dnstwitter_package50.channel.vote.VoteListItem;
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
 * 投票列表Parse
 *
 */
public class VoteListParse implements BaseParse {
	
	/**
	 * TAG is declared further down the class. A method body may use a field declared later, so
	 * this compiles.
	 */
	private void sysout(Object msg)
	{
		Log.e( TAG , TAG + "-" + msg.toString() );
	}
	/**
	 * Sent as page_num, with the count below, inside list_info. Both are kept as given.
	 */
	private String pageNum = "" ;//页码
	private String preInfoNum = "" ;//每页数量
	
	public VoteListParse( String pageNum , String preInfoNum )
	{
		this.pageNum = pageNum ;
		this.preInfoNum = preInfoNum ;
	}
	
	final private String TAG = "VoteListParse";
	final private String ID = "id" ;
	final private String NAME = "name" ;
	final private String COUNT = "count" ;
	final private String PAGE_FLAG = "page_flag" ;
	final private String PAGE_NUM = "page_num" ;
	final private String VOTE_LIST = "vote_list" ;
	final private String VOTE = "vote" ;
	final private String MODE = "mode" ;
	@Override
	public Vector Parse(String xml) {
		Vector vector = null ;
		try
		{
			ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes());
			KXmlParser parser = new KXmlParser() ;
			parser.setInput(new InputStreamReader(stream)) ;
			// myParse catches its own exceptions and returns null. These handlers cover parser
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
		return vector ;
	}
	private Vector myParse( KXmlParser parser ) throws IOException, XmlPullParserException
	{
		String str = null ;
		String text = null ;
		Vector vectorItems = null ;
		Vector rstVector = null ;
		
		try
		{
			
			vectorItems = new Vector(3) ;
			rstVector = new Vector(3) ;
			VoteList voteList = null ;
			VoteListItem voteItem = null ;
			// Skips the declaration and whitespace to the root start tag.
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
						if ( MODE.equals(str) )
						{
							voteList = new VoteList() ;
						}
						if ( VOTE.equals(str) )
						{
							voteItem = new VoteListItem() ;
						}
					break;
					case KXmlParser.TEXT :
						
						text = parser.getText();
						// The two page checks are separate ifs, not an else-if chain. str equals
						// at most one name, so at most one branch runs for a text event.
						if ( PAGE_FLAG.equals(str) )
						{
							voteList.setPage_Flag(text);
						}
						if ( PAGE_NUM.equals(str) )
						{
							voteList.setPage_num( text );
						}
						// count here is text on each vote item. It is separate from the count sent
						// in the request.
						if ( ID.equals(str) )
						{
							voteItem.setId( text );
						}
						else if ( NAME.equals(str) )
						{
							voteItem.setName( text );
						}
						else if ( COUNT.equals(str) )
						{
							voteItem.setCount( text );
						}
					break ;
					case KXmlParser.END_TAG :
						// str is reused for the end-tag name and then cleared below, so whitespace
						// text after a closing tag matches no field.
						str = parser.getName();
						if(VOTE_LIST.equals(str))
						{
							voteList.setVectorVoteItem( vectorItems );
							rstVector.add(voteList) ;
							// A new vector after each vote_list keeps later lists from sharing
							// items. For example, lists of 4 and then 1 votes get vectors of size
							// 4 and 1.
							vectorItems = new Vector(3) ;
						}
						else if( VOTE.equals(parser.getName()) && null != voteItem )
						{
							vectorItems.add(voteItem) ;
							voteItem = null ;
						}
						str = "" ;
					break;
				}
				eventType = parser.next() ;
			}
		}
		catch (Exception e)
		{
			// Any exception discards what was parsed, and null is returned.
			e.printStackTrace() ;
			rstVector = null ;
		}
		return rstVector ;
	}
	@Override
	public void setXML(ArrayList<String> params) {
		
	}
	@Override
	public String getXML() {
		// With pageNum "1" and preInfoNum "20", the request carries mode 5.1 and list_info with
		// page_num 1 and count 20, after the Constants phone number and info address.
		StringBuilder xmlStringBuilder = new StringBuilder() ;
		xmlStringBuilder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xmlStringBuilder.append("<dns version=\"\">");
		xmlStringBuilder.append("<mode>5.1</mode>")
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
