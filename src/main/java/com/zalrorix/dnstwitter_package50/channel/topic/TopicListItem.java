/*
 * Holds one topic-list row as id, name and comment strings, each empty until set; comment is plain
 * text, not a Comment object.
 */
package com.zalrorix.dnstwitter_package50.channel.topic;

public class TopicListItem {
	private String id = "" ;
	private String name = "" ;
	private String comment = "" ;
	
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
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
}
