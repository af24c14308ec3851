/*
 * Builds and drives one channel screen inside the host activity: a row of section tabs above a
 * content area that shows a news list, a live list or a gallery of photo atlases. From those lists
 * it opens detail pages for a news article, a live item with its room, and a photo viewer with
 * comments. Every fetch goes through activity.netWork with a tag and a parser, and each result
 * comes back to backResultInterface, which branches on that tag to build the next page. Pages
 * shown in the content area are kept on a back stack that the back key pops. Images load through
 * DownLoadImageTask, and a finished download in DownImageBackInterface can start the next one, so
 * list thumbnails arrive as a chain. Shared fields such as the selected items, the page numbers
 * and the page-turn type tie the click handlers to the requests they send.
 */
package com.zalrorix.dnstwitter_package50.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.dnstwitter_package50.DnsTwitter_package50;
import com.zalrorix.dnstwitter_package50.R;
import com.zalrorix.dnstwitter_package50.channel.channel.MainChannel;
import com.zalrorix.dnstwitter_package50.channel.channel.SubChannel;
import com.zalrorix.dnstwitter_package50.channel.comment.Comment;
import com.zalrorix.dnstwitter_package50.channel.live.Content;
import com.zalrorix.dnstwitter_package50.channel.live.LiveInfo;
import com.zalrorix.dnstwitter_package50.channel.live.LiveList;
import com.zalrorix.dnstwitter_package50.channel.live.LiveListItem;
import com.zalrorix.dnstwitter_package50.channel.live.Reply;
import com.zalrorix.dnstwitter_package50.channel.news.NewsInfo;
import com.zalrorix.dnstwitter_package50.channel.news.NewsInfoImg;
import com.zalrorix.dnstwitter_package50.channel.news.NewsList;
import com.zalrorix.dnstwitter_package50.channel.news.NewsListItem;
import com.zalrorix.dnstwitter_package50.channel.photo.PhotoInfo;
import com.zalrorix.dnstwitter_package50.channel.photo.PhotoList;
import com.zalrorix.dnstwitter_package50.channel.photo.PhotoListItem;
import com.zalrorix.dnstwitter_package50.channel.topic.TopicList;
import com.zalrorix.dnstwitter_package50.channel.topic.TopicListItem;
import com.zalrorix.dnstwitter_package50.constant.Constants;
import com.zalrorix.dnstwitter_package50.net.DownLoadImageBackInterface;
import com.zalrorix.dnstwitter_package50.net.DownLoadImageTask;
import com.zalrorix.dnstwitter_package50.net.NetWorkResultInterface;
import com.zalrorix.dnstwitter_package50.parse.BaseParse;
import com.zalrorix.dnstwitter_package50.parse.CommentResultParse;
import com.zalrorix.dnstwitter_package50.parse.live.LiveInfoParse;
import com.zalrorix.dnstwitter_package50.parse.live.LiveListParse;
import com.zalrorix.dnstwitter_package50.parse.mainnews.NewsInfoParse;
import com.zalrorix.dnstwitter_package50.parse.mainnews.NewsListParse;
import com.zalrorix.dnstwitter_package50.parse.notick.NotickListParse;
import com.zalrorix.dnstwitter_package50.parse.photo.PhotoInfoParse;
import com.zalrorix.dnstwitter_package50.parse.photo.PhotoListParse;
import com.zalrorix.dnstwitter_package50.parse.topic.TopicInfoParse;
import com.zalrorix.dnstwitter_package50.parse.topic.TopicListParse;
import com.zalrorix.dnstwitter_package50.parse.vote.VoteListParse;
import com.zalrorix.dnstwitter_package50.picmanager.FileManager;
import com.zalrorix.dnstwitter_package50.setup.SystemSetupManage;
import com.zalrorix.dnstwitter_package50.timer.MyTimer;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Receives two kinds of callbacks: parsed network results through backResultInterface and finished
 * image downloads through DownImageBackInterface. Both update the fields below and rebuild or
 * refresh views.
 */
public class NewsView extends BaseView implements NetWorkResultInterface ,DownLoadImageBackInterface
{
    private final String TAG = "NewsView";
    
    /**
     * Host activity, used to inflate layouts, send requests, show dialogs and close the progress
     * dialog.
     */
    private DnsTwitter_package50 activity;
    /**
     * Content area under the tabs; it holds one child at a time, swapped by setViewAddBack and
     * setViewNoAddBack.
     */
    private LinearLayout view_News_Text = null;
    private LinearLayout mNewsSection;
    /**
     * One list container and one ListView serve both the live list and the news list; initLive and
     * initMainNews only swap its adapter and click listener.
     */
    private LinearLayout layout_ListView = null;
    private ListView ListView_News = null;
    LinearLayout layout_AtlasView;//单个图集整个LinearLayout
    /**
     * Back stack of pages: the last element is the page pushed most recently, and backView shows
     * the one below it.
     */
    private Vector<View> vectorBack = new Vector<View>(3);
    /**
     * Result data handed in at construction; loadNewsView reads element 0 as the list type named
     * by mStyle.
     */
    private Vector mVector;
    /**
     * Network tag of that initial data ("getlivelist", "getphotolist" or "getmainnewslist"),
     * choosing which list loadNewsView builds first.
     */
    private String mStyle;
    private ListViewPhotoAdapter adapterPhoto = null;
    private LiveListViewAdapter adapterLive = null;
    private MainNewsListAdapter adapterMainNews = null;
    private PhotoList mAtlasList = null;  // 图集
    /**
     * Atlas opened in the viewer; its photo id list gives the viewer's cell count and the ids that
     * are requested.
     */
    private PhotoListItem mAtlasListSelectedItem = null;  // 选择的单个图集
    /**
     * Photo currently in the viewer; DownImageBackInterface and PhotoInfoGalleryAdapter compare
     * photo ids against it.
     */
    private PhotoInfo mPhotoInfo = null;  //单个图集中图片
    /**
     * Last news list result; the list adapter, the click listener and the thumbnail chain all
     * index its items by position.
     */
    private NewsList mNewsList = null;  //新闻列表
    private NewsListItem mNewsListItem = null;   //选中条目
    /**
     * Last live info result; backResultInterface reads its picture path right after initLiveInfo
     * sets it.
     */
    private LiveInfo mLiveInfo = null;
    private ImageView mImageViewPic = null;
    /**
     * Last live room result; initLiveRoom reads its page flag and page number to build the room's
     * paging row.
     */
    private LiveInfo mLiveRoom = null; 
    private TopicList mTopicList = null;
    private TopicListItem mTopicListSelectedItem = null;
    /**
     * Sub channels of the main channel, in tab order; a tab's view id is its index here.
     */
    private SubChannel mSubChannel[];
    private TextView mSelButton = null;  //选中的按钮
    private TextView mClickButton = null;  //点击的按钮
    private MainChannel mMainChannel;
    /**
     * Static, so the flag is shared by every NewsView. enterLiveRoom sets it to true and
     * refreshLiveRoomClick sets it to false just before requesting the room, and initLiveRoom
     * reads it and clears it once the room is pushed.
     */
    private static boolean existBackView = true;
    /**
     * Id of the news section whose list is shown, sent with every news page request so paging
     * stays in the same section.
     */
    private String sectionId;
    /**
     * 设置顶部按钮监听
     */
    private View.OnClickListener clickButtons = new View.OnClickListener() {
        // The tab's view id indexes mSubChannel, and its parent id picks which list to fetch,
        // always with an empty page string. The highlight is not moved here: the result handler
        // calls buttonSlideCallBack, which moves it once data has arrived. A tab whose parent id
        // matches none of the three still becomes mClickButton but sends nothing.
        public void onClick(View v) {
            mClickButton = (TextView)v;
            int id = v.getId();
            if(Constants.ATLASID.equals(mSubChannel[id].getParent_Id()))    {  // 图集列表
                activity.netWork("getphotolist", NewsView.this,new PhotoListParse("", Constants.preInfoNum,"2"),true);
            }else if(Constants.LIVEID.equals(mSubChannel[id].getParent_Id())) {  //现场回播列表
                activity.netWork("getlivelist", NewsView.this, new LiveListParse("",Constants.preInfoNum),true);
            }else if(Constants.NEWSID.equals(mSubChannel[id].getParent_Id()))
            {
                // Set before the request so the page buttons of the new list use this section.
                sectionId = mSubChannel[id].getId();
                activity.netWork("getmainnewslist", NewsView.this, new NewsListParse("",Constants.preInfoNum,mSubChannel[id].getId()),true);
            }
        }
    };
    public void leaveView() {
        super.leaveView();
        // The polling timer keeps running until cancelled, so it is stopped whenever the view is
        // left.
        CloseLiveTimer();
    }
    public NewsView(DnsTwitter_package50 activity,Vector vector,String style,MainChannel mainchannel)
    {
        // Only stores its inputs; no views exist until loadNewsView is called.
        this.activity = activity;
        mVector = vector;
        mStyle = style;
        mMainChannel = mainchannel;
    }
    /**
     * Page number of the live room as text from the server; the room's previous and next buttons
     * parse it as an integer, and initLiveRoom sets it whenever it shows those buttons.
     */
    private String pageNumLiveRoom = "";
    
    /**
     * Logs at error level with a "NewsView - " prefix; message must be non-null because toString
     * is called on it.
     */
    private void sysout(Object message){
        StringBuilder sb = new StringBuilder();	
        sb.append("NewsView");
        sb.append(" - ");
        sb.append(message.toString());	
        Log.e(TAG, sb.toString());
    }
    
    //加载"新闻"布局
    public BaseView loadNewsView()
    {
        // Builds the screen once; later calls find mainView set and return the same instance
        // without reloading data.
        if(mainView == null)
        {
            mainView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.news, null);
            mNewsSection = (LinearLayout)mainView.findViewById(R.id.news_section);
            // Copies the sub channel vector into an array so tab i and mSubChannel[i] share an
            // index.
            mSubChannel = new SubChannel[mMainChannel.getSubChannelVector().size()];
            for(int i=0;i<mMainChannel.getSubChannelVector().size();i++)
            {
                mSubChannel[i] = mMainChannel.getSubChannelVector().get(i);
            }
            
            for(int i=0;i<mSubChannel.length;i++)
            {
                TextView textView = (TextView) activity.getLayoutInflater().inflate(R.layout.buttontext, null);
                textView.setText(mSubChannel[i].getName());
                // The view id is the array index that clickButtons and backResultInterface read
                // back with getId.
                textView.setId(i);
                if(i==0)
                {
                    // The first tab starts selected and clicked, and its section is the first
                    // list's, so paging that list works before any tab is clicked.
                    mSelButton = textView;
                    mClickButton = textView;
                    sectionId = mSubChannel[i].getId();
                    textView.setTextColor(Color.WHITE);
                    textView.setBackgroundResource(R.drawable.buttonbg);
                }
                else
                {
                    textView.setBackgroundResource(R.drawable.buttonbgempty);
                }
                // All tabs share one listener, which tells them apart by view id.
                textView.setOnClickListener(clickButtons);
                mNewsSection.addView(textView);
            }
            view_News_Text = (LinearLayout)mainView.findViewById(R.id.news_text);
            
            
            // Inflated once here; every later list page reuses this same container.
            layout_ListView = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.listview, null);
            ListView_News = (ListView)layout_ListView.findViewById(R.id.listview);
             
