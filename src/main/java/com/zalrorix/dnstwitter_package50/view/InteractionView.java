/*
 * Builds and drives a channel's interaction screen, where tabs switch among notice, topic, vote,
 * photo and FAQ content fetched over the network. Tab clicks, page buttons and list items send
 * requests through the activity's netWork call with this object as the callback.
 * backResultInterface dispatches each parsed result by request name: it either stores a list and
 * redraws it, or builds a detail view with a comment section. Shown views go on a back stack that
 * the Back key pops. Photo thumbnails download in a chain, each callback starting the next.
 * Listeners share mutable fields, so each view builder sets them before its buttons can fire.
 */
package com.zalrorix.dnstwitter_package50.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.dnstwitter_package50.DnsTwitter_package50;
import com.zalrorix.dnstwitter_package50.R;
import com.zalrorix.dnstwitter_package50.channel.channel.MainChannel;
import com.zalrorix.dnstwitter_package50.channel.channel.SubChannel;
import com.zalrorix.dnstwitter_package50.channel.comment.Comment;
import com.zalrorix.dnstwitter_package50.channel.faq.FAQInfo;
import com.zalrorix.dnstwitter_package50.channel.faq.FAQList;
import com.zalrorix.dnstwitter_package50.channel.faq.FAQListItem;
import com.zalrorix.dnstwitter_package50.channel.notick.NotickInfo;
import com.zalrorix.dnstwitter_package50.channel.notick.NotickList;
import com.zalrorix.dnstwitter_package50.channel.notick.NotickListItem;
import com.zalrorix.dnstwitter_package50.channel.photo.PhotoInfo;
import com.zalrorix.dnstwitter_package50.channel.photo.PhotoList;
import com.zalrorix.dnstwitter_package50.channel.photo.PhotoListItem;
import com.zalrorix.dnstwitter_package50.channel.topic.TopicInfo;
import com.zalrorix.dnstwitter_package50.channel.topic.TopicList;
import com.zalrorix.dnstwitter_package50.channel.topic.TopicListItem;
import com.zalrorix.dnstwitter_package50.channel.vote.VoteChoice;
import com.zalrorix.dnstwitter_package50.channel.vote.VoteChoiceResult;
import com.zalrorix.dnstwitter_package50.channel.vote.VoteInfo;
import com.zalrorix.dnstwitter_package50.channel.vote.VoteList;
import com.zalrorix.dnstwitter_package50.channel.vote.VoteListItem;
import com.zalrorix.dnstwitter_package50.constant.Constants;
import com.zalrorix.dnstwitter_package50.net.DownLoadImageBackInterface;
import com.zalrorix.dnstwitter_package50.net.DownLoadImageTask;
import com.zalrorix.dnstwitter_package50.net.NetWorkResultInterface;
import com.zalrorix.dnstwitter_package50.parse.CommentResultParse;
import com.zalrorix.dnstwitter_package50.parse.faq.FAQListParse;
import com.zalrorix.dnstwitter_package50.parse.faq.FAQPostQuestionParse;
import com.zalrorix.dnstwitter_package50.parse.notick.NotickInfoParse;
import com.zalrorix.dnstwitter_package50.parse.notick.NotickListParse;
import com.zalrorix.dnstwitter_package50.parse.photo.PhotoInfoParse;
import com.zalrorix.dnstwitter_package50.parse.photo.PhotoListParse;
import com.zalrorix.dnstwitter_package50.parse.topic.TopicInfoParse;
import com.zalrorix.dnstwitter_package50.parse.topic.TopicListParse;
import com.zalrorix.dnstwitter_package50.parse.vote.VoteInfoParse;
import com.zalrorix.dnstwitter_package50.parse.vote.VoteInfoResultParse;
import com.zalrorix.dnstwitter_package50.parse.vote.VoteListParse;

import java.util.Vector;

/**
 * Implements both the network result callback and the image download callback, so the same
 * instance is handed as listener to every request and download it starts; mainView and leaveView
 * come from BaseView.
 */
public class InteractionView extends BaseView implements NetWorkResultInterface, DownLoadImageBackInterface{
	/**
	 * Tag for the log lines written by sysout.
	 */
	private final String TAG="InteractionView";
	
	// Content container and the list view shared by the Notick, Topic, Vote and Photo lists
	private LinearLayout view_Interaction_Text = null;
	/**
	 * One ListView is reused by the notice, topic, vote and photo lists; each init method swaps
	 * both its adapter and its item click listener, and the two must change together or clicks
	 * index the wrong list.
	 */
	private ListView ListView_Interaction = null;
	/**
	 * Horizontal container that receives one tab TextView per sub channel.
	 */
	private LinearLayout mNewsSection=null;
	/**
	 * Wrapper around the ListView, inflated once and reused; whenever a list is shown it becomes
	 * the bottom entry of the back stack.
	 */
	private LinearLayout layout_ListView=null;
	
	/**
	 * Back stack of views put into view_Interaction_Text; the last element is the view currently
	 * shown unless setViewNoAddBack replaced it. The initial capacity of 3 only sizes the Vector,
	 * which grows as needed.
	 */
	private Vector<View> vectorBack = new Vector<View>(3); 
	
	// Adapter
	private ListViewNotickAdapter adapterNotick = null;
	/**
	 * The adapters are created lazily and kept across tab switches. They read the current list
	 * field on every getCount and getView, so replacing the list object and calling
	 * notifyDataSetChanged is enough to redraw it.
	 */
	private ListViewTopicAdapter adapterTopic = null;
	private ListViewVoteAdapter adapterVote = null;
	private ListViewPhotoAdapter adapterPhoto = null;
	
	// State
	private int State = -1;
	/**
	 * Values stored in State by changeState.
	 */
	private final int State_Notick = 1;
	private final int State_Topic = 2;
	private final int State_Vote = 3;
	private final int State_Photo = 4;
	private final int State_Faq = 5;
	
	// Vote
	private VoteList mVoteList = null;
	/**
	 * Vote chosen from the list; voteListClick and the comment page buttons read its id, so it
	 * must stay set while its detail view is open.
	 */
	private VoteListItem mVoteListSeleltedItem = null;
	private VoteInfo mVoteInfo = null;
	// photo
	private PhotoList mPhotoList = null;
	/**
	 * Album chosen from the photo list; its photo id list is walked by mPhotoViewNum for the
	 * previous and next buttons.
	 */
	private PhotoListItem mPhotoListSelectedItem = null;
	/**
	 * Detail of the photo currently shown; the comment page buttons take the photo id from it.
	 */
	private PhotoInfo mPhotoInfo = null;
	// Notick
	private NotickList mNotickList = null;
	/**
	 * Notice chosen from the list; notickListClick and the comment page buttons request details by
	 * its id.
	 */
	private NotickListItem mNotickListSelectedItem = null;
	// Topic
	private TopicList mTopicList = null;
	/**
	 * Topic chosen from the list; topicListClick and the comment page buttons request details by
	 * its id.
	 */
	private TopicListItem mTopicListSelectedItem = null;
	// FAQ 
	private FAQList mFaqList = null;
	private FAQListItem mFaqListSelectedItem = null;
	
	
	
	
	/**
	 * Hosting activity, source of the layout inflater, resources, dialogs, network requests and
	 * exitApp.
	 */
	private DnsTwitter_package50 activity=null;
	/**
	 * Result handed in at construction; element 0 is the list object matching mStyle.
	 */
	private Vector mVector=null;
	/**
	 * Request name of the initial result, which decides the list shown first in
	 * loadInteractionView.
	 */
	private String mStyle="";
	
	private MainChannel mMainChannel=null;
	/**
	 * Copy of the main channel's sub channels; tab button ids are indexes into this array, and
	 * clickButtons and backResultInterface look channels up by them.
	 */
	private SubChannel[] mSubChannel=null;
	
	/**
	 * mSelButton is the highlighted tab and mClickButton the last tapped one; they differ between
	 * a tap and the arrival of its list result, when buttonSlideCallBack moves the highlight.
	 */
	private TextView mSelButton = null;
	private TextView mClickButton=null;
	
	
	/**
	 * Only stores its arguments; no view exists until loadInteractionView runs, which must happen
	 * before any callback or Back key handling, since those touch the views.
	 */
	public InteractionView(DnsTwitter_package50 activity, Vector vector, String style,MainChannel mainchannel){
		this.activity=activity;
		mVector=vector;
		mStyle=style;
		mMainChannel=mainchannel;
	}
	
	
	/**
	 * Defers to BaseView without extra cleanup.
	 */
	public void leaveView() {
		super.leaveView();
	}

	
	/**
	 * Logs at error level under TAG; obj must be non-null because toString is called on it.
	 */
	private void sysout(Object obj) {
		Log.e(TAG, "InteractionView - " + obj.toString());
	}

	/**
	 * Only afterState is stored.
	 */
	private void changeState(int beforeState, int afterState) {
		State = afterState;
	}

