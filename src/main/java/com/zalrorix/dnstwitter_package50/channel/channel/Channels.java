/*
 * Holds the main-channel and sub-channel lists; both getters hand out the live vectors, so callers
 * fill and read them in place.
 */
package com.zalrorix.dnstwitter_package50.channel.channel;

import java.util.Vector;

public class Channels {
	private Vector<MainChannel> vectorChannel = new Vector<MainChannel>(3) ;
	private Vector<SubChannel> vectorSubChannel = new Vector<SubChannel>(3) ;
	
	public Vector<MainChannel> getVectorChannel() {
		return vectorChannel;
	}
	public Vector<SubChannel> getVectorSubChannel() {
		return vectorSubChannel;
	}
}
