/*
 * Shows the live-broadcast section: a list of broadcasts grouped by state, a detail screen with
 * picture, content and replies, and a room screen, each swapped into one container. Requests go
 * out through activity.netWork with a type string and this object as callback, and
 * backResultInterface branches on that string to rebuild the matching screen. Screens shown
 * through setView are pushed on vectorBack, which backView pops, and when one entry or none is
 * left the back key exits the app. loadLiveView must run before any result arrives, since
 * live_Text is created there, and a list row must be clicked before the room, comment and reply
 * listeners run, since they read the selected item's id.
 */
package com.zalrorix.dnstwitter_package50.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.dnstwitter_package50.DnsTwitter_package50;
import com.zalrorix.dnstwitter_package50.R;
import com.zalrorix.dnstwitter_package50.channel.live.Content;
import com.zalrorix.dnstwitter_package50.channel.live.LiveInfo;
import com.zalrorix.dnstwitter_package50.channel.live.LiveList;
import com.zalrorix.dnstwitter_package50.channel.live.LiveListItem;
import com.zalrorix.dnstwitter_package50.channel.live.Reply;
import com.zalrorix.dnstwitter_package50.constant.Constants;
import com.zalrorix.dnstwitter_package50.net.DownLoadImageBackInterface;
import com.zalrorix.dnstwitter_package50.net.DownLoadImageTask;
import com.zalrorix.dnstwitter_package50.net.NetWorkResultInterface;
import com.zalrorix.dnstwitter_package50.parse.CommentResultParse;
import com.zalrorix.dnstwitter_package50.parse.live.LiveInfoParse;
import com.zalrorix.dnstwitter_package50.parse.live.LiveListParse;

import java.util.Vector;

/**
 * Receives network results through backResultInterface and picture downloads through
 * DownImageBackInterface.
 */
