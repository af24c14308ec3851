/*
 * A sub-channel record of five string fields: its own id and name, a channel_id, and a parent id
 * and name.
 */
package com.zalrorix.dnstwitter_package50.channel.channel;

public class SubChannel {
	/**
	 * Every field starts as an empty string, so a getter returns null only after its setter was
	 * given null.
	 */
	private String id = "" ;
	private String name = "" ;
	private String channel_id = "" ;
	private String parent_Id = "" ;
	private String parent_Name = "" ;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(String channelId) {
		channel_id = channelId;
	}
	public String getParent_Id() {
		return parent_Id;
	}
	public void setParent_Id(String parentId) {
		parent_Id = parentId;
	}
	public void setParent_Name(String parentName) {
		parent_Name = parentName;
	}
}
