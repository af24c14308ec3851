/*
 * Builds the request for one page of notices and turns the reply into NotickList objects holding
 * NotickListItem entries. getXML sends mode 3.1 with the phone number and address from Constants,
 * plus the page number and count given to the constructor. Parse wraps the reply string in a kXML
 * parser, and myParse walks its events once. A mode element starts a new NotickList, each bulletin
 * element's attributes become an item, and page_flag and page_num text is stored on the list. When
 * bulletin_list closes, the collected items are attached and the list is added to the result; a
 * failure anywhere yields null.
 */
package com.zalrorix.dnstwitter_package50.parse.notick;

import android.util.Log;

import com.zalrorix.dnstwitter_package50.channel.notick.NotickList;
import com.zalrorix.dnstwitter_package50.channel.notick.NotickListItem;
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

/*
 * 
 * 通知列表
 */

public class NotickListParse implements BaseParse {

    private final String TAG = "NotickParse";
    private String pageNum = "";
    private String preInfoNum = "";
    private final String ID = "id";
    private final String NAME = "name";
    private final String PAGE_FLAG = "page_flag";
    private final String PAGE_NUM = "page_num";
    private final String BULLETIN_LIST = "bulletin_list";
    private final String BULLETIN = "bulletin";
    private final String MODE = "mode";

    /**
     * Only getXML reads these: pagenum becomes page_num and preinfonum becomes count inside
     * list_info; parsing does not use them.
     */
    public NotickListParse(String pagenum, String preinfonum) {
        pageNum = pagenum;
        preInfoNum = preinfonum;
    }

    private void sysout(Object msg) {
        Log.e(TAG, TAG + "-" + msg.toString());
    }

    @Override
    public void setXML(ArrayList<String> list) {
    }

    @Override
    public String getXML() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<dns version=\"\">" + "<mode>3.1</mode>"
                + "<mobile_num>" + Constants.mobileNumber + "</mobile_num>"
                + "<info_address>" + Constants.infoAddress + "</info_address>"
                + "<list_info>" + "<page_num>" + pageNum + "</page_num>"
                + "<count>" + preInfoNum + "</count>"
                + "</list_info>" + "</dns>";
    }

    @Override
    public Vector Parse(String xml) {
        // Stays null when setInput throws; myParse returns null for its own failures, so callers
        // see null in both cases.
        Vector vector = null;
        try {
            ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(
                    xml.getBytes());
            KXmlParser parser = new KXmlParser();
            parser.setInput(new InputStreamReader(tInputStringStream));
            vector = myParse(parser);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return vector;
    }

    private Vector myParse(KXmlParser parser) throws IOException,

    XmlPullParserException {
        // Name of the last opened element, cleared at each end tag so that text outside a named
        // element is ignored.
        String tag = "";
        Vector vector = null;
        try {

            NotickList bl = null;

            Vector itemVector = new Vector(3);
            vector = new Vector(3);

            int eventType = -1;
            // Lands on the root start tag past the declaration and whitespace, so the
            // START_DOCUMENT branch is normally not taken.
            parser.nextTag();
            eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_DOCUMENT) {

                    parser.nextTag();

                } else if (eventType == XmlPullParser.START_TAG) {

                    tag = parser.getName();
                    if (MODE.equals(tag)) {
                        // The list object is created on the mode element, so page_flag and
                        // page_num must come after it; text for them with no list yet throws, and
                        // the whole parse returns null.
                        bl = new NotickList();
                    } else if (BULLETIN.equals(tag)) {
                        // Items are built entirely from attributes: <bulletin id="7" name="A"/>
                        // yields an item with id 7 and name A, and other attributes are skipped.
                        int attributeCount = parser.getAttributeCount();
                        NotickListItem item = new NotickListItem();
                        for (int i = 0; i < attributeCount; i++) {
                            String attrName = parser.getAttributeName(i);
                            String attrValue = parser.getAttributeValue(i);
                            if (ID.equals(attrName)) {
                                if (attrValue != null) {
                                    item.setId(attrValue);
                                }

                            } else if (NAME.equals(attrName)) {
                                if (attrValue != null) {
                                    item.setName(attrValue);
                                }
                            }

                        }

                        if (item != null) {
                            // The item is added at its start tag, since nothing inside the element
                            // is read.
                            itemVector.add(item);
                        }
                    }

                } else if (eventType == XmlPullParser.TEXT) {

                    String valueString = parser.getText();

                    // The two checks test different tag names, so at most one setter runs per text
                    // event.
                    if (PAGE_FLAG.equals(tag)) {
                        bl.setPage_Flag(valueString);
                    }
                    if (PAGE_NUM.equals(tag)) {
                        bl.setPage_Num(valueString);
                    }

                } else if (eventType == XmlPullParser.END_TAG) {

                    tag = "";
                    String nameString = parser.getName();
                    // A list enters the result only when bulletin_list closes; a reply without
                    // that end tag gives an empty Vector.
                    if (BULLETIN_LIST.equals(nameString)) {
                        bl.setVector_item(itemVector);
                        vector.add(bl);
                        // A new Vector is started so that items of any later bulletin_list are
                        // kept apart from the list just added.
                        itemVector = new Vector(3);

                    }
                }

                eventType = parser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the walk discards partial results and returns null.
            return null;
        }

        return vector;

    }

}