public class LiveView extends BaseView implements NetWorkResultInterface,
		DownLoadImageBackInterface {
	private final String TAG = "LiveView";
	private DnsTwitter_package50 activity;
	private void sysout(Object message) {
		Log.e(TAG, TAG + " - " + message.toString());
	}
	/**
	 * Container that holds only the current screen; setView, setViewNoAddBack and backView each
	 * clear it before adding one view.
	 */
	private LinearLayout live_Text;
	/**
	 * Current page of the list; its page flag and page number drive the paging row and the
	 * previous and next buttons.
	 */
	private LiveList mLiveList = null;
	/**
	 * Set only by a list row click; the room, refresh, reply paging and comment reload requests
	 * all send its id, so they depend on a prior click.
	 */
	private LiveListItem mLiveListSelectedItem = null;
	/**
	 * The list shows Now rows first, then After, then a review header, then Before, each bucket
	 * keeping the server's order.
	 */
	private Vector<LiveListItem> mLiveListItem_Now = new Vector<LiveListItem>(3);// 正在直播
	private Vector<LiveListItem> mLiveListItem_After = new Vector<LiveListItem>(3);// 正在编辑预告
	private Vector<LiveListItem> mLiveListItem_Before = new Vector<LiveListItem>(3);// 已结束直播
	private LiveInfo mLiveInfo = null;
	private ImageView mImageViewPic = null;
	private LiveInfo mLiveRoom = null;
	private LinearLayout mListLayout = null;
	private ListView mListView_Live = null;
	private BaseAdapter mLiveAdapter = null;

	/**
	 * Element 0 of the vector must be a LiveList; items whose state is not "now", "after" or
	 * "before" go into no bucket and never appear in the list.
	 */
	public LiveView(DnsTwitter_package50 activity, Vector vector) {
		this.activity = activity;
		mLiveList = (LiveList) vector.get(0);
		Vector<LiveListItem> vectorLLI = mLiveList.getVectorLiveListItem();
		mLiveListItem_Now.clear();
		mLiveListItem_After.clear();
		mLiveListItem_Before.clear();
		for (int i = 0; i < vectorLLI.size(); i++) {
			LiveListItem lli = vectorLLI.get(i);
			if ("now".equals(lli.getState())) {
				mLiveListItem_Now.add(lli);
			}
			else if ("after".equals(lli.getState())) {
				mLiveListItem_After.add(lli);
			}
			else if ("before".equals(lli.getState())) {
				mLiveListItem_Before.add(lli);
			}
		}
	}

	
	/**
	 * Builds the views only on the first call and returns the same object later; the list layout
	 * becomes the first back-stack entry, so pressing back on the list exits.
	 */
	public BaseView loadLiveView() {
		if (mainView == null) {
			//初始化直播首页
			mainView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.live, null);
			live_Text = (LinearLayout) mainView.findViewById(R.id.live_text);
			//加载listview
			mListLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.listview, null);
			mListView_Live = (ListView) mListLayout.findViewById(R.id.listview);
			Drawable blackline = activity.getResources().getDrawable(R.drawable.blackline);
			mListView_Live.setDivider(blackline);
			mLiveAdapter = new LiveListViewAdapter();
			mListView_Live.setOnItemClickListener(LiveListItemClick);
			mListView_Live.setAdapter(mLiveAdapter);
			setView(mListLayout, null);
		}
		return this;
	}

	/**
	 * Pushes the new screen on the back stack before showing it.
	 */
	private void setView(View newview, View oldview) {
		vectorBack.add(newview);
		live_Text.removeAllViews();
		live_Text.addView(newview);
	}
	
	/**
	 * Replaces the screen without pushing, so reloading the detail after a comment does not add a
	 * second back-stack entry.
	 */
	private void setViewNoAddBack(View newview, View oldview) {
		live_Text.removeAllViews();
		live_Text.addView(newview);
	}

	/**
	 * Example: with the stack [list, info, room] the size is 3, so info at index 1 is shown and
	 * room is removed; with only [list] left the app exits.
	 */
	private void backView() {
		int size = vectorBack.size();
		if (size > 1) {
			View view = (View) vectorBack.get(size - 2);
			live_Text.removeAllViews();
			live_Text.addView(view);
			vectorBack.remove(size - 1);
		} else if (size <= 1) {
			activity.exitApp();
		}
	}

	public void backKeyProcess(KeyEvent event) {
		backView();
	}

	
	/**
	 * Row layout: positions 0..n-1 are Now, n..n+a-1 are After, n+a is the review header,
	 * n+a+1..n+a+b are Before, and the paging row is last when a page flag is set.
	 */
	private class LiveListViewAdapter extends BaseAdapter {
        
		/**
		 * Disables the review header at position n+a so it ignores clicks; with two Now items and
		 * one After item that is position 3.
		 */
		@Override
		public boolean isEnabled(int position) {
			if (position == mLiveListItem_Now.size()
					+ mLiveListItem_After.size()) {
				return false;
			} else {
				return true;
			}
		}

		/**
		 * Example: two Now items, one After item, three Before items and page flag "up".
		 */
		@Override
		public int getCount() {
			// The count comes from the three buckets, so an item whose state is none of "now",
			// "after" or "before" adds no row. One row is added for the review header when Before
			// is not empty, and one more for the paging row. In the example above that is
			// 6 + 1 + 1 = 8.
			int size = mLiveListItem_Now.size() + mLiveListItem_After.size() + mLiveListItem_Before.size();
			// A page flag other than "up", "down" or "up/down" means no paging row is counted.
			if (!"up".equals(mLiveList.getPage_Flag()) && !"down".equals(mLiveList.getPage_Flag()) && !"up/down".equals(mLiveList.getPage_Flag())) {
				if (mLiveListItem_Before.size() == 0 && mLiveListItem_Before.size() == 0) {
					return size;
				} else {
					return size + 1;
				}
			}
			else {
				if (mLiveListItem_Before.size() == 0 && mLiveListItem_Before.size() == 0) {
					return size + 1;
				} else {
					return size + 2;
				}
			}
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
			// The last position is the paging row when a page flag is set; otherwise it is an
			// ordinary row rendered by the same mapping as the later branch.
			if (position == getCount() - 1) {
				if (!"up".equals(mLiveList.getPage_Flag()) && !"down".equals(mLiveList.getPage_Flag())  && !"up/down".equals(mLiveList.getPage_Flag())) {
					if (position == mLiveListItem_Now.size() + mLiveListItem_After.size()) {  //"直播回看"
						convertView = activity.getLayoutInflater().inflate(R.layout.livereview, null);
					} else {
						int nowsize = mLiveListItem_Now.size();
						int aftersize = mLiveListItem_After.size();
						int beforesize = mLiveListItem_Before.size();
						if (position<nowsize) {   //正在直播
							convertView = activity.getLayoutInflater().inflate(R.layout.livenow, null);
							TextView title = (TextView)convertView.findViewById(R.id.live_title);
							title.setText(mLiveListItem_Now.get(position).getTitle());
						}
						else if (position>=nowsize && position<nowsize+aftersize) {  //编辑预告中
							// Subtracts the Now count: with two Now items, position 3 maps to
							// After index 1.
							int i = position - mLiveListItem_Now.size(); 
							convertView = activity.getLayoutInflater().inflate(R.layout.livenonow, null);
							TextView title = (TextView)convertView.findViewById(R.id.live_title);
							title.setText(mLiveListItem_After.get(i).getTitle());
						}
						else if (position>=nowsize+aftersize+1 && position<nowsize+aftersize+beforesize+1) { //已结束直播
							// Subtracts Now, After and the header row: with two Now items and one
							// After item, position 4 maps to Before index 0.
							int i = position - (mLiveListItem_Now.size() + mLiveListItem_After.size() + 1); 
							convertView = activity.getLayoutInflater().inflate(R.layout.livenonow, null);
							TextView title = (TextView)convertView.findViewById(R.id.live_title);
							title.setText(mLiveListItem_Before.get(i).getTitle());
						}
					}
				} else {
					// The paging row is rebuilt each time it is drawn, storing its buttons in
					// fields and copying the page number into pageNum for the click listeners.
					convertView = activity.getLayoutInflater().inflate(R.layout.page, null);
					preButton = (Button)convertView.findViewById(R.id.Buttonpre);
					preButton.setOnClickListener(buttonPreClick);
					nextButton = (Button)convertView.findViewById(R.id.Buttonnext);
					nextButton.setOnClickListener(buttonNextClick);
					pageNum = mLiveList.getPage_Num();
					// "up" keeps only the previous button visible, "down" only the next one, and
					// "up/down" both.
					if ("up".equals(mLiveList.getPage_Flag())) {
						preButton.setEnabled(true);
						nextButton.setVisibility(View.INVISIBLE);
					}
					else if ("down".equals(mLiveList.getPage_Flag())) {
						preButton.setVisibility(View.INVISIBLE);
						nextButton.setEnabled(true);
					}
					else if ("up/down".equals(mLiveList.getPage_Flag())) {
						preButton.setEnabled(true);
						nextButton.setEnabled(true);
					}
				}
			} else {
				// Same position mapping as above, for every row except the last one.
				if (position == mLiveListItem_Now.size()
						+ mLiveListItem_After.size()) {  //"直播回看"
					convertView = activity.getLayoutInflater().inflate(R.layout.livereview, null);
				}
				else {
					int nowsize = mLiveListItem_Now.size();
					int aftersize = mLiveListItem_After.size();
					int beforesize = mLiveListItem_Before.size();
					if (position<nowsize) {   //正在直播
						convertView = activity.getLayoutInflater().inflate(R.layout.livenow, null);
						TextView title = (TextView)convertView.findViewById(R.id.live_title);
						title.setText(mLiveListItem_Now.get(position).getTitle());
					}
					else if (position>=nowsize && position<nowsize+aftersize) {  //编辑预告中
						int i = position - mLiveListItem_Now.size(); 
						convertView = activity.getLayoutInflater().inflate(R.layout.livenonow, null);
						TextView title = (TextView)convertView.findViewById(R.id.live_title);
						title.setText(mLiveListItem_After.get(i).getTitle());
					}
					else if (position>=nowsize+aftersize+1 && position<nowsize+aftersize+beforesize+1) { //已结束直播
						int i = position - (mLiveListItem_Now.size() + mLiveListItem_After.size() + 1); 
						convertView = activity.getLayoutInflater().inflate(R.layout.livenonow, null);
						TextView title = (TextView)convertView.findViewById(R.id.live_title);
						title.setText(mLiveListItem_Before.get(i).getTitle());
					}
				}
			}
			// Each row is inflated anew, so any recycled convertView passed in is replaced.
			return convertView;
		}
		
	}

	
	/**
	 * Header and paging positions fall outside all three ranges, so clicking them sends nothing; a
	 * data row records the selected item and requests its details, with "5" passed for the last
	 * two arguments.
	 */
	private AdapterView.OnItemClickListener LiveListItemClick = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With an empty list no click does anything.
				if (mLiveList.getVectorLiveListItem().size() != 0) {
					int nowsize = mLiveListItem_Now.size();
					int aftersize = mLiveListItem_After.size();
					int beforesize = mLiveListItem_Before.size();
					if (position<nowsize) {   //正在直播
						mLiveListSelectedItem = mLiveListItem_Now.get(position);
						activity.netWork("getliveinfo", LiveView.this, 
								new LiveInfoParse(mLiveListSelectedItem.getId(),"","","","5","5"), true);
					}
					else if (position>=nowsize && position<nowsize+aftersize) {  //编辑预告中
						int i = position - mLiveListItem_Now.size(); 
						mLiveListSelectedItem = mLiveListItem_After.get(i);
						activity.netWork("getliveinfo", LiveView.this, 
								new LiveInfoParse(mLiveListSelectedItem.getId(),"","","","5","5"), true);
					}
					else if (position>=nowsize+aftersize+1 && position<nowsize+aftersize+beforesize+1) { //已结束直播
						int i = position - (mLiveListItem_Now.size() + mLiveListItem_After.size() + 1); 
						mLiveListSelectedItem = mLiveListItem_Before.get(i);
						activity.netWork("getliveinfo", LiveView.this, 
								new LiveInfoParse(mLiveListSelectedItem.getId(),"","","","5","5"), true);
					}
				}
			}
	};

	/**
	 * Page number of the list, filled in when the paging row is drawn; Integer.parseInt throws
	 * NumberFormatException if it is not a decimal integer.
	 */
	private String pageNum = "";
	private Button preButton = null;
	private Button nextButton = null;
	private View.OnClickListener buttonPreClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int num = Integer.parseInt(pageNum);
			num--;
			// Clamps at zero: page "0" gives -1, which becomes 0, while page "3" gives 2.
			num = num < 0 ? 0 : num;
			activity.netWork("getlivelist", LiveView.this, new LiveListParse(
					Integer.toString(num), Constants.preInfoNum), true);
		}
	};
	private View.OnClickListener buttonNextClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int num = Integer.parseInt(pageNum);
			// No upper bound is applied here; only the page flag decides whether the next button
			// is visible.
			num++;
			activity.netWork("getlivelist", LiveView.this, new LiveListParse(
					Integer.toString(num), Constants.preInfoNum), true);
		}
	};
	
	/**
	 * Back stack of screens, oldest first, used by setView and backView.
	 */
	private Vector vectorBack = new Vector(3);
	
	@Override
	public void backResultInterface(Vector vector, String netwrokstyle) {
		// The progress dialog is closed before anything else; a null or empty result shows the
		// network data error dialog whatever the request type was.
		activity.closeProgressDialog();
		if (vector != null && vector.size() != 0) {
			if ("getliveinfo".equals(netwrokstyle)) {
				initLiveInfo(vector);
				// Only a non-empty picture path starts a download, which runs asynchronously and
				// reports back through DownImageBackInterface with type "liveinfo".
				String pic_Path = mLiveInfo.getPic_Path();
				if (!"".equals(pic_Path)) {
					DownLoadImageTask imageTask = new DownLoadImageTask();
					imageTask.setDownloadImageBackInterface(LiveView.this, 0, "liveinfo", activity);
					imageTask.execute(new String[]{pic_Path});
				}
			}
			else if ("getliveroom".equals(netwrokstyle)) {
				initLiveRoom(vector);
			}
			else if ("getlivelist".equals(netwrokstyle)) {
				// A page of the list: its items are sorted into the buckets again.
				mLiveList = (LiveList) vector.get(0);
				Vector<LiveListItem> vectorLLI = mLiveList.getVectorLiveListItem();
				mLiveListItem_Now.clear();
				mLiveListItem_After.clear();
				mLiveListItem_Before.clear();
				for (int i = 0; i < vectorLLI.size(); i++) {
					LiveListItem lli = vectorLLI.get(i);
					if ("now".equals(lli.getState())) {
						mLiveListItem_Now.add(lli);
					}
					else if ("after".equals(lli.getState())) {
						mLiveListItem_After.add(lli);
					}
					else if ("before".equals(lli.getState())) {
						mLiveListItem_Before.add(lli);
					}
				}
				mLiveAdapter.notifyDataSetChanged();
			}
			else if ("sendvoteinfocomment".equals(netwrokstyle)) {
				String result = (String)vector.get(0);
				if ("yes".equals(result)) {
					// Marks the reload so the next initLiveInfo replaces the detail screen instead
					// of pushing it, then reloads the details so the new reply shows.
					sendComment = true;
					activity.netWork("getliveinfo", LiveView.this, 
							new LiveInfoParse(mLiveListSelectedItem.getId(),"","","","5","5"), true);
				}
				else if ("no".equals(result)) {
					activity.showDialogMessage(activity.DIALOG_COMMENTERROR_MESSAGE);
				}
			}
		}
		else {
			activity.showDialogMessage(activity.DIALOG_NETDATEERROR_MESSAGE);
		}
	}
	
	/**
	 * Builds a fresh room screen for every response and pushes it, so each refresh or page change
	 * adds one back-stack entry; refreshing twice after entering leaves three room entries.
	 */
	private void initLiveRoom(Vector vector) {
		mLiveRoom = (LiveInfo) vector.get(0);
		View liveroom = activity.getLayoutInflater().inflate(R.layout.liveroom, null);
		Button refresh = (Button)liveroom.findViewById(R.id.liveroom_refresh);
		refresh.setOnClickListener(refreshLiveRoomClick);
		LinearLayout contentList = (LinearLayout)liveroom.findViewById(R.id.liveinfo_contentlist);
		Vector<Content> content = mLiveRoom.getVectorContent();
		for (int i=0; i<content.size(); i++) {
			TextView content_TextView = new TextView(activity);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			              LinearLayout.LayoutParams.WRAP_CONTENT,
			              LinearLayout.LayoutParams.WRAP_CONTENT);
			// 设置Margins
			lp.setMargins(0, 10, 0, 10);
			content_TextView.setLayoutParams(lp);			
			// Each content line reads name, colon, detail, then the date in square brackets.
			content_TextView.setText(content.get(i).getName() + ":"+ content.get(i).getDetail() +"["+content.get(i).getDate()+"]");
			content_TextView.setTextColor(Color.BLACK);
			contentList.addView(content_TextView);
			// A one-pixel black bar drawn under each content line as a separator.
			TextView line = new TextView(activity);
			lp = new LinearLayout.LayoutParams(
		              LinearLayout.LayoutParams.FILL_PARENT, 1);
			line.setLayoutParams(lp);
			line.setBackgroundColor(Color.BLACK);
			contentList.addView(line);
		}
		// The room paging row is added only for the flags "up", "down" and "up/down".
		if ("up".equals(mLiveRoom.getPage_Flag_Content()) || "down".equals(mLiveRoom.getPage_Flag_Content()) || "up/down".equals(mLiveRoom.getPage_Flag_Content())) {
			View pageButton = activity.getLayoutInflater().inflate(R.layout.page, null);
			Button preButton_LiveRoom = (Button)pageButton.findViewById(R.id.Buttonpre);
			preButton_LiveRoom.setOnClickListener(buttonPreClickLiveRoom);
			Button nextButton_LiveRoom = (Button)pageButton.findViewById(R.id.Buttonnext);
			nextButton_LiveRoom.setOnClickListener(buttonNextClickLiveRoom);
			// Kept in a field so the room's previous, next and refresh buttons know the current
			// page.
			pageNumLiveRoom = mLiveRoom.getPage_Num_Content();
			if ("up".equals(mLiveRoom.getPage_Flag_Content())) {
				preButton_LiveRoom.setEnabled(true);
				nextButton_LiveRoom.setVisibility(View.INVISIBLE);
			}
			else if ("down".equals(mLiveRoom.getPage_Flag_Content())) {
				preButton_LiveRoom.setVisibility(View.INVISIBLE);
				nextButton_LiveRoom.setEnabled(true);
			}
			else if ("up/down".equals(mLiveRoom.getPage_Flag_Content())) {
				preButton_LiveRoom.setEnabled(true);
				nextButton_LiveRoom.setEnabled(true);
			}
			contentList.addView(pageButton);
		}
		setView(liveroom, null);
	}

	private String pageNumLiveRoom = "";
	/**
	 * Room paging sends the page number as the third argument, with "20" and "0" for the last two;
	 * the previous page is clamped at zero.
	 */
	private View.OnClickListener buttonPreClickLiveRoom = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int num = Integer.parseInt(pageNumLiveRoom);
			num--;
			num = num < 0 ? 0 : num;
			activity.netWork("getliveroom", LiveView.this, new LiveInfoParse(mLiveListSelectedItem.getId(),
					"", Integer.toString(num), "", "20", "0"), true);
		}
	};
	private View.OnClickListener buttonNextClickLiveRoom = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int num = Integer.parseInt(pageNumLiveRoom);
			num++;
			activity.netWork("getliveroom", LiveView.this, new LiveInfoParse(mLiveListSelectedItem.getId(),
					"", Integer.toString(num), "", "20", "0"), true);
		}
	};
	
	/**
	 * Reloads the room on its current page, pushing a new room screen.
	 */
	private View.OnClickListener refreshLiveRoomClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			activity.netWork("getliveroom", LiveView.this, new LiveInfoParse(mLiveListSelectedItem.getId(),
					"", pageNumLiveRoom, "", "20", "0"), true);
		}
	};
	
	/**
	 * Opens the room with an empty page number.
	 */
	private View.OnClickListener enterLiveRoom = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			activity.netWork("getliveroom", LiveView.this, new LiveInfoParse(mLiveListSelectedItem.getId(),
					"", "", "", "20", "0"), true);
		}
	};
	
	/**
	 * The button reads as enter-room for "now", is hidden for "after" and reads as review for
	 * "before"; any other state keeps the layout's own text.
	 */
	private void initLiveInfo(Vector vector) {
		mLiveInfo = (LiveInfo) vector.get(0);
		View liveinfo = activity.getLayoutInflater().inflate(R.layout.live_info, null);
		mImageViewPic = (ImageView)liveinfo.findViewById(R.id.liveinfo_pic);
		TextView title = (TextView)liveinfo.findViewById(R.id.liveinfo_title);
		title.setText(mLiveInfo.getTitle());
		Button enterliveroom = (Button)liveinfo.findViewById(R.id.liveinfobutton_enterroom);
		enterliveroom.setOnClickListener(enterLiveRoom);
		if ("now".equals(mLiveListSelectedItem.getState())) {
			enterliveroom.setText(activity.getResources().getString(R.string.enterliveroom));
		}
		else if ("after".equals(mLiveListSelectedItem.getState())) {
			enterliveroom.setVisibility(View.GONE);
		}
		else if ("before".equals(mLiveListSelectedItem.getState())) {
			enterliveroom.setText(activity.getResources().getString(R.string.livereview));
		}
		LinearLayout contentList = (LinearLayout)liveinfo.findViewById(R.id.liveinfo_contentlist);
		Vector<Content> content = mLiveInfo.getVectorContent();
		for (int i=0; i<content.size(); i++) {
			TextView content_TextView = new TextView(activity);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			              LinearLayout.LayoutParams.WRAP_CONTENT,
			              LinearLayout.LayoutParams.WRAP_CONTENT);
			// 设置Margins
			lp.setMargins(0, 10, 0, 10);
			content_TextView.setLayoutParams(lp);			
			content_TextView.setText(content.get(i).getName() + ":"+ content.get(i).getDetail() +"["+content.get(i).getDate()+"]");
			content_TextView.setTextColor(Color.BLACK);
			contentList.addView(content_TextView);
			TextView line = new TextView(activity);
			lp = new LinearLayout.LayoutParams(
		              LinearLayout.LayoutParams.FILL_PARENT, 1);
			line.setLayoutParams(lp);
			line.setBackgroundColor(Color.BLACK);
			contentList.addView(line);
			// After the last content line a "more" button is added that also opens the room; when
			// there is no content no button is added.
			if (i == content.size() - 1) {
				Button button = new Button(activity);
				lp = new LinearLayout.LayoutParams(
			              LinearLayout.LayoutParams.WRAP_CONTENT,
			              LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 10, 0, 10);
				button.setLayoutParams(lp);
				button.setText(activity.getResources().getString(R.string.morelive));
				button.setBackgroundResource(R.drawable.login_sing);
				button.setOnClickListener(enterLiveRoom);
				contentList.addView(button);
			}
		}
		// Replies are filled into the same screen, and "7.3" becomes the mode sent with any
		// comment posted from it.
		addPingLun(mLiveInfo.getVectorReply(), liveinfo, mLiveInfo.getPage_Flag_Reply(),
				mLiveInfo.getPage_Num_Reply(), mLiveInfo.getId(), "7.3");
		
		// The flag is cleared here so only the reload that follows a posted comment skips the back
		// stack.
		if (sendComment) {
			sendComment = false;
			setViewNoAddBack(liveinfo, null);
		} else {
			setView(liveinfo, null);
		}
	}
	
	@Override
	public void DownImageBackInterface(int id, Bitmap bitmap, String stype, String pic_path) {
		if (mImageViewPic != null && bitmap != null) {
			mImageViewPic.setImageBitmap(bitmap);
		}
		else if (mImageViewPic != null && bitmap == null) {
			mImageViewPic.setImageBitmap(((BitmapDrawable)activity.getResources().getDrawable(R.drawable.liveinfopicfail)).getBitmap());
		}
	}
	
	private String mPingLunId = "";
	private String mPingLunMode = "";
	private EditText editTextPingLun = null;
	private Button buttonPingLun = null;
	/**
	 * Set after a comment is accepted and cleared by the next initLiveInfo.
	 */
	private boolean sendComment = false;

	/**
	 * Stores the id and mode used when posting, shows the reply count in the title, lists every
	 * reply and appends a paging row for the replies.
	 */
	private void addPingLun(Vector vectorReply, View parent, String page_Flag, String page_num, String pinglunid, String pinglunmode) {
		mPingLunMode = pinglunmode;
		buttonPingLun = (Button)parent.findViewById(R.id.pinglun_button);
		buttonPingLun.setOnClickListener(clickPingLun);
		editTextPingLun = (EditText) parent.findViewById(R.id.pinglun_content);
		mPingLunId = pinglunid;
		TextView pinglunnum = (TextView)parent.findViewById(R.id.pinglun_num);
		int size = vectorReply.size();
		pinglunnum.setText(activity.getResources().getString(R.string.comment) + "(" +size+")");
		LinearLayout pinglunall = (LinearLayout)parent.findViewById(R.id.pinglun_text);
		for (int i=0; i<size; i++) {
			Reply reply = (Reply)vectorReply.get(i);
			View pingluntext = activity.getLayoutInflater().inflate(R.layout.pingluntext, null);
			TextView pingluntext_time = (TextView)pingluntext.findViewById(R.id.pingluntext_time);
			TextView pingluntext_name = (TextView)pingluntext.findViewById(R.id.pingluntext_name);
			TextView pingluntext_content = (TextView)pingluntext.findViewById(R.id.pingluntext_content);
			pingluntext_time.setText(reply.getDate());
			pingluntext_name.setText(reply.getName());
			pingluntext_content.setText(reply.getDetail());
			pinglunall.addView(pingluntext);
		}
		View pageComment = activity.getLayoutInflater().inflate(R.layout.getmorecomment, null);
		preCommentButton = (Button)pageComment.findViewById(R.id.commentpagepre);
		preCommentButton.setOnClickListener(buttonCommentPreClick);
		nextCommentButton = (Button)pageComment.findViewById(R.id.commentpagenext);
		nextCommentButton.setOnClickListener(buttonCommentNextClick);
		commentPageNum = page_num;
		pinglunall.addView(pageComment);
		// An empty flag hides both buttons, "up" keeps only previous, "down" only next, and
		// "up/down" both.
		if ("".equals(page_Flag)) {
			preCommentButton.setVisibility(View.INVISIBLE);
			nextCommentButton.setVisibility(View.INVISIBLE);
		}
		else if ("up".equals(page_Flag)) {
			preCommentButton.setEnabled(true);
			nextCommentButton.setVisibility(View.INVISIBLE);
		}
		else if ("down".equals(page_Flag)) {
			preCommentButton.setVisibility(View.INVISIBLE);
			nextCommentButton.setEnabled(true);
		}
		else if ("up/down".equals(page_Flag)) {
			preCommentButton.setEnabled(true);
			nextCommentButton.setEnabled(true);
		}
		// With no replies both paging buttons are hidden whatever the flag says.
		if (size == 0) {
			preCommentButton.setVisibility(View.INVISIBLE);
			nextCommentButton.setVisibility(View.INVISIBLE);
		}
	}
	
	private View.OnClickListener clickPingLun = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Posting needs a login and non-empty text; otherwise a dialog is shown and no request
			// is sent.
			if (!Constants.isLogIn) {
				activity.showDialogMessage(activity.DIALOG_NOLOGIN_MESSAGE);
			} else if (editTextPingLun != null) {
				String content = editTextPingLun.getText().toString();
				if ("".equals(content)) {
					activity.showDialogMessage(activity.DIALOG_PLEASEINPUTCOMMENT_MESSAGE);
				} else {
					activity.netWork("sendvoteinfocomment", LiveView.this,
							new CommentResultParse(mPingLunMode,
									mPingLunId, content), true);
				}
			}
		}
	};
	
	
	private Button preCommentButton = null;
	private Button nextCommentButton = null;
	/**
	 * Reply page number from the latest detail screen; Integer.parseInt throws if it is not a
	 * decimal integer.
	 */
	private String commentPageNum = "";
	private View.OnClickListener buttonCommentPreClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int num = Integer.parseInt(commentPageNum);
			num--;
			num = num < 0 ? 0 : num;
			// Reply paging puts the page number in the fourth argument and reloads the whole
			// detail screen, which is then pushed on the back stack.
			activity.netWork("getliveinfo", LiveView.this, new LiveInfoParse(mLiveListSelectedItem.getId()
					, "", "", Integer.toString(num), "5", "5"), true);
		}
	};
	
	private View.OnClickListener buttonCommentNextClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int num = Integer.parseInt(commentPageNum);
			// No upper bound is applied; the reply page flag decides whether this button is
			// visible.
			num++;
			activity.netWork("getliveinfo", LiveView.this, new LiveInfoParse(mLiveListSelectedItem.getId()
					, "", "", Integer.toString(num), "5", "5"), true);
		}
	};

}
