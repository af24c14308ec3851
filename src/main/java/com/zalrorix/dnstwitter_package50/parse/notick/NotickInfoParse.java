/*
 * Builds the request for one notice's detail and its page of comments, and turns the server's XML
 * reply into a NotickInfo holding Comment objects. getXML wraps the values given to the
 * constructor in a dns envelope marked mode 3.2, together with the phone number and address held
 * in Constants. Parse feeds the reply string to a kXML pull parser and hands it to myParse, which
 * walks the events once. It routes element text to the NotickInfo by the name of the most recent
 * start tag and builds each comment from its attributes. The info enters the returned Vector when
 * comment_list closes, and any parse failure yields null instead.
 */
package com.zalrorix.dnstwitter_package50.parse.notick;

import android.util.Log;

import com.zalrorix.dnstwitter_package50.channel.comment.Comment;
import com.zalrorix.dnstwitter_package50.channel.notick.NotickInfo;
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
 * 通知详情
 */

public class NotickInfoParse implements BaseParse {

    private final String TAG = "NotickInfoParse";
    private String Id = "";
    private String pageNumComment = "";
    private String preCommentNum = "";

    private final String ID = "id";
    private final String TITLE = "title";
    private final String CONTENT = "content";
    private final String DATE = "date";
    private final String FROM = "from";
    private final String BULLETIN_INFO = "bulletin_info";
    private final String COMMENT_LIST = "comment_list";
    private final String PAGE_FLAG = "page_flag";
    private final String COMMENT = "comment";
    private final String NAME = "name";
    private final String DETAIL = "detail";
    private final String PAGE_NUM = "page_num";
    private final String MODE = "mode";

    /**
     * Stores values that only getXML reads: id becomes the id element, pageNum the page_num
     * element and preCommentNumber the count element inside list_info.
     */
    public NotickInfoParse(String id, String pageNum, String preCommentNumber) {
        Id = id;
        pageNumComment = pageNum;
        preCommentNum = preCommentNumber;
    }

    private void sysout(Object msg) {
        Log.e(TAG, TAG + "-" + msg.toString());
    }

    @Override
    public void setXML(ArrayList<String> list) {
    }

    @Override
    public String getXML() {
        // The list request sends mode 3.1, while this one sends 3.2 and adds the id element ahead
        // of list_info.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<dns version=\"\">" + "<mode>3.2</mode>"
                + "<mobile_num>" + Constants.mobileNumber + "</mobile_num>"
                + "<info_address>" + Constants.infoAddress + "</info_address>"
                + "<id>" + Id + "</id>"
                + "<list_info>" + "<page_num>" + pageNumComment + "</page_num>"
                + "<count>" + preCommentNum + "</count>"
                + "</list_info>" + "</dns>";
    }

    @Override
    public Vector Parse(String xml) {
        // Stays null when setInput throws; myParse catches its own exceptions and also returns
        // null, so the caller sees null for either kind of failure.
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
        // Holds the name of the last opened element and is cleared at every end tag, so whitespace
        // text between elements never matches a field.
        String tag = "";
        Vector vector = null;
        try {
            NotickInfo info = null;
            Comment comment = null;

            // One Vector collects every comment in the reply and is handed to the info when
            // comment_list closes.
            Vector commentVector = new Vector(3);
            vector = new Vector(3);

            int eventType = -1;
            // Moves past the XML declaration and leading whitespace onto the root start tag, so
            // the START_DOCUMENT branch below is normally not taken.
            parser.nextTag();
            eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_DOCUMENT) {

                    parser.nextTag();

                } else if (eventType == XmlPullParser.START_TAG) {

                    tag = parser.getName();
                    if (BULLETIN_INFO.equals(tag)) {
                        // Text setters below write to this object, so the notice fields must
                        // follow a bulletin_info start tag; with no info yet, the null reference
                        // throws and myParse returns null.
                        info = new NotickInfo();
                    } else if (COMMENT.equals(tag)) {
                        // Comment fields come from attributes, not child elements: <comment
                        // date="d" name="n" detail="x"/> gives a Comment with those three values,
                        // and any other attribute is skipped.
                        int attributeCount = parser.getAttributeCount();
                        comment = new Comment();
                        for (int i = 0; i < attributeCount; i++) {
                            String attrName = parser.getAttributeName(i);
                            String attrValue = parser.getAttributeValue(i);
                            if (DATE.equals(attrName)) {
                                if (attrValue != null) {
                                    comment.setDate(attrValue);
                                }

                            } else if (NAME.equals(attrName)) {
                                if (attrValue != null) {
                                    comment.setName(attrValue);
                                }
                            } else if (DETAIL.equals(attrName)) {
                                if (attrValue != null) {
                                    comment.setDetail(attrValue);
                                }
                            }

                        }

                        if (comment != null) {
                            // Each comment is added as soon as its start tag is read, because its
                            // attributes already hold everything it needs.
                            commentVector.add(comment);
                        }
                    }

                } else if (eventType == XmlPullParser.TEXT) {

                    String valueString = parser.getText();

                    if (ID.equals(tag)) {
                        info.setId(valueString);
                    } else if (TITLE.equals(tag)) {
                        info.setTitle(valueString);
                    } else if (CONTENT.equals(tag)) {
                        info.setContent(valueString);
                    } else if (DATE.equals(tag)) {
                        info.setDate(valueString);
                    } else if (PAGE_NUM.equals(tag)) {
                        info.setPage_num(valueString);
                    } else if (PAGE_FLAG.equals(tag)) {
                        info.setPage_flag(valueString);
                    } else if (FROM.equals(tag)) {
                        info.setFrom(valueString);
                    }

                } else if (eventType == XmlPullParser.END_TAG) {

                    tag = "";
                    String nameString = parser.getName();
                    if (COMMENT_LIST.equals(nameString)) {
                        // The notice enters the result only here, so a reply with no closing
                        // comment_list returns an empty Vector even when the notice fields were
                        // parsed.
                        info.setVectorComment(commentVector);
                        vector.add(info);

                    }

                }

                eventType = parser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the walk drops the partial results and returns null.
            return null;
        }

        return vector;

    }

}
