/*
 * Stores a main channel's id and name, both starting as empty strings, plus the vector of
 * sub-channels listed under it.
 */
package com.zalrorix.dnstwitter_package50.channel.channel;

import java.util.Vector;

/**
 * The sub-channel list starts empty, because callers ask for its size on channels that never
 * had one set.
 */
public class MainChannel {
	private String id = "" ;
	private String name = "" ;
	private Vector<SubChannel> subChannelVector = new Vector<SubChannel>(3) ;
	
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
	public Vector<SubChannel> getSubChannelVector() {
		return subChannelVector;
	}
	/**
	 * Stores the given vector itself, not a copy; passing null makes getSubChannelVector return
	 * null, so a later size call on it would throw.
	 */
	public void setSubChannelVector(Vector<SubChannel> subChannelVector) {
		this.subChannelVector = subChannelVector;
	}
}
