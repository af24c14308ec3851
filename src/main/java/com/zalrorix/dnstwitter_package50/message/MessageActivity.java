/*
 * Shows one page of messages, taken from the "messagelist" extra, and lets the user open a message
 * or move between pages. Opening a message and changing page both go through netWork, which runs a
 * NetTask with a style string. Results come back in backResultInterface, which uses the same
 * string to either swap to the content layout or replace mMessageList and rebuild the list. The
 * back key reads isShowMessageContent: from a message it returns to the list with that message
 * marked read, and from the list it finishes with the unread count as the result.
 */
package com.zalrorix.dnstwitter_package50.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.dnstwitter_package50.R;
import com.zalrorix.dnstwitter_package50.channel.message.MessageContent;
import com.zalrorix.dnstwitter_package50.channel.message.MessageList;
import com.zalrorix.dnstwitter_package50.channel.message.MessageListItem;
import com.zalrorix.dnstwitter_package50.net.NetTask;
import com.zalrorix.dnstwitter_package50.net.NetWorkResultInterface;
import com.zalrorix.dnstwitter_package50.constant.Constants;
import com.zalrorix.dnstwitter_package50.parse.BaseParse;
import com.zalrorix.dnstwitter_package50.parse.message.MessageContentParse;
import com.zalrorix.dnstwitter_package50.parse.message.MessageListParse;

import java.util.Vector;

public class MessageActivity extends Activity implements NetWorkResultInterface {
	private final String TAG = "MessageActivity";
	/**
	 * Only the most recently started task is kept, and it is the one the progress dialog cancels
	 * when it stops.
	 */
	private NetTask netWorkTask;
	private LinearLayout mMessageListText = null;
	private MessageList mMessageList = null;
	private Button preButton;
	private Button nextButton;

	private void sysout(Object obj) {
		Log.e(TAG, TAG + " - " + obj.toString());
	}
	
	/**
	 * True while the content layout replaces the list; set in backResultInterface and cleared by
	 * the back key.
	 */
	private boolean isShowMessageContent = false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, since window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The adapter, the item click handler and the paging buttons all read this list, and a
		// page result replaces it.
		mMessageList = (MessageList) getIntent().getSerializableExtra("messagelist");
		