	/**
	 * Builds the screen on the first call only; later calls return the same instance with its
	 * views and state untouched.
	 */
	public BaseView loadInteractionView() {
		if (mainView == null) {
			mainView = (LinearLayout) this.activity.getLayoutInflater().inflate(R.layout.interaction, null);
			mNewsSection=(LinearLayout) mainView.findViewById(R.id.news_section);
			
			// Copies the sub channel Vector into an array so tab ids can index it directly.
			mSubChannel=new SubChannel[mMainChannel.getSubChannelVector().size()];
			for(int i=0;i<mMainChannel.getSubChannelVector().size();i++){
				mSubChannel[i]=mMainChannel.getSubChannelVector().get(i);
			}
			
			// One tab button per sub channel; the button id is the sub channel index
			for(int i=0;i<mSubChannel.length;i++){
				// Each tab is inflated separately from the buttontext layout so every sub channel
				// gets its own view.
				TextView textView=(TextView)activity.getLayoutInflater().inflate(R.layout.buttontext, null);
				textView.setText(mSubChannel[i].getName());
				// Ids 0 to n-1 match mSubChannel indexes; clickButtons reads this id back to pick
				// the channel.
				textView.setId(i);
				// The first tab starts highlighted and clicked, as its list is the one shown first.
				// mSelButton and mClickButton must be non-null before buttonSlideCallBack swaps highlights.
				if(i==0){
					mSelButton=textView;
					mClickButton=textView;
					textView.setTextColor(Color.WHITE);
					textView.setBackgroundResource(R.drawable.buttonbg);
				}
				else{
					textView.setBackgroundResource(R.drawable.buttonbgempty);
				}
				textView.setOnClickListener(clickButtons);
				mNewsSection.addView(textView);
			}
			view_Interaction_Text = (LinearLayout) mainView.findViewById(R.id.interaction_text);

			// The list wrapper is inflated once here and reused by every list kind.
			layout_ListView = (LinearLayout) this.activity.getLayoutInflater().inflate(R.layout.listview, null);

			ListView_Interaction = (ListView) layout_ListView.findViewById(R.id.listview);
			
			
			
			// mStyle picks the initial list; each list branch pushes layout_ListView as the only
			// back stack entry, while the FAQ branch builds its own view without pushing. An
			// unknown style leaves the content container empty.
			if("getnoticklist".equals(mStyle)){
				mNotickList=(NotickList)mVector.get(0);
				adapterNotick = new ListViewNotickAdapter();
				ListView_Interaction.setAdapter(adapterNotick);
				ListView_Interaction.setOnItemClickListener(NotickListItemClick);
				setViewAddBack(layout_ListView, null);

			}else if("gettopiclist".equals(mStyle)){
				mTopicList=(TopicList)mVector.get(0);
				adapterTopic = new ListViewTopicAdapter();
				ListView_Interaction.setAdapter(adapterTopic);
				ListView_Interaction.setOnItemClickListener(TopicListItemClick);
				setViewAddBack(layout_ListView, null);
			}else if("getvotelist".equals(mStyle)){
				mVoteList=(VoteList)mVector.get(0);
				adapterVote = new ListViewVoteAdapter();
				ListView_Interaction.setAdapter(adapterVote);
				ListView_Interaction.setOnItemClickListener(VoteListItemClick);
				setViewAddBack(layout_ListView, null);
			}else if("getphotolist".equals(mStyle)){
				mPhotoList = (PhotoList) mVector.get(0);
				adapterPhoto = new ListViewPhotoAdapter();
				ListView_Interaction.setAdapter(adapterPhoto);
				ListView_Interaction.setOnItemClickListener(PhotoListItemClick);
				setViewAddBack(layout_ListView, null);
			}else if("getfaqlist".equals(mStyle)){
				mFaqList=(FAQList)mVector.get(0);
				initFAQ();
			}
			
			// Marks the screen as loaded into the notice state.
			changeState(-1, State_Notick);
		}

		return this;
	}

	/*********************************************************************
	 * View switching with back stack
	 ********************************************************************/
	public void setViewAddBack(View v1, View v2) {
		vectorBack.add(v1);
		view_Interaction_Text.removeAllViews();
		view_Interaction_Text.addView(v1);

	}

	/**
	 * Shows v1 without touching the stack, so the top entry still stands for whatever was shown
	 * before. With [list, oldDetail] on the stack and a new detail shown this way, Back reveals
	 * list.
	 */
	public void setViewNoAddBack(View v1, View v2) {
		view_Interaction_Text.removeAllViews();
		view_Interaction_Text.addView(v1);
	}

	/**
	 * Pops one level: shows the second-to-top entry and removes the top. With [list, detail],
	 * count is 2, list is shown and the stack becomes [list].
	 */
	private void backView() {
		int count = vectorBack.size();

		if (count > 1) {
			// Show the previous view and drop the current one
			View v2 = vectorBack.get(count - 2);
			view_Interaction_Text.removeAllViews();
			view_Interaction_Text.addView(v2);
			vectorBack.remove(count - 1);

		} else if (count <= 1) {
			// At the bottom entry, or with an empty stack as after initFAQ, Back leaves the app.
			activity.exitApp();
		}
	}

	/*****************************************************************
	 * Notick list
	 *************************************************************/
	private void initNotick() {
		// Clearing first makes the list the sole stack entry, so Back from the list exits instead
		// of returning to a detail of another channel.
		vectorBack.clear();
		setViewAddBack(layout_ListView, null);

		// Created only once; later calls rebind the existing adapter, which picks up whatever list
		// object is current.
		if (adapterNotick == null) {
			adapterNotick = new ListViewNotickAdapter();
		}
		ListView_Interaction.setAdapter(adapterNotick);
		ListView_Interaction.setOnItemClickListener(NotickListItemClick);
	}


	/*****************************************************************
	 * Topic list
	 *************************************************************/
	private void initTopic() {
		vectorBack.clear();
		setViewAddBack(layout_ListView, null);

		if (adapterTopic == null) {
			adapterTopic = new ListViewTopicAdapter();
		}
		ListView_Interaction.setAdapter(adapterTopic);
		ListView_Interaction.setOnItemClickListener(TopicListItemClick);
	}



	/*****************************************************************
	 * FAQ list
	 *************************************************************/
	private void initFAQ() {
		// The FAQ view is shown without being pushed, leaving the stack empty, so Back from FAQ
		// exits the app.
		vectorBack.clear();
		
		//faq_scroll_view
		View f = this.activity.getLayoutInflater().inflate(R.layout.faq_scroll_view, null);
		// On a screen exactly 480 pixels wide the scroll view gets fill-parent width and a fixed
		// height of 600; other widths keep the layout file's params.
		if(Constants.screenWidth == 480){
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, 600);
			f.setLayoutParams(params);
		}
		
		LinearLayout ll=(LinearLayout)f.findViewById(R.id.faq_layout_view);
		TextView textline = (TextView)f.findViewById(R.id.faq_black_line);
		// The field is rebound on every build, so the submit button always reads the input box of
		// the FAQ view currently shown.
		editTextQuestion=(EditText)f.findViewById(R.id.faq_question_text);
		editTextQuestion.addTextChangedListener(question_Watch);
		Button btnSubmit=(Button)f.findViewById(R.id.faq_question_button);
		btnSubmit.setOnClickListener(buttonSubmitQuestion);
		setViewNoAddBack(f, null);
		
		// Row count starts at the number of entries; an empty list adds a no-data row and shows
		// the separator line.
		int count = mFaqList.getVectorFaqListItem().size();
		if (count == 0) {
			View v;
			v = this.activity.getLayoutInflater().inflate(R.layout.nodata, null);
			textline.setVisibility(View.VISIBLE);
			ll.addView(v);
		}
		
