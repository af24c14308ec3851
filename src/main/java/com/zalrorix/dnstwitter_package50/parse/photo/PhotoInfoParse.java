/*
 * Builds the request for one photo's detail and its comment page, and turns the reply into a
 * PhotoInfo carrying Comment objects. getXML sends mode 6.2 with the phone number and address from
 * Constants, plus the id, photo id, pixels and comment paging values from the constructor. Parse
 * wraps the reply string in a kXML parser, and myParse walks the events once. It fills the
 * PhotoInfo from element text and builds each comment from its date, name and detail child
 * elements. Comments are collected as each comment element closes, the info enters the result when
 * comment_list closes, and any failure yields null.
 */
package com.zalrorix.dnstwitter_package50.parse.photo;

import android.util.Log;

import com.zalrorix.dnstwitter_package50.channel.comment.Comment;
import com.zalrorix.dnstwitter_package50.channel.photo.PhotoInfo;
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
 * 相册详情解析
 */

public class PhotoInfoParse implements BaseParse {

    private final String TAG = "PhotoInfoParse";
    private String Id = "";
    private String pageNumComment = "";
    private String preCommentNum = "";
    private String photo_Id = "";
    private String pixels = "";

    private final String ID = "id";
    private final String TITLE = "title";
    private final String PHOTO_ID = "photo_id";
    private final String PHOTO_PATH = "photo_path";
    private final String PHOTO_CONTENT = "photo_content";
    private final String PAGE_NUM = "page_num";
    private final String PAGE_FLAG = "page_flag";
    private final String COMMENT_LIST = "comment_list";
    private final String COMMENT = "comment";
    private final String MODE = "mode";
    private final String NAME = "name";
    private final String DETAIL = "detail";
    private final String DATE = "date";

    /**
     * Only getXML reads these values: pagenum becomes page_num and commentnum becomes count inside
     * list_info, while id, photo_id and pixels fill their own elements.
     */
    public PhotoInfoParse(String id, String photo_id, String pixels,
            String pagenum, String commentnum) {
        Id = id;
        pageNumComment = pagenum;
        preCommentNum = commentnum;
        photo_Id = photo_id;
        this.pixels = pixels;
    }

    private void sysout(Object msg) {
        Log.e(TAG, TAG + "-" + msg.toString());
    }

    @Override
    public void setXML(ArrayList<String> list) {
    }

    @Override
    public String getXML() {
        // Here pixels sits outside list_info, next to the ids, and only the paging values are
        // inside it.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<dns version=\"\">" + "<mode>6.2</mode>"
                + "<mobile_num>" + Constants.mobileNumber + "</mobile_num>"
                + "<info_address>" + Constants.infoAddress + "</info_address>"
                + "<id>" + Id + "</id>"
                + "<photo_id>" + photo_Id + "</photo_id>"
                + "<pixels>" + pixels + "</pixels>"
                + "<list_info>" + "<page_num>" + pageNumComment + "</page_num>"
                + "<count>" + preCommentNum + "</count>"
                + "</list_info>" + "</dns>";
    }

    @Override
    public Vector Parse(String xml) {
        // Stays null when setInput throws; myParse returns null for its own failures.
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
        // Name of the last opened element, reset at every end tag so that whitespace between
        // elements is not assigned to a field.
        String tag = "";
        Vector vector = null;
        try {
            PhotoInfo info = null;
            Comment comment = null;

            Vector commentVector = new Vector(3);
            vector = new Vector(3);

            int eventType = -1;
            // Lands on the root start tag, so the START_DOCUMENT branch is normally not taken.
            parser.nextTag();
            eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_DOCUMENT) {

                    parser.nextTag();

                } else if (eventType == XmlPullParser.START_TAG) {

                    tag = parser.getName();

                    if (MODE.equals(tag)) {
                        // The photo object is created on the mode element, so the id, title, photo
                        // and paging fields must come after it; text for them with no info yet
                        // throws, and the parse returns null.
                        info = new PhotoInfo();
                    } else if (COMMENT.equals(tag)) {
                        // A comment starts empty here and takes its values from the text of its
                        // date, name and detail children, not from attributes.
                        comment = new Comment();
                    }

                } else if (eventType == XmlPullParser.TEXT) {

                    String valueString = parser.getText();

                    if (ID.equals(tag)) {
                        info.setId(valueString);
                    } else if (TITLE.equals(tag)) {
                        info.setTitle(valueString);
                    } else if (PHOTO_ID.equals(tag)) {
                        info.setPhoto_Id(valueString);
                    } else if (PAGE_NUM.equals(tag)) {
                        info.setPage_Num(valueString);
                    } else if (PAGE_FLAG.equals(tag)) {
                        info.setPage_Flag(valueString);
                    } else if (PHOTO_PATH.equals(tag)) {
                        info.setPhoto_Path(valueString);
                    } else if (PHOTO_CONTENT.equals(tag)) {
                        info.setPhoto_content(valueString);
                    } else if (DATE.equals(tag)) {
                        // Date, name and detail text is written to the open comment rather than to
                        // the photo, so these elements are read inside a comment element.
                        comment.setDate(valueString);
                    } else if (NAME.equals(tag)) {
                        comment.setName(valueString);
                    } else if (DETAIL.equals(tag)) {
                        comment.setDetail(valueString);
                    }

                } else if (eventType == XmlPullParser.END_TAG) {

                    tag = "";
                    String nameString = parser.getName();
                    if (COMMENT_LIST.equals(nameString)) {
                        // The photo enters the result only on this end tag, carrying every comment
                        // collected before it.
                        info.setVectorComment(commentVector);
                        vector.add(info);
                    } else if (COMMENT.equals(nameString)) {
                        // The comment is added once all its children are read, and the reference
                        // is then cleared so the same object is not added again.
                        if (comment != null) {
                            commentVector.add(comment);
                            comment = null;
                        }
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
