/*
 * Reads the server's channel tree into a Channels object and stores a list of coordinates in
 * Constants.positionList. myParse walks the pull events while holding a few open objects. A mode
 * start tag begins a Channels, and channel and section start tags begin a MainChannel or
 * SubChannel. Their end tags append the finished object to the Channels vectors. The Channels is
 * added to the result each time a sub_channel_list closes, and getXML builds the mode 2.1 request.
 */
package com.zalrorix.dnstwitter_package50.parse.channel;

import android.util.Log;

import com.zalrorix.dnstwitter_package50.channel.channel.Channels;
import com.zalrorix.dnstwitter_package50.channel.channel.MainChannel;
import com.zalrorix.dnstwitter_package50.channel.channel.SubChannel;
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

public class ChannelParse implements BaseParse{
	
	private final String TAG        = "ChannelParse";

	public ChannelParse(){
	}
	
	private void sysout(Object obj)
	{
		Log.e(TAG,TAG+"-"+ obj.toString());
	}
    
	/**
	 * Returns null if setInput fails or myParse reports an error. A null XmlStr throws
	 * NullPointerException from getBytes.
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

	private final String ID             = "id"; 
	private final String NAME           = "name"; 
	private final String CHANNEL_LIST   = "channel_list"; 
	private final String CHANNEL        = "channel"; 
	private final String SUB_CHANNEL_LIST   = "sub_channel_list";
	private final String SUB_CHANNEL         = "sub_channel";
	private final String SECTION_LIST   = "section_list"; 
	private final String SECTION        = "section";
	private final String CHANNEL_ID     = "channel_id";
	
	private final String MODE           = "mode"; 
	private final String POSITION_LIST  = "position_list"; 
	private final String POSITION       = "position";
	private final String LATITUDE       = "latitude";
	private final String LONGITUDE      = "longitude";
	@SuppressWarnings("unchecked")
	private Vector myParse(KXmlParser parser) throws IOException, XmlPullParserException{
	    String name=null;
		Vector result=null;
		Channels channels = null;
		MainChannel channel = null;
		SubChannel subChannel = null;
        // These hold the last channel_id text, plus the id and name read while no channel or
        // section is open. Each section that closes copies them, and sub_channel start and end
        // tags clear them to empty strings.
        String channel_id = "";
        String parent_id = "";
        String parent_name = "";
        
        String [] pos = null;
        Vector posVec = null;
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
					parser.getAttributeCount();
					if (MODE.equals(name) ){
						channels = new Channels();
					} else if (CHANNEL.equals(name)){
						channel = new MainChannel();
					} else if(SECTION.equals(name)) {
						subChannel = new SubChannel();
					} else if(SUB_CHANNEL.equals(name)) {
						channel_id = "";
						parent_id = "";
						parent_name = "";
					} else if(POSITION.equals(name)) {
						pos = new String[2];
					} else if(POSITION_LIST.equals(name)) {
						posVec = new Vector(3);
					}
				break;
				case KXmlParser.TEXT:
					String text=parser.getText();
					// id and name go to the open MainChannel first, then to the open SubChannel,
					// and only otherwise to the parent fields. Example: in
					// <sub_channel><id>5</id><name>Local</name><section><id>9</id></section></sub_channel>,
					// with no channel open, 5 and Local become parent_id and parent_name. The
					// section gets id 9, and those parents are copied onto it at its end tag.
					if(CHANNEL_ID.equals(name)){
						channel_id = text;
					}else if(ID.equals(name)){
						if (channel != null)
							channel.setId(text);
						else if (subChannel != null)
						    subChannel.setId(text);
						else
							parent_id = text;
					} else if(NAME.equals(name)){
						if (channel != null)
							channel.setName(text);
						else if (subChannel != null)
						    subChannel.setName(text);
						else
							parent_name = text;
					} else if(LATITUDE.equals(name)) {
						// Coordinates outside a position element are dropped. pos[0] holds
						// latitude and pos[1] holds longitude.
						if(pos != null)
							pos[0] = text;
					} else if(LONGITUDE.equals(name)) {
						if(pos != null)
						    pos[1] = text;
					}
					
				break;
				case KXmlParser.END_TAG:
					name = parser.getName();
					// If no mode element opened a Channels, or no position_list opened posVec,
					// these branches throw NullPointerException. It is caught below, and the whole
					// result becomes null.
					if(SUB_CHANNEL_LIST.equals(name)){
						result.add(channels);
					} else if (CHANNEL.equals(name) ){
						if(channel != null){
							channels.getVectorChannel().add(channel);
							channel = null;
						}
					} else if(SECTION.equals(name)) {
						if(subChannel != null){
							subChannel.setChannel_id(channel_id);
							subChannel.setParent_Id(parent_id);
							subChannel.setParent_Name(parent_name);
							channels.getVectorSubChannel().add(subChannel);
							subChannel = null;
						}
					} else if(SUB_CHANNEL.equals(name)) {
						channel_id = "";
						parent_id = "";
						parent_name = "";
					} else if(POSITION.equals(name)) {
						posVec.add(pos);
						pos = null;
					} else if(POSITION_LIST.equals(name)) {
						// Replaces the shared static array with one row per closed position. For
						// example, two positions give a 2x2 array of latitude and longitude
						// strings.
						Constants.positionList = new String[posVec.size()][2];
						for (int i = 0; i < posVec.size(); i++) {
							Constants.positionList[i] = (String[]) posVec.get(i);
						}
					}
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
	 * Sends only mode 2.1 with the static mobile number and info address, which are read when this
	 * runs.
	 */
	public String getXML() {
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<dns version=\"\">");
		xml.append("<mode>");
		xml.append("2.1");
		xml.append("</mode>");
		xml.append("<mobile_num>");
		xml.append(Constants.mobileNumber);
		xml.append("</mobile_num>");
		xml.append("<info_address>");
		xml.append(Constants.infoAddress);
		xml.append("</info_address>");
		xml.append("</dns>");
		return xml.toString();
	}

}