            // Only these three tags build a page; any other style leaves the content area empty
            // until a tab is tapped.
            if("getlivelist".equals(mStyle))   // 现场回播
            {
                mLiveList = (LiveList)mVector.get(0);
                initLive();
            }
            else if("getphotolist".equals(mStyle))   //图集
            {
                mAtlasList = (PhotoList)mVector.get(0);
                this.initPhoto();
                // Must follow initPhoto, which creates the gallery adapter that this loader
                // refreshes after loading each cached cover.
                DownLoadAtlasListImg();
            }
            else if("getmainnewslist".equals(mStyle))
            {
                mNewsList = (NewsList)mVector.get(0);
                this.initMainNews();
                // Must follow initMainNews, which creates adapterMainNews, refreshed by the loader
                // for each cached thumbnail.
                DownLoadNewsListImg();
            }
        }
        return this;
    }
    
    /**
     * 显示新页面并加入返回列表
     * @param newview
     * @param oldview
     */
    public void setViewAddBack(View newview, View oldview)
    {
        // Pushes before showing, so the new page is the top of the back stack and back returns to
        // the page under it.
        vectorBack.add(newview);
        view_News_Text.removeAllViews();
        view_News_Text.addView(newview);
    }
 
    /**
     * 没有列表直接显示
     * @param newview
     * @param oldview
     */
    public void setViewNoAddBack(View newview, View oldview)
    {
        // Replaces the page shown without touching the back stack, so back from it shows the entry
        // below the stack's top, as it would from the page last pushed.
        view_News_Text.removeAllViews();
        view_News_Text.addView(newview);
    }
    
  
    /**
     * 返回前一个view 页面
     */
    private void backView() {
    	// With two or more pages, shows the second from the top and removes the top; with one page
    	// or none, the app exits. Example: stack [list, article] shows the list and leaves [list].
    	int size = vectorBack.size();
    	if (size > 1) {
       	    // The in-memory photo table serves only the viewer, so stepping back from any page
       	    // drops its bitmaps.
       	    if(mPhotoInfoImageHT != null && mPhotoInfoImageHT.size()>0)  //清除单个图集中缓存图片列表
       	    {
       	        mPhotoInfoImageHT.clear();
       	    }
       	    // Leaving a page also leaves the live room, so its polling stops.
       	    CloseLiveTimer();
            // Read before removing the top, so size - 2 still names the page below.
            View view = vectorBack.get(size - 2);
            view_News_Text.removeAllViews();
            view_News_Text.addView(view);
            vectorBack.remove(size - 1);
        } else if (size <= 1) {
            // Back from the root page, or with an empty stack, leaves the app instead of showing
            // nothing.
            activity.exitApp();
        }
    }
    

    /**
     * Builds the live list page: sorts items into the now, after and before buckets that
     * LiveListViewAdapter and LiveListItemClick index into, makes the list the only page on the
     * back stack and attaches the adapter.
     */
    private void initLive()
    {
        
        //it's used to set listview divider img
        Drawable blackline = activity.getResources().getDrawable(R.drawable.blackline); 
        ListView_News.setDivider(blackline);
        Vector<LiveListItem> vectorLLI = mLiveList.getVectorLiveListItem();
        // Buckets are rebuilt from scratch on each call, so a new page of results replaces the old
        // one instead of adding to it.
        mLiveListItem_Now.clear();
        mLiveListItem_After.clear();
        mLiveListItem_Before.clear();
        // An item whose state is not "now", "after" or "before" goes into no bucket and so gets no
        // row.
        for(int i=0;i<vectorLLI.size();i++)
        {
            LiveListItem lli = vectorLLI.get(i);
            if("now".equals(lli.getState()))
            {
                mLiveListItem_Now.add(lli);
            }
            else if("after".equals(lli.getState()))
            {
                mLiveListItem_After.add(lli);
            }
            else if("before".equals(lli.getState()))
            {
                mLiveListItem_Before.add(lli);
            }
        }
        // Clearing first makes the list the root page, so back from it exits the app.
        vectorBack.clear();
        setViewAddBack(layout_ListView, null);
        // One adapter per view; it reads the fields on each getCount and getView, so setAdapter
        // with the same instance is enough to show new data.
        if(adapterLive == null)
        {
            adapterLive = new LiveListViewAdapter();
        }
        ListView_News.setAdapter(adapterLive);
        ListView_News.setOnItemClickListener(LiveListItemClick);
    
    }
    /**
     * Images of the open news article in document order; a download started for index i calls back
     * with id i.
     */
    private Vector<NewsInfoImg> mVector_ImageInfo = new Vector<NewsInfoImg>(3);
    private View.OnClickListener buttonPreClickLiveRoom = new OnClickListener() {
        public void onClick(View v) {
            // pageNumLiveRoom is server text; the result is clamped so page 0 is the lowest ever
            // requested, e.g. "0" gives -1, which is sent as "0".
            int num = Integer.parseInt(pageNumLiveRoom);
            num--;
            if (num < 0) {
                num = 0;
            }
			activity.netWork("getliveroom", NewsView.this, new LiveInfoParse(mLiveListSelectedItem.getId(),"",Integer.toString(num), "","20","0"),true);
        }
    };

	private View.OnClickListener buttonNextClickLiveRoom = new OnClickListener() {
		public void onClick(View v) {
			// No upper bound is applied here; initLiveRoom hides this button when the page flag is
			// "up".
			int num = Integer.parseInt(pageNumLiveRoom);
			num++;
            activity.netWork("getliveroom", NewsView.this, new LiveInfoParse(mLiveListSelectedItem.getId(),"",Integer.toString(num), "","20","0"),true);
        }
    };
    private View.OnClickListener refreshLiveRoomClick = new OnClickListener() {
        public void onClick(View v) {
            existBackView = false;
            // Sends the room request with an empty page argument, the same request that
            // enterLiveRoom and the polling timer send.
            activity.netWork("getliveroom", NewsView.this, new LiveInfoParse(mLiveListSelectedItem.getId(),"","", "","20","20"),true);
        }
    };
    private View.OnClickListener enterLiveRoom = new OnClickListener() {
        public void onClick(View v) {
            existBackView = true;
            activity.netWork("getliveroom", NewsView.this, new LiveInfoParse(mLiveListSelectedItem.getId(),"","", "","20","20"),true);
        }
    };
    
    /**
     * 显示现场直播间内容
     */
    @SuppressWarnings({ "unchecked", "deprecation" })
    
    private void initLiveRoom(Vector vector)
    {
        // Builds a new room page from each result, so every refresh, poll or page turn shows a
        // freshly built view rather than updating the old one.
        mLiveRoom = (LiveInfo)vector.get(0);
        View liveroom = activity.getLayoutInflater().inflate(R.layout.liveroom, null);
        Button refresh = (Button)liveroom.findViewById(R.id.liveroom_refresh);
        refresh.setOnClickListener(refreshLiveRoomClick);
        LinearLayout contentList = (LinearLayout)liveroom.findViewById(R.id.liveinfo_contentlist);
        Vector<Content> content = mLiveRoom.getVectorContent();
        // Each content entry becomes a "name:detail[date]" line followed by a one-pixel black
        // divider; name "x", detail "hi" and date "d" give "x:hi[d]".
        for(int i=0;i<content.size();i++)
        {
            TextView content_TextView = new TextView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 10, 0, 10);
            content_TextView.setLayoutParams(lp);
            content_TextView.setText(content.get(i).getName()+":"+content.get(i).getDetail()+"["+content.get(i).getDate()+"]");
            content_TextView.setTextColor(Color.BLACK);
            contentList.addView(content_TextView);
            
            TextView line = new TextView(activity);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,1);
            line.setLayoutParams(lp1);
            line.setBackgroundColor(Color.BLACK);
            contentList.addView(line);
        }
        //if the page_flag is not null create the button "page"
        if("up".equals(mLiveRoom.getPage_Flag_Content())||"down".equals(mLiveRoom.getPage_Flag_Content())||"up/down".equals(mLiveRoom.getPage_Flag_Content()))
        {
            View pageButton = activity.getLayoutInflater().inflate(R.layout.page, null);
            Button preButton_LiveRoom = (Button)pageButton.findViewById(R.id.Buttonpre);
            preButton_LiveRoom.setOnClickListener(buttonPreClickLiveRoom);
            Button nextButton_LiveRoom = (Button)pageButton.findViewById(R.id.Buttonnext);
            nextButton_LiveRoom.setOnClickListener(buttonNextClickLiveRoom);
            //get the page_Num from serive
            pageNumLiveRoom = mLiveRoom.getPage_Num_Content();
            // "up" leaves only the previous button visible, "down" only the next one, and
            // "up/down" both; INVISIBLE keeps the hidden button's space in the layout.
            if("up".equals(mLiveRoom.getPage_Flag_Content()))
            {
                preButton_LiveRoom.setEnabled(true);
                nextButton_LiveRoom.setVisibility(View.INVISIBLE);
            }
            else if("down".equals(mLiveRoom.getPage_Flag_Content()))
            {
                preButton_LiveRoom.setVisibility(View.INVISIBLE);
                nextButton_LiveRoom.setEnabled(true);
            }
            else if("up/down".equals(mLiveRoom.getPage_Flag_Content()))
            {
                preButton_LiveRoom.setEnabled(true);
                nextButton_LiveRoom.setEnabled(true);
            }
        
            contentList.addView(pageButton);
        }
        // Entering a room pushes the page onto the back stack, while a refresh, a poll or a page
        // turn replaces the page in place. Repeated refreshes therefore do not grow the stack.
        if(existBackView)
        {
            existBackView = false;
            setViewAddBack(liveroom, null);
        }
        else
        {
            setViewNoAddBack(liveroom, null);
        }
        // Polling runs only while page "1" is shown, and turning to any other page stops it.
        // CreateLiveTimer does nothing when a timer exists, so repeated results for page 1 keep a
        // single timer.
        if("1".equals(mLiveRoom.getPage_Num_Content()))
        {
            CreateLiveTimer("getliveroom", NewsView.this, new LiveInfoParse(mLiveListSelectedItem.getId(),"","", "","20","20"));
           
        }
        else
        {
            CloseLiveTimer();
        }
        
    }
  
    /**
     * Builds the page of one live item: picture slot, title, a button into its room labelled by
     * the item's state, the content lines, and the reply list with its comment box. The picture is
     * filled later by the "liveinfo" download that backResultInterface starts after this returns.
     */
    @SuppressWarnings({ "unchecked", "deprecation" })
    
    private void initLiveInfo(Vector vector)
    {
        mLiveInfo = (LiveInfo)vector.get(0);
        View liveinfo = activity.getLayoutInflater().inflate(R.layout.live_info, null);
        // Kept in a field so DownImageBackInterface can set the downloaded picture on this page.
        mImageViewPic = (ImageView)liveinfo.findViewById(R.id.liveinfo_pic);
        TextView title = (TextView)liveinfo.findViewById(R.id.liveinfo_title);
        title.setText(mLiveInfo.getTitle());
        Button enterliveroom = (Button)liveinfo.findViewById(R.id.liveinfobutton_enterroom);
        enterliveroom.setOnClickListener(enterLiveRoom);
        // The label follows the item selected in the list, not the fetched info: "now" enters the
        // room, "before" opens a review, "after" hides the button, and any other state keeps the
        // layout's text.
        if("now".equals(mLiveListSelectedItem.getState()))
        {
            enterliveroom.setText(activity.getResources().getString(R.string.enterliveroom));
        }
        else if("after".equals(mLiveListSelectedItem.getState()))
        {
            enterliveroom.setVisibility(View.GONE);
        }
        else if("before".equals(mLiveListSelectedItem.getState()))
        {
            enterliveroom.setText(activity.getResources().getString(R.string.livereview));
        }

        LinearLayout contentList = (LinearLayout)liveinfo.findViewById(R.id.liveinfo_contentlist);
        Vector<Content> content = mLiveInfo.getVectorContent();
        for(int i=0;i<content.size();i++)
        {
            TextView content_TextView = new TextView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 10, 0, 10);

            content_TextView.setLayoutParams(lp);
            content_TextView.setText(content.get(i).getName()+":"+content.get(i).getDetail()+"["+content.get(i).getDate()+"]");
            content_TextView.setTextColor(Color.BLACK);
            contentList.addView(content_TextView);
            
            TextView line = new TextView(activity);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,1);
            line.setLayoutParams(lp1);
            line.setBackgroundColor(Color.BLACK);
            contentList.addView(line);
            // After the last content line a "more" button is added that also enters the room; with
            // no content lines no such button appears.
            if(i==content.size()-1)
            {
                LinearLayout.LayoutParams lpbtn = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // Left margins are fixed per screen width; any width other than 480, 320 or 240
                // leaves all margins at zero.
                if(Constants.screenWidth == 480)
                {
                    lpbtn.setMargins(150, 10, 0, 30);
                }
                else if(Constants.screenWidth == 320)
                {
                    lpbtn.setMargins(95, 10, 0, 10);
                }
                else if(Constants.screenWidth == 240)
                {
                    lpbtn.setMargins(75, 10, 0, 10);
                }
                Button button = new Button(activity);
                button.setLayoutParams(lpbtn);
                button.setText(activity.getResources().getString(R.string.morelive));
                button.setBackgroundResource(R.drawable.login_sing);
                button.setOnClickListener(enterLiveRoom);
                contentList.addView(button);
            }
        }
        // Mode "7.3" makes addPingLun read Reply objects, and the live page type sends comment
        // paging back to this item's info.
        addPingLun(mLiveInfo.getVectorReply(), liveinfo, mLiveInfo.getPage_Flag_Reply(), mLiveInfo.getPage_Num_Reply(), mLiveInfo.getId(), COMMENTPAGETURNTYPE_LIVE, "7.3");
        // The reload right after a sent reply replaces the page instead of pushing a copy.
        if(sendComment)
        {
            sendComment = false;
            setViewNoAddBack(liveinfo, null);
        }
        else
        {
            setViewAddBack(liveinfo, null);
        }
    }

    @SuppressWarnings({ "unchecked", "deprecation" })
    
    private void initMainNewsInfo(Vector vector) {
        // Clears the previous article's images so indexes, which double as download ids, start at
        // 0 for this article.
        if (mVector_ImageInfo.size() > 0) {
            mVector_ImageInfo.clear();
        }
        NewsInfo newsinfo = (NewsInfo) vector.get(0);
        View newsInfoView = activity.getLayoutInflater().inflate(
                R.layout.news_item_view, null);
        //set the news title
        TextView title = (TextView) newsInfoView
                .findViewById(R.id.newsinfo_title);
        title.setText(newsinfo.getTitle().trim());

        LinearLayout contentLL = (LinearLayout) newsInfoView
                .findViewById(R.id.newsinfo_content);
        
        // Splits the body into text and picture parts, e.g. "A<pic>u.jpg</pic>B" gives ["A","t"],
        // ["u.jpg","p"], ["B","t"].
        ArrayList<String[]> contentParts = splitTextByTag(newsinfo.getContent().trim(),startTag,endTag);
        // create content
        for (int i = 0; i < contentParts.size(); i++) {
            String[] text = contentParts.get(i);
            // A picture part becomes an empty ImageView, centred in its own row, whose URL is kept
            // in NewsInfoImg until the image is loaded.
            if ("p".equals(text[1])) // picture
            {
                LinearLayout ll = new LinearLayout(activity);
                LinearLayout.LayoutParams lpll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                ll.setLayoutParams(lpll);
                ll.setGravity(Gravity.CENTER_HORIZONTAL);
                ImageView imageView = new ImageView(activity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 10, 0, 10);
                imageView.setLayoutParams(lp);
                imageView.setScaleType(ScaleType.FIT_XY);
                NewsInfoImg newsInfoImg = new NewsInfoImg();
                newsInfoImg.setUrl(text[0]);
                newsInfoImg.setImageView(imageView);
                ll.addView(newsInfoImg.getImageView());
                contentLL.addView(ll);
                // The index this entry gets here is the id its download calls back with.
                mVector_ImageInfo.add(newsInfoImg);
            } else {
                TextView textView = (TextView) activity.getLayoutInflater()
                        .inflate(R.layout.newstext, null);
                textView.setText(text[0]);
                contentLL.addView(textView);
            }
        }
        // Images with a cached file are shown at once and their URL set to "", which marks them
        // done for the download chain. This loop does not stop at the first uncached image, so
        // each uncached one starts its own download here.
        if (mVector_ImageInfo.size() > 0) {
            for (int i = 0; i < mVector_ImageInfo.size(); i++) {
                NewsInfoImg lNewsInfoImg = mVector_ImageInfo.get(i);
                String pic_path = lNewsInfoImg.getUrl();
                FileManager fm = new FileManager();
                // The "newsinfo_" prefix keeps article images in their own names, apart from the
                // "newslist_" thumbnails and the unprefixed atlas covers and photos.
                String filename = "newsinfo_"+fm.getFileName(pic_path);
                if (fm.isFileExist(filename)) {
                    lNewsInfoImg.getImageView().setImageBitmap(fm.loadFile(filename));
                    lNewsInfoImg.setUrl("");
                    lNewsInfoImg.getImageView().invalidate();
                } else {
                        DownLoadImageTask imageTask = new DownLoadImageTask();//使用异步
                        imageTask.setDownloadImageBackInterface(this, i,"newsinfo", activity);
                        imageTask.execute(new String[] { mVector_ImageInfo.get(i).getUrl() });
                    }
                }
            }

        TextView from = (TextView) newsInfoView
                .findViewById(R.id.newsinfo_from);
        from.setText(newsinfo.getFrom().trim());
        
        TextView date = (TextView) newsInfoView
                .findViewById(R.id.newsinfo_date);
        date.setText(newsinfo.getDate().trim());
        // Pushed so that back returns to the news list.
        setViewAddBack(newsInfoView, null);
    }
    
    /**
     * Shows the news list as the root page with its adapter and click listener; thumbnails are
     * loaded separately by DownLoadNewsListImg.
     */
    private void initMainNews()
    {
        
        Drawable blackline = activity.getResources().getDrawable(R.drawable.blackline); 
        ListView_News.setDivider(blackline);
        vectorBack.clear();
        setViewAddBack(layout_ListView, null);
        if(adapterMainNews == null)
        {
            adapterMainNews = new MainNewsListAdapter();
        }
        ListView_News.setAdapter(adapterMainNews);
        ListView_News.setOnItemClickListener(MainNewsListItemClick);
    }
   
    private AdapterView.OnItemClickListener MainNewsListItemClick = new AdapterView.OnItemClickListener() {
        
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // position maps directly to the item index; with an empty list the only row is the
            // "nodata" row, which this check skips.
            if(mNewsList.getVector_item().size()!= 0)
            {
                mNewsListItem = mNewsList.getVector_item().get(position);
                newsListClick(position);
            }
        }
    };  
    private void newsListClick(int position)
    {
        // Requests the article by the item's id; the result reaches initMainNewsInfo through
        // backResultInterface.
        activity.netWork("getmainnewsinfo", NewsView.this, new NewsInfoParse(mNewsListItem.getId()),true);
    }
    /**
     * Tags around a picture URL inside news body text, used by splitTextByTag.
     */
    private String startTag = "<pic>";
    private String endTag = "</pic>";
    /**
     * Cuts text into an ordered list of {part, kind} pairs, kind "t" for text and "p" for a
     * picture URL between the tags; each part is trimmed and empty parts are dropped. Trace for
     * "Hi <pic>a.jpg</pic><pic>b.jpg</pic> end": the start tag at 3 gives "Hi", the end tag at 13
     * gives "a.jpg", the rest "<pic>b.jpg</pic> end" yields an empty text part that is dropped,
     * then "b.jpg", and the remainder becomes "end".
     */
    private ArrayList<String[]> splitTextByTag(String text,String startTag,String endTag)//根据标签拆分新闻内容
    {

        String s = text.trim();
        ArrayList<String[]> arrayList = new ArrayList<String[]>(1);
        String[] subTexts;
        int startTagindex = s.indexOf(startTag);
        while(startTagindex!=-1)
        {
            String subText = s.substring(0, startTagindex);
            if(!"".equals(subText.trim()))
            {
                subTexts = new String[]{subText.trim(),"t"};
                arrayList.add(subTexts);
            }
            int endTagIndex = s.indexOf(endTag);
            // The first end tag in the remaining text is taken as this picture's end, so each
            // start tag is expected to be followed by its end tag.
            subText = s.substring(startTag.length()+startTagindex, endTagIndex);
            if(!"".equals(subText.trim()))
            {
                subTexts = new String[]{subText.trim(),"p"};
                arrayList.add(subTexts);
            }
            // Drops everything through the end tag so the next search starts after this picture.
            s = s.substring(endTag.length()+endTagIndex,s.length());
            startTagindex = s.indexOf(startTag);
        }
        // Text after the last picture, or the whole text when there are no tags; blank text gives
        // an empty list.
        if(!"".equals(s.trim()))
        {
            subTexts = new String[]{s.trim(),"t"};
            arrayList.add(subTexts);
        }
        return arrayList;
    }
    /**
     * Splits on every literal occurrence of separator and keeps empty pieces, e.g. split("a,,b,",
     * ",") gives "a", "", "b", "". Input without the separator gives a one-element array holding
     * the whole input.
     */
    private String[] split(String original,String separator)
    {
        Vector nodes = new Vector();
        
        // Parse nodes into vector
        int index = original.indexOf(separator);
        while(index>=0) {
            nodes.addElement( original.substring(0, index) );
            original = original.substring(index+separator.length());
            index = original.indexOf(separator);
        }
        // Get the last node
        nodes.addElement( original );
    
        // Create splitted string array
        String[] result = new String[ nodes.size() ];
        if( nodes.size()>0 ) {
            for(int loop=0; loop<nodes.size(); loop++)
            {
                result[loop] = (String)nodes.elementAt(loop);
            }
                
        }
        return result;
    }
    
    
    /**
     * Adapter of the atlas cover gallery, created by initPhoto and refreshed as covers arrive from
     * the file cache or a download.
     */
    private BaseAdapter PhotoAdapter = null;
    private TextView atlasName = null;
    private LinearLayout layout_point = null;
    /**
     * One indicator dot per atlas, in gallery order; photoSelectListener highlights the one at the
     * selected position.
     */
    private ImageView[] points = null;
    /**
     * Builds the atlas gallery page, or a "nodata" page when the list is empty. The nodata page
     * replaces the view without clearing or pushing, so the back stack keeps its earlier pages;
     * the gallery page clears the stack and becomes its root.
     */
    private void initPhoto()
    {
        
        if(mAtlasList.getPhotoListItem().size() == 0)
        {
            View nullDataView = activity.getLayoutInflater().inflate(R.layout.nodata, null);
            setViewNoAddBack(nullDataView, null);
        }
        else
        {
            vectorBack.clear();
            layout_AtlasView = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.interaction_photo_atlas, null);
            Gallery Atlas_Gallery = (Gallery)layout_AtlasView.findViewById(R.id.atlas_gallery);
            PhotoAdapter = new PhotoGalleryAdapter(activity);
            Atlas_Gallery.setAdapter(PhotoAdapter);
            Atlas_Gallery.setOnItemSelectedListener(photoSelectListener);
            Atlas_Gallery.setOnItemClickListener(atlasClickListener);
            atlasName = (TextView)layout_AtlasView.findViewById(R.id.albumName);
            // Shows the first atlas's name until the gallery reports a selection.
            atlasName.setText(mAtlasList.getPhotoListItem().get(0).getName());
                
            layout_point = (LinearLayout)layout_AtlasView.findViewById(R.id.albumIndexPoint);
            // Sized to the atlas count so each gallery position has a dot.
            points = new ImageView[mAtlasList.getPhotoListItem().size()];
                
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT); 
            for (int i = 0; i < points.length; i++) { 
                    if (points[i] == null) { 
                        points[i] = new ImageView(activity); 
                    } 
                    points[i].setBackgroundResource(R.drawable.point); 
                    points[i].setLayoutParams(layoutParams); 
                    layout_point.addView(points[i]); 
                }         
                setViewAddBack(layout_AtlasView, null);
        }
    }
    //判断sdcard是否存在
    private boolean isExistSdcard()
    {
        // get SDCard state
        String sDCardStatus = Environment.getExternalStorageState();
        // True only for the fully mounted state; any other state, a read-only mount included,
        // counts as no card, and the photo viewer then reads photos from mPhotoInfoImageHT instead
        // of the file cache.
        boolean status;
        // judge SDCard isn't exist?
        if(sDCardStatus.equals(Environment.MEDIA_MOUNTED))
        {
            status = true;
        }
        else
        {
            status = false;
        }
        return status;
    }
	/* 压缩图片 */
    private Bitmap resizeImage(Bitmap bitmap,int type){
        // Type 1 fits an atlas cover, any other type a viewer photo; scaling keeps the aspect
        // ratio by using the smaller of the width and height ratios. Type 1 changes only on
        // screens at most 320 pixels high and only when the bitmap is wider than 240 or taller
        // than 130, with bounds of 300 by 130, e.g. 600x260 gives ratios 0.5 and 0.5, so 300x130.
        Bitmap resizebitmap = null;
        if(type == 1)
        {
            if(Constants.screenHeigth<=320)
            {
                if(bitmap.getWidth()>240||bitmap.getHeight()>130)
                {
                    Matrix matrix = new Matrix();
                    float scaleWidth = ((float)300 / bitmap.getWidth());
                    float scaleHeight = ((float)130 / bitmap.getHeight());
                    // Both ratios are positive whenever the target and bitmap sizes are; otherwise
                    // the bitmap is returned unscaled.
                    if(scaleWidth>0&&scaleHeight>0)
                    {
                        float scale = scaleWidth;
                        // Keeps the smaller ratio, so the scaled image fits inside both bounds.
                        if(scaleHeight>scaleWidth)
                        {
                            scale = scaleWidth;    
                        }
                        else
                        {
                            scale = scaleHeight;
                        }
                        matrix.postScale(scale, scale);
                        resizebitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), 
                                bitmap.getHeight(), matrix, true); 
                    }
                    else
                    {
                        resizebitmap = bitmap;
                    }
                }
                else
                {
                    resizebitmap = bitmap;
                }
            }
            else
            {
                resizebitmap = bitmap;
                
            }
            
        }
        else
        {
            // Viewer photos are bounded by the screen width less 20 and a height of 150, or 120 on
            // screens at most 320 high. Example on a 480-wide, 800-high screen: a 920x300 bitmap
            // gives ratios 460/920 = 0.5 and 150/300 = 0.5, so it becomes 460x150.
            if(bitmap.getWidth()>Constants.screenWidth-20||bitmap.getHeight()>150)
            {
                Matrix matrix = new Matrix();
                float scaleWidth = ((float)(Constants.screenWidth-20) / bitmap.getWidth());
                float scaleHeight = 0;
                if(Constants.screenHeigth<=320)
                {
                    scaleHeight = ((float)120 / bitmap.getHeight());
                }
                else
                {
                    scaleHeight = ((float)150 / bitmap.getHeight());
                }
                if(scaleWidth>0&&scaleHeight>0)
                {
                    float scale = scaleWidth;
                    if(scaleHeight>scaleWidth)
                    {
                        scale = scaleWidth;    
                    }
                    else
                    {
                        scale = scaleHeight;
                    }
                    matrix.postScale(scale, scale);
                    resizebitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), 
                            bitmap.getHeight(), matrix, true); 
                }
                else
                {
                    resizebitmap = bitmap;
                }
            }
            else
            {
                resizebitmap = bitmap;
            }
        }
        return resizebitmap;
    }

    private void topicListClick()
    {
        // Requests the selected topic's info with the comment page size from Constants;
        // mTopicListSelectedItem must be set before this call.
        activity.netWork("gettopicinfo", NewsView.this, new TopicInfoParse(mTopicListSelectedItem.getId(),"",Constants.preCommentNum),true);
    }

    /**
     * Gallery of atlas covers, one cell per atlas; getItem and getItemId return fixed values, so
     * selection and clicks are handled by position.
     */
    private class PhotoGalleryAdapter extends BaseAdapter {
        private Context mContext;

        public PhotoGalleryAdapter(Context c) {
            mContext = c;
        }

        public int getCount() {
            return mAtlasList.getPhotoListItem().size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null)
            {
                convertView = new ImageView(mContext);
            }
            // A cover without a bitmap shows the default picture; DownImageBackInterface or
            // DownLoadAtlasListImg sets the bitmap and refreshes the adapter when it is ready.
            Bitmap bitmap = mAtlasList.getPhotoListItem().get(position).getPic_Bitmap();
            if(bitmap == null)
            {
                ((ImageView)convertView).setImageResource(R.drawable.photo_heard);
            }
            else
            {
                ((ImageView)convertView).setImageBitmap(resizeImage(bitmap,1));
            }
            
            ((ImageView)convertView).setScaleType(ScaleType.CENTER);
            // Cell size depends only on screen height: 240x130 on short screens, 320x260
            // otherwise.
            if(Constants.screenHeigth<=320)
            {
                convertView.setLayoutParams(new Gallery.LayoutParams(240, 130));
            }
            else
            {
                convertView.setLayoutParams(new Gallery.LayoutParams(320, 260));
            }
                
            return convertView;
        }
    }
    private AdapterView.OnItemClickListener atlasClickListener = new AdapterView.OnItemClickListener() {
        
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // The size check skips the tap when the list is empty.
            if(mAtlasList.getPhotoListItem().size()!=0)
            {
                mAtlasListSelectedItem = mAtlasList.getPhotoListItem().get(position);
                // Without a card, photos of this atlas are kept in memory, in a new table sized to
                // its photo count; any old table is emptied first.
                if(!isExistSdcard())  //如果不存在sdcard卡
                {
                    if(mPhotoInfoImageHT != null)
                    {
                        mPhotoInfoImageHT.clear();
                    } 
                    mPhotoInfoImageHT = new Hashtable<String, Bitmap>(mAtlasListSelectedItem.getPhoto_Id().size());  //建立图集hast表 
                }
                // These resets are read by photoListClick and initPhotoInfoData. Nulling the view
                // forces a new viewer to be built, and isFirstPhotoInfo makes the first result get
                // pushed on the back stack.
                LinearLayout_PhotoInfo = null;
                mPhotoViewNum = 0;
                isFirstPhotoInfo = true;
                // Asks for the first photo; its result is built into the viewer by
                // initPhotoInfoData.
                photoListClick();
            }
        }
    };
    
    
      
    private AdapterView.OnItemSelectedListener photoSelectListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
            
            // Updates the caption to the selected atlas and highlights only its dot; points must
            // have one entry per atlas, which initPhoto ensures.
            atlasName
                    .setText(mAtlasList.getPhotoListItem().get(position).getName());
            int size = mAtlasList.getPhotoListItem().size();
            for (int i = 0; i < size; i++) {
                if (position == i) {
                    points[i].setBackgroundResource(R.drawable.point_sel);
                } else {
                    points[i].setBackgroundResource(R.drawable.point);
                }
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

//直播
    private AdapterView.OnItemClickListener LiveListItemClick = new AdapterView.OnItemClickListener() {
        // Row layout is "now" items, then "after" items, one header row, then "before" items.
        // Example with 2 now, 1 after and 3 before: rows 0-1 now, row 2 after, row 3 header, rows
        // 4-6 before, so row 4 selects before item 4 - (2 + 1 + 1) = 0. The header, page and
        // "nodata" rows match no branch and send nothing, and every match sends the same "5","5"
        // request that liveListClick sends.
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                long arg3) {
           int nowsize = mLiveListItem_Now.size();
           int aftersize = mLiveListItem_After.size();
           int beforesize = mLiveListItem_Before.size();
           if(arg2<nowsize)
           {
               mLiveListSelectedItem = mLiveListItem_Now.get(arg2);
               activity.netWork("getliveinfo", NewsView.this, new LiveInfoParse(mLiveListSelectedItem.getId(),"","", "","5","5"),true);
           }
           else if(arg2>=nowsize&&arg2<nowsize+aftersize)
           {
               int _index = arg2 - mLiveListItem_Now.size();
                mLiveListSelectedItem = mLiveListItem_After.get(_index);
                activity.netWork("getliveinfo", NewsView.this, new LiveInfoParse(mLiveListSelectedItem.getId(),"","", "","5","5"),true);
           }
           else if(arg2>=nowsize+aftersize+1&&arg2<nowsize+aftersize+beforesize+1)
           {
               int _index = arg2 - (mLiveListItem_Now.size()+mLiveListItem_After.size()+1);
                mLiveListSelectedItem = mLiveListItem_Before.get(_index);
                activity.netWork("getliveinfo", NewsView.this, new LiveInfoParse(mLiveListSelectedItem.getId(),"","", "","5","5"),true);
           }
        
        }
    };
    /**
     * Last live list result; getCount and getView read its items and page flag.
     */
    private LiveList mLiveList = null;
    /**
     * Live item last tapped; its id goes into the info, room, polling and comment-page requests.
     */
    private LiveListItem mLiveListSelectedItem = null;
    /**
     * Buckets filled by initLive, in the order of the result within each state.
     */
    private Vector<LiveListItem> mLiveListItem_Now = new Vector<LiveListItem>(3);
    private Vector<LiveListItem> mLiveListItem_After = new Vector<LiveListItem>(3);
    private Vector<LiveListItem> mLiveListItem_Before = new Vector<LiveListItem>(3);
    /**
     * Draws the live list rows in the layout LiveListItemClick expects: "now" rows, "after" rows,
     * a review header, "before" rows, and a page row last when a page flag is present.
     */
    private class LiveListViewAdapter extends BaseAdapter{
        Vector<LiveListItem> vectorLLI;
        
    	@Override
        public boolean isEnabled(int position) {
            return position!=mLiveListItem_Now.size()+mLiveListItem_After.size();
        }
        @Override
        public int getCount() {
            // Refreshed here, and getView reads it for its empty-list check, so getView depends on
            // getCount having been called first.
            vectorLLI = mLiveList.getVectorLiveListItem();
            // An empty list gives one row for the "nodata" view. Otherwise the count is the items
            // of the three buckets, so an item of another state adds no row, plus one header row
            // when the before bucket is non-empty, plus one page row when a page flag is present.
            // Example: 2 now, 1 after, 3 before, flag "down" gives 6+1+1 = 8.
            int count = 1;
            int size = mLiveListItem_Now.size()+mLiveListItem_After.size()+mLiveListItem_Before.size();
            if(vectorLLI.size()==0)
            {
                count = 1;
            }
            else
            {
                if(!("up".equals(mLiveList.getPage_Flag()))&&!("down".equals(mLiveList.getPage_Flag()))&&!("up/down".equals(mLiveList.getPage_Flag())))
                {
                    if(mLiveListItem_Before.size()==0&&mLiveListItem_Before.size()==0)
                    {
                        count = size;
                    }
                    else
                    {
                        count = size+1;
                    }
                }
                else
                {
                    if(mLiveListItem_Before.size()==0&&mLiveListItem_Before.size()==0)
                    {
                        count = size+1;
                    }
                    else
                    {
                        count = size+2;
                    }
                }
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Maps position to a row with the same layout LiveListItemClick uses and inflates that
         * row's layout.
         */
        @Override
            public View getView(int position, View convertView, ViewGroup parent) {
            if(vectorLLI.size()==0)
            {
                convertView = activity.getLayoutInflater().inflate(R.layout.nodata, null);
            }
            else
            {
                // The last row is the page row only when a page flag is present; otherwise it is
                // an ordinary row and goes through the same mapping as the rest.
                if(position==getCount()-1)
                {
                    if(!("up".equals(mLiveList.getPage_Flag()))&&!("down".equals(mLiveList.getPage_Flag()))&&!("up/down".equals(mLiveList.getPage_Flag())))
                    {
                        if(position==mLiveListItem_Now.size()+mLiveListItem_After.size())
                        {
                            convertView = activity.getLayoutInflater().inflate(R.layout.livereview, null);
                        }
                        else
                        {
                            int nowsize = mLiveListItem_Now.size();
                           int aftersize = mLiveListItem_After.size();
                           int beforesize = mLiveListItem_Before.size();
                           if((position<nowsize))
                           {
                               convertView = activity.getLayoutInflater().inflate(R.layout.livenow, null);
                               TextView title = (TextView)convertView.findViewById(R.id.live_title);
                               title.setText(mLiveListItem_Now.get(position).getTitle());
                           }
                           else if((position>=nowsize)&&(position<nowsize+aftersize))
                           {
                               int _index = position - mLiveListItem_Now.size();
                               convertView = activity.getLayoutInflater().inflate(R.layout.livenonow, null);
                               TextView title = (TextView)convertView.findViewById(R.id.live_title);
                               title.setText(mLiveListItem_After.get(_index).getTitle());
                           }
                           else if((position>=nowsize+aftersize+1)&&(position<nowsize+aftersize+beforesize+1))
                           {
                               int _index = position - (mLiveListItem_Now.size()+mLiveListItem_After.size()+1);
                               convertView = activity.getLayoutInflater().inflate(R.layout.livenonow, null);
                               TextView title = (TextView)convertView.findViewById(R.id.live_title);
                               title.setText(mLiveListItem_Before.get(_index).getTitle());
                           }
                        }
                    }
                    else
                    {
                        convertView = activity.getLayoutInflater().inflate(R.layout.page, null);
                        preButton =(Button)convertView.findViewById(R.id.Buttonpre);
                        preButton.setOnClickListener(buttonPreClick);
                        nextButton =(Button)convertView.findViewById(R.id.Buttonnext);
                        nextButton.setOnClickListener(buttonNextClick);
                        // pageNum and pageTurnType are shared with the news and atlas list
                        // adapters; whichever list built its page row last decides what the page
                        // buttons request.
                        pageNum = mLiveList.getPage_Num();
                        pageTurnType = PAGETURNTYPE_LIVE;
                        if("up".equals(mLiveList.getPage_Flag()))
                        {
                            preButton.setEnabled(true);
                            nextButton.setVisibility(View.INVISIBLE);
                        }
                        else if("down".equals(mLiveList.getPage_Flag()))
                        {
                            preButton.setVisibility(View.INVISIBLE);
                            nextButton.setEnabled(true);
                        }
                        else if("up/down".equals(mLiveList.getPage_Flag()))
                        {
                            preButton.setEnabled(true);
                            nextButton.setEnabled(true);
                        }
                    }
                }
                else
                {
                   if(position==mLiveListItem_Now.size()+mLiveListItem_After.size())
                   {
                       convertView = activity.getLayoutInflater().inflate(R.layout.livereview, null);
                   }
                   else
                   {
                       int nowsize = mLiveListItem_Now.size();
                       int aftersize = mLiveListItem_After.size();
                       int beforesize = mLiveListItem_Before.size();
                       if((position<nowsize))
                       {
                           convertView = activity.getLayoutInflater().inflate(R.layout.livenow, null);
                           TextView title = (TextView)convertView.findViewById(R.id.live_title);
                           title.setText(mLiveListItem_Now.get(position).getTitle());
                       }
                       else if((position>=nowsize)&&(position<nowsize+aftersize))
                       {
                           int _index = position - mLiveListItem_Now.size();
                           convertView = activity.getLayoutInflater().inflate(R.layout.livenonow, null);
                           TextView title = (TextView)convertView.findViewById(R.id.live_title);
                           title.setText(mLiveListItem_After.get(_index).getTitle());
                       }
                       else if((position>=nowsize+aftersize+1)&&(position<nowsize+aftersize+beforesize+1))
                       {
                           int _index = position - (mLiveListItem_Now.size()+mLiveListItem_After.size()+1);
                           convertView = activity.getLayoutInflater().inflate(R.layout.livenonow, null);
                           TextView title = (TextView)convertView.findViewById(R.id.live_title);
                           title.setText(mLiveListItem_Before.get(_index).getTitle());
                       }
                   }
                
                }
            }
            return convertView;
        }
        
    }

    /**
     * Lists atlases with a thumbnail, name and photo count, thumbnails taken from the shared
     * Constants.mVectorBitmapPhotoList by row position; a page row is appended when a page flag is
     * present.
     */
    private class ListViewPhotoAdapter extends BaseAdapter
    {
        @Override
        public int getCount() {
            int count = 0;
            if(!("up".equals(mAtlasList.getPage_Flag()))&&!("down".equals(mAtlasList.getPage_Flag()))&&!("up/down".equals(mAtlasList.getPage_Flag())))
            {
                count = mAtlasList.getPhotoListItem().size();
            }
            else
            {
                count = mAtlasList.getPhotoListItem().size()+1;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            if(position == getCount()-1)
            {
                if(!("up".equals(mAtlasList.getPage_Flag()))&&!("down".equals(mAtlasList.getPage_Flag()))&&!("up/down".equals(mAtlasList.getPage_Flag())))
                {
                    view = activity.getLayoutInflater().inflate(R.layout.interaction_photo, null);
                    TextView title = (TextView)view.findViewById(R.id.photo_title);
                    TextView text = (TextView)view.findViewById(R.id.photo_total);
                    ImageView image = (ImageView)view.findViewById(R.id.photo_image);
                    // Shows a thumbnail only once a bitmap exists at this index; rows beyond the
                    // loaded ones keep the layout's image.
                    if(Constants.mVectorBitmapPhotoList.size()-1 >= position)
                    {
                        image.setImageBitmap(Constants.mVectorBitmapPhotoList.get(position));
                    }
                    PhotoListItem photoListItem = mAtlasList.getPhotoListItem().get(position);
                    title.setText(photoListItem.getName());
                    text.setText(activity.getResources().getString(R.string.photo1)+photoListItem.getCount()+activity.getResources().getString(R.string.photo2));
                }
                else
                {
                    view = activity.getLayoutInflater().inflate(R.layout.page, null);
                    preButton =(Button)view.findViewById(R.id.Buttonpre);
                    preButton.setOnClickListener(buttonPreClick);
                    nextButton =(Button)view.findViewById(R.id.Buttonnext);
                    nextButton.setOnClickListener(buttonNextClick);
                    pageNum = mAtlasList.getPage_Num();
                    // The page buttons then request atlas list pages.
                    pageTurnType = PAGETURNTYPE_PHOTO;
                    if("up".equals(mAtlasList.getPage_Flag()))
                    {
                        preButton.setEnabled(true);
                        nextButton.setVisibility(View.INVISIBLE);
                    }
                    else if("down".equals(mAtlasList.getPage_Flag()))
                    {
                        preButton.setVisibility(View.INVISIBLE);
                        nextButton.setEnabled(true);
                    }
                    else if("up/down".equals(mAtlasList.getPage_Flag()))
                    {
                        preButton.setEnabled(true);
                        nextButton.setEnabled(true);
                    }
                }
            }
            else
            {
                view = activity.getLayoutInflater().inflate(R.layout.interaction_photo, null);
                TextView title = (TextView)view.findViewById(R.id.photo_title);
                TextView text = (TextView)view.findViewById(R.id.photo_total);
                ImageView image = (ImageView)view.findViewById(R.id.photo_image);
                if(Constants.mVectorBitmapPhotoList.size()-1 >= position)
                {
                    image.setImageBitmap(Constants.mVectorBitmapPhotoList.get(position));
                }
                PhotoListItem photoListItem = mAtlasList.getPhotoListItem().get(position);
                title.setText(photoListItem.getName());
                text.setText(activity.getResources().getString(R.string.photo1)+photoListItem.getCount()+activity.getResources().getString(R.string.photo2));
            }
            return view;
        }
    }

    private Button preButton = null;
    /**
     * Which list the page buttons request, one of the PAGETURNTYPE values; set by the adapter that
     * last built a page row.
     */
    private String pageTurnType = "";
    private final String PAGETURNTYPE_NOTICK = "notick";
    private final String PAGETURNTYPE_TOPIC = "topic";
    private final String PAGETURNTYPE_VOTE = "vote";
    private final String PAGETURNTYPE_PHOTO = "photo";
    private final String PAGETURNTYPE_NEWS = "news";
    private final String PAGETURNTYPE_LIVE = "live";
    /**
     * Current page number of that list as the server sent it; the page buttons parse it as an
     * integer.
     */
    private String pageNum = "";
    private View.OnClickListener buttonPreClick = new OnClickListener() {
        public void onClick(View v) {
            // Moves one page back, never below 0, and sends the request for whichever list
            // pageTurnType names; the news list keeps its section through sectionId. An unknown
            // pageTurnType sends nothing.
            int num = Integer.parseInt(pageNum);
            num--;
            if (num < 0) {
                num = 0;
            }
            if (PAGETURNTYPE_VOTE.equals(pageTurnType)) {
            	activity.netWork("getvotelist", NewsView.this, 
            			new VoteListParse(Integer.toString(num), Constants.preInfoNum),true);
            } else if (PAGETURNTYPE_NOTICK.equals(pageTurnType)) {
                activity.netWork("getnoticklist", NewsView.this,
                                       new NotickListParse(Integer.toString(num),Constants.preInfoNum),true);
            } else if (PAGETURNTYPE_TOPIC.equals(pageTurnType)) {
                activity.netWork("gettopiclist", NewsView.this, new TopicListParse(Integer.toString(num),Constants.preInfoNum),true);
            } else if (PAGETURNTYPE_PHOTO.equals(pageTurnType)) {
            	activity.netWork("getphotolist", NewsView.this, new PhotoListParse(Integer.toString(num),Constants.preInfoNum,"2"),true);
            }else if(PAGETURNTYPE_NEWS.equals(pageTurnType))
            {
                activity.netWork("getmainnewslist", NewsView.this, new NewsListParse(Integer.toString(num),Constants.preInfoNum,sectionId),true);
            }else if(PAGETURNTYPE_LIVE.equals(pageTurnType))
            {
                activity.netWork("getlivelist", NewsView.this, new LiveListParse(Integer.toString(num),Constants.preInfoNum),true);
            }
        }
    };

    private Button nextButton = null;
    private View.OnClickListener buttonNextClick = new OnClickListener() {
        public void onClick(View v) {
            // Moves one page forward with no upper bound; the adapters hide this button when the
            // flag is "up".
            int num = Integer.parseInt(pageNum);
            num++;
            if (PAGETURNTYPE_VOTE.equals(pageTurnType)) {
            	activity.netWork("getvotelist", NewsView.this, new VoteListParse(Integer.toString(num),Constants.preInfoNum),true);
            } else if (PAGETURNTYPE_NOTICK.equals(pageTurnType)) {
                activity.netWork("getnoticklist", NewsView.this, new NotickListParse(Integer.toString(num),Constants.preInfoNum),true);
            } else if (PAGETURNTYPE_TOPIC.equals(pageTurnType)) {
                activity.netWork("gettopiclist", NewsView.this, new TopicListParse(Integer.toString(num),Constants.preInfoNum),true);
            } else if (PAGETURNTYPE_PHOTO.equals(pageTurnType)) {
            	activity.netWork("getphotolist", NewsView.this,
            			new PhotoListParse(Integer.toString(num),Constants.preInfoNum, "2"),true);
            }else if(PAGETURNTYPE_NEWS.equals(pageTurnType))
            {
                activity.netWork("getmainnewslist", NewsView.this, new NewsListParse(Integer.toString(num),Constants.preInfoNum,sectionId),true);
            }else if(PAGETURNTYPE_LIVE.equals(pageTurnType))
            {
                activity.netWork("getlivelist", NewsView.this, new LiveListParse(Integer.toString(num),Constants.preInfoNum),true);
            }
        }
    };
    /**
     * Set just before reloading the live info after a sent reply, so initLiveInfo replaces the
     * page instead of pushing a second copy; initLiveInfo clears it.
     */
    private boolean sendComment = false;
    /**
     * Index of the shown photo within the selected atlas's photo ids, used for the request and the
     * "n / total" label.
     */
    private int mPhotoViewNum = 0;  //记录单个图集的图片序号
    private Gallery mPhotoInfoGallery = null;
    /**
     * True until the first photo of an atlas is shown; that first page is pushed and later photos
     * replace it.
     */
    private boolean isFirstPhotoInfo = true;
    /**
     * Viewer page, built once and reused for each photo; atlasClickListener sets it to null so the
     * next result builds a new one.
     */
    private View LinearLayout_PhotoInfo = null;
    private TextView mPhotoInfo_Title = null;
    private TextView mPhotoInfo_Page = null;
    private TextView mPhotoInfo_Content = null;
    private PhotoInfoGalleryAdapter mPhotoInfo_Adapter = null;
    private AdapterView.OnItemSelectedListener photoInfoSelectListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
            // Selecting another cell records its index and, after activity.cancelNetWork, requests
            // that photo; initPhotoInfoData then updates the label from the recorded index.
            mPhotoViewNum = position;
            activity.cancelNetWork(true);
            activity.netWork("getphotoinfo", NewsView.this,new PhotoInfoParse(mAtlasListSelectedItem.getId(),
                    mAtlasListSelectedItem.getPhoto_Id().get(position),"","", Constants.preCommentNum),false);
        }
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    
    /**
     * Target id and comment mode for the next comment sent; addPingLun sets both whenever a
     * commented page is built.
     */
    private String mPingLunId = "";
    private String mPingLunMode = "";
    private EditText editTextPingLun = null;
    private Button buttonPingLun = null;
    private View.OnClickListener clickPingLun = new View.OnClickListener() {
        public void onClick(View v) {
            // Requires login; exactly empty text shows a prompt, while any other text, even spaces
            // only, is sent with the mode and id set by the last addPingLun call.
            if (!Constants.isLogIn) {
                activity.showDialogMessage(activity.DIALOG_NOLOGIN_MESSAGE);    	
            } else {
                if (editTextPingLun != null) {
                    String content = editTextPingLun.getText().toString();
                    if ("".equals(content)) {
                        activity.showDialogMessage(activity.DIALOG_PLEASEINPUTCOMMENT_MESSAGE);
                    } else {
                        activity.netWork("sendvoteinfocomment", 
                                NewsView.this, new CommentResultParse(mPingLunMode,mPingLunId,content),true);
                    }
                }
            }
        }
    };
    
    /**
     * Which page the comment paging reloads; addPingLun sets it to the photo or live type.
     */
    private String commentPageTurnType = "";
    private final String COMMENTPAGETURNTYPE_PHOTO = "photocomment";
    private final String COMMENTPAGETURNTYPE_LIVE = "livecomment";
    /**
     * Comment page number from the last result, parsed by the comment page buttons.
     */
    private String commentPageNum = "";
    private View.OnClickListener buttonCommentPreClick = new OnClickListener() {
        public void onClick(View v) {
            // Clamped at 0, e.g. "0" gives -1 and page 0 is requested.
            int num = Integer.parseInt(commentPageNum);
            num--;
            if (num < 0) {
                num = 0;
            }
            commentPageClick(num);
        }
    };

    private Button preCommentButton = null;
    private Button nextCommentButton = null;
    private View.OnClickListener buttonCommentNextClick = new OnClickListener() {
        public void onClick(View v) {
            // No upper bound; addPingLun hides this button unless the flag allows a next page.
            int num = Integer.parseInt(commentPageNum);
            num++;
            commentPageClick(num);
        }
    };
    /**
     * Requests a page of the comments shown: the photo's or the live item's replies.
     */
    private void commentPageClick(int num)
    {
        if(COMMENTPAGETURNTYPE_PHOTO.equals(commentPageTurnType))
        {
            // Keeps the current photo through mPhotoViewNum and changes only the comment page.
            activity.netWork("getphotoinfo", NewsView.this,new PhotoInfoParse(mAtlasListSelectedItem.getId(),
                    mAtlasListSelectedItem.getPhoto_Id().get(mPhotoViewNum),"",Integer.toString(num), Constants.preCommentNum),true);
        }
        else if(COMMENTPAGETURNTYPE_LIVE.equals(commentPageTurnType))
        {
            activity.netWork("getliveinfo", NewsView.this, new LiveInfoParse(mLiveListSelectedItem.getId(),"","", Integer.toString(num),"5","5"),true);
        }
    }
    
    /**
     * 按钮滑动后回调函数
     * @param id 所选栏目的父频道ID
     */
    public void buttonSlideCallBack(String id) {
	    // Called once a list result has arrived: the highlight moves from the previously selected
	    // tab to the tapped one, live polling stops, and the page for the parent id is rebuilt.
	    // mSelButton and mClickButton must be set, which loadNewsView does for the first tab when
	    // the channel has at least one sub channel.
	    mSelButton.setTextColor(Color.BLACK);
	    mSelButton.setBackgroundResource(R.drawable.buttonbgempty);
        mClickButton.setTextColor(Color.WHITE);
        mClickButton.setBackgroundResource(R.drawable.buttonbg);
        mSelButton = mClickButton;
        CloseLiveTimer();
        if(Constants.ATLASID.equals(id))
        {
            // Two or more atlases show the gallery; exactly one skips it and opens the viewer for
            // that atlas; none rebuilds nothing, so the previous page stays.
            if(mAtlasList.getPhotoListItem().size()>1)
            {
                initPhoto();
                DownLoadAtlasListImg();
            }
            else if(mAtlasList.getPhotoListItem().size()==1)
            {
                mAtlasListSelectedItem = mAtlasList.getPhotoListItem().get(0);
                // Unlike a gallery tap, LinearLayout_PhotoInfo is not reset here, so an existing
                // viewer page is reused.
                if(!isExistSdcard())  //如果不存在sdcard卡，同图集点击一样建立图集hash表
                {
                    mPhotoInfoImageHT = new Hashtable<String, Bitmap>(mAtlasListSelectedItem.getPhoto_Id().size());
                }
                mPhotoViewNum = 0;
                isFirstPhotoInfo = true;
                photoListClick();
                // Cleared while the photo request is still pending; when its result arrives, the
                // viewer is pushed onto the empty stack and becomes the root page.
                vectorBack.clear();
            }
        }
        else if(Constants.LIVEID.equals(id))
        {
            initLive();
        }
        else if(Constants.NEWSID.equals(id))
        {
            initMainNews();
            DownLoadNewsListImg();
        }
    }

    /**
     * 返回键点击处理事件
     */
    public void backKeyProcess(KeyEvent event) {
        // The key event is not inspected; every call steps back one page or exits.
        backView();
    }

    /**
     * 功能: 网络返回结果处理
     * @param vector 服务器数据 
     * @param netwrokstyle 网络访问标记区分不同访问的解析
     */
    @SuppressWarnings("unchecked")
    
    public void backResultInterface(Vector vector, String netwrokstyle) {
        // A null or empty result shows a data error and closes the progress dialog whatever the
        // tag was. Otherwise element 0 is read according to the tag, and a tag not listed here
        // leaves the dialog open.
        if (vector != null && vector.size() != 0) {
        	if("getlivelist".equals(netwrokstyle))   //现场回播列表
            {
                mLiveList = (LiveList)vector.get(0);
                // The tapped tab's id indexes mSubChannel, and its parent id tells
                // buttonSlideCallBack which page to build.
                buttonSlideCallBack(mSubChannel[mClickButton.getId()].getParent_Id());
                activity.closeProgressDialog();
            }
            else if("getphotolist".equals(netwrokstyle))    //图集列表
            {
                mAtlasList = (PhotoList)vector.get(0);
                buttonSlideCallBack(mSubChannel[mClickButton.getId()].getParent_Id());
                // With exactly one atlas, buttonSlideCallBack has already sent the photo request;
                // closing the dialog now would cancel it, so the photo result closes it instead.
                if(mAtlasList.getPhotoListItem().size()!=1)
                {
                    activity.closeProgressDialog();
                }
            }
        	else if ("getphotoinfo".equals(netwrokstyle)) {
        		initPhotoInfoData(vector);        	
        		activity.closeProgressDialog();
        	}
            else if ("getliveinfo".equals(netwrokstyle)) {  //现场回播 内容信息
                // Runs first because it sets mLiveInfo and mImageViewPic, which the picture
                // download below needs.
                initLiveInfo(vector);
                String pic_Path = mLiveInfo.getPic_Path();
                // Only a non-empty path is fetched; slot id 0 is used because the page has a
                // single picture.
                if(!"".equals(pic_Path))
                {
                    DownLoadImageTask imageTask = new DownLoadImageTask();//使用异步
                    imageTask.setDownloadImageBackInterface(this, 0, "liveinfo", activity);
                    imageTask.execute(new String[]{pic_Path});
                }
                activity.closeProgressDialog();
        	
            }
            else if("getliveroom".equals(netwrokstyle))  //现场回播中的新的内容
            {
                initLiveRoom(vector);
                activity.closeProgressDialog();
            }
            else if("getmainnewslist".equals(netwrokstyle))
            {
                mNewsList = (NewsList)vector.get(0);
                buttonSlideCallBack(mSubChannel[mClickButton.getId()].getParent_Id());
                activity.closeProgressDialog();
            }
            else if("sendvoteinfocomment".equals(netwrokstyle)) 
            {     	
                // On "yes" the current photo or live info is requested again so the new comment
                // shows. commentPageTurnType, set by addPingLun, decides which one. A result other
                // than "yes" or "no" only closes the dialog. The dialog is closed first, because
                // closing it cancels the newest request, which would be the reload.
                activity.closeProgressDialog();
                String result = (String)vector.get(0);
                if ("yes".equals(result))  //发表评论成功
                {
                    if(COMMENTPAGETURNTYPE_PHOTO.equals(commentPageTurnType))  //点击gallery
                    {
                        photoListClick();
                    }
                    else if(COMMENTPAGETURNTYPE_LIVE.equals(commentPageTurnType))  //点击现场回播内容信息
                    {
                        sendComment = true;
                        liveListClick();
                    }
                  
                }
        		else if ("no".equals(result))  //发表评论失败
        		{
        			activity.showDialogMessage(activity.DIALOG_COMMENTERROR_MESSAGE);
        		}
        	}
            else if("getmainnewsinfo".equals(netwrokstyle))
            {
                initMainNewsInfo(vector);
                activity.closeProgressDialog();
            }
        } else {
            activity.showDialogMessage(activity.DIALOG_NETDATEERROR_MESSAGE);
            activity.closeProgressDialog();
        }
    }
    
    /**
     * @param id 图片序号或图片ID
     * @param bitmap 图片
     * @param stype  标识
     */
    @SuppressWarnings("unchecked")
    
    public void DownImageBackInterface(int id, Bitmap bitmap,String stype,String pic_Path) {
        // Called once per finished download with the slot id, the bitmap or null on failure, the
        // kind tag and the URL. For "photolist", "photoinfo", "atlas" and "liveinfo" a failure is
        // replaced by a bundled error picture and handled like a success; "newslist" and
        // "newsinfo" have no fallback and reach the last branch, which continues only the
        // "photolist" chain.
        String imgurl = "";
        if(bitmap == null)
        {
            if("photolist".equals(stype))
            {
                bitmap = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.photolistpicfail)).getBitmap();
            }
            else if ("photoinfo".equals(stype)) {
                bitmap = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.photoviewpicfail)).getBitmap();
            } else if ("atlas".equals(stype)) {
                bitmap = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.photo_heardfail)).getBitmap();
            }
            else if ("liveinfo".equals(stype)) {
                bitmap = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.photo_heardfail)).getBitmap();
            }
        }
        if (bitmap != null && id >= 0) {
            if("photolist".equals(stype))
            {
                // An id past the end appends; otherwise the bitmap is inserted at id, shifting
                // later entries.
                if(id > Constants.mVectorBitmapPhotoList.size()-1)
                {
                    Constants.mVectorBitmapPhotoList.add(bitmap);
                }
                else
                {
                    Constants.mVectorBitmapPhotoList.add(id, bitmap);
                }
                // Blanking the path marks the slot done, and the next slot, if any, is then
                // fetched, so thumbnails arrive one at a time. Example with 3 paths: id 0 starts
                // 1, id 1 starts 2, and id 2 is last and ends the chain.
                if(Constants.mArrayListPicPathPhotoList.size()-1 >= id)
                {
                    Constants.mArrayListPicPathPhotoList.set(id, "");
                    adapterPhoto.notifyDataSetChanged();
                    if(id< Constants.mArrayListPicPathPhotoList.size()-1)
                    {
                        DownLoadImageTask imageTask = new DownLoadImageTask();//使用异步
                        imageTask.setDownloadImageBackInterface(this, id+1, "photolist", activity);
                        imageTask.execute(new String[]{Constants.mArrayListPicPathPhotoList.get(id+1)});
                    }
                }
            }
            else if ("photoinfo".equals(stype)) {
                // The photo is saved whether or not it is still shown.
                FileManager pm = new FileManager();
                String picname = pm.getFileName(pic_Path);
                pm.SaveFile(picname, bitmap);
                // Updates the view only if the finished download is for the photo shown now; the
                // download was started with the numeric photo id, which is compared here as text.
                if(mPhotoInfo.getPhoto_Id().equals(String.valueOf(id)))
                {
                    if(!isExistSdcard())
                    {
                        mPhotoInfoImageHT.put(picname, bitmap);
                    }
                    mPhotoInfo_Adapter.notifyDataSetChanged();
                }
            } 
            else if("newslist".equals(stype))
            {
                // Saves and sets the thumbnail at id when its URL is still set, then starts the
                // first item whose URL is still set. This relies on every item before id already
                // having a blank URL, which DownLoadNewsListImg's stop at the first uncached file
                // ensures. Example: items [cached, missing, no URL, missing] leave 0 blanked and
                // start 1; the callback for 1 skips 2 and starts 3; the callback for 3 finds no
                // more and ends.
                for(int i=0;i<mNewsList.getVector_item().size();i++)
                {
                    NewsListItem newslistitem = mNewsList.getVector_item().get(i);
                    if(id == i)
                    {
                        FileManager pm = new FileManager();
                        if(!"".equals(newslistitem.getUrl())&&newslistitem.getUrl()!=null)
                        {
                            String picname = pm.getFileName(newslistitem.getUrl());
                            // Saved with the "newslist_" prefix that DownLoadNewsListImg looks
                            // for.
                            pm.SaveFile("newslist_"+picname, bitmap);
                            newslistitem.setUrl_Bitmap(bitmap);
                            newslistitem.setUrl("");
                        }
                        adapterMainNews.notifyDataSetChanged();
                    }
                    else
                    {
                        imgurl = newslistitem.getUrl();
                        if(!"".equals(imgurl))
                        {
                            DownLoadImageTask imageTask = new DownLoadImageTask();//使用异步
                            imageTask.setDownloadImageBackInterface(this, i, "newslist", activity);
                            imageTask.execute(new String[]{imgurl});
                            break;
                        }
                    }
                }
            }
            else if("newsinfo".equals(stype))
            {
                // Same walk for article images: set the image at id, then start the first image
                // whose URL is still set.
                for(int i=0;i<mVector_ImageInfo.size();i++)
                {
                    NewsInfoImg lNewsInfoImg = mVector_ImageInfo.get(i);
                    if(id == i)
                    {
                        FileManager pm = new FileManager();
                        if(!"".equals(lNewsInfoImg.getUrl())&&lNewsInfoImg.getUrl()!=null)
                        {
                            String picname = pm.getFileName(lNewsInfoImg.getUrl());
                            pm.SaveFile("newsinfo_"+picname, bitmap);
                            lNewsInfoImg.getImageView().setImageBitmap(bitmap);
                            lNewsInfoImg.setUrl("");
                        }
                        lNewsInfoImg.getImageView().invalidate();
                    }
                    else
                    {
                        imgurl = lNewsInfoImg.getUrl();
                        if(!"".equals(imgurl))
                        {
                            DownLoadImageTask imageTask = new DownLoadImageTask();//使用异步
                            imageTask.setDownloadImageBackInterface(this, i, "newsinfo", activity);
                            imageTask.execute(new String[]{imgurl});
                            break;
                        }
                    }
                }
            }
            else if ("atlas".equals(stype)) {
                // Same walk for atlas covers; each cover is saved under its bare file name, the
                // name DownLoadAtlasListImg checks.
                for(int i=0;i<mAtlasList.getPhotoListItem().size();i++)
                {
                    PhotoListItem photolistitem = mAtlasList.getPhotoListItem().get(i);
                    if(id == i)
                    {
                        FileManager pm = new FileManager();
                        String picname = pm.getFileName(photolistitem.getPic_Path());
                        pm.SaveFile(picname, bitmap);
                        photolistitem.setPic_Bitmap(bitmap);
                        photolistitem.setPic_Path("");
                        PhotoAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        imgurl = photolistitem.getPic_Path();
                        if(!"".equals(imgurl))
                        {
                            DownLoadImageTask imageTask = new DownLoadImageTask();//使用异步
                            imageTask.setDownloadImageBackInterface(this, i, "atlas", activity);
                            imageTask.execute(new String[]{imgurl});;
                            break;
                        }
                    }
                }
            } 
            else if ("liveinfo".equals(stype) && mImageViewPic != null && bitmap != null) {	
                mImageViewPic.setImageBitmap(bitmap);                
            } 
        }
        else
        {
            // Reached with no bitmap or a negative id; only the "photolist" chain moves on to the
            // next slot here.
            if("photolist".equals(stype))
            {
                if(id<Constants.mArrayListPicPathPhotoList.size()-1)
                {
                    DownLoadImageTask imageTask = new DownLoadImageTask();//使用异步
                    imageTask.setDownloadImageBackInterface(this, id+1, "photolist", activity);
                    imageTask.execute(new String[]{Constants.mArrayListPicPathPhotoList.get(id+1)});
                }
            }
        }
    }
    /**
     * 图集点击后请求当前图片信息
     */
    private void photoListClick()
    {
        // Requests the photo at mPhotoViewNum in the selected atlas; the result goes to
        // initPhotoInfoData.
        activity.netWork("getphotoinfo", NewsView.this,new PhotoInfoParse(mAtlasListSelectedItem.getId(),
                mAtlasListSelectedItem.getPhoto_Id().get(mPhotoViewNum),"","", Constants.preCommentNum),true);
    }
    
    private void liveListClick()
    {
        // Same request as a live list tap, used to show the live info again after a reply was
        // sent.
        activity.netWork("getliveinfo", NewsView.this, new LiveInfoParse(mLiveListSelectedItem.getId(),"","", "","5","5"),true);
    }

    /**
     * 图集封面图片的处理，硬盘有和下载
     */
    private void DownLoadAtlasListImg() {
        //下载图片
        for (int i = 0; i < mAtlasList.getPhotoListItem().size(); i++) {
            // Walks covers in order: a cached file is loaded and its path blanked, and the first
            // uncached cover starts a download and ends the loop; DownImageBackInterface carries
            // on from there. An empty path is skipped.
            PhotoListItem photolistitem = mAtlasList.getPhotoListItem().get(i);
            String pic_path = photolistitem.getPic_Path();
            if (!"".equals(pic_path)) {
                FileManager fm = new FileManager();
                String filename = fm.getFileName(pic_path);
                if (!fm.isFileExist(filename)) {
                    DownLoadImageTask imageTask = new DownLoadImageTask();//使用异步
                    imageTask.setDownloadImageBackInterface(this, i, "atlas", activity);
                    imageTask.execute(new String[]{pic_path});
                    break;
                } else {
                    photolistitem.setPic_Bitmap(fm.loadFile(filename));
                    photolistitem.setPic_Path("");
                    PhotoAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * Same walk for news thumbnails, cached under "newslist_" plus the file name.
     */
    private void DownLoadNewsListImg()
    {
        for (int i = 0; i < mNewsList.getVector_item().size(); i++) {
            NewsListItem newslistitem = mNewsList.getVector_item().get(i);
            String pic_path = newslistitem.getUrl();
            if (!"".equals(pic_path)) {
                FileManager fm = new FileManager();
                String filename = "newslist_"+fm.getFileName(pic_path);
                if (!fm.isFileExist(filename)) {
                    DownLoadImageTask imageTask = new DownLoadImageTask();//使用异步
                    imageTask.setDownloadImageBackInterface(this, i, "newslist", activity);
                    imageTask.execute(new String[]{pic_path});
                    break;
                } else {
                    newslistitem.setUrl_Bitmap(fm.loadFile(filename));
                    newslistitem.setUrl("");
                    adapterMainNews.notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * Shows one photo of the selected atlas in the viewer page, building that page on first use,
     * and fills title, position label, caption and comments. The first result of an atlas is
     * pushed onto the back stack and later ones replace it in place.
     */
    private void initPhotoInfoData(Vector vector) {
        mPhotoInfo = (PhotoInfo) vector.get(0);
        if(LinearLayout_PhotoInfo == null)
        {
            LinearLayout_PhotoInfo = activity.getLayoutInflater().inflate(R.layout.interaction_photo_view, null);
            mPhotoInfo_Title = (TextView)LinearLayout_PhotoInfo.findViewById(R.id.photoview_title);
            mPhotoInfo_Page = (TextView)LinearLayout_PhotoInfo.findViewById(R.id.photoview_page);
            mPhotoInfoGallery = (Gallery)LinearLayout_PhotoInfo.findViewById(R.id.photoview_gallery);
            mPhotoInfo_Adapter = new PhotoInfoGalleryAdapter(activity);
            mPhotoInfoGallery.setOnItemSelectedListener(photoInfoSelectListener);
            mPhotoInfoGallery.setAdapter(mPhotoInfo_Adapter);
            mPhotoInfo_Content = (TextView)LinearLayout_PhotoInfo.findViewById(R.id.phont_content);
        }
        mPhotoInfo_Title.setText(mPhotoInfo.getTitle());
        // E.g. mPhotoViewNum 2 in an atlas of 5 photo ids shows "3 / 5".
        mPhotoInfo_Page.setText((mPhotoViewNum+1)+" / "+mAtlasListSelectedItem.getPhoto_Id().size());
        // Without a caption, a bundled text is shown in red.
        if(!"".equals(mPhotoInfo.getPhoto_content())&&mPhotoInfo.getPhoto_content()!=null)
        {
            mPhotoInfo_Content.setTextColor(Color.BLACK);
            mPhotoInfo_Content.setGravity(Gravity.CENTER);
            mPhotoInfo_Content.setLineSpacing(4, 1);
            mPhotoInfo_Content.setText(mPhotoInfo.getPhoto_content());
            
        }
        else
        {
            mPhotoInfo_Content.setTextColor(Color.RED);
            mPhotoInfo_Content.setGravity(Gravity.CENTER);
            mPhotoInfo_Content.setLineSpacing(4, 1);
            mPhotoInfo_Content.setText(R.string.photo3);
        }
        // Lets the gallery cell of the new current photo load its image.
        mPhotoInfo_Adapter.notifyDataSetChanged();
        ((LinearLayout)LinearLayout_PhotoInfo.findViewById(R.id.pinglun_text)).removeAllViews();
        addPingLun(mPhotoInfo.getVectorComment(), LinearLayout_PhotoInfo, mPhotoInfo.getPage_Flag(), mPhotoInfo.getPage_Num(), mPhotoInfo.getPhoto_Id(), COMMENTPAGETURNTYPE_PHOTO, "6.3");
        if(isFirstPhotoInfo)
        {
            isFirstPhotoInfo = false;
            setViewAddBack(LinearLayout_PhotoInfo, null);
        }
        else
        {
            setViewNoAddBack(LinearLayout_PhotoInfo, null);
        }
    }

    
    /**
     * In-memory photos keyed by file name, used instead of files when there is no SD card; created
     * on an atlas tap or single-atlas open when no card is present, and emptied by backView.
     */
    private Hashtable<String,Bitmap> mPhotoInfoImageHT = null;
    /**
     * One cell per photo id of the selected atlas; only the cell of the photo in mPhotoInfo loads
     * a real image.
     */
    private class PhotoInfoGalleryAdapter extends BaseAdapter {
        private Context mContext;
        
        public PhotoInfoGalleryAdapter(Context c) {
            mContext = c;
        }

        public int getCount() {
            return mAtlasListSelectedItem.getPhoto_Id().size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null)
            {
                convertView = new ImageView(mContext);
                ((ImageView)convertView).setImageResource(R.drawable.photoviewpic);
                ((ImageView)convertView).setScaleType(ScaleType.CENTER);
                // New cells get the placeholder, centred, sized to the screen width less 20 by
                // 150.
                convertView.setLayoutParams(new Gallery.LayoutParams(Constants.screenWidth-20, 150));
            }
            // Only the cell for the photo currently loaded in mPhotoInfo fetches an image; the
            // other cells keep their placeholder. Without an SD card this expects
            // mPhotoInfoImageHT, which atlasClickListener or the opening of a single atlas
            // creates, to be non-null.
            if (mPhotoInfo != null && mPhotoInfo.getPhoto_Id().equals(mAtlasListSelectedItem.getPhoto_Id().get(position))) {
                FileManager fm = new FileManager();
                String filename = fm.getFileName(mPhotoInfo.getPhoto_Path());
                if(isExistSdcard())//如果sdcard存在
                {
                    // With a card, a cached file is shown scaled for the viewer; a missing file is
                    // downloaded, and DownImageBackInterface saves it and refreshes the adapter.
                    if (fm.isFileExist(filename)) {
                        Bitmap bitmap = fm.loadFile(filename);
                        // A file that exists but does not decode shows the placeholder.
                        if(bitmap == null)
                        {
                            ((ImageView)convertView).setImageResource(R.drawable.photoviewpic);
                        }
                        else
                        {
                            ((ImageView)convertView).setImageBitmap(resizeImage(fm.loadFile(filename),0));
                        }
                    } else {
                        DownLoadImageTask imageTask = new DownLoadImageTask();//使用异步
                        imageTask.setDownloadImageBackInterface(NewsView.this, Integer.parseInt((mPhotoInfo.getPhoto_Id())), "photoinfo", activity);
                        imageTask.execute(new String[]{mPhotoInfo.getPhoto_Path()});
                    }
                }
                else   //如果sdcard不存在
                {
                    // Without a card the table is checked instead; on a miss the placeholder is
                    // shown and a download is started.
                    if(mPhotoInfoImageHT.containsKey(filename)) //表中是否图片
                    {
                        ((ImageView)convertView).setImageBitmap(resizeImage(mPhotoInfoImageHT.get(filename),0));
                    }
                    else       //表中不存在该图片
                    {
                        ((ImageView)convertView).setImageResource(R.drawable.photoviewpic);
                        DownLoadImageTask imageTask = new DownLoadImageTask();//使用异步
                        imageTask.setDownloadImageBackInterface(NewsView.this, Integer.parseInt((mPhotoInfo.getPhoto_Id())), "photoinfo", activity);
                        imageTask.execute(new String[]{mPhotoInfo.getPhoto_Path()});
                    }
                }
            }
            
            return convertView;
        }
    }
    
    /**
     * News list rows: thumbnail, title and summary per item, a "nodata" row for an empty list, and
     * a page row last when a page flag is present.
     */
    private class MainNewsListAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            int count = 0;
            if(mNewsList.getVector_item().size() <= 0)
            {
                count = 1;
            }
            else
            {
                if(!("up".equals(mNewsList.getPage_Flag()))&&!("down".equals(mNewsList.getPage_Flag()))&&!("up/down".equals(mNewsList.getPage_Flag())))
                {
                    count = mNewsList.getVector_item().size();
                }
                else
                {
                    count = mNewsList.getVector_item().size()+1;
                }
                
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            if(mNewsList.getVector_item().size() <= 0)
            {
              view = activity.getLayoutInflater().inflate(R.layout.nodata, null);
            }
            else
            {
                // When no page flag is present, the last row is an ordinary item row.
                if(position == getCount()-1)
                {
                    if(!("up".equals(mNewsList.getPage_Flag()))&&!("down".equals(mNewsList.getPage_Flag()))&&!("up/down".equals(mNewsList.getPage_Flag())))
                    {
                        view = activity.getLayoutInflater().inflate(R.layout.news_item, null);
                        ImageView img = (ImageView)view.findViewById(R.id.newstext_img);
                        TextView title = (TextView)view.findViewById(R.id.newstext_title);
                        TextView content = (TextView)view.findViewById(R.id.newstext_content);
                        NewsListItem newsListItem = mNewsList.getVector_item().get(position);
                        Bitmap bitmap = newsListItem.getUrl_Bitmap();
                        if(bitmap != null)
                        {
                            img.setImageBitmap(bitmap);
                        }
                        else
                        {
                            img.setImageResource(R.drawable.newsicon);
                        }
                        title.setText(newsListItem.getTitle().trim());
                        content.setText(newsListItem.getContent().trim());
                    }
                    else
                    {
                        view = activity.getLayoutInflater().inflate(R.layout.page, null);
                        preButton =(Button)view.findViewById(R.id.Buttonpre);
                        preButton.setOnClickListener(buttonPreClick);
                        nextButton =(Button)view.findViewById(R.id.Buttonnext);
                        nextButton.setOnClickListener(buttonNextClick);
                        pageNum = mNewsList.getPage_Num();
                        // The page buttons then request news pages for sectionId.
                        pageTurnType = PAGETURNTYPE_NEWS;
                        if("".equals(mNewsList.getPage_Flag()))
                        {
                            preButton.setEnabled(false);
                            nextButton.setEnabled(false);
                        }
                        else if("up".equals(mNewsList.getPage_Flag()))
                        {
                            preButton.setEnabled(true);
                            nextButton.setVisibility(View.INVISIBLE);
                        }
                        else if("down".equals(mNewsList.getPage_Flag()))
                        {
                            preButton.setVisibility(View.INVISIBLE);
                            nextButton.setEnabled(true);
                        }
                        else if("up/down".equals(mNewsList.getPage_Flag()))
                        {
                            preButton.setEnabled(true);
                            nextButton.setEnabled(true);
                        }
                    }
                }
                else
                {
                    view = activity.getLayoutInflater().inflate(R.layout.news_item, null);
                    ImageView img = (ImageView)view.findViewById(R.id.newstext_img);
                    TextView title = (TextView)view.findViewById(R.id.newstext_title);
                    TextView content = (TextView)view.findViewById(R.id.newstext_content);
                    NewsListItem newsListItem = mNewsList.getVector_item().get(position);
                    // The thumbnail comes from the item once the download chain or the file cache
                    // has set it; until then the news icon shows.
                    Bitmap bitmap = newsListItem.getUrl_Bitmap();
                    if(bitmap != null)
                    {
                        img.setImageBitmap(bitmap);
                    }
                    else
                    {
                        img.setImageResource(R.drawable.newsicon);
                    }
                    title.setText(newsListItem.getTitle().trim());
                    content.setText(newsListItem.getContent().trim());
                }
            }
            return view;
        }
        
    }
    /**
     * Fills the comment block inside parent: count label, one row per Comment in mode "6.3" or per
     * Reply in mode "7.3", and a paging row. It records the id, mode, page type and page number
     * that clickPingLun and the comment page buttons use later. Any other mode shows only the
     * count and the paging row.
     */
    private void addPingLun(Vector vectorComment,View parent,String page_Flag,String page_num,String pinglunid,String pingluntype,String pinglunmode)
    {
        mPingLunMode = pinglunmode;
        buttonPingLun = (Button)parent.findViewById(R.id.pinglun_button);
        buttonPingLun.setOnClickListener(clickPingLun);
        editTextPingLun = (EditText)parent.findViewById(R.id.pinglun_content);
        mPingLunId = pinglunid;
        TextView pinglunnum = (TextView)parent.findViewById(R.id.pinglun_num);
        int size = vectorComment.size();
        // The count is the number of entries in this result, e.g. "(3)" after the comment string
        // for three entries.
        pinglunnum.setText(activity.getResources().getString(R.string.comment)+"("+size+")");
        
        
        LinearLayout pinglunall = (LinearLayout)parent.findViewById(R.id.pinglun_text);
        if("6.3".equals(pinglunmode))
        {
            for(int i=0;i<size;i++)
            {
                Comment comment = (Comment)vectorComment.get(i);
                View pingluntext = activity.getLayoutInflater().inflate(R.layout.pingluntext, null);
                TextView pingluntext_time = (TextView)pingluntext.findViewById(R.id.pingluntext_time);
                TextView pingluntext_name = (TextView)pingluntext.findViewById(R.id.pingluntext_name);
                TextView pingluntext_content = (TextView)pingluntext.findViewById(R.id.pingluntext_content);
                pingluntext_time.setText(comment.getDate());
                pingluntext_name.setText(comment.getName());
                pingluntext_content.setText(comment.getDetail());
                pinglunall.addView(pingluntext);
            }
        }
        else if("7.3".equals(pinglunmode))
        {
            for(int i=0;i<size;i++)
            {
                Reply reply = (Reply)vectorComment.get(i);
                View pingluntext = activity.getLayoutInflater().inflate(R.layout.pingluntext, null);
                TextView pingluntext_time = (TextView)pingluntext.findViewById(R.id.pingluntext_time);
                TextView pingluntext_name = (TextView)pingluntext.findViewById(R.id.pingluntext_name);
                TextView pingluntext_content = (TextView)pingluntext.findViewById(R.id.pingluntext_content);
                pingluntext_time.setText(reply.getDate());
                pingluntext_name.setText(reply.getName());
                pingluntext_content.setText(reply.getDetail());
                pinglunall.addView(pingluntext);
            }
        }
        View pageComment = activity.getLayoutInflater().inflate(R.layout.getmorecomment, null);
        preCommentButton =(Button)pageComment.findViewById(R.id.commentpagepre);
        preCommentButton.setOnClickListener(buttonCommentPreClick);
        nextCommentButton =(Button)pageComment.findViewById(R.id.commentpagenext);
        nextCommentButton.setOnClickListener(buttonCommentNextClick);
        commentPageTurnType = pingluntype;
        commentPageNum = page_num;
        pinglunall.addView(pageComment);
        // An empty flag hides both buttons; "up" keeps only previous, "down" only next, and
        // "up/down" both.
        if ("".equals(page_Flag)) {
            preCommentButton.setVisibility(View.INVISIBLE);
            nextCommentButton.setVisibility(View.INVISIBLE);
        } else if ("up".equals(page_Flag)) {
            preCommentButton.setEnabled(true);
            nextCommentButton.setVisibility(View.INVISIBLE);
        } else if ("down".equals(page_Flag)) {
            preCommentButton.setVisibility(View.INVISIBLE);
            nextCommentButton.setEnabled(true);
        } else if ("up/down".equals(page_Flag)) {
            preCommentButton.setEnabled(true);
            nextCommentButton.setEnabled(true);
        }
        // No entries hide both buttons whatever the flag says.
        if(size==0)
        {
            preCommentButton.setVisibility(View.INVISIBLE);
            nextCommentButton.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * At most one polling timer exists; CreateLiveTimer starts it and CloseLiveTimer cancels it.
     */
    private Timer mLiveTimer = null;
    private void CreateLiveTimer(String netWorkStyle,NetWorkResultInterface nwri,BaseParse baseParse)
    {
        // Does nothing while a timer exists, so repeated page-1 results do not add timers.
        if(mLiveTimer == null)
        {
            mLiveTimer = new Timer();
            SystemSetupManage ssm = new SystemSetupManage(activity,Context.MODE_PRIVATE);
            // A setting of 0 uses Constants.LiveUpdateTime and any other value is used directly;
            // in both cases it is the first delay and the period, in milliseconds as
            // Timer.schedule takes them.
            if(ssm.getFrequency() == 0)   //实时
            {
                mLiveTimer.schedule(new MyTimer(netWorkStyle,nwri,baseParse,activity),Constants.LiveUpdateTime,Constants.LiveUpdateTime);
            }
            else
            {
                mLiveTimer.schedule(new MyTimer(netWorkStyle,nwri,baseParse,activity),ssm.getFrequency(),ssm.getFrequency());
            }
        }
    }
    private void CloseLiveTimer()
    {
        if(mLiveTimer != null)
        {
            mLiveTimer.cancel();
            // A cancelled Timer cannot schedule again, so the field is cleared to let
            // CreateLiveTimer make a new one.
            mLiveTimer = null;
        }
    }
    private class MyMailTimer extends TimerTask
    {
        public void run() {
        }
    }
}