		initList();
	}

	private void initList() {
		// Re-setting the layout lets this method also rebuild the list after the content view or a
		// page change, with a fresh adapter over the current mMessageList.
		setContentView(R.layout.messagelist);
		mMessageListText = (LinearLayout) findViewById(R.id.message_text);

		ListView listview = (ListView) findViewById(R.id.listview_message);
		Drawable blackline = getResources().getDrawable(R.drawable.blackline);
		listview.setDivider(blackline);
		listview.setAdapter(new ListViewMessageAdapter());
		listview.setOnItemClickListener(MessageListItemClick);
	}
	
	private OnItemClickListener MessageListItemClick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// The nodata row and the page row sit past the items, and there is no item to look up
			// for them.
			if(position < mMessageList.getmVectorListItem().size()){
				// The id goes to MessageContentParse, and the reply is handled in
				// backResultInterface under the "getmessagecontent" style.
				String messageid = mMessageList.getmVectorListItem().get(position).getId() ;
				netWork("getmessagecontent", MessageActivity.this, new MessageContentParse(messageid), true);
			}
		}
	};
	
	/**
	 * The dialog is shown first so it covers the whole request; nwri and baseParse are handed to
	 * the new task before it runs with netWorkStyle.
	 */
	public void netWork(String netWorkStyle, NetWorkResultInterface nwri, BaseParse baseParse,
			boolean isShowLoading) {
		if (isShowLoading) {
			showProgressDialog();
		}
		if (netWorkTask != null) {
			netWorkTask = null;
		}
		netWorkTask = new NetTask();
		netWorkTask.setBackResultInterface(nwri, baseParse, this);
		netWorkTask.execute(netWorkStyle);
	}

	private mProgressDialog myProgressDialog = null;

	/**
	 * Progress dialog tied to the current request: because it is cancelable, backing out stops it,
	 * and onStop then cancels netWorkTask with interruption unless it has already finished.
	 */
	private class mProgressDialog extends ProgressDialog {

		public mProgressDialog(Context context) {
			super(context);
		}

		@Override
		protected void onStop() {
			super.onStop();
			if (netWorkTask != null && netWorkTask.getStatus() != AsyncTask.Status.FINISHED) {
				netWorkTask.cancel(true);
			}
		}

	}

	/**
	 * A new dialog is built on every call and replaces the reference, and closeProgressDialog
	 * dismisses only the one held here.
	 */
	private void showProgressDialog() {
		if (myProgressDialog == null) {
			myProgressDialog = null;
		}
		myProgressDialog = new mProgressDialog(MessageActivity.this);
		myProgressDialog.setMessage(getResources().getString(R.string.loading));
		myProgressDialog.setIndeterminate(true);
		myProgressDialog.setCancelable(true);
		myProgressDialog.show();
	}

	public void closeProgressDialog() {
		if (myProgressDialog != null && myProgressDialog.isShowing()) {
			myProgressDialog.dismiss();
		}
	}
	
	private MessageContent mMessageContent = null;

	@Override
	public void backResultInterface(Vector vector,String netwrokstyle) {
		// The dialog is closed before either branch so it does not stay up over the result or the
		// alert.
		closeProgressDialog();

		// A null or empty result shows a non-cancelable alert, so only its buttons close it; the
		// negative button cancels it.
		if (vector == null || vector.size() == 0) {
			//无数据
			new AlertDialog.Builder(MessageActivity.this)
					.setMessage(R.string.update_msg)
					.setCancelable(false)
					.setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).show();
		} else {
			if("getmessagecontent".equals(netwrokstyle)){
				// Only the first element is used; the content layout replaces the list, which
				// initList rebuilds later.
				mMessageContent = (MessageContent) vector.get(0);
				setContentView(R.layout.messagecontent);
				
				TextView messagecontent_title = (TextView) findViewById(R.id.messagecontent_title);
				messagecontent_title.setText(mMessageContent.getTitle());
				
				TextView messagecontent_date = (TextView) findViewById(R.id.messagecontent_date);
				messagecontent_date.setText(mMessageContent.getDate());
				
				TextView messagecontent_content = (TextView) findViewById(R.id.messagecontent_content);
				messagecontent_content.setText(mMessageContent.getContent());
				isShowMessageContent = true;
			}else if("getmessagelist".equals(netwrokstyle)){
				// 翻页：换成新一页并重建列表
				mMessageList = (MessageList) vector.get(0);
				initList();
			}
		}
	}

	/**
	 * Adapter over mMessageList: one row per message, plus one paging row when page_flag is "up",
	 * "down" or "up/down", or a single nodata row when there are no messages.
	 */
	private class ListViewMessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if(mMessageList.getmVectorListItem().size() == 0){
				return 1;
			}
			// With 5 items and flag "down" there are 6 rows and position 5 is the paging row; with
			// 5 items and any other flag there are 5 and position 4 is an ordinary item.
			if ("up".equals(mMessageList.getPage_flag()) || "down".equals(mMessageList.getPage_flag())
					|| "up/down".equals(mMessageList.getPage_flag())) {
				return mMessageList.getmVectorListItem().size() + 1;
			} else {
				return mMessageList.getmVectorListItem().size();
			}
		}

		@Override
		public Object getItem(int paramInt) {
			return null;
		}

		@Override
		public long getItemId(int paramInt) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View viewItem;
			
			if(mMessageList.getmVectorListItem().size() == 0){
				viewItem = getLayoutInflater().inflate(R.layout.nodata, null);
			}else{

				// The last row is the paging row only when a paging flag is set; otherwise it is
				// the last message and is filled like any other item.
				if (position == getCount() - 1) {
					if (!("up".equals(mMessageList.getPage_flag()) || "down".equals(mMessageList.getPage_flag()) || "up/down"
							.equals(mMessageList.getPage_flag()))) {
		
						viewItem = getLayoutInflater().inflate(R.layout.messagelistitem, null);
		
						MessageListItem mMessageListItem = mMessageList.getmVectorListItem().get(position);
		
						TextView messagelistitemtitle = (TextView) viewItem.findViewById(R.id.message_title);
						messagelistitemtitle.setText(mMessageListItem.getTitle());
		
						TextView messagelistitemdate = (TextView) viewItem.findViewById(R.id.message_date);
						messagelistitemdate.setText(mMessageListItem.getDate());
						
						// Read state picks the colour: "yes" greys the row, "no" shows it in
						// black, and any other value keeps the layout's colour.
						if("yes".equals(mMessageListItem.getRead())){
							messagelistitemtitle.setTextColor(Color.GRAY);
							messagelistitemdate.setTextColor(Color.GRAY);
						}else if("no".equals(mMessageListItem.getRead())){
							messagelistitemtitle.setTextColor(Color.BLACK);
							messagelistitemdate.setTextColor(Color.BLACK);
						}
		
					} else {
						viewItem = getLayoutInflater().inflate(R.layout.page, null);
						preButton = (Button) viewItem.findViewById(R.id.Buttonpre);
						preButton.setOnClickListener(buttonPreClick);
						nextButton = (Button) viewItem.findViewById(R.id.Buttonnext);
						nextButton.setOnClickListener(buttonNextClick);
						
		
						if ("".equals(mMessageList.getPage_flag())) {
							preButton.setEnabled(false);
							nextButton.setEnabled(false);
						} else {
							// INVISIBLE hides the unused button but keeps its space, so the other
							// button stays where it is.
							if ("up".equals(mMessageList.getPage_flag())) {
								preButton.setEnabled(true);
								nextButton.setVisibility(View.INVISIBLE);
							} else if ("down".equals(mMessageList.getPage_flag())) {
								preButton.setVisibility(View.INVISIBLE);
								nextButton.setEnabled(true);
							} else if ("up/down".equals(mMessageList.getPage_flag())) {
								preButton.setEnabled(true);
								nextButton.setEnabled(true);
							}
						}
					}
		
				} else {
					viewItem = getLayoutInflater().inflate(R.layout.messagelistitem, null);
	
					MessageListItem mMessageListItem = mMessageList.getmVectorListItem().get(position);
	
					TextView messagelistitemtitle = (TextView) viewItem.findViewById(R.id.message_title);
					messagelistitemtitle.setText(mMessageListItem.getTitle());
	
					TextView messagelistitemdate = (TextView) viewItem.findViewById(R.id.message_date);
					messagelistitemdate.setText(mMessageListItem.getDate());
					
					if("yes".equals(mMessageListItem.getRead())){
						messagelistitemtitle.setTextColor(Color.GRAY);
						messagelistitemdate.setTextColor(Color.GRAY);
					}else if("no".equals(mMessageListItem.getRead())){
						messagelistitemtitle.setTextColor(Color.BLACK);
						messagelistitemdate.setTextColor(Color.BLACK);
					}
				}
			}
			return viewItem;
		}
	}
	
	private OnClickListener buttonPreClick = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// 获得当前页码
			int currentPage = Integer.parseInt(mMessageList.getPage_Num());
			// Page "3" requests "2"; page "0" would give -1 and is clamped to 0, so the first page
			// is requested again.
			currentPage = currentPage - 1;
			if (currentPage < 0) {
				currentPage = 0;
			}
			netWork("getmessagelist", MessageActivity.this,
					new MessageListParse(Integer.toString(currentPage), Constants.preInfoNum), true);

		}
	};

	private OnClickListener buttonNextClick = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// 获得当前页码
			int currentPage = Integer.parseInt(mMessageList.getPage_Num());
			// Page "3" requests "4"; the number of pages is not checked here, and a page number
			// that is not an integer makes parseInt throw.
			currentPage = currentPage + 1;
			netWork("getmessagelist", MessageActivity.this,
					new MessageListParse(Integer.toString(currentPage), Constants.preInfoNum), true);

		}
	};
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		// Only a back-key press is handled; every other key and action falls through to the
		// default dispatch.
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		
		switch (action) {
		case KeyEvent.ACTION_DOWN:{
			switch (keyCode) {
				case  KeyEvent.KEYCODE_BACK:{// 按下返回键
					//如果在查看内容
					if(isShowMessageContent){
						isShowMessageContent = false;
						//在本页面中修改其阅读状态
						
						int vectorlistlen = mMessageList.getmVectorListItem().size();
						
						// The read flag changes only in the local list, and every item whose id
						// equals the shown message's id is marked.
						String messageid = "";
						if(mMessageContent != null){
							messageid = mMessageContent.getId() ;
						}
						
						for (int i = 0; i < vectorlistlen; i++) {
							MessageListItem mMessageListItem = mMessageList.getmVectorListItem().get(i);
							if(mMessageListItem.getId().equals(messageid)){
								mMessageListItem.setRead("yes");
							}
						}						
						
						// Rebuilding returns to the list layout and shows the marked item in grey.
						initList();
					}else{
						// Only items read "no" count: with reads "no", "yes", "no" the "num" extra
						// is "2".
						int unreadCount = 0;
						
						int vectorlistlen = mMessageList.getmVectorListItem().size();
						for (int i = 0; i < vectorlistlen; i++) {
							MessageListItem mMessageListItem = mMessageList.getmVectorListItem().get(i);
							if ("no".equals(mMessageListItem.getRead())) {
								unreadCount++;
							}
						}
						
						// Result code 200 with the count as a string goes back to the caller
						// before the activity closes.
						Intent intent = new Intent();
						intent.putExtra("num", String.valueOf(unreadCount));
						// 设置结果，并进行传送
						this.setResult(200, intent);
		
						finish();
					}
					// Returning true consumes the back press, so the default back handling does
					// not run for it.
					return true;
				}
			}
		}
		}
	
		return super.dispatchKeyEvent(event);
	}
}
