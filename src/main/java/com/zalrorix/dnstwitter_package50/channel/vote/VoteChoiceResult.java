/*
 * Holds one vote option's id, name and result, with the result kept as a string rather than a
 * number.
 */
package com.zalrorix.dnstwitter_package50.channel.vote;

public class VoteChoiceResult {
	private String id = "" ;
	private String name = "" ;
	private String result = "" ;
	
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
}
