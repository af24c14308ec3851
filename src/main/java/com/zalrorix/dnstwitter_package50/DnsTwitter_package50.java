/*
 * Main activity that loads the channel list from the server, builds a bottom tab bar (News,
 * Interaction, Comment, Map, More) and swaps the matching content view into a central layout.
 * Every request goes through netWork, which starts a NetTask; the parsed result comes back to
 * backResultInterface tagged with a request-name string. backResultInterface routes on that string
 * to channel setup, list views, login, update checks and message counts. The first list result
 * reaches init, which hides the loading text, builds the tab bar once and tries an automatic login
 * from saved credentials. AppState sets both the highlighted tab icon and where the Back key goes.
 * After a login, a Timer polls the message count until logout, exit or destruction.
 */
package com.zalrorix.dnstwitter_package50;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.dnstwitter_package50.channel.channel.Channels;
import com.zalrorix.dnstwitter_package50.channel.channel.MainChannel;
import com.zalrorix.dnstwitter_package50.channel.channel.SubChannel;
import com.zalrorix.dnstwitter_package50.channel.message.MessageList;
import com.zalrorix.dnstwitter_package50.constant.Constants;
import com.zalrorix.dnstwitter_package50.login.Login;
import com.zalrorix.dnstwitter_package50.login.LoginManager;
import com.zalrorix.dnstwitter_package50.map.Map;
import com.zalrorix.dnstwitter_package50.message.MessageActivity;
import com.zalrorix.dnstwitter_package50.net.NetTask;
import com.zalrorix.dnstwitter_package50.net.NetWorkResultInterface;
import com.zalrorix.dnstwitter_package50.parse.AutoUpdateParse;
import com.zalrorix.dnstwitter_package50.parse.BaseParse;
import com.zalrorix.dnstwitter_package50.parse.channel.ChannelParse;
import com.zalrorix.dnstwitter_package50.parse.comment.CommentListParse;
import com.zalrorix.dnstwitter_package50.parse.faq.FAQListParse;
import com.zalrorix.dnstwitter_package50.parse.live.LiveListParse;
import com.zalrorix.dnstwitter_package50.parse.login.LoginParse;
import com.zalrorix.dnstwitter_package50.parse.mainnews.NewsListParse;
import com.zalrorix.dnstwitter_package50.parse.message.MessageCountParse;
import com.zalrorix.dnstwitter_package50.parse.message.MessageListParse;
import com.zalrorix.dnstwitter_package50.parse.notick.NotickListParse;
import com.zalrorix.dnstwitter_package50.parse.photo.PhotoListParse;
import com.zalrorix.dnstwitter_package50.parse.topic.TopicListParse;
import com.zalrorix.dnstwitter_package50.parse.vote.VoteListParse;
import com.zalrorix.dnstwitter_package50.picmanager.FileManager;
import com.zalrorix.dnstwitter_package50.setup.SystemSetting;
import com.zalrorix.dnstwitter_package50.setup.SystemSetupManage;
import com.zalrorix.dnstwitter_package50.timer.MyTimer;
import com.zalrorix.dnstwitter_package50.view.BaseView;
import com.zalrorix.dnstwitter_package50.view.CommentView;
import com.zalrorix.dnstwitter_package50.view.InteractionView;
import com.zalrorix.dnstwitter_package50.view.LiveView;
import com.zalrorix.dnstwitter_package50.view.NewsView;

import java.util.Timer;
import java.util.Vector;