		// A paging flag adds one trailing row. With 3 entries and "down", count becomes 4: rows 0
		// to 2 are entries and row 3 holds the page buttons. With no entries and a paging flag,
		// count is 1 and only the page row is built.
		if ("up".equals(mFaqList.getPage_Flag()) || "down".equals(mFaqList.getPage_Flag())
				|| "up/down".equals(mFaqList.getPage_Flag())) {
			// One extra row for the paging buttons
			count += 1;
		}
		// Without a paging flag every row is an entry, so count equals the entry count here.
		if(!"up".equals(mFaqList.getPage_Flag()) && !"down".equals(mFaqList.getPage_Flag())
				&& !"up/down".equals(mFaqList.getPage_Flag())){
			View v;
			TextView textName,textDate,textAsk,textReplyContent;
			for(int i=0;i<count;i++){
				v=this.activity.getLayoutInflater().inflate(R.layout.faqitem, null);
				 textName=(TextView)v.findViewById(R.id.faqName);
				 textDate=(TextView)v.findViewById(R.id.faqDate);
				 textAsk=(TextView)v.findViewById(R.id.faqAsk);
				 textReplyContent=(TextView)v.findViewById(R.id.faqReplyContent);
			textName.setText(mFaqList.getVectorFaqListItem().get(i).getName());
			textDate.setText(mFaqList.getVectorFaqListItem().get(i).getDate());
			textAsk.setText(mFaqList.getVectorFaqListItem().get(i).getAsk());
			// The reply label is wrapped in a blue font tag and passed through Html.fromHtml
			// together with the answer, so markup inside the answer is interpreted as HTML too.
			textReplyContent.setText(Html.fromHtml("<font color=\"#0099ff\">"+activity.getResources().getString(R.string.huifu)+"</font>"+mFaqList.getVectorFaqListItem().get(i).getAnswer()));
			ll.addView(v);
			}
		}
		else{
			for(int i=0;i<count;i++){
				View v =null;
				TextView textName,textDate,textAsk,textReplyContent;
				// The last row is the paging row whenever this branch runs, because count was
				// raised by one above.
				if(i == count-1){

					v=this.activity.getLayoutInflater().inflate(R.layout.page, null);
					preButton= (Button)v.findViewById(R.id.Buttonpre);
					preButton.setOnClickListener(buttonPreClick);
					nextButton=(Button)v.findViewById(R.id.Buttonnext);
					nextButton.setOnClickListener(buttonNextClick);
					// pageNum and pageTurnType are shared with the list adapters; setting them
					// here makes the shared previous and next listeners request FAQ pages.
					pageNum=mFaqList.getPage_Num();
					pageTurnType=PAGETURNTYPE_FAQ;
					// "up" keeps only the previous button, "down" only the next one, "up/down"
					// both.
					if("up".equals(mFaqList.getPage_Flag())){
						preButton.setEnabled(true);
						nextButton.setVisibility(View.INVISIBLE);
					}
					else if("down".equals(mFaqList.getPage_Flag())){
						preButton.setVisibility(View.INVISIBLE);
						nextButton.setEnabled(true);
					}
					else if("up/down".equals(mFaqList.getPage_Flag())){
						preButton.setEnabled(true);
						nextButton.setEnabled(true);
					}
					ll.addView(v);
 				}else{
					v=this.activity.getLayoutInflater().inflate(R.layout.faqitem, null);
					textName=(TextView)v.findViewById(R.id.faqName);
					textDate=(TextView)v.findViewById(R.id.faqDate);
					textAsk=(TextView)v.findViewById(R.id.faqAsk);
					textReplyContent=(TextView)v.findViewById(R.id.faqReplyContent);
					textName.setText(mFaqList.getVectorFaqListItem().get(i).getName());
					textDate.setText(mFaqList.getVectorFaqListItem().get(i).getDate());
					textAsk.setText(mFaqList.getVectorFaqListItem().get(i).getAsk());
					textReplyContent.setText(Html.fromHtml("<font color=\"#0099ff\">"+activity.getResources().getString(R.string.huifu)+"</font>"+mFaqList.getVectorFaqListItem().get(i).getAnswer()));
					ll.addView(v);
				}
				// In the paging branch the separator line is shown as soon as any row is added.
				textline.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	/*****************************************************************
	 * Vote list
	 *************************************************************/
	private void initVote() {
		vectorBack.clear();
		setViewAddBack(layout_ListView, null);

		if (adapterVote == null) {
			adapterVote = new ListViewVoteAdapter();
		}
		ListView_Interaction.setAdapter(adapterVote);
		ListView_Interaction.setOnItemClickListener(VoteListItemClick);
	}

	/*****************************************************************
	 * Photo list
	 *************************************************************/
	private void initPhoto() {
		vectorBack.clear();
		setViewAddBack(layout_ListView, null);

		if (adapterPhoto == null) {
			adapterPhoto = new ListViewPhotoAdapter();
		}
		ListView_Interaction.setAdapter(adapterPhoto);
		ListView_Interaction.setOnItemClickListener(PhotoListItemClick);
	}

	
	
	
	/************************************************************
	 * List item requests
	 **********************************************************/
	private void notickListClick() {
		// Requests the first comment page ("" as the page) of the selected notice, with
		// Constants.preCommentNum comments per page; the result arrives as "getnotickinfo".
		// backResultInterface also calls this to reload after posting a comment.
		activity.netWork("getnotickinfo", this, new NotickInfoParse(mNotickListSelectedItem.getId(), "", Constants.preCommentNum), true);
	}

	private void topicListClick() {
		// Same as notickListClick for the selected topic; the result arrives as "gettopicinfo".
		activity.netWork("gettopicinfo", this, new TopicInfoParse(mTopicListSelectedItem.getId(), "", Constants.preCommentNum), true);
	}

	private void faqListClick() {
	}

	private void voteListClick() {
		// Reset the previous vote selection before loading the new vote
		checkBox=null;
		mVoteInfo = null;
		voteInfoSelectId="";
		// Result arrives as "getvoteinfo" and goes to initVoteInfo; an empty voteInfoSelectId
		// keeps a single-choice vote from submitting the previous vote's pick.
		activity.netWork("getvoteinfo", this, new VoteInfoParse(mVoteListSeleltedItem.getId(), "", Constants.preCommentNum), true);
	}

	private void photoListClick() {
		// mPhotoViewNum must be a valid index into the album's photo ids; a list click sets it to
		// 0 before calling here.
		activity.netWork("getphotoinfo", this,
				new PhotoInfoParse(mPhotoListSelectedItem.getId(), mPhotoListSelectedItem.getPhoto_Id().get(mPhotoViewNum), "", "", Constants.preCommentNum), true);
	}

	// Highlights the clicked tab and shows the list of its parent channel
	public void buttonSlideCallBack(String channelId) {
		// Deselect first, then select: on the first tab the two fields hold the same view, and
		// this order leaves it highlighted. Afterwards both fields point at the clicked tab, so a
		// later page turn repeats the swap on one view with no visible change.
		this.mSelButton.setTextColor(Color.BLACK);
		this.mSelButton.setBackgroundResource(R.drawable.buttonbgempty);
		this.mClickButton.setTextColor(Color.WHITE);
		this.mClickButton.setBackgroundResource(R.drawable.buttonbg);
		this.mSelButton=this.mClickButton;
		// The channel id is the parent id of the clicked tab's sub channel; each branch rebinds
		// its adapter and redraws from the list just stored by backResultInterface.
		if (Constants.NOTICKID.equals(channelId)) {
			initNotick();
			adapterNotick.notifyDataSetChanged();
			changeState(State, State_Notick);
		} 
		else if (Constants.TOPICID.equals(channelId)) {
			initTopic();
			adapterTopic.notifyDataSetChanged();
			changeState(State, State_Topic);
		} 
		else if (Constants.VOTEID.equals(channelId)) {
			initVote();
			adapterVote.notifyDataSetChanged();
			changeState(State, State_Vote);
		} 
		else if (Constants.PHOTOID.equals(channelId)) {
			
			// The bitmap cache is cleared and the path list refilled for the new page;
			// DownImageBackInterface compares incoming paths against this list to drop images from
			// a previous chain.
			Constants.clearAllPhotoListBitmapCache();
			
			Vector<PhotoListItem> vectorPLI=mPhotoList.getPhotoListItem();
			for(int i=0;i<vectorPLI.size();i++){
				Constants.mArrayListPicPathPhotoList.add(vectorPLI.get(i).getPic_Path());
			}
			
			// The chain starts at index 0 only when there is at least one path; each completed
			// download starts the next.
			if(Constants.mArrayListPicPathPhotoList.size() > 0){
				DownLoadImageTask imageTask = new DownLoadImageTask();
				imageTask.setDownloadImageBackInterface(this, 0, "photolist", this.activity);
				imageTask.execute(Constants.mArrayListPicPathPhotoList.get(0));
			}
			
			// Binding the photo adapter after the chain starts is harmless, since thumbnails
			// appear through notifyDataSetChanged as they arrive.
			initPhoto();
		}
		else if(Constants.FAQID.equals(channelId)){
			initFAQ();
		}
	}

	/**
	 * The key event is not inspected; every Back press pops one level.
	 */
	public void backKeyProcess(KeyEvent event) {
		backView();
	}

	public void backResultInterface(Vector vector, String stype) {
		// The progress dialog is closed before branching so every outcome, including errors,
		// removes it.
		this.activity.closeProgressDialog();
		// A null or empty result shows the network data error dialog and no other branch runs.
		if(vector==null||vector.size()==0){
			this.activity.showDialogMessage(activity.DIALOG_NETDATEERROR_MESSAGE);
		}
		else if("getnotickinfo".equals(stype)){
			initNotickInfo((NotickInfo)vector.get(0));
		}
		else if("getnoticklist".equals(stype)){
			mNotickList=(NotickList)vector.get(0);
			// List results, whether from a tab tap or a page button, are redrawn through
			// buttonSlideCallBack with the parent id of mClickButton's sub channel, so
			// mClickButton must still be the tab whose list was requested.
			buttonSlideCallBack(mSubChannel[mClickButton.getId()].getParent_Id());		
		}
		else if("gettopiclist".equals(stype)){
			mTopicList=(TopicList)vector.get(0);
			buttonSlideCallBack(mSubChannel[mClickButton.getId()].getParent_Id());
		}
		else if("gettopicinfo".equals(stype)){
			initTopicInfo((TopicInfo)vector.get(0));
		}
		else if("getvotelist".equals(stype)){
			mVoteList=(VoteList)vector.get(0);
			buttonSlideCallBack(mSubChannel[mClickButton.getId()].getParent_Id());
		}
		else if("getvoteinfo".equals(stype)){
			initVoteInfo((VoteInfo)vector.get(0));
		}
		else if("getfaqinfo".equals(stype)){
			initFaqInfo((FAQInfo)vector.get(0));
		}
		else if("getfaqlist".equals(stype)){
			mFaqList=(FAQList)vector.get(0);
			buttonSlideCallBack(mSubChannel[mClickButton.getId()].getParent_Id());
		}
		else if("getvoteinforesult".equals(stype)){
			initVoteInfoResult((VoteInfo)vector.get(0));
		}
		else if("sendvoteinfocomment".equals(stype)){
			// The comment post result is a String; "yes" reloads the detail, "no" shows an error
			// dialog, and any other value changes nothing.
			String result=(String)vector.get(0);
			if("yes".equals(result)){
				// sendComment makes the reloaded detail builder replace the current view instead
				// of pushing a second copy; the builder resets it.
				sendComment=true;
				// commentPageTurnType was set by the last addPingLun, so the reload targets the
				// detail the comment was posted from.
				if("votecomment".equals(commentPageTurnType)){
					voteListClick();
				}
				else if("notickcomment".equals(commentPageTurnType)){
					notickListClick();
				}
				else if("topiccomment".equals(commentPageTurnType)){ 
					topicListClick();
				}
				else if("photocomment".equals(commentPageTurnType)){ 
					photoListClick();
				}
			}
			else if("no".equals(result)){
				activity.showDialogMessage(activity.DIALOG_COMMENTERROR_MESSAGE);
			}
		}
		else if("submitquestion".equals(stype)){
			// A question post returns "yes" or "no"; other values change nothing.
			String result=(String)vector.get(0);
			if("yes".equals(result)){
				// On success the FAQ view is rebuilt from the list already held in mFaqList.
				initFAQ();
			}
			else if("no".equals(result)){
				activity.showDialogMessage(activity.DIALOG_QUESTIONERROR_MESSAGE);
			}
		}
		else if("getphotolist".equals(stype)){
			mPhotoList=(PhotoList)vector.get(0);
			buttonSlideCallBack(mSubChannel[mClickButton.getId()].getParent_Id());
		}
		else if("getphotoinfo".equals(stype)){
			// The whole result Vector is passed on; initPhotoInfo reads element 0.
			initPhotoInfo(vector);
		}
	}
	
	// Stores the downloaded photo list image and starts the next download, or shows the photo
	@Override
	public void DownImageBackInterface(int arrayNum, Bitmap bitmap, String itype, String imgPath) {
		
		// A photo list callback whose path no longer stands at its index comes from the chain of
		// an earlier page, and is dropped; the new page's chain fills the rows.
		if("photolist".equals(itype) && (arrayNum >= Constants.mArrayListPicPathPhotoList.size()
				|| !Constants.mArrayListPicPathPhotoList.get(arrayNum).equals(imgPath))){
			return;
		}
		
		if(bitmap == null){
			if("photolist".equals(itype)){
				// A failed photo list download is shown with the photolistpicfail drawable so its
				// row still gets an image.
				bitmap=((BitmapDrawable)activity.getResources().getDrawable(R.drawable.photolistpicfail)).getBitmap();
			}
			else if("photoinfo".equals(itype)){
				// A failed detail download uses the photoviewpicfail drawable instead.
				bitmap=((BitmapDrawable)activity.getResources().getDrawable(R.drawable.photoviewpicfail)).getBitmap();
			}
		}
		
		// Storing needs a bitmap and a non-negative index; otherwise the else branch below only
		// keeps the chain moving.
		if(bitmap != null && arrayNum >= 0){
			if("photolist".equals(itype)){
				// An index past the end appends; otherwise Vector.add(index, element) inserts and
				// shifts later bitmaps. In a normal chain indexes arrive in order 0, 1, 2 on a
				// cleared cache, so each one appends.
				if(arrayNum > Constants.mVectorBitmapPhotoList.size()-1){
					Constants.mVectorBitmapPhotoList.add(bitmap);
				}
				else{
					Constants.mVectorBitmapPhotoList.add(arrayNum, bitmap);
				}
				
				if(Constants.mArrayListPicPathPhotoList.size()-1 >= arrayNum){
					// Blanking the path marks the slot as done; a repeated callback for the same
					// index then fails the path check at the top and is dropped.
					Constants.mArrayListPicPathPhotoList.set(arrayNum, "");

					// Redraws the list so the new thumbnail appears in its row.
					adapterPhoto.notifyDataSetChanged();
					
					// Starts the next download while there is a later path. With 3 paths, callback
					// 0 starts 1, callback 1 starts 2, and callback 2 ends the chain because 2 is
					// not below 2.
					if(arrayNum < Constants.mArrayListPicPathPhotoList.size()-1){
						DownLoadImageTask imageTask = new DownLoadImageTask();
						imageTask.setDownloadImageBackInterface(this, arrayNum+1, "photolist", this.activity);
						imageTask.execute(Constants.mArrayListPicPathPhotoList.get(arrayNum+1));
					}
				}
			}
			else if("photoinfo".equals(itype)){
				// Only the photo still shown takes the image.
				if(arrayNum == mPhotoViewNum){
					mPhotoInfoImage.setImageBitmap(bitmap);
				}
			}
			
		}
		else if("photolist".equals(itype)){
			// When nothing could be stored, the chain still moves on so one failed image does not
			// stop the later rows.
			if(arrayNum < Constants.mArrayListPicPathPhotoList.size()-1){
				DownLoadImageTask imageTask = new DownLoadImageTask();
				imageTask.setDownloadImageBackInterface(this, arrayNum+1, "photolist", this.activity);
				imageTask.execute(Constants.mArrayListPicPathPhotoList.get(arrayNum+1));
			}
		}
		
	}

	/*****************************************************************
	 * Vote result view
	 ******************************************************************************/
	private void initVoteInfoResult(VoteInfo voteInfo){
		// Builds the result view for a vote and pushes it, so Back returns to the vote detail or
		// the list below it.
		View voteResultView=this.activity.getLayoutInflater().inflate(R.layout.interaction_vote_view_result, null);
		TextView voteInfo_Title=(TextView)voteResultView.findViewById(R.id.voteinforesult_title);
		voteInfo_Title.setText(voteInfo.getTitle());
		TextView voteInfo_type=(TextView)voteResultView.findViewById(R.id.voteinforesult_type);
		// Types other than "single" and "more" leave the type label as in the layout.
		if("single".equals(voteInfo.getType())){
			voteInfo_type.setText(activity.getResources().getString(R.string.votesingle));
		}else if("more".equals(voteInfo.getType())){
			voteInfo_type.setText(activity.getResources().getString(R.string.votemore));
		}
		TextView voteInfo_date=(TextView)voteResultView.findViewById(R.id.voteinforesult_date);
		
		// is_espired was copied from the vote by the last initVoteInfo; an expired vote shows the
		// expired text instead of its date.
		if("yes".equals(this.is_espired)){
			voteInfo_date.setText(R.string.vote_expired);
		}else if("no".equals(this.is_espired)){
			voteInfo_date.setText(voteInfo.getDate());
		}
		
		LinearLayout result=(LinearLayout)voteResultView.findViewById(R.id.voteinforesult_result);
		Vector<VoteChoiceResult> vector=voteInfo.getVectorChoiceResult();
		for(int i=0;i<vector.size();i++){
			// Each choice adds two lines: its result in red with a top margin, then its name in
			// black with a bottom margin.
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 10, 0, 3);
			TextView result1 = new TextView(this.activity);
			result1.setLayoutParams(params);
			result1.setId(i);
			result1.setText(vector.get(i).getResult());
			result1.setTextColor(Color.RED);
			result.addView(result1);
			
			RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			params1.setMargins(10, 1, 0, 10);
			TextView result2 = new TextView(this.activity);
			result2.setLayoutParams(params1);
			result2.setId(i*10);
			result2.setText(vector.get(i).getName());
			result2.setTextColor(Color.BLACK);
			result.addView(result2);
		}
		setViewAddBack(voteResultView, null);
	}
	
	/*****************************************************************
	 * Vote detail view; expired votes show the result instead
	 ******************************************************************************/
	private void initVoteInfo(VoteInfo voteInfo) {
		// mVoteInfo is stored before building because the vote button and radio listener read
		// choices from it; voteInfoType must be non-null since equals is called on it.
		this.mVoteInfo=voteInfo;
		voteInfoType=voteInfo.getType();
		is_espired=voteInfo.getIs_expired();
		if(voteInfoType.equals("more")){
			// An expired vote builds no detail here; it requests the results, which arrive as
			// "getvoteinforesult" and build the result view.
			if("yes".equals(voteInfo.getIs_expired())){
				activity.netWork("getvoteinforesult", this, new VoteInfoResultParse(this.mVoteInfo.getId(),Constants.voteInfoSelectId), true);
			}
			else if("no".equals(voteInfo.getIs_expired())){
				// The option limit must be a decimal integer string, or parseInt throws;
				// clickVoteInfoVote compares the number of ticked boxes against it.
				optionAccount=Integer.parseInt(voteInfo.getOption_account());
				View voteView=this.activity.getLayoutInflater().inflate(R.layout.interaction_vote_view_single, null);
				TextView voteInfo_Title=(TextView)voteView.findViewById(R.id.voteinfo_title);
				voteInfo_Title.setText(voteInfo.getTitle());
				
				TextView voteInfo_type=(TextView)voteView.findViewById(R.id.voteinfo_type);
				voteInfo_type.setText(activity.getResources().getString(R.string.votemore));
				
				TextView voteInfo_date=(TextView)voteView.findViewById(R.id.voteinfo_date);
				voteInfo_date.setText(voteInfo.getDate());
				
				Button button=(Button)voteView.findViewById(R.id.voteinfo_vote);
				button.setOnClickListener(clickVoteInfoVote);
				
				
				LinearLayout singleChoice = (LinearLayout)voteView.findViewById(R.id.voteinfo_choicesingle);
				Vector<VoteChoice> vector=voteInfo.getVectorChoice();
				// Box i stands for choice i; clickVoteInfoVote maps ticked indexes back to choice
				// ids through this order.
				checkBox=new CheckBox[vector.size()];
				for(int i=0;i<vector.size();i++){
					checkBox[i] = new CheckBox(this.activity);
					RadioGroup.LayoutParams paramsM = new RadioGroup.LayoutParams(
							RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
					checkBox[i].setLayoutParams(paramsM);
					checkBox[i].setId(i);
					checkBox[i].setText((vector.get(i)).getName());
					checkBox[i].setTextColor(Color.BLACK);
					singleChoice.addView(checkBox[i]);
				}
				// The "5.4" mode is sent along with any comment posted from this view.
				addPingLun(voteInfo.getVectorComment(),voteView,voteInfo.getPage_Flag(),voteInfo.getPage_num(),voteInfo.getId(),"votecomment","5.4");
				// After posting a comment the reloaded view replaces the current one; otherwise it
				// is pushed on top of the list.
				if(sendComment){
					sendComment=false;
					setViewNoAddBack(voteView, null);
				}
				else{
					setViewAddBack(voteView, null);
				}
				
			}
			
		}
		else if(voteInfoType.equals("single")){
			if("yes".equals(voteInfo.getIs_expired())){
				activity.netWork("getvoteinforesult", this, new VoteInfoResultParse(this.mVoteInfo.getId(),Constants.voteInfoSelectId), true);
			}
			else if("no".equals(voteInfo.getIs_expired())){
				View voteView=this.activity.getLayoutInflater().inflate(R.layout.interaction_vote_view_more, null);
				TextView voteInfo_Title=(TextView)voteView.findViewById(R.id.voteinfo_title);
				voteInfo_Title.setText(voteInfo.getTitle());
				
				TextView voteInfo_type=(TextView)voteView.findViewById(R.id.voteinfo_type);
				voteInfo_type.setText(activity.getResources().getString(R.string.votesingle));
				
				TextView voteInfo_date=(TextView)voteView.findViewById(R.id.voteinfo_date);
				voteInfo_date.setText(voteInfo.getDate());
				
				Button button=(Button)voteView.findViewById(R.id.voteinfo_vote);
				button.setOnClickListener(clickVoteInfoVote);
				
				RadioGroup voteInfo_RadioGroup=(RadioGroup)voteView.findViewById(R.id.voteinfo_radiogroup);
				// The radio listener records the chosen choice id in voteInfoSelectId as the user
				// taps.
				voteInfo_RadioGroup.setOnCheckedChangeListener(mSelectRadio);
				Vector<VoteChoice> vector=voteInfo.getVectorChoice();
				for(int i=0;i<vector.size();i++){
					RadioButton radioButton = new RadioButton(this.activity);
					RadioGroup.LayoutParams paramsM = new RadioGroup.LayoutParams(
							RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
					radioButton.setLayoutParams(paramsM);
					// The button id is the choice index, which mSelectRadio uses to look up the
					// choice.
					radioButton.setId(i);
					radioButton.setText((vector.get(i)).getName());
					radioButton.setTextColor(Color.BLACK);
					voteInfo_RadioGroup.addView(radioButton);
				}
				addPingLun(voteInfo.getVectorComment(),voteView,voteInfo.getPage_Flag(),voteInfo.getPage_num(),voteInfo.getId(),"votecomment","5.4");
				if(sendComment){
					sendComment=false;
					setViewNoAddBack(voteView, null);
				}
				else{
					setViewAddBack(voteView, null);
				}
				
			}
		}
	}
	
	/*****************************************************************
	 * Topic detail view
	 ******************************************************************************/
	private void initTopicInfo(TopicInfo topicInfo){
		// Builds the topic detail with its comments; pushes it when opened from the list and
		// replaces the shown view after a comment post.
		View topicView=this.activity.getLayoutInflater().inflate(R.layout.interaction_topic_view, null);
		TextView title=(TextView)topicView.findViewById(R.id.topicinfo_title);
		title.setText(topicInfo.getTitle());
		TextView date=(TextView)topicView.findViewById(R.id.topicinfo_date);
		date.setText(topicInfo.getDate());
		// The "4.3" mode is sent along with any comment posted from this view.
		addPingLun(topicInfo.getVectorComment(),topicView,topicInfo.getPage_Flag(),topicInfo.getPage_num(),topicInfo.getId(),"topiccomment","4.3");
		if(sendComment){
			sendComment=false;
			setViewNoAddBack(topicView, null);
		}
		else{
			setViewAddBack(topicView, null);
		}
	}
	
	/*****************************************************************
	 * FAQ detail view
	 ******************************************************************************/
	private void initFaqInfo(Object faqInfo) {

	}

	
	
	/*****************************************************************
	 * Notick detail view
	 ******************************************************************************/
	private void initNotickInfo(NotickInfo notickInfo) {
		// Builds the notice detail with title, content, date, author and comments; pushes it when
		// opened from the list and replaces it after a comment post.
		View notickView=this.activity.getLayoutInflater().inflate(R.layout.interaction_notick_view, null);
 		TextView title=(TextView)notickView.findViewById(R.id.notickinfo_title);
 		title.setText(notickInfo.getTitle());
 		TextView content=(TextView)notickView.findViewById(R.id.notickinfo_content);
 		content.setText(notickInfo.getContent());
 		TextView date=(TextView)notickView.findViewById(R.id.notickinfo_date);
 		date.setText(notickInfo.getDate());
 		TextView author=(TextView)notickView.findViewById(R.id.notickinfo_name);
 		author.setText(notickInfo.getFrom());
		// The "3.3" mode is sent along with any comment posted from this view.
		addPingLun(notickInfo.getVectorComment(),notickView,notickInfo.getPage_flag(),notickInfo.getPage_num(),notickInfo.getId(),"notickcomment","3.3");
		if(sendComment){
			sendComment=false;
			setViewNoAddBack(notickView, null);
		}
		else{
			setViewAddBack(notickView, null);
		}
	}
	
	/*****************************************************************
	 * Photo detail view
	 ******************************************************************************/
	private void initPhotoInfo(Vector vector) {
		// mPhotoInfo must be set before the comment page buttons can be used, since they read its
		// photo id.
		mPhotoInfo=(PhotoInfo)vector.get(0);
		View photoView=this.activity.getLayoutInflater().inflate(R.layout.interaction_photo_info, null);
		TextView title=(TextView)photoView.findViewById(R.id.photoinfo_title);
		title.setText(mPhotoInfo.getTitle());
		TextView content=(TextView)photoView.findViewById(R.id.photoinfo_content);
		content.setText(mPhotoInfo.getPhoto_content());
		// The image view is kept in a field so the download callback can fill it later.
		mPhotoInfoImage=(ImageView)photoView.findViewById(R.id.photoinfo_image);
		((Button)photoView.findViewById(R.id.photoinfo_pre)).setOnClickListener(clickPrePhoto);
		((Button)photoView.findViewById(R.id.photoinfo_next)).setOnClickListener(clickNextPhoto);
		DownLoadImageTask imageTask = new DownLoadImageTask();
		// The download is tagged with mPhotoViewNum; if the user has stepped to another photo
		// before it finishes, the callback's index no longer matches and the image is dropped.
		imageTask.setDownloadImageBackInterface(this, mPhotoViewNum, "photoinfo", this.activity);
		imageTask.execute(mPhotoInfo.getPhoto_Path());
		// The "6.3" mode is sent along with any comment posted from this view.
		addPingLun(mPhotoInfo.getVectorComment(),photoView,mPhotoInfo.getPage_Flag(),mPhotoInfo.getPage_Num(),mPhotoInfo.getPhoto_Id(),"photocomment","6.3");
		// The previous and next photo, a comment page and the reload after a post replace the
		// shown one, so Back goes to the album list.
		if(vectorBack.size()>1){
			sendComment=false;
			setViewNoAddBack(photoView, null);
		}
		else{
			setViewAddBack(photoView, null);
		}
	}
	
	
	/******************************************************************************
	 * Comment section with paging buttons
	 ******************************************************************************/
	private void addPingLun(Vector vectorComment,View view,String Page_Flag,String pageNum,String pinglunid,String pinglunType,String pinglunMode){
		// Stores the comment target (mode and id) and rebinds the comment button and input box to
		// this view; the last detail built decides where a posted comment goes.
		mPingLunMode=pinglunMode;
		buttonPingLun=(Button)view.findViewById(R.id.pinglun_button);
		buttonPingLun.setOnClickListener(clickPingLun);
		editTextPingLun=(EditText)view.findViewById(R.id.pinglun_content);
		mPingLunId=pinglunid;
		TextView pinglunnum=(TextView)view.findViewById(R.id.pinglun_num);
		int count=vectorComment.size();
		// The heading is the comment resource string followed by the count in parentheses, for
		// example "(3)" for three comments on this page.
		String label=activity.getResources().getString(R.string.comment)+"("+count+")";
		pinglunnum.setText(label);
		LinearLayout pinglunall=(LinearLayout)view.findViewById(R.id.pinglun_text);
		// Each comment becomes one inflated row with its date, name and detail text.
		for(int i=0;i<count;i++){
			Comment comment=(Comment)vectorComment.get(i);
			View pingluntext=activity.getLayoutInflater().inflate(R.layout.pingluntext, null);
			TextView pingluntext_time=(TextView)pingluntext.findViewById(R.id.pingluntext_time);
			TextView pingluntext_name=(TextView)pingluntext.findViewById(R.id.pingluntext_name);
			TextView pingluntext_content=(TextView)pingluntext.findViewById(R.id.pingluntext_content);
			pingluntext_time.setText(comment.getDate());
			pingluntext_name.setText(comment.getName());
			pingluntext_content.setText(comment.getDetail());
			pinglunall.addView(pingluntext);
		}
		
		// The paging row is always appended after the comments, then shown or hidden below.
		View pageComment=activity.getLayoutInflater().inflate(R.layout.getmorecomment, null);
		preCommentButton= (Button)pageComment.findViewById(R.id.commentpagepre);
		preCommentButton.setOnClickListener(buttonCommentPreClick);
		nextCommentButton=(Button)pageComment.findViewById(R.id.commentpagenext);
		nextCommentButton.setOnClickListener(buttonCommentNextClick);
		// Type and page are remembered for the comment page buttons and for the reload after
		// posting.
		commentPageTurnType=pinglunType;
		commentPageNum=pageNum;
		pinglunall.addView(pageComment);
		// An empty flag hides both buttons; "up" keeps previous, "down" keeps next, "up/down"
		// keeps both, and any other value leaves the row as inflated.
		if("".equals(Page_Flag)){
			preCommentButton.setVisibility(View.INVISIBLE);
			nextCommentButton.setVisibility(View.INVISIBLE);
		}
		else{
			
			if("up".equals(Page_Flag)){
				preCommentButton.setEnabled(true);
				nextCommentButton.setVisibility(View.INVISIBLE);
			}
			else if("down".equals(Page_Flag)){
				preCommentButton.setVisibility(View.INVISIBLE);
				nextCommentButton.setEnabled(true);
			}
			else if("up/down".equals(Page_Flag)){
				preCommentButton.setEnabled(true);
				nextCommentButton.setEnabled(true);
			}
		}
		
		// With no comments on this page both buttons are hidden whatever the flag says.
		if(count==0){
			preCommentButton.setVisibility(View.INVISIBLE);
			nextCommentButton.setVisibility(View.INVISIBLE);
		}
	}
	
	/*****************************************************************
	 * Photo list Adapter
	 *************************************************************/
	private class ListViewPhotoAdapter extends BaseAdapter {
		public int getCount() {
			// An empty list still reports one row, the no-data row. With 4 albums and flag "up",
			// getCount is 5 and position 4 is the paging row; without a flag it is 4.
			if(mPhotoList.getPhotoListItem().size() == 0){
				return 1;
			}else{
				if ("up".equals(mPhotoList.getPage_Flag()) || "down".equals(mPhotoList.getPage_Flag())|| "up/down".equals(mPhotoList.getPage_Flag())) {
					// One extra row for the paging buttons
					return mPhotoList.getPhotoListItem().size() + 1;
				}
				return mPhotoList.getPhotoListItem().size();
			}
		}
		
		public Object getItem(int position) {
			// No item object or id is provided; the item click listener indexes the list by
			// position instead.
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated for every call instead of reusing convertView, so each row is
			// built fresh from the current list.
			if(mPhotoList.getPhotoListItem().size() == 0){
				convertView = activity.getLayoutInflater().inflate(R.layout.nodata, null);
			} else if (position == getCount() - 1) {
				if(!"up".equals(mPhotoList.getPage_Flag()) && !"down".equals(mPhotoList.getPage_Flag())
						&& !"up/down".equals(mPhotoList.getPage_Flag())){
					convertView = activity.getLayoutInflater().inflate(R.layout.interaction_photo, null);
					TextView title = (TextView) convertView.findViewById(R.id.photo_title);
					TextView text = (TextView) convertView.findViewById(R.id.photo_total);
					ImageView image= (ImageView)convertView.findViewById(R.id.photo_image);
					// A thumbnail appears only once its index has been downloaded; earlier rows
					// keep the layout's default image.
					if(Constants.mVectorBitmapPhotoList.size()-1 >= position){
						image.setImageBitmap(Constants.mVectorBitmapPhotoList.get(position));
					}
					
					PhotoListItem photoListItem = mPhotoList.getPhotoListItem().get(position);
					title.setText(photoListItem.getName());
					String label=activity.getResources().getString(R.string.photo1) + photoListItem.getCount() + activity.getResources().getString(R.string.photo2);
					text.setText(label);
				}else{
					convertView = activity.getLayoutInflater().inflate(R.layout.page, null);
					// Binding the paging row overwrites the shared page buttons, pageNum and
					// pageTurnType, so the last paging row bound decides which list the buttons
					// page.
					preButton=(Button)convertView.findViewById(R.id.Buttonpre);
					preButton.setOnClickListener(buttonPreClick);
					nextButton=(Button)convertView.findViewById(R.id.Buttonnext);
					nextButton.setOnClickListener(buttonNextClick);
					pageNum=mPhotoList.getPage_Num();
					pageTurnType=PAGETURNTYPE_PHOTO;
					if("up".equals(mPhotoList.getPage_Flag())){
						preButton.setEnabled(true);
						nextButton.setVisibility(View.INVISIBLE);
					}
					else if("down".equals(mPhotoList.getPage_Flag())){
						preButton.setVisibility(View.INVISIBLE);
						nextButton.setEnabled(true);
					}
					else if("up/down".equals(mPhotoList.getPage_Flag())){
						preButton.setEnabled(true);
						nextButton.setEnabled(true);
					}
				}
			}else{
				convertView = activity.getLayoutInflater().inflate(R.layout.interaction_photo, null);
				TextView title = (TextView) convertView.findViewById(R.id.photo_title);
				TextView text = (TextView) convertView.findViewById(R.id.photo_total);
				ImageView image= (ImageView)convertView.findViewById(R.id.photo_image);
				if(Constants.mVectorBitmapPhotoList.size()-1 >= position){
					image.setImageBitmap(Constants.mVectorBitmapPhotoList.get(position));
				}
				PhotoListItem photoListItem = mPhotoList.getPhotoListItem().get(position);
				title.setText(photoListItem.getName());
				String label=activity.getResources().getString(R.string.photo1) + photoListItem.getCount() + activity.getResources().getString(R.string.photo2);
				text.setText(label);
			}
			return convertView;
		}
	}
	
	/*****************************************************************
	 * Vote list Adapter
	 *************************************************************/
	private class ListViewVoteAdapter extends BaseAdapter {

		public int getCount() {
			// An empty list still reports one row, the no-data row; a paging flag adds one
			// trailing row for the page buttons.
			if(mVoteList.getVectorVoteItem().size() == 0){
				return 1;
			}else{
				if ("up".equals(mVoteList.getPage_Flag()) || "down".equals(mVoteList.getPage_Flag())|| "up/down".equals(mVoteList.getPage_Flag())) {
					return mVoteList.getVectorVoteItem().size() + 1;
				}
				return mVoteList.getVectorVoteItem().size();
			}
		}
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Empty list shows no-data; the last row is the paging row only when a paging flag is
			// set, otherwise it is the last vote.
			if(mVoteList.getVectorVoteItem().size() == 0){
				convertView = activity.getLayoutInflater().inflate(R.layout.nodata, null);
			} else {
				if (position == getCount() - 1) {
					if(!"up".equals(mVoteList.getPage_Flag()) && !"down".equals(mVoteList.getPage_Flag())
							&& !"up/down".equals(mVoteList.getPage_Flag())){
						convertView = activity.getLayoutInflater().inflate(R.layout.interaction_vote, null);
						TextView ticketnum = (TextView) convertView.findViewById(R.id.ticketnum);
						TextView text = (TextView) convertView.findViewById(R.id.votetitle);
						VoteListItem voteListItem = mVoteList.getVectorVoteItem().get(position);
						text.setText(voteListItem.getName());
						ticketnum.setText(voteListItem.getCount());
					}else{
						convertView = activity.getLayoutInflater().inflate(R.layout.page, null);
						convertView = activity.getLayoutInflater().inflate(R.layout.page, null);
						// Binding the paging row sets the shared page buttons and makes them page
						// the vote list.
						preButton=(Button)convertView.findViewById(R.id.Buttonpre);
						preButton.setOnClickListener(buttonPreClick);
						nextButton=(Button)convertView.findViewById(R.id.Buttonnext);
						nextButton.setOnClickListener(buttonNextClick);
						pageNum=mVoteList.getPage_Num();
						pageTurnType=PAGETURNTYPE_VOTE;
						if("up".equals(mVoteList.getPage_Flag())){
							preButton.setEnabled(true);
							nextButton.setVisibility(View.INVISIBLE);
						}
						else if("down".equals(mVoteList.getPage_Flag())){
							preButton.setVisibility(View.INVISIBLE);
							nextButton.setEnabled(true);
						}
						else if("up/down".equals(mVoteList.getPage_Flag())){
							preButton.setEnabled(true);
							nextButton.setEnabled(true);
						}
					}
				} else {
					convertView = activity.getLayoutInflater().inflate(R.layout.interaction_vote, null);
					TextView ticketnum = (TextView) convertView.findViewById(R.id.ticketnum);
					TextView text = (TextView) convertView.findViewById(R.id.votetitle);
					VoteListItem voteListItem = mVoteList.getVectorVoteItem().get(position);
					text.setText(voteListItem.getName());
					ticketnum.setText(voteListItem.getCount());
				}
				if("page".equals(convertView.getTag())){
				}else if("text".equals(convertView.getTag())){
				} 
			}
			
			return convertView;
		}

	}

	/*****************************************************************
	 * Topic list Adapter
	 *************************************************************/
	private class ListViewTopicAdapter extends BaseAdapter {

		public int getCount() {
			// An empty list still reports one row, the no-data row; a paging flag adds one
			// trailing row for the page buttons.
			if(mTopicList.getVectorTopicList().size() == 0){
				return 1;
			}else{
				if ("up".equals(mTopicList.getPage_Flag()) || "down".equals(mTopicList.getPage_Flag())|| "up/down".equals(mTopicList.getPage_Flag())) {
					return mTopicList.getVectorTopicList().size() + 1;
				}
				return mTopicList.getVectorTopicList().size();
			}
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			if(mTopicList.getVectorTopicList().size() == 0){
				convertView = activity.getLayoutInflater().inflate(R.layout.nodata, null);
			}else{
				if (position == getCount() - 1) {
					// Last row holds the paging buttons when the list has more pages
					if("up".equals(mTopicList.getPage_Flag()) || "down".equals(mTopicList.getPage_Flag())
							|| "up/down".equals(mTopicList.getPage_Flag())){
						convertView = activity.getLayoutInflater().inflate(R.layout.page, null);
						preButton=(Button)convertView.findViewById(R.id.Buttonpre);
						preButton.setOnClickListener(buttonPreClick);
						nextButton=(Button)convertView.findViewById(R.id.Buttonnext);
						nextButton.setOnClickListener(buttonNextClick);
						// Binding the paging row sets the shared page buttons and makes them page
						// the topic list.
						pageNum=mTopicList.getPage_Num();
						pageTurnType=PAGETURNTYPE_TOPIC;
						if("up".equals(mTopicList.getPage_Flag())){
							preButton.setEnabled(true);
							nextButton.setVisibility(View.INVISIBLE);
						}
						else if("down".equals(mTopicList.getPage_Flag())){
							preButton.setVisibility(View.INVISIBLE);
							nextButton.setEnabled(true);
						}
						else if("up/down".equals(mTopicList.getPage_Flag())){
							preButton.setEnabled(true);
							nextButton.setEnabled(true);
						}
					}else{
						convertView = activity.getLayoutInflater().inflate(R.layout.interaction_topic, null);
						TextView title = (TextView) convertView.findViewById(R.id.topictitle);
						TextView text = (TextView) convertView.findViewById(R.id.topictext);
						TopicListItem topicListItem = mTopicList.getVectorTopicList().get(position);
						title.setText(topicListItem.getName());
						text.setText(topicListItem.getComment());
					}
				} else {
					convertView = activity.getLayoutInflater().inflate(R.layout.interaction_topic, null);
					TextView title = (TextView) convertView.findViewById(R.id.topictitle);
					TextView text = (TextView) convertView.findViewById(R.id.topictext);
					TopicListItem topicListItem = mTopicList.getVectorTopicList().get(position);
					title.setText(topicListItem.getName());
					text.setText(topicListItem.getComment());
				}
			}
			return convertView;
		}
	}

	/*****************************************************************
	 * Notick list Adapter
	 *************************************************************/
	private class ListViewNotickAdapter extends BaseAdapter {


		public int getCount() {
			// An empty list still reports one row, the no-data row; a paging flag adds one
			// trailing row for the page buttons.
			if(mNotickList.getVector_item().size() == 0){
				return 1;
			}else{
				if ("up".equals(mNotickList.getPage_Flag()) || "down".equals(mNotickList.getPage_Flag()) || "up/down".equals(mNotickList.getPage_Flag())) {
					return mNotickList.getVector_item().size() + 1;
				}
				return mNotickList.getVector_item().size();
			}
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			if(mNotickList.getVector_item().size() == 0){
				convertView = activity.getLayoutInflater().inflate(R.layout.nodata, null);
			}else{
				if (position == getCount() - 1) {
					if(!"up".equals(mNotickList.getPage_Flag()) && !"down".equals(mNotickList.getPage_Flag())
							&& !"up/down".equals(mNotickList.getPage_Flag())){
						convertView = activity.getLayoutInflater().inflate(R.layout.interaction_notick, null);
						TextView title = (TextView) convertView.findViewById(R.id.noticktitle);
						NotickListItem notickListItem = mNotickList.getVector_item().get(position);
						title.setText(notickListItem.getName());
					}else{
						// Binding the paging row sets the shared page buttons and makes them page
						// the notice list.
						convertView = activity.getLayoutInflater().inflate(R.layout.page, null);
						preButton=(Button)convertView.findViewById(R.id.Buttonpre);
						preButton.setOnClickListener(buttonPreClick);
						nextButton=(Button)convertView.findViewById(R.id.Buttonnext);
						nextButton.setOnClickListener(buttonNextClick);
						pageNum=mNotickList.getPage_Num();
						pageTurnType=PAGETURNTYPE_NOTICK;
						if("".equals(mNotickList.getPage_Flag())){
							preButton.setEnabled(false);
							nextButton.setEnabled(false);
						}
						else if("up".equals(mNotickList.getPage_Flag())){
							preButton.setEnabled(true);
							nextButton.setVisibility(View.INVISIBLE);
						}
						else if("down".equals(mNotickList.getPage_Flag())){
							preButton.setVisibility(View.INVISIBLE);
							nextButton.setEnabled(true);
						}
						else if("up/down".equals(mNotickList.getPage_Flag())){
							preButton.setEnabled(true);
							nextButton.setEnabled(true);
						}
					}
				} else {
					convertView = activity.getLayoutInflater().inflate(R.layout.interaction_notick, null);
					TextView title = (TextView) convertView.findViewById(R.id.noticktitle);
					NotickListItem notickListItem = mNotickList.getVector_item().get(position);
					title.setText(notickListItem.getName());
				}
			}
			return convertView;
		}

	}

	// Tab click: requests the first page of the list for the sub channel's parent channel
	private OnClickListener clickButtons = new OnClickListener() {
		// The tapped tab is stored before the request so the result is routed by its sub channel;
		// the highlight moves only when the list arrives in buttonSlideCallBack.
		public void onClick(View v) {
			mClickButton=(TextView)v;
			int idx=v.getId();
			if(Constants.NOTICKID.equals(mSubChannel[idx].getParent_Id())){
				// Each tab asks for the first page ("" as the page) with Constants.preInfoNum
				// items; a parent id matching none of the five channel constants sends nothing.
				activity.netWork("getnoticklist", InteractionView.this, new NotickListParse("", Constants.preInfoNum), true);
			}else if(Constants.TOPICID.equals(mSubChannel[idx].getParent_Id())){
				activity.netWork("gettopiclist",InteractionView.this, new TopicListParse("", Constants.preInfoNum), true);
			}else if(Constants.VOTEID.equals(mSubChannel[idx].getParent_Id())){
				activity.netWork("getvotelist", InteractionView.this, new VoteListParse("", Constants.preInfoNum), true);
			}else if(Constants.PHOTOID.equals(mSubChannel[idx].getParent_Id())){
				activity.netWork("getphotolist", InteractionView.this, new PhotoListParse("", Constants.preInfoNum,"2"), true);
			}else if(Constants.FAQID.equals(mSubChannel[idx].getParent_Id())){
				activity.netWork("getfaqlist", InteractionView.this, new FAQListParse("", Constants.preInfoNum), true);
			}
		}
	};
	private OnLongClickListener LongClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			// Returning false leaves a long press unconsumed.
			return false;
		}
		
	};
	
	
	// Notick
	private OnItemClickListener NotickListItemClick = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			
			// The guard skips the no-data row, which occupies position 0 of an empty list.
			if(mNotickList.getVector_item().size() != 0){
				mNotickListSelectedItem = mNotickList.getVector_item().get(position);
				notickListClick();
			}
		}
	};

	// Topic
	private OnItemClickListener TopicListItemClick = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			
			if(mTopicList.getVectorTopicList().size() != 0){
				mTopicListSelectedItem = mTopicList.getVectorTopicList().get(position);
				topicListClick();
			}
		}
	};

	// FAQ
	private OnItemClickListener FaqListItemClick = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {

			mFaqListSelectedItem = mFaqList.getVectorFaqListItem().get(position);
			topicListClick();
		}
	};
	
	// Vote
	private OnItemClickListener VoteListItemClick = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			if(mVoteList.getVectorVoteItem().size() != 0){
				mVoteListSeleltedItem = mVoteList.getVectorVoteItem().get(position);
				voteListClick();
			}
			
		}
	};

	//Photo
	private OnItemClickListener PhotoListItemClick = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			// The guard skips the no-data row of an empty album list.
			if(mPhotoList.getPhotoListItem().size() != 0){
				mPhotoListSelectedItem = mPhotoList.getPhotoListItem().get(position);
				// An album always opens at its first photo.
				mPhotoViewNum = 0;
				photoListClick();
			}
		}
	};
	
	private OnItemClickListener FAQListItemClick = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {

		}
	};
	
	/****************************************************
	 * FAQ question input
	 **************************************************/
	private EditText editTextQuestion=null;
	/**
	 * Mirrors the question box after each edit.
	 */
	private String questionInput="";
	private TextWatcher question_Watch = new TextWatcher() {

		public void afterTextChanged(Editable question) {
			questionInput = question.toString();
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	};
	private OnClickListener buttonSubmitQuestion=new OnClickListener(){

		@Override
		public void onClick(View v) {
			// Posting requires login; otherwise a dialog is shown and nothing is sent.
			if(!Constants.isLogIn){
				activity.showDialogMessage(activity.DIALOG_NOLOGIN_MESSAGE);
				return;
			}
			else{
				if(editTextQuestion!=null){
					String content=editTextQuestion.getText().toString();
					// Only exactly empty text is rejected; text of spaces is sent as is.
					if("".equals(content)){
						activity.showDialogMessage(activity.DIALOG_PLEASEINPUTQUESTION_MESSAGE);
						return;
					}
					else{
						// The result arrives as "submitquestion" in backResultInterface.
						activity.netWork("submitquestion", InteractionView.this, new FAQPostQuestionParse(content), true);
					}
				}
				
			}
		}
		
	};
	
	
	/****************************************************
	 * Vote submit; multiple choice ids are joined with "|"
	 **************************************************/
	private OnClickListener clickVoteInfoVote=new OnClickListener(){

		@Override
		public void onClick(View v) {
			// The shared selection is cleared first so ids from an earlier vote are never resent.
			Constants.voteInfoSelectId="";
			if(!Constants.isLogIn){
				activity.showDialogMessage(activity.DIALOG_NOLOGIN_MESSAGE);
				return;
			}
			else{
				if(voteInfoType.equals("more")){
					int isSelcetedCount=0;
					boolean isSelected=false;
					// Ticked ids are joined with "|"; if boxes 0 and 2 are ticked and their choice
					// ids are 7 and 9, the result is "7|9".
					for(int i=0;i<checkBox.length;i++){
						if(checkBox[i].isChecked()){
							isSelected=true;
							if(Constants.voteInfoSelectId.equals("")){
								Constants.voteInfoSelectId+=mVoteInfo.getVectorChoice().get(i).getId();
							}else{
								Constants.voteInfoSelectId+="|"+mVoteInfo.getVectorChoice().get(i).getId();
							}
							isSelcetedCount++;
							
						}
					}
					if(!(isSelected)){
						activity.showDialogMessage(activity.DIALOG_VOTESELECT_MESSAGE);
						return;
					}else{
						// The number ticked may not exceed optionAccount; with a limit of 2 and
						// three ticked, a toast shows the limit and nothing is sent.
						if(isSelcetedCount<=optionAccount){
							activity.netWork("getvoteinforesult", InteractionView.this, new VoteInfoResultParse(mVoteInfo.getId(),Constants.voteInfoSelectId), true);
						}else{
							Toast.makeText(activity, activity.getResources().getString(R.string.vote_option_dialog_info1)+optionAccount+activity.getResources().getString(R.string.vote_option_dialog_info2), Toast.LENGTH_LONG).show();
							return;
						}
					}
				}else if(voteInfoType.equals("single")){
					// A single-choice vote needs a radio pick recorded by mSelectRadio.
					if("".equals(voteInfoSelectId)){
						activity.showDialogMessage(activity.DIALOG_VOTESELECT_MESSAGE);
					}
					else{
						// The pick is copied into Constants.voteInfoSelectId, which the result
						// request for an expired vote also reads.
						Constants.voteInfoSelectId=voteInfoSelectId;
						activity.netWork("getvoteinforesult", InteractionView.this, new VoteInfoResultParse(mVoteInfo.getId(),Constants.voteInfoSelectId), true);
					}
				}
				
			}
		}
		
	};
	
	/****************************************************
	 * List paging
	 **************************************************/
	private String pageTurnType="";
	private final String PAGETURNTYPE_NOTICK="notick";
	private final String PAGETURNTYPE_TOPIC="topic";
	private final String PAGETURNTYPE_VOTE="vote";
	private final String PAGETURNTYPE_PHOTO="photo";
	private final String PAGETURNTYPE_FAQ="faq";
	/**
	 * Current page number as the list reported it; it must parse as an integer when a page button
	 * is pressed.
	 */
	private String pageNum="";
	private Button preButton,nextButton;
	
	
	private OnClickListener buttonPreClick=new OnClickListener(){
		
		public void onClick(View v) {
			// Previous page, never below 0: a pageNum of "0" gives -1, which is raised back to 0
			// and requests page 0 again.
			int page=Integer.parseInt(pageNum);
			page--;
			if(page<0){
				page=0;
			}
			if(PAGETURNTYPE_VOTE.equals(pageTurnType)){
				activity.netWork("getvotelist", InteractionView.this, new VoteListParse(Integer.toString(page), Constants.preInfoNum), true);
			}
			else if(PAGETURNTYPE_NOTICK.equals(pageTurnType)){
				activity.netWork("getnoticklist", InteractionView.this, new NotickListParse(Integer.toString(page), Constants.preInfoNum), true);
			}
			else if(PAGETURNTYPE_TOPIC.equals(pageTurnType)){
				activity.netWork("gettopiclist", InteractionView.this, new TopicListParse(Integer.toString(page), Constants.preInfoNum), true);
			}
			else if(PAGETURNTYPE_PHOTO.equals(pageTurnType)){
				activity.netWork("getphotolist", InteractionView.this, new PhotoListParse(Integer.toString(page), Constants.preInfoNum,"2"), true);
			}
			else if(PAGETURNTYPE_FAQ.equals(pageTurnType)){
				activity.netWork("getfaqlist", InteractionView.this, new FAQListParse(Integer.toString(page), Constants.preInfoNum), true);
			}
		}
		
	};
	
	private OnClickListener buttonNextClick=new OnClickListener(){

		public void onClick(View v) {
			// No upper bound here; the next button is only visible when the page flag offers a
			// later page.
			int page=Integer.parseInt(pageNum);
			page++;
			if(PAGETURNTYPE_VOTE.equals(pageTurnType)){
				activity.netWork("getvotelist", InteractionView.this, new VoteListParse(Integer.toString(page), Constants.preInfoNum), true);
			}
			else if(PAGETURNTYPE_NOTICK.equals(pageTurnType)){
				activity.netWork("getnoticklist", InteractionView.this, new NotickListParse(Integer.toString(page), Constants.preInfoNum), true);
			}
			else if(PAGETURNTYPE_TOPIC.equals(pageTurnType)){
				activity.netWork("gettopiclist", InteractionView.this, new TopicListParse(Integer.toString(page), Constants.preInfoNum), true);
			}
			else if(PAGETURNTYPE_PHOTO.equals(pageTurnType)){
				activity.netWork("getphotolist", InteractionView.this, new PhotoListParse(Integer.toString(page), Constants.preInfoNum,"2"), true);
			}
			else if(PAGETURNTYPE_FAQ.equals(pageTurnType)){
				activity.netWork("getfaqlist", InteractionView.this, new FAQListParse(Integer.toString(page), Constants.preInfoNum), true);
			}
		}
		
	};
	
	
	/******************************************************
	 * Single choice vote selection
	 *************************************************************/
	private String voteInfoSelectId="";
	// Radio button ids are the choice indexes
	private OnCheckedChangeListener mSelectRadio=new OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// checkedId equals the choice index because initVoteInfo gave each radio button its
			// index as id.
			voteInfoSelectId=mVoteInfo.getVectorChoice().get(checkedId).getId();
			
		}
	};
	
	
	/******************************************************
	 * Vote detail state
	***********************************************************/
	private boolean sendComment=false;
	private String voteInfoType="";
	/**
	 * Most boxes a multi-choice vote allows, parsed from the vote detail.
	 */
	private int optionAccount=0;
	private CheckBox checkBox[]=null;
	private String is_espired="";
	
	/****************************************************
	 * Photo browsing
	 *******************************************************/
	private int mPhotoViewNum=0;
	/**
	 * Image view of the photo detail currently shown, filled by DownImageBackInterface.
	 */
	ImageView mPhotoInfoImage=null;
	private OnClickListener clickPrePhoto=new OnClickListener(){
		
		public void onClick(View v) {
			// Only steps back while not on the first photo.
			if(mPhotoViewNum>0){
				mPhotoViewNum--;
				if(mPhotoViewNum<0){
					mPhotoViewNum=0;
				}
				activity.netWork("getphotoinfo", InteractionView.this, new PhotoInfoParse(mPhotoListSelectedItem.getId(),mPhotoListSelectedItem.getPhoto_Id().get(mPhotoViewNum), "", "",Constants.preCommentNum), true);
			}
		}
	};
	
	private OnClickListener clickNextPhoto=new OnClickListener(){
		public void onClick(View v) {
			// Only steps forward while before the last photo; with 5 photo ids the index stops at
			// 4.
			if(mPhotoViewNum<mPhotoListSelectedItem.getPhoto_Id().size()-1){
				mPhotoViewNum++;
				activity.netWork("getphotoinfo", InteractionView.this, new PhotoInfoParse(mPhotoListSelectedItem.getId(),mPhotoListSelectedItem.getPhoto_Id().get(mPhotoViewNum), "", "",Constants.preCommentNum), true);
			}
		}
	};
	
	/******************************************************************
	 * Comments
	 ********************************************************************/
	private String mPingLunId="";
	private String mPingLunMode="";
	private Button buttonPingLun;
	private EditText editTextPingLun;
	private OnClickListener clickPingLun=new OnClickListener(){
		public void onClick(View v) {
			if(!Constants.isLogIn){
				activity.showDialogMessage(activity.DIALOG_NOLOGIN_MESSAGE);
				return;
			}
			else{
				if(editTextPingLun!=null){
					String content=editTextPingLun.getText().toString();
					if("".equals(content)){
						activity.showDialogMessage(activity.DIALOG_PLEASEINPUTCOMMENT_MESSAGE);
						return;
					}
					else{
						// Every kind of comment uses the "sendvoteinfocomment" request;
						// backResultInterface picks the reload by commentPageTurnType.
						activity.netWork("sendvoteinfocomment", InteractionView.this, new CommentResultParse(mPingLunMode,mPingLunId,content), true);
					}
				}
				
			}
		}
		
	};
	
	
	// Comment paging
	private String commentPageTurnType="";
	private final String COMMENTPAGETURNTYPE_NOTICK="notickcomment";
	private final String COMMENTPAGETURNTYPE_TOPIC="topiccomment";
	private final String COMMENTPAGETURNTYPE_VOTE="votecomment";
	private final String COMMENTPAGETURNTYPE_PHOTO="photocomment";
	/**
	 * Comment page number of the detail shown; it must parse as an integer when a comment page
	 * button is pressed.
	 */
	private String commentPageNum="";
	private Button preCommentButton,nextCommentButton;
	
	
	
	private OnClickListener buttonCommentPreClick=new OnClickListener(){
		
		public void onClick(View v) {
			// Previous comment page, clamped at 0 as in buttonPreClick.
			int page=Integer.parseInt(commentPageNum);
			page--;
			if(page<0){
				page=0;
			}
			if(COMMENTPAGETURNTYPE_VOTE.equals(commentPageTurnType)){
				// sendComment is false on these requests, so the notice, topic and vote builders
				// push each comment page as its own back entry, and Back steps through earlier
				// pages.
				activity.netWork("getvoteinfo", InteractionView.this, new VoteInfoParse(mVoteListSeleltedItem.getId(),Integer.toString(page),Constants.preCommentNum), true);
			}
			else if(COMMENTPAGETURNTYPE_NOTICK.equals(commentPageTurnType)){
				activity.netWork("getnotickinfo", InteractionView.this, new NotickInfoParse(mNotickListSelectedItem.getId(),Integer.toString(page),Constants.preCommentNum), true);
			}
			else if(COMMENTPAGETURNTYPE_TOPIC.equals(commentPageTurnType)){
				activity.netWork("gettopicinfo", InteractionView.this, new TopicInfoParse(mTopicListSelectedItem.getId(),Integer.toString(page),Constants.preCommentNum), true);
			}
			else if(COMMENTPAGETURNTYPE_PHOTO.equals(commentPageTurnType)){
				// The photo branch uses the id of the photo shown, not the album's first photo,
				// and passes the page as the fourth argument.
				activity.netWork("getphotoinfo", InteractionView.this, new PhotoInfoParse(mPhotoListSelectedItem.getId(),mPhotoInfo.getPhoto_Id(),"",Integer.toString(page),Constants.preCommentNum), true);
			}
		}
		
	};
	
	private OnClickListener buttonCommentNextClick=new OnClickListener(){
		public void onClick(View v) {
			int page=Integer.parseInt(commentPageNum);
			// Next comment page; the next button is only visible when the page flag offers one.
			page++;
			if(COMMENTPAGETURNTYPE_VOTE.equals(commentPageTurnType)){
				activity.netWork("getvoteinfo", InteractionView.this, new VoteInfoParse(mVoteListSeleltedItem.getId(),Integer.toString(page),Constants.preCommentNum), true);
			}
			else if(COMMENTPAGETURNTYPE_NOTICK.equals(commentPageTurnType)){
				activity.netWork("getnotickinfo", InteractionView.this, new NotickInfoParse(mNotickListSelectedItem.getId(),Integer.toString(page),Constants.preCommentNum), true);
			}
			else if(COMMENTPAGETURNTYPE_TOPIC.equals(commentPageTurnType)){
				activity.netWork("gettopicinfo", InteractionView.this, new TopicInfoParse(mTopicListSelectedItem.getId(),Integer.toString(page),Constants.preCommentNum), true);
			}
			else if(COMMENTPAGETURNTYPE_PHOTO.equals(commentPageTurnType)){
				activity.netWork("getphotoinfo", InteractionView.this, new PhotoInfoParse(mPhotoListSelectedItem.getId(),mPhotoInfo.getPhoto_Id(),"",Integer.toString(page),Constants.preCommentNum), true);
			}
		}
		
	};
	
}
