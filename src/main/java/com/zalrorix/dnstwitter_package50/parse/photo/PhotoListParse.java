/*
 * Builds the request for one page of albums and turns the reply into PhotoList objects of
 * PhotoListItem entries, each with its own Vector of photo ids. getXML sends mode 6.1 with the
 * phone number and address from Constants, plus the page number, count and pixels inside
 * list_info. Parse wraps the reply in a kXML parser, and myParse walks the events once. A mode
 * element starts a PhotoList, an album starts an item and a photo_id_list starts an id list, and
 * element text goes to whichever object matches the current tag. End tags then attach the finished
 * pieces upward, ids to the item, items to the list and the list to the result, and any failure
 * yields null.
 */
package com.zalrorix.dnstwitter_package50.parse.photo;

import android.util.Log;

import com.zalrorix.dnstwitter_package50.channel.photo.PhotoList;
import com.zalrorix.dnstwitter_package50.channel.photo.PhotoListItem;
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
 * 相册列表解析
 */

public class PhotoListParse implements BaseParse {

    private final String TAG = "PhotoListParse";
    private String pageNum = "";
    private String Count = "";
    private String Pixels = "";

    private final String PAGE_FLAG = "page_flag";
    private final String PAGE_NUM = "page_num";
    private final String ALBUM_LIST = "album_list";
    private final String ALBUM = "album";
    private final String ID = "id";
    private final String NAME = "name";
    private final String COUNT = "count";
    private final String PIC_PATH = "pic_path";
    private final String PHOTO_ID_LIST = "photo_id_list";
    private final String PHOTO_ID = "photo_id";
    private final String MODE = "mode";

    /**
     * Only getXML reads these: pagenum, count and pixels become the page_num, count and pixels
     * elements inside list_info.
     */
    public PhotoListParse(String pagenum, String count, String pixels) {
        pageNum = pagenum;
        Count = count;
        Pixels = pixels;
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
                + "<dns version=\"\">" + "<mode>6.1</mode>"
                + "<mobile_num>" + Constants.mobileNumber + "</mobile_num>"
                + "<info_address>" + Constants.infoAddress + "</info_address>"
                + "<list_info>" + "<page_num>" + pageNum + "</page_num>"
                + "<count>" + Count + "</count>"
                + "<pixels>" + Pixels + "</pixels>"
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
        // Name of the last opened element, cleared at each end tag so that text outside a named
        // element is ignored.
        String tag = "";
        Vector vector = null;
        try {
            PhotoList photoList = null;
            PhotoListItem photoItem = null;

            Vector itemVector = new Vector(3);
            vector = new Vector(3);

            // Created fresh at each photo_id_list start tag, so each album gets its own id list
            // instead of sharing one.
            Vector photoIds = null;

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
                        photoList = new PhotoList();
                    } else if (PHOTO_ID_LIST.equals(tag)) {
                        photoIds = new Vector(3);
                    } else if (ALBUM.equals(tag)) {
                        photoItem = new PhotoListItem();
                    }

                } else if (eventType == XmlPullParser.TEXT) {

                    String valueString = parser.getText();

                    // List-level fields and photo ids form one chain, and album fields form a
                    // second; their tag names do not overlap, so each text event updates at most
                    // one object.
                    if (PAGE_FLAG.equals(tag)) {
                        photoList.setPage_Flag(valueString);
                    } else if (PAGE_NUM.equals(tag)) {
                        photoList.setPage_Num(valueString);
                    } else if (PHOTO_ID.equals(tag)) {
                        // Each photo_id element adds one entry: three photo_id elements in a
                        // photo_id_list give a Vector of three id strings in reply order.
                        photoIds.add(valueString);
                    }
                    // photoItem is non-null only between an album start tag and its end tag, so
                    // id, name, count and pic_path are read as children of an album.
                    if (ID.equals(tag)) {
                        photoItem.setId(valueString);
                    } else if (NAME.equals(tag)) {
                        photoItem.setName(valueString);
                    } else if (COUNT.equals(tag)) {
                        photoItem.setCount(valueString);
                    } else if (PIC_PATH.equals(tag)) {
                        photoItem.setPic_Path(valueString);
                    }

                } else if (eventType == XmlPullParser.END_TAG) {

                    tag = "";
                    String nameString = parser.getName();
                    if (PHOTO_ID_LIST.equals(nameString)) {
                        // The ids are attached to the album that is currently open, so
                        // photo_id_list is read inside an album element.
                        photoItem.setPhoto_Id(photoIds);
                    } else if (ALBUM.equals(nameString)) {
                        // The item is added once, when its album closes, and the reference is then
                        // cleared for the next album.
                        if (photoItem != null) {
                            itemVector.add(photoItem);
                            photoItem = null;
                        }
                    } else if (ALBUM_LIST.equals(nameString)) {
                        photoList.setPhotoListItem(itemVector);
                        vector.add(photoList);
                        // A new Vector is started so that albums of any later album_list are kept
                        // apart from the list just added.
                        itemVector = new Vector(3);
                    }

                }

                eventType = parser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the walk discards partial results and returns null.
            return null;
        }

        return vector;

    }

}
