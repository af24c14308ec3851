/*
 * Requests one page of a news list and reads the reply into a Vector of NewsList objects, each
 * carrying its NewsListItem sections. getXML sends mode 10.1 with the id, page_num and count taken
 * from the constructor. myParse walks the reply with a KXmlParser. A <mode> start creates the
 * NewsList that takes page_flag and page_num, and a <section> start creates the item that takes
 * id, title, content, date and url. Each </section> appends the item to the pending item Vector,
 * and </section_list> hands that Vector to the NewsList and adds the list to the result.
 */
package com.zalrorix.dnstwitter_package50.parse.mainnews;

import android.util.Log;

import com.zalrorix.dnstwitter_package50.channel.news.NewsList;
import com.zalrorix.dnstwitter_package50.channel.news.NewsListItem;
import com.zalrorix.dnstwitter_package50.constant.Constants;
import com.zalrorix.dnstwitter_package50.parse.BaseParse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewsListParse implements BaseParse {
	private final String TAG = "NewsListParse";
	private String pageNum = "";
	private String preInfoNum = "";
	private String id = "";
	private final String MODE = "mode";
	private final String PAGE_FLAG = "page_flag";
	private final String PAGE_NUM = "page_num";
	private final String SECTION_LIST = "section_list";
	private final String SECTION = "section";
	private final String ID = "id";
	private final String TITLE = "title";
	private final String CONTENT = "content";
	private final String DATE = "date";
	private final String URL = "url";

	/**
	 * 抓取页数
	 */
	public NewsListParse(String pagenum, String preinfonum, String id) {
		// The three strings go into the request text as given: pagenum into page_num, preinfonum
		// into count, and id into id.
		super();
		this.pageNum = pagenum;
		this.preInfoNum = preinfonum;
		this.id = id;
	}

	private void sysout(Object str) {
		Log.e(TAG, TAG + "-" + str.toString());
	}

	@Override
	public Vector Parse(String str) {
		Vector XMLData = null;
		try {
			ByteArrayInputStream bXML_Data = new ByteArrayInputStream(
					str.getBytes());
			KXmlParser parser = new KXmlParser();
			parser.setInput(new InputStreamReader(bXML_Data));
			// myParse catches its own exceptions, so null here means either setInput failed or the
			// walk failed.
			XMLData = myParse(parser);

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return XMLData;
	}

	private Vector<NewsList> myParse(KXmlParser parser) throws IOException,
			XmlPullParserException {
		Vector<NewsListItem> vectorItem = null;
		Vector<NewsList> vectorList = null;
		NewsList newsList = null;
		NewsListItem newsListItem = null;

		String tagName = null;
		String endTag = null;
		try {
			// vectorItem collects sections until the next </section_list>. vectorList is what the
			// caller finally receives.
			vectorItem = new Vector<NewsListItem>(3);
			vectorList = new Vector<NewsList>(3);
			tagName = "";
			endTag = "";
			parser.nextTag();
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == parser.START_DOCUMENT) {
					parser.nextTag();
				} else if (eventType == parser.START_TAG) {
					tagName = parser.getName();
					// The setters below assume <mode> and <section> have already started.
					// Otherwise the null dereference is caught and the whole result becomes null.
					if (MODE.equals(tagName)) {
						newsList = new NewsList();
					} else if (SECTION.equals(tagName)) {
						newsListItem = new NewsListItem();
					}
				} else if (eventType == parser.TEXT) {
					String text = parser.getText();
					// page_flag and page_num go to the list, and the other fields go to the
					// current section item. tagName is cleared at every end tag, so whitespace
					// between elements matches no branch.
					if (PAGE_FLAG.equals(tagName)) {
						newsList.setPage_Flag(text);
					} else if (PAGE_NUM.equals(tagName)) {
						newsList.setPage_Num(text);
					} else if (ID.equals(tagName)) {
						newsListItem.setId(text);
					} else if (TITLE.equals(tagName)) {
						newsListItem.setTitle(text);
					} else if (CONTENT.equals(tagName)) {
						newsListItem.setContent(text);
					} else if (DATE.equals(tagName)) {
						newsListItem.setDate(text);
					} else if (URL.equals(tagName)) {
						newsListItem.setUrl(text);
					}
				} else if (eventType == parser.END_TAG) {
					endTag = parser.getName();

					if (SECTION_LIST.equals(endTag)) {
						// Each NewsList receives the sections read since the list before it.
						newsList.setVector_item(vectorItem);
						vectorList.add(newsList);
						// A fresh Vector is started so later sections stay apart from those just
						// handed to the list. If one <mode> holds several <section_list> elements,
						// the same NewsList instance is updated and added again for each.
						vectorItem = new Vector<NewsListItem>(3);
					} else if (SECTION.equals(endTag)) {
						// Sections closed after the last </section_list> are collected here but
						// never attached to any list.
						vectorItem.add(newsListItem);
					}

					endTag = "";
					tagName = "";
				}
				eventType = parser.next();
			}

		} catch (Exception e) {
			// Any exception discards the lists built so far and returns null.
			e.printStackTrace();
			vectorList = null;
		}

		return vectorList;
	}

	@Override
	public void setXML(ArrayList<String> list) {

	}

	@Override
	public String getXML() {
		String XML_Str = "";
		XML_Str += "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\">"
				+ "<mode>10.1</mode><mobile_num>" + Constants.mobileNumber
				+ "</mobile_num>" + "<info_address>" + Constants.infoAddress
				+ "</info_address>" + "<id>" + id + "</id>" + "<list_info>"
				+ "<page_num>" + pageNum + "</page_num>" + "<count>"
				+ preInfoNum + "</count>" + "</list_info>" + "</dns>";
		return XML_Str;
	}

}