public class DnsTwitter_package50 extends Activity implements
		NetWorkResultInterface {
	private final String TAG = "DnsTwitter_package50";
	private NetTask netWorkTask;
	/**
	 * Current tab state. It starts at -1, which matches no case in changeAppState or
	 * dispatchKeyEvent, so no icon is reset and Back does nothing until a real state is set.
	 * AppState_More is never stored here, because changeAppState skips it; More only marks the
	 * More icon.
	 */
	private int AppState = -1;
	private final int AppState_News = 1;
	private final int AppState_Interaction = 2;
	private final int AppState_Comment = 4;
	private final int AppState_More = 5;
	/**
	 * Set in onCreate before any tab view exists. changeAppState has no case for this value, so it
	 * can run while the tab views are still null. Back in this state opens the exit dialog.
	 */
	private final int AppState_Loading = 6;
 
	// 判断应用程序状态
	// 底部TabView按钮
	private ImageView TabView_News = null;
	private ImageView TabView_Interaction = null;
	private ImageView TabView_Comment = null;
	private ImageView TabView_More = null;
	private ImageView TabView_Map = null;
	// 底部TabView的LinearLayout
	private LinearLayout mTabView;
	// toolbar
	private Button Btn_Login = null;
	private Button Btn_Logout = null;
	private Button Btn_Message = null;
	private TextView loading = null;
	private boolean isAutoLogin = false;
	private LoginManager loginmanager = null;
	/**
	 * Unread-message count as text, shown on the message button as label(count). It is filled from
	 * login results, the Login and Message activities and the polling timer. It is static, so
	 * every instance of this activity shares it.
	 */
	private static String mMessageCount = "";
	/**
	 * Credentials read from LoginManager for auto-login. They are kept in a field because the
	 * later login result reads info[0] as the mobile number.
	 */
	private String[] info = null;

	// App 数据
	private LinearLayout LinearLayout_View = null;
	// Dialog
	public final int DIALOG_EXITAPP_MESSAGE = 11;
	/**
	 * Ids passed to showDialog and built in onCreateDialog. They are public, and showDialogMessage
	 * is public, so code holding this activity can raise these dialogs.
	 */
	public final int DIALOG_VOTESELECT_MESSAGE = 10;
	public final int DIALOG_PLEASEINPUTCOMMENT_MESSAGE = 9;
	public final int DIALOG_NETDATEERROR_MESSAGE = 8;
	public final int DIALOG_COMMENTERROR_MESSAGE = 7;
	public final int DIALOG_NOLOGIN_MESSAGE = 1;
	public final int DIALOG_PLEASEINPUTQUESTION_MESSAGE = 13;
	public final int DIALOG_QUESTIONERROR_MESSAGE = 14;
	private final int DIALOG_LOGINFAIL_MESSAGE = 2;
	// View
	private BaseView oldBaseView = null;
	// 登录
	public static final int Code_Login = 100;
	// 消息
	public static final int Code_Message = 200;

	private OnClickListener clickLogin = new OnClickListener() {
		public void onClick(View v) {
			Login();
		}
	};

	private OnClickListener clickMessage = new OnClickListener() {
		public void onClick(View v) {
			// Fetches the first page of messages with the loading dialog. The result arrives as
			// getmessagelist, which opens MessageActivity.
			netWork("getmessagelist", DnsTwitter_package50.this,
					new MessageListParse("", Constants.preInfoNum), true);
		}
	};

	private OnClickListener clickLogout = new OnClickListener() {
		public void onClick(View v) {
			// Logout is local only: it clears the shared login flag and stops polling without any
			// server request. The saved auto-login choice is untouched, so the next list result
			// passed to init can log in again.
			Constants.isLogIn = false;
			CloseMessageTimer();
			Btn_Login.setVisibility(View.VISIBLE);
			Btn_Logout.setVisibility(View.INVISIBLE);
			Btn_Message.setVisibility(View.INVISIBLE);

		}
	};

	/**
	 * Main channels picked from the getChannel result by display name. Each stays null when the
	 * server sends no channel with that name, and the channel checks then report no content.
	 */
	public MainChannel mMainChannel_News = null;
	public MainChannel mMainChannel_Interaction = null;
	public MainChannel mMainChannel_Comment = null;
	/**
	 * Names compared with MainChannel.getName() to sort the main channels into news, interaction
	 * and comment.
	 */
	private final String mainview_News = "新闻";
	private final String mainview_Interaction = "互动";
	private final String mainview_Comment = "评论";
	private Channels mChannelsVector = null;
	/**
	 * Last parsed interaction and news lists, kept so tab clicks can rebuild the views without a
	 * new request.
	 */
	private Vector vectorInteraction;
	private Vector vectorNews;
	public InteractionView viewInteraction;
	private OnClickListener clickInteraction = new OnClickListener() {
		public void onClick(View v) {
			// On the first visit there is no view yet, so the list for the first interaction
			// sub-channel is requested with the loading dialog, and init builds the view when it
			// arrives. Later visits reuse the cached view, list and style.
			if (isShowPopupMenu)
				closePopupMenu();
			if (viewInteraction == null) {
				checkInteractionChannel(true);
			} else {
				changeAppState(AppState_Interaction, AppState);
				loadInteractionView(vectorInteraction, mInteractionStyle);
			}
		}
	};
	private String mInteractionStyle = "";
	private LiveView viewLive;
	private OnClickListener clickLive = new OnClickListener() {
		public void onClick(View v) {
			// Requests the live list with the loading dialog; init routes the result to the news
			// view.
			netWork("getlivelist", DnsTwitter_package50.this, new LiveListParse(
					"", Constants.preInfoNum), true);
		}
	};
	public NewsView viewNews;

	private OnClickListener clickNews = new OnClickListener() {
		public void onClick(View v) {
			if (isShowPopupMenu)
				closePopupMenu();
			// This listener sends no request: it relies on the news list fetched at startup, and
			// loadNewsView creates NewsView only on first use.
			changeAppState(AppState_News, AppState);
			loadNewsView(vectorNews, mNewsStyle);
		}
	};
	private String mNewsStyle = "";
	private CommentView viewComment;

	private OnClickListener clickComment = new OnClickListener() {
		public void onClick(View v) {
			if (isShowPopupMenu)
				closePopupMenu();
			// Every visit requests the comment list again, while loadCommentView reuses the
			// CommentView built from the first result.
			netWork("getcommentlist", DnsTwitter_package50.this,
					new CommentListParse("", Constants.preInfoNum), true);
		}
	};

	private OnClickListener clickMore = new OnClickListener() {
		public void onClick(View v) {
			// Highlights More while AppState keeps the tab underneath, because changeAppState
			// never stores More. If the menu is already open, closePopupMenu restores the icons.
			// The second call then re-highlights the saved tab, which equals AppState at this
			// point.
			popupMenuBackState = AppState;
			changeAppState(AppState_More, AppState);
			if (isShowPopupMenu) {
				closePopupMenu();
				changeAppState(popupMenuBackState, AppState);
			} else
				popupMenu(v);
		}
	};

	private String[][] lnglat = new String[][] {
			{ "116.332021", "39.994527" },
			{ "116.39794088378906", "40.07001662370292" },
			{ "114.51602726367187", "38.92394162911434" },
			{ "116.4513583125", "39.91843445285977" },
			{ "116.6010013262695", "40.073100616485355" },
			{ "116.231204", "40.22066" } };

	private OnClickListener clickMap = new OnClickListener() {
		public void onClick(View v) {
			// Each row of Constants.positionList is split into two parallel arrays, column 0 into
			// lats and column 1 into lngs. Both go to the Map activity with the info-address name.
			// With an empty list, loadView disables this tab.
			String[] lats = new String[Constants.positionList.length];
			String[] lngs = new String[Constants.positionList.length];
			for (int i = 0; i < Constants.positionList.length; i++) {
				lats[i] = Constants.positionList[i][0];
				lngs[i] = Constants.positionList[i][1];
			}
			Intent intent = new Intent(DnsTwitter_package50.this, Map.class);
			intent.putExtra("name", getResources().getString(R.string.infoaddress));
			intent.putExtra("lngs", lngs);
			intent.putExtra("lats", lats);
			startActivity(intent);
		}
	};

	// popupmenu
	private PopupWindow mPopupMenu = null;
	/**
	 * True while the More menu is up. popupMenu sets it; it is cleared only when closePopupMenu
	 * actually dismisses a showing window.
	 */
	private boolean isShowPopupMenu = false;
	// 上面是什么程序状态
	private int popupMenuBackState = -1;
	// 关于
	private OnClickListener mClickMenuAbout = new OnClickListener() {
		public void onClick(View v) {
			closePopupMenu();
			about();
		}
	};
	// 退出
	private OnClickListener mClickMenuExit = new OnClickListener() {
		public void onClick(View v) {
			closePopupMenu();
			exitApp();
		}
	};

	// 点击空白popupMenu
	private OnClickListener mClickPopupMenu = new OnClickListener() {
		// Setting any listener makes the layout clickable, so taps on the menu background are
		// consumed and have no effect.
		public void onClick(View v) {
		}
	};
	// 切换账户
	private OnClickListener mClickMenuAccount = new OnClickListener() {
		public void onClick(View v) {
			closePopupMenu(); 
			Login();
		} 
	};
	// 设置
	private OnClickListener mClickMenuSetup = new OnClickListener() {
		public void onClick(View v) {
			// Opens settings before closing the menu. A poll period changed there is read only
			// when the next message timer is created.
			setup();
			closePopupMenu();
		}
	};
	private boolean isMenuUpdate = false;
	// 更新
	private OnClickListener mClickMenuUpdate = new OnClickListener() {
		public void onClick(View v) {
			closePopupMenu();
			// Marks the check as user-requested, so a "no update" answer shows a dialog. The
			// startup check leaves this false and stays silent.
			isMenuUpdate = true;
			upDate();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Login branch keys on resultCode, the Message branch on requestCode. The Login
		// activity returns msg as [mobile number, status] plus a messagecount extra; only the
		// status "yes" marks the user as logged in.
		if (resultCode == Code_Login) {
			// 返回登录成功
			String[] msg = data.getExtras().getStringArray("msg");
			mMessageCount = data.getExtras().getString("messagecount");
			if ("yes".equals(msg[1])) {
				Constants.isLogIn = true;
				Constants.mobileNumber = msg[0];
				LoginSuccess();
			}
		} else if (requestCode == Code_Message) {
			// 消息返回
			// 注意从新计算messageCount
			mMessageCount = data.getExtras().getString("num");
			// The message screen returns the remaining count as num, which replaces the toolbar
			// count.
			Btn_Message.setText(getString(R.string.newmessage) + "("
					+ mMessageCount + ")");
		}
	}

	private mProgressDialog myProgressDialog = null;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed on key-down in every state and handed to the active view, which handles
		// its own navigation; in the loading state it asks whether to exit. Key-up events and all
		// other keys go to the default dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				switch (AppState) {
				case AppState_News: {
					viewNews.backKeyProcess(event);
					break;
				}
				case AppState_Interaction: {
					viewInteraction.backKeyProcess(event);
					break;
				}
				case AppState_Comment: {
					viewComment.backKeyProcess(event);
					break;
				}
				case AppState_Loading: {
					exitApp();
					break;
				}
				}
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取和设置屏幕宽度高度信息
		DisplayMetrics dm = new DisplayMetrics();
		// Screen size goes into Constants before any view exists, because loadView and popupMenu
		// pick sizes and offsets from it.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Constants.screenWidth = dm.widthPixels;
		Constants.screenHeigth = dm.heightPixels;
		Constants.infoAddress = getResources().getString(R.string.infoaddress);
		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		loading = (TextView) findViewById(R.id.loading);
		// Old state -1 matches no case, so no tab icon is touched while the tab bar does not exist
		// yet.
		changeAppState(AppState_Loading, -1);
		// Startup request without the loading dialog. The loading text from the layout stays
		// visible until init hides it.
		netWork("getChannel", DnsTwitter_package50.this, new ChannelParse(),
				false);
	}

	/**
	 * Sends the installed version name and the app id string. The answer returns as getAutoUpdate
	 * without a loading dialog.
	 */
	private void upDate() {
		netWork("getAutoUpdate", DnsTwitter_package50.this,
				new AutoUpdateParse(getVersionName(DnsTwitter_package50.this),
						getResources().getString(R.string.appid)), false);
	}

	public void netWork(String netWorkStyle, NetWorkResultInterface nwri,
			BaseParse baseParse, boolean isShowLoading) {
		// A new NetTask is made for each call because an AsyncTask can execute only once. The
		// field holds only the latest task, so earlier requests keep running and still deliver
		// results, but cancelNetWork and the progress dialog can reach only the newest one.
		if (isShowLoading) {
			showProgressDialog();
		}
		if (netWorkTask != null) {
			netWorkTask = null;
		}
		netWorkTask = new NetTask();
		netWorkTask.setBackResultInterface(nwri, baseParse,
				DnsTwitter_package50.this);
		netWorkTask.execute(netWorkStyle);
	}

	/**
	 * 是否中断当前网络任务
	 * 
	 * @param isCancel
	 *            :是否中断
	 */
	public void cancelNetWork(boolean isCancel) {
		// Finished tasks are skipped. cancel(true) may interrupt the worker thread; false only
		// marks the task cancelled.
		if (netWorkTask != null)
			if (netWorkTask.getStatus() != AsyncTask.Status.FINISHED)
				netWorkTask.cancel(isCancel);
	}

	private void init(Vector vector, String networkstyle) {
		// initView runs first because it creates the tab views and toolbar buttons that
		// changeAppState and LoginSuccess use below.
		initView();
		if (loginmanager == null) {
			loginmanager = new LoginManager(DnsTwitter_package50.this,
					Context.MODE_PRIVATE);
		}
		// Auto-login is tried on every list result until Constants.isLogIn becomes true, so a
		// failed login is tried again when the next list arrives.
		if (loginmanager.loadIsAutoLogin()) {
			if (!Constants.isLogIn) {
				info = loginmanager.loadUserInfo();
				netWork("login", DnsTwitter_package50.this, new LoginParse(
						info[0], info[1]), false);
			}
		}
		// The request name picks the tab. The four interaction lists go to InteractionView, the
		// comment list to CommentView, and the live, photo and main-news lists all share NewsView.
		// Any other name changes nothing here.
		if ("getnoticklist".equals(networkstyle)
				|| "gettopiclist".equals(networkstyle)
				|| "getvotelist".equals(networkstyle)
				|| "getfaqlist".equals(networkstyle)) {
			changeAppState(AppState_Interaction, AppState);
			loadInteractionView(vector, networkstyle);
		} else if ("getcommentlist".equals(networkstyle)) {
			changeAppState(AppState_Comment, AppState);
			loadCommentView(vector);
		} else if ("getlivelist".equals(networkstyle)
				|| "getphotolist".equals(networkstyle)
				|| "getmainnewslist".equals(networkstyle)) {
			changeAppState(AppState_News, AppState);
			loadNewsView(vector, networkstyle);
		}
	}

	private void initView() {
		// The loading text is hidden once and its reference dropped, so later init calls skip this
		// step.
		if (loading != null) {
			loading.setVisibility(View.GONE);
			loading = null;
		}
		loadView();
	}

	private void showToast(String text) {
		Toast.makeText(DnsTwitter_package50.this, text, Toast.LENGTH_SHORT)
				.show();
	}

	private void about() {
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setTitle(getString(R.string.about));
		dlg.setMessage(getString(R.string.abouttext1)
				+ getVersionName(DnsTwitter_package50.this)
				+ getString(R.string.abouttext2));
		dlg.setPositiveButton(getString(R.string.enter), null);
		dlg.show();
	}

	/**
	 * Returns null when the package manager cannot find this package name.
	 */
	public String getVersionName(Activity activity) {
		String s = null;
		PackageInfo pinfo;
		try {
			pinfo = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			s = pinfo.versionName;
			return s;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return s;
	}

	public void exitApp() {
		// Only asks the question; the exit itself happens in the dialog's yes handler.
		showDialogMessage(DIALOG_EXITAPP_MESSAGE);
	}

	public void showDialogMessage(int id) {
		// Uses Android's managed dialogs: onCreateDialog runs the first time an id is shown, and
		// the same Dialog is reused after that.
		showDialog(id);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Each id gets an alert with the shared icon and a title. An id with no case returns null.
		Dialog dialog = null;
		switch (id) {
		case DIALOG_NOLOGIN_MESSAGE: {
			dialog = new AlertDialog.Builder(DnsTwitter_package50.this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.nologin)
					.setPositiveButton(R.string.login,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Login();
								}
							}).create();
			break;
		}
		case DIALOG_LOGINFAIL_MESSAGE: {
			dialog = new AlertDialog.Builder(DnsTwitter_package50.this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.loginfail)
					.setPositiveButton(R.string.enter,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 点击事件
								}
							}).create();
			break;
		}
		case DIALOG_COMMENTERROR_MESSAGE: {
			dialog = new AlertDialog.Builder(DnsTwitter_package50.this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.commenterror)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 点击事件
								}
							}).create();
			break;
		}
		case DIALOG_NETDATEERROR_MESSAGE: {
			dialog = new AlertDialog.Builder(DnsTwitter_package50.this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.netdateerror)
					.setPositiveButton(R.string.enter,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 点击事件
								}
							}).create();
			break;
		}
		case DIALOG_PLEASEINPUTCOMMENT_MESSAGE: {
			dialog = new AlertDialog.Builder(DnsTwitter_package50.this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.pleaseinputcomment)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			break;

		}
		case DIALOG_PLEASEINPUTQUESTION_MESSAGE: {
			dialog = new AlertDialog.Builder(DnsTwitter_package50.this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.pleaseinputquestion)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			break;

		}
		case DIALOG_VOTESELECT_MESSAGE: {
			dialog = new AlertDialog.Builder(DnsTwitter_package50.this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.pleasesel)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 点击事件
								}
							}).create();
			break;
		}
		case DIALOG_QUESTIONERROR_MESSAGE: {
			dialog = new AlertDialog.Builder(DnsTwitter_package50.this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.questionerror)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 点击事件
								}
							}).create();
			break;
		}
		case DIALOG_EXITAPP_MESSAGE: {
			// The title is the exit prompt followed by the app name and a question mark.
			String text = getResources().getString(R.string.exitapp)
					+ getResources().getString(R.string.app_name) + "?";
			dialog = new AlertDialog.Builder(DnsTwitter_package50.this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(text)
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Stops the poll and deletes cached files before killing the
									// process, because killProcess ends it at once without further
									// lifecycle callbacks such as onDestroy.
									CloseMessageTimer();
									FileManager fm = new FileManager();
									fm.deleteAllCacheFile();
									android.os.Process.killProcess(android.os.Process
											.myPid());
								}
							})
					.setNegativeButton(R.string.back,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 返回
								}
							}).create();
			break;
		}
		}
		return dialog;
	}

	private void sysout(Object message) {
		// Logs at error level with the tag repeated inside the message.
		Log.e(TAG, TAG + " - " + message.toString());
	}

	private void loadView() {
		// The content height is fixed only for 480x800 (650 px), 480x854 (680 px) and any 240-wide
		// screen (240 px). All other screens keep the size from the layout file.
		if (LinearLayout_View == null) {
			// 获取LinearLayout_View对象
			LinearLayout_View = (LinearLayout) findViewById(R.id.view);
			if (Constants.screenWidth == 480) {
				if (Constants.screenHeigth == 800) {
					LayoutParams lp = new LayoutParams(
							LayoutParams.FILL_PARENT, 650);
					LinearLayout_View.setLayoutParams(lp);
				} else if (Constants.screenHeigth == 854) {
					LayoutParams lp = new LayoutParams(
							LayoutParams.FILL_PARENT, 680);
					LinearLayout_View.setLayoutParams(lp);
				}
			} else if (Constants.screenWidth == 240) {
				LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
						240);
				LinearLayout_View.setLayoutParams(lp);
			}
		}
		if (mTabView == null) {
			mTabView = (LinearLayout) findViewById(R.id.tabview);
		}
		// Each tab gets a sixth of the screen width, though five tabs are added; at 480 px each
		// slot is 80 px. The left margin centres an icon as wide as the news bitmap: for a 48 px
		// icon, (80 - 48) / 2 = 16 px.
		int buttonWidth = Constants.screenWidth / 6;
		// Decoded only to read its width. That one width sets the margin of every tab.
		Bitmap button = BitmapFactory.decodeResource(getResources(),
				R.drawable.news);
		// 按钮左右边距
		if (TabView_News == null) {
			// Each tab is created behind a null check, so repeated init calls add nothing. The
			// order of the addView calls fixes the left-to-right order of the tabs.
			TabView_News = new ImageView(this);
			LayoutParams lp = new LayoutParams(buttonWidth,
					LayoutParams.WRAP_CONTENT);
			lp.setMargins((buttonWidth - button.getWidth()) / 2, 5, 0, 0);
			TabView_News.setLayoutParams(lp);
			TabView_News.setOnClickListener(clickNews);
			mTabView.addView(TabView_News);
			// Enabled only when the first news sub-channel has one of the known parent ids.
			// Otherwise the tab shows its no-content icon and ignores clicks.
			if (!checkNewsChannelHave()) {
				TabView_News.setImageResource(R.drawable.newsno);
				TabView_News.setEnabled(false);
			} else {
				TabView_News.setImageResource(R.drawable.news);
				TabView_News.setEnabled(true);
			}
		}
		if (TabView_Interaction == null) {
			TabView_Interaction = new ImageView(this);
			LayoutParams lp = new LayoutParams(buttonWidth,
					LayoutParams.WRAP_CONTENT);
			lp.setMargins((buttonWidth - button.getWidth()) / 2, 5, 0, 0);
			TabView_Interaction.setLayoutParams(lp);
			TabView_Interaction.setOnClickListener(clickInteraction);
			mTabView.addView(TabView_Interaction);
			if (!checkInteractionChannelHave()) {
				TabView_Interaction.setImageResource(R.drawable.interactionno);
				TabView_Interaction.setEnabled(false);
			} else {
				TabView_Interaction.setImageResource(R.drawable.interaction);
				TabView_Interaction.setEnabled(true);
			}
		}

		if (TabView_Comment == null) {
			TabView_Comment = new ImageView(this);
			LayoutParams lp = new LayoutParams(buttonWidth,
					LayoutParams.WRAP_CONTENT);
			lp.setMargins((buttonWidth - button.getWidth()) / 2, 5, 0, 0);
			TabView_Comment.setLayoutParams(lp);
			// The comment tab has no channel check and is always enabled.
			TabView_Comment.setImageResource(R.drawable.comment);
			TabView_Comment.setOnClickListener(clickComment);
			mTabView.addView(TabView_Comment);
		}

		if (TabView_Map == null) {
			TabView_Map = new ImageView(this);
			LayoutParams lp = new LayoutParams(buttonWidth,
					LayoutParams.WRAP_CONTENT);
			lp.setMargins((buttonWidth - button.getWidth()) / 2, 5, 0, 0);
			TabView_Map.setLayoutParams(lp);
			// 判断经纬度是否存在
			if (Constants.positionList.length <= 0) {
				TabView_Map.setImageResource(R.drawable.mapno);
				TabView_Map.setEnabled(false);
			} else {
				TabView_Map.setImageResource(R.drawable.map_);
				TabView_Map.setEnabled(true);
			}
			TabView_Map.setOnClickListener(clickMap);
			mTabView.addView(TabView_Map);
		}

		if (TabView_More == null) {
			// TabView_More的更多选项
			TabView_More = new ImageView(this);
			LayoutParams lp = new LayoutParams(buttonWidth,
					LayoutParams.WRAP_CONTENT);
			lp.setMargins((buttonWidth - button.getWidth()) / 2, 5, 0, 0);
			TabView_More.setLayoutParams(lp);
			TabView_More.setImageResource(R.drawable.more);
			TabView_More.setOnClickListener(clickMore);
			mTabView.addView(TabView_More);
		}
		// btn用于toolbar的登录
		if (Btn_Login == null) {
			// Toolbar buttons come from the layout. LoginSuccess and the logout listener switch
			// their visibility.
			Btn_Login = (Button) findViewById(R.id.logoin);
			Btn_Login.setOnClickListener(clickLogin);
		}
		if (Btn_Logout == null) {
			Btn_Logout = (Button) findViewById(R.id.logout);
			Btn_Logout.setOnClickListener(clickLogout);
		}
		if (Btn_Message == null) {
			Btn_Message = (Button) findViewById(R.id.message);
			Btn_Message.setOnClickListener(clickMessage);
		}
	}

	/**
	 * 设置View
	 * 
	 * @param newBaseView
	 */
	public void setView(BaseView newBaseView) {
		// Clears the photo bitmap cache and calls leaveView on the previous view. It then replaces
		// the container's children with the new view's root and remembers it for the next switch.
		Constants.clearAllPhotoListBitmapCache();
		if (oldBaseView != null) {
			oldBaseView.leaveView();
		}
		LinearLayout_View.removeAllViews();
		LinearLayout_View.addView(newBaseView.mainView);
		oldBaseView = newBaseView;
	}

	private void Login() {
		Intent intent = new Intent();
		intent.setClass(DnsTwitter_package50.this, Login.class);
		// Started for a result so onActivityResult can read the login outcome under Code_Login.
		startActivityForResult(intent, Code_Login);
	}

	private void LoginSuccess() {
		// Switches the toolbar to the logout and message buttons, then starts the count poll.
		// CreateMessageTimer does nothing while a timer already exists, so a second login keeps
		// the first poll.
		Btn_Login.setVisibility(View.INVISIBLE);
		Btn_Logout.setVisibility(View.VISIBLE);
		Btn_Message.setVisibility(View.VISIBLE);
		Btn_Message.setText(getString(R.string.newmessage) + "(" + mMessageCount
				+ ")");
		CreateMessageTimer("getmessagecount", DnsTwitter_package50.this,
				new MessageCountParse());
	}

	private void loadInteractionView(Vector vector, String style) {
		// The list and style are bound only when the view is first made. Later calls ignore both
		// arguments and reload the existing view.
		if (viewInteraction == null) {
			mInteractionStyle = style;
			viewInteraction = new InteractionView(DnsTwitter_package50.this,
					vector, mInteractionStyle, mMainChannel_Interaction);
		}
		setView(viewInteraction.loadInteractionView());
	}

	private void loadLiveView(Vector vector) {
		if (viewLive == null) {
			viewLive = new LiveView(DnsTwitter_package50.this, vector);
		}
		setView(viewLive.loadLiveView());
	}

	private void loadNewsView(Vector vector, String style) {
		// Same once-only binding as the interaction view, using the news main channel found in the
		// channel result.
		if (viewNews == null) {
			mNewsStyle = style;
			viewNews = new NewsView(DnsTwitter_package50.this, vector,
					mNewsStyle, mMainChannel_News);
		}
		setView(viewNews.loadNewsView());
	}

	private void loadCommentView(Vector vector) {
		if (viewComment == null) {
			viewComment = new CommentView(DnsTwitter_package50.this, vector);
		}
		setView(viewComment.loadCommentView());
	}

	private void popupMenu(View v) {
		// The menu window is inflated and wired once, then reused. It spans the full display width
		// and the display height minus 50 px.
		if (mPopupMenu == null) {
			// 进入通过界面布局xml文件获得view
			View view = getLayoutInflater().inflate(R.layout.popupmenu, null);
			LinearLayout ll = (LinearLayout) view.findViewById(R.id.asd);
			ll.setOnClickListener(mClickPopupMenu);
			ImageView changeAccount = (ImageView) view
					.findViewById(R.id.menu_changeaccount);
			changeAccount.setOnClickListener(mClickMenuAccount);
			ImageView setup = (ImageView) view.findViewById(R.id.menu_setup);
			setup.setOnClickListener(mClickMenuSetup);
			ImageView changeUpdate = (ImageView) view
					.findViewById(R.id.menu_update);
			changeUpdate.setOnClickListener(mClickMenuUpdate);
			ImageView changeAbout = (ImageView) view
					.findViewById(R.id.menu_about);
			changeAbout.setOnClickListener(mClickMenuAbout);
			ImageView changeExit = (ImageView) view.findViewById(R.id.menu_exit);
			changeExit.setOnClickListener(mClickMenuExit);
			// 菜单Popup
			mPopupMenu = new PopupWindow(view, getWindowManager()
					.getDefaultDisplay().getWidth(), getWindowManager()
					.getDefaultDisplay().getHeight() - 50);
			mPopupMenu.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.a));
		}
		// 不同分辨率下popup显示的位置
		if (Constants.screenWidth == 240)
			mPopupMenu.showAtLocation(v, Gravity.NO_GRAVITY, 0, 20);
		else if (Constants.screenWidth == 320)
			mPopupMenu.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
		else
			mPopupMenu.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
		// Lets closePopupMenu and the tab listeners know they must dismiss the menu first.
		isShowPopupMenu = true;
	}

	private void closePopupMenu() {
		// Does nothing unless the window is showing. Passing AppState as the new state and More as
		// the old one restores the More icon and re-highlights the current tab.
		if (mPopupMenu != null)
			if (mPopupMenu.isShowing()) {
				mPopupMenu.dismiss();
				changeAppState(AppState, AppState_More);
				isShowPopupMenu = false;
			}
	}

	// 设置
	private void setup() {
		Intent intent = new Intent();
		intent.setClass(DnsTwitter_package50.this, SystemSetting.class);
		startActivity(intent);
	}

	/**
	 * Resets the old tab to its plain icon, stores the new state unless it is More, then shows the
	 * new tab's selected icon. For example, going from news to comment gives news its plain icon
	 * and comment its selected icon. States without a case, such as -1, Loading or the map, change
	 * no icon.
	 */
	private void changeAppState(int newState, int oldState) {
		// 修改实际程序状态
		// 改变图片
		switch (oldState) {
		case AppState_News: {
			TabView_News.setImageResource(R.drawable.news);
			break;
		}
		case AppState_Interaction: {
			TabView_Interaction.setImageResource(R.drawable.interaction);
			break;
		}
		case AppState_Comment: {
			TabView_Comment.setImageResource(R.drawable.comment);
			break;
		}
		case AppState_More: {
			TabView_More.setImageResource(R.drawable.more);
			break;
		}
		}
		
		if(newState != AppState_More)
			AppState = newState;
		
		switch (newState) {
		case AppState_News: {
			TabView_News.setImageResource(R.drawable.newsed);
			break;
		}
		case AppState_Interaction: {
			TabView_Interaction.setImageResource(R.drawable.interactioned);
			break;
		}
		case AppState_Comment: {
			TabView_Comment.setImageResource(R.drawable.commented);
			break;
		}
		case AppState_More: {
			TabView_More.setImageResource(R.drawable.mored);
			break;
		}
		}
	}

	// 网络等动画
	private class mProgressDialog extends ProgressDialog {

		/**
		 * When the dialog stops, including when the user cancels it with Back, the newest network
		 * task is cancelled if it is still running.
		 */
		@Override
		protected void onStop() {
			super.onStop();
			if (netWorkTask != null) {
				if (netWorkTask.getStatus() != AsyncTask.Status.FINISHED) {
					netWorkTask.cancel(true);
				}
			}
		}

		public mProgressDialog(Context context) {
			super(context);
		}
	}

	private void showProgressDialog() {
		// A dialog that is showing is left alone, so overlapping requests share it. A dismissed
		// one is replaced by a new instance with the same message, indeterminate and cancellable.
		if (myProgressDialog == null) {
			myProgressDialog = new mProgressDialog(this);
			myProgressDialog.setMessage(getResources()
					.getString(R.string.loading));
			myProgressDialog.setIndeterminate(true);
			myProgressDialog.setCancelable(true);
			myProgressDialog.show();
		} else {
			if (!myProgressDialog.isShowing()) {
				myProgressDialog = null;
				myProgressDialog = new mProgressDialog(this);
				myProgressDialog.setMessage(getResources().getString(
						R.string.loading));
				myProgressDialog.setIndeterminate(true);
				myProgressDialog.setCancelable(true);
				myProgressDialog.show();
			}
		}
	}

	public void closeProgressDialog() {
		if (myProgressDialog != null)
			if (myProgressDialog.isShowing())
				myProgressDialog.dismiss();
	}

	public void backResultInterface(Vector vector, String networkstyle) {
		// Receives the parsed vector and the request name, and closes the loading dialog first for
		// every result. A null or empty vector means failure: for getChannel the app cannot
		// continue, for getAutoUpdate it is ignored, and every other request shows the
		// network-data error dialog.
		closeProgressDialog();
		if (vector != null && vector.size() != 0) {
			if ("getChannel".equals(networkstyle)) {
				// The channel result carries one Channels object holding all main channels and a
				// flat list of sub-channels.
				mChannelsVector = (Channels) vector.get(0);
				for (int i = 0; i < mChannelsVector.getVectorChannel().size(); i++) {
					MainChannel mainchannel = mChannelsVector
							.getVectorChannel().get(i);
					// Each main channel matched by name gets the sub-channels whose channel id
					// equals its id. If none match, setSubChannelVector is not called and the
					// channel keeps its earlier sub-channel vector.
					if (mainview_News.equals(mainchannel.getName())) {
						mMainChannel_News = mainchannel;
						Vector<SubChannel> vectorSubChannel = new Vector<SubChannel>(
								3);
						for (int j = 0; j < mChannelsVector
								.getVectorSubChannel().size(); j++) {
							SubChannel subchannel = mChannelsVector
									.getVectorSubChannel().get(j);
							if (mMainChannel_News.getId().equals(
									subchannel.getChannel_id())) {
								vectorSubChannel.add(subchannel);
							}
						}
						if (vectorSubChannel.size() > 0) {
							mMainChannel_News
									.setSubChannelVector(vectorSubChannel);
						}
					} else if (mainview_Interaction.equals(mainchannel.getName())) {
						mMainChannel_Interaction = mainchannel;
						Vector<SubChannel> vectorSubChannel = new Vector<SubChannel>(
								3);
						for (int j = 0; j < mChannelsVector
								.getVectorSubChannel().size(); j++) {
							SubChannel subchannel = mChannelsVector
									.getVectorSubChannel().get(j);
							if (mMainChannel_Interaction.getId().equals(
									subchannel.getChannel_id())) {
								vectorSubChannel.add(subchannel);
							}
						}
						if (vectorSubChannel.size() > 0) {
							mMainChannel_Interaction
									.setSubChannelVector(vectorSubChannel);
						}
					} else if (mainview_Comment.equals(mainchannel.getName())) {
						mMainChannel_Comment = mainchannel;
						Vector<SubChannel> vectorSubChannel = new Vector<SubChannel>(
								3);
						for (int j = 0; j < mChannelsVector
								.getVectorSubChannel().size(); j++) {
							SubChannel subchannel = mChannelsVector
									.getVectorSubChannel().get(j);
							if (mMainChannel_Comment.getId().equals(
									subchannel.getChannel_id())) {
								vectorSubChannel.add(subchannel);
							}
						}
						if (vectorSubChannel.size() > 0) {
							mMainChannel_Comment
									.setSubChannelVector(vectorSubChannel);
						}
					}
				}
				// Opens the first tab with content: news, else interaction, else comment. Each
				// check sends its own list request and returns true when it did. If none qualify,
				// no list arrives, init never runs and the loading text stays on screen.
				if (checkNewsChannel(false)) {

				} else if (checkInteractionChannel(false)) {

				} else if (checkCommentChannel(false)) {

				}
				// The update check starts right after the list request and replaces netWorkTask,
				// so the cancel paths now reach the update task.
				upDate();
			} else if ("getnoticklist".equals(networkstyle)
					|| "gettopiclist".equals(networkstyle)
					|| "getvotelist".equals(networkstyle)
					|| "getfaqlist".equals(networkstyle)) {
				// Interaction and news lists are cached for the tab listeners; the comment list is
				// not cached, which is why the comment tab always fetches again.
				vectorInteraction = vector;
				init(vectorInteraction, networkstyle);
			} else if ("getlivelist".equals(networkstyle)
					|| "getphotolist".equals(networkstyle)
					|| "getmainnewslist".equals(networkstyle)) {
				vectorNews = vector;
				init(vectorNews, networkstyle);
			} else if ("getcommentlist".equals(networkstyle)) {
				init(vector, networkstyle);
			} else if ("login".equals(networkstyle)) {
				// The login result is [status, message count]. "yes" stores the count and takes
				// the mobile number from the saved info used for auto-login.
				String[] login = (String[]) vector.get(0);
				if ("yes".equals(login[0])) {
					mMessageCount = login[1];
					Constants.isLogIn = true;
					Constants.mobileNumber = info[0];
					if (loading != null) {
						loading.setVisibility(View.GONE);
					}
					LoginSuccess();
				} else if ("no".equals(login[0])) {
					showDialogMessage(DIALOG_LOGINFAIL_MESSAGE);
				}
			} else if ("getAutoUpdate".equals(networkstyle)) {
				// The update result holds "yes" or "no" at index 0 and the download address at
				// index 2. The address is kept in a field because the button handler reads it
				// later.
				String update = (String) vector.get(0);
				if ("yes".equals(update)) {
					url = (String) vector.get(2);
					new AlertDialog.Builder(this)
							.setMessage(R.string.update_msg)
							.setCancelable(false)
							.setPositiveButton(R.string.download,
									new DialogInterface.OnClickListener() {
										// 把下载链接的内容以浏览器的方式打开
										public void onClick(
												DialogInterface dialog, int id) {
											// Opens the download address with ACTION_VIEW, handing
											// it to whatever app handles that URI.
											Intent intent = new Intent(
													"android.intent.action.VIEW",
													Uri.parse(url));
											startActivity(intent);
										}
									})
							.setNegativeButton(R.string.cancel,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									}).show();
				} else if ("no".equals(update) && isMenuUpdate) {
					// Clearing the flag here means a later check not started from the menu stays
					// silent.
					isMenuUpdate = false;
					AlertDialog.Builder dlg = new AlertDialog.Builder(this);
					 dlg.setMessage(getResources().getString(R.string.noupdate));
					 dlg.setPositiveButton(R.string.ok, null);
					 dlg.show();
				}
			} else if ("getmessagecount".equals(networkstyle)) {
				// Result of the timer poll: the count string replaces the message button label.
				mMessageCount = (String) vector.get(0);
				Btn_Message.setText(getString(R.string.newmessage) + "("
						+ mMessageCount + ")");
			} else if ("getmessagelist".equals(networkstyle)) {
				// The message list travels to MessageActivity as an extra, which requires
				// MessageList to be Serializable or Parcelable. The screen is started for a result
				// so the count can be refreshed on return.
				MessageList messagelist = (MessageList) vector.get(0);
				Intent intent = new Intent();
				intent.setClass(DnsTwitter_package50.this,
						MessageActivity.class);
				intent.putExtra("messagelist", messagelist);
				startActivityForResult(intent, Code_Message);
			}
		} else {
			if ("getChannel".equals(networkstyle)) {
				// Without channels there are no tabs to build, so the only button ends the
				// process.
				String message = getResources().getString(R.string.loaderror);
				AlertDialog.Builder dlg = new AlertDialog.Builder(this);
				dlg.setMessage(message);
				dlg.setPositiveButton(R.string.exit, clickExitApp);
				dlg.show();
			} else if ("getAutoUpdate".equals(networkstyle)) {

			} else {
				showDialogMessage(DIALOG_NETDATEERROR_MESSAGE);
			}
		}
	}

	private String url = null;

	// 退出说明：不退出不行的情况
	private DialogInterface.OnClickListener clickExitApp = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface v, int id) {
			// Ends the process at once; used when the channel list could not load.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};

	/**
	 * Requests comments only when the comment channel's first sub-channel has the parent id
	 * compared here; no other sub-channel is examined. Returns true only when a request was sent.
	 */
	private boolean checkCommentChannel(boolean isshowloading) {
		boolean go = false;
		if (mMainChannel_Comment != null
				&& mMainChannel_Comment.getSubChannelVector().size() > 0) {
			SubChannel subchannel = mMainChannel_Comment
					.getSubChannelVector().get(0);
			if ("3".equals(subchannel.getParent_Id())) {
				netWork("getcommentlist", DnsTwitter_package50.this,
						new CommentListParse("", Constants.preInfoNum), isshowloading);
				go = true;
			}
		}
		return go;
	}

	/**
	 * The first sub-channel's parent id picks the list to fetch: notick, topic, vote or FAQ. It
	 * returns false and sends nothing when the channel is missing, has no sub-channels or the id
	 * matches none of these.
	 */
	private boolean checkInteractionChannel(boolean isshowloading) {
		boolean go = false;
		if (mMainChannel_Interaction != null) {
			if (mMainChannel_Interaction.getSubChannelVector().size() > 0) {
				SubChannel subchannel = mMainChannel_Interaction
						.getSubChannelVector().get(0);
				if (Constants.NOTICKID.equals(subchannel.getParent_Id())) {
					netWork("getnoticklist", DnsTwitter_package50.this,
							new NotickListParse("", Constants.preInfoNum), isshowloading);
					go = true;
				} else if (Constants.TOPICID.equals(subchannel.getParent_Id())) {
					netWork("gettopiclist", DnsTwitter_package50.this,
							new TopicListParse("", Constants.preInfoNum), isshowloading);
					go = true;
				} else if (Constants.VOTEID.equals(subchannel.getParent_Id())) {
					netWork("getvotelist", DnsTwitter_package50.this,
							new VoteListParse("", Constants.preInfoNum), isshowloading);
					go = true;
				} else if (Constants.FAQID.equals(subchannel.getParent_Id())) {
					netWork("getfaqlist", DnsTwitter_package50.this,
							new FAQListParse("", Constants.preInfoNum), isshowloading);
					go = true;
				}
			}
		}
		return go;
	}

	/**
	 * Same tests as checkInteractionChannel without sending a request; loadView uses it to enable
	 * or disable the interaction tab.
	 */
	private boolean checkInteractionChannelHave() {
		boolean have = false;
		if (mMainChannel_Interaction != null) {
			if (mMainChannel_Interaction.getSubChannelVector().size() > 0) {
				SubChannel subchannel = mMainChannel_Interaction
						.getSubChannelVector().get(0);
				if (Constants.NOTICKID.equals(subchannel.getParent_Id())) {
					have = true;
				} else if (Constants.TOPICID.equals(subchannel.getParent_Id())) {
					have = true;
				} else if (Constants.VOTEID.equals(subchannel.getParent_Id())) {
					have = true;
				} else if (Constants.FAQID.equals(subchannel.getParent_Id())) {
					have = true;
				}
			}
		}
		return have;
	}

	/**
	 * Photo and atlas ids both fetch the photo list. Live and news ids fetch their own lists, the
	 * news list being keyed by the first sub-channel's id.
	 */
	private boolean checkNewsChannel(boolean isshowloading) {
		boolean go = false;
		if (mMainChannel_News != null) {
			if (mMainChannel_News.getSubChannelVector().size() > 0) {
				SubChannel subchannel = mMainChannel_News
						.getSubChannelVector().get(0);
				if (Constants.PHOTOID.equals(subchannel.getParent_Id())
						|| Constants.ATLASID.equals(subchannel.getParent_Id())) {
					netWork("getphotolist", DnsTwitter_package50.this,
							new PhotoListParse("", Constants.preInfoNum, "2"), isshowloading);
					go = true;
				} else if (Constants.LIVEID.equals(subchannel.getParent_Id())) {
					netWork("getlivelist", DnsTwitter_package50.this,
							new LiveListParse("", Constants.preInfoNum), isshowloading);
					go = true;
				} else if (Constants.NEWSID.equals(subchannel.getParent_Id())) {
					netWork("getmainnewslist", DnsTwitter_package50.this,
							new NewsListParse("", Constants.preInfoNum, subchannel.getId()),
							true);
					go = true;
				}
			}
		}
		return go;
	}

	/**
	 * Same tests as checkNewsChannel without a request; loadView uses it to enable or disable the
	 * news tab.
	 */
	private boolean checkNewsChannelHave() {
		boolean have = false;
		if (mMainChannel_News != null) {
			if (mMainChannel_News.getSubChannelVector().size() > 0) {
				SubChannel subchannel = mMainChannel_News
						.getSubChannelVector().get(0);
				if (Constants.PHOTOID.equals(subchannel.getParent_Id())
						|| Constants.ATLASID.equals(subchannel.getParent_Id())) {
					have = true;
				} else if (Constants.LIVEID.equals(subchannel.getParent_Id())) {
					have = true;
				} else if (Constants.NEWSID.equals(subchannel.getParent_Id())) {
					have = true;
				}
			}
		}
		return have;
	}

	/**
	 * Null whenever no poll runs. A cancelled Timer cannot be scheduled again, so
	 * CloseMessageTimer drops it and the next login creates a new one.
	 */
	private Timer mMessageTimer = null;

	/**
	 * The poll period comes from saved settings. A stored 0 means unset, and
	 * Constants.MessageUpdateTime is then used as both first delay and period. Timer.schedule
	 * takes milliseconds, so a cycle of 60000 polls once a minute.
	 */
	private void CreateMessageTimer(String netWorkStyle,
			NetWorkResultInterface nwri, BaseParse baseParse) {
		if (mMessageTimer == null) {
			mMessageTimer = new Timer();
			SystemSetupManage ssm = new SystemSetupManage((Context) nwri,
					Context.MODE_PRIVATE);
			if (ssm.getCycle() == 0)
				mMessageTimer.schedule(new MyTimer(netWorkStyle, nwri,
						baseParse, DnsTwitter_package50.this),
						Constants.MessageUpdateTime,
						Constants.MessageUpdateTime);
			else
				mMessageTimer.schedule(new MyTimer(netWorkStyle, nwri,
						baseParse, DnsTwitter_package50.this), ssm.getCycle(),
						ssm.getCycle());
		}

	}

	private void CloseMessageTimer() {
		if (mMessageTimer != null) {
			mMessageTimer.cancel();
			mMessageTimer = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the poll so the timer thread does not keep sending requests after the activity is
		// gone.
		CloseMessageTimer();
	}

}
