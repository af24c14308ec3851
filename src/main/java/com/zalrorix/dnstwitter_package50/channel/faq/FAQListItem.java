/*
 * Holds one question-and-answer row as id, name, date, ask and answer strings, all empty until
 * set.
 */
package com.zalrorix.dnstwitter_package50.channel.faq;

public class FAQListItem {
	private String id = "" ;
	private String name = "" ;
	private String date = "" ;
	/**
	 * ask and answer are separate fields, so a row that has a question but no answer still reads
	 * answer as the empty string.
	 */
	private String ask = "" ;
	private String answer = "" ;
	
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getAsk() {
		return ask;
	}
	public void setAsk(String ask) {
		this.ask = ask;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
