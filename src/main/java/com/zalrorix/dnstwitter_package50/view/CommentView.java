/*
 * Shows a paged list of comments and, when a row is tapped, the detail page of the item it was
 * posted on: a notice, topic, vote, photo or live broadcast. Each request goes through
 * activity.netWork with a style string. The answer comes back in backResultInterface, which picks
 * a renderer by that string. Each renderer inflates a page, appends its comments and paging bar
 * through addPingLun, then pushes the page onto the vectorBack stack or replaces the top of it;
 * backView pops that stack. The selected list item, the comment paging fields and the sendComment
 * flag are shared across these callbacks. loadCommentView must run before any result arrives,
 * because it creates the container and the list adapter those callbacks use.
 */
package com.zalrorix.dnstwitter_package50.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalrorix.dnstwitter_package50.DnsTwitter_package50;
import com.zalrorix.dnstwitter_package50.R;
import com.zalrorix.dnstwitter_package50.channel.comment.Comment;
import com.zalrorix.dnstwitter_package50.channel.comment.CommentList;
import com.zalrorix.dnstwitter_package50.channel.comment.CommentListItem;
import com.zalrorix.dnstwitter_package50.channel.live.Content;
import com.zalrorix.dnstwitter_package50.channel.live.LiveInfo;
import com.zalrorix.dnstwitter_package50.channel.live.LiveListItem;
import com.zalrorix.dnstwitter_package50.channel.live.Reply;
import com.zalrorix.dnstwitter_package50.channel.notick.NotickInfo;
import com.zalrorix.dnstwitter_package50.channel.photo.PhotoInfo;
import com.zalrorix.dnstwitter_package50.channel.photo.PhotoListItem;
import com.zalrorix.dnstwitter_package50.channel.topic.TopicInfo;
import com.zalrorix.dnstwitter_package50.channel.vote.VoteChoice;
import com.zalrorix.dnstwitter_package50.channel.vote.VoteChoiceResult;
import com.zalrorix.dnstwitter_package50.channel.vote.VoteInfo;
import com.zalrorix.dnstwitter_package50.channel.vote.VoteList;
import com.zalrorix.dnstwitter_package50.channel.vote.VoteListItem;
import com.zalrorix.dnstwitter_package50.constant.Constants;
import com.zalrorix.dnstwitter_package50.net.DownLoadImageBackInterface;
import com.zalrorix.dnstwitter_package50.net.DownLoadImageTask;
import com.zalrorix.dnstwitter_package50.net.NetWorkResultInterface;
import com.zalrorix.dnstwitter_package50.parse.BaseParse;
import com.zalrorix.dnstwitter_package50.parse.CommentResultParse;
import com.zalrorix.dnstwitter_package50.parse.comment.CommentListParse;
import com.zalrorix.dnstwitter_package50.parse.live.LiveInfoParse;
import com.zalrorix.dnstwitter_package50.parse.notick.NotickInfoParse;
import com.zalrorix.dnstwitter_package50.parse.photo.PhotoInfoParse;
import com.zalrorix.dnstwitter_package50.parse.topic.TopicInfoParse;
import com.zalrorix.dnstwitter_package50.parse.vote.VoteInfoParse;
import com.zalrorix.dnstwitter_package50.parse.vote.VoteInfoResultParse;
import com.zalrorix.dnstwitter_package50.setup.SystemSetupManage;
import com.zalrorix.dnstwitter_package50.timer.MyTimer;

import java.util.Timer;
import java.util.Vector;

//评论View
public class CommentView extends BaseView implements NetWorkResultInterface,
		DownLoadImageBackInterface {

	/**
	 * Value stored in commentPageTurnType for live-broadcast comments; buttonCommentPreClick,
	 * buttonCommentNextClick and the post-send refresh compare against it. It is public, static
	 * and not final, so any code can reassign it, and every instance sees the change.
	 */
	public static String COMMENTPAGETURNTYPE_LIVE = "livecomment";
	// 存储其他类型进入CommentView时是否添加“返回”的标志
	private static boolean existBackView = true;
	/**
	 * Log tag used by sysout.
	 */
	private final String TAG = "CommentView";
	// 视图View
	private DnsTwitter_package50 activity = null;
	// 评论列表
	private LinearLayout layout_ListView = null;
	// 评论列表中显示评论的布局
	private LinearLayout view_Comment_Text = null;
	// 存储评论列表返回结果
	private CommentList mCommentList = null;
	// 评论列表序列--CommentListItem
	private CommentListItem mCommentListItem = null;
	// 存储评论内容View的容器
	private Vector vectorBack = new Vector(3);
	/**
	 * List of comments filled by adapterComment; its item clicks go to commentListItemClick.
	 */
	private ListView ListView_Comment;
	/**
	 * Adapter whose rows come from mCommentList. A new "getcommentlist" result replaces
	 * mCommentList and then notifies this adapter.
	 */
	ListNewsCommentAdapter adapterComment;
	/**
	 * Fields reused by each getView call for the row being built; they only keep the last row
	 * inflated.
	 */
	private TextView TextView_Name, TextView_date, TextView_text;
	// 互动列表对象
	private InteractionView viewInteraction;
	// 评论标题
	private TextView CommentView_Name, CommentView_Date, CommentView_Text;
	// 后退和前进按钮
	private Button preButton, nextButton;
	// 直播类型
	private final String LIVE = "直播";
	// 公告类型
	public final String NOTICK = "公告";
	// 话题类型
	public final String TOPIC = "话题";
	// 投票类型
	public final String VOTE = "投票";
	// 相册类型
	public final String PHOTO = "相册";
	// 存储列表点击项
	private PhotoListItem mPhotoListSelectedItem = null;
	// 评论列表单击
	private AdapterView.OnItemClickListener commentListItemClick = new AdapterView.OnItemClickListener() {

		// Only rows below the size of getVectorCommentListItem are real comments; the no-data row
		// and the paging row sit past that size and are ignored here. The item type picks the
		// detail request: "3" notice, "1" topic, "6" vote, "7" photo (the row id is the photo),
		// "5" live. Any other type does nothing.
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// 无数据项和翻页项不对应评论
			if (position < mCommentList.getVectorCommentListItem().size()) {
				// 保存点击的项
				mCommentListItem = mCommentList
						.getVectorCommentListItem().get(position);
				// 获取post时的类型
				String type = mCommentListItem.getType();
				// 转入相应的类型
				if (Constants.NOTICKID.equals(type)) {
					// 公告
					activity.netWork("getnotickinfo",
							CommentView.this, new NotickInfoParse(
									mCommentListItem.getId(), "", Constants.preCommentNum), true);
				} else if (Constants.TOPICID.equals(type)) {
					// 话题
					activity.netWork("gettopicinfo",
							CommentView.this, new TopicInfoParse(
									mCommentListItem.getId(), "", Constants.preCommentNum), true);
				} else if (Constants.VOTEID.equals(type)) {
					// 投票
					activity.netWork("getvoteinfo",
							CommentView.this, new VoteInfoParse(
									mCommentListItem.getId(), "", Constants.preCommentNum), true);
				} else if (Constants.PHOTOID.equals(type)) {
					activity.netWork("getphotoinfo",
							CommentView.this, new PhotoInfoParse(
									mCommentListItem.getId(),
									mCommentListItem.getId(), "", "", Constants.preCommentNum), true);
				} else if (Constants.LIVEID.equals(type)) {
					// 直播
					activity.netWork("getliveinfo", CommentView.this,
							new LiveInfoParse(mCommentListItem.getId(), "", "",
									"", "5", "5"), true);
				}
			}
		}

	};

	/**
	 * Writes the message at error level with a "CommentView - " prefix; message must be non-null,
	 * because toString is called on it.
	 */
	private void sysout(Object message) {
		Log.e(TAG, "CommentView - " + message.toString());
	}

	/**
	 * Element 0 of vector must be a CommentList. The adapter reads it on every count and row, so a
	 * null there would fail as soon as the list is drawn.
	 */
	public CommentView(DnsTwitter_package50 activity, Vector vector) {
		this.activity = activity;
		// 存储评论返回结果
		mCommentList = (CommentList) vector.get(0);
	}

	// 加载评论列表View
	public BaseView loadCommentView() {
		// Builds the views only on the first call; later calls return the same instance without
		// re-inflating.
		if (mainView == null) {
			// 加载评论列表
			mainView = (LinearLayout) activity.getLayoutInflater().inflate(
					R.layout.comment, null);
			// Container that holds whichever page is on top of vectorBack; every push, replace and
			// pop swaps its single child.
			view_Comment_Text = (LinearLayout) mainView
					.findViewById(R.id.comment_text);
			// The list lives in its own inflated layout, so that layout (not the ListView) becomes
			// the first entry of vectorBack.
			layout_ListView = (LinearLayout) activity.getLayoutInflater()
					.inflate(R.layout.listview, null);
			// 初始化ListView
			ListView_Comment = (ListView) layout_ListView
					.findViewById(R.id.listview);
			// An empty-line drawable is used as the divider between rows.
			Drawable gray = activity.getResources().getDrawable(
					R.drawable.emptyline);
			ListView_Comment.setDivider(gray);
			// The adapter must be attached before setView shows the list, because the ListView
			// asks it for getCount as soon as it is laid out.
			adapterComment = new ListNewsCommentAdapter();
			ListView_Comment.setAdapter(adapterComment);
			// 列表项点击事件
			ListView_Comment.setOnItemClickListener(commentListItemClick);
			// 存储列表
			setView(layout_ListView, null);
		}
		// Returns this view so the caller can show mainView; vectorBack now holds the list as its
		// bottom entry.
		return this;
	}

	// 添加View和存储的处理
	private void setView(View newview, View oldview) {
		// Pushes the view, so the list becomes the root that backView falls back to.
		vectorBack.add(newview);
		view_Comment_Text.removeAllViews();
		view_Comment_Text.addView(newview);
	}

	// 后退View的处理
	private void backView() {
		// vectorBack works as a stack. With [list, detail] the list is shown again and the stack
		// becomes [list]; with one entry or none, back shows the exit dialog. Leaving a page stops
		// the live-room refresh.
		CloseLiveTimer();
		// Example: a stack of [list, vote, vote result] shows the vote page again and becomes
		// [list, vote].
		int size = vectorBack.size();
		if (size > 1) {
			View view = (View) vectorBack.get(size - 2);
			view_Comment_Text.removeAllViews();
			view_Comment_Text.addView(view);
			vectorBack.remove(size - 1);
		} else if (size <= 1) {
			activity.exitApp();
		}
	}

	// 评论详情View
	private void initCommentView(String name, String date, String text) {
		// Inflates a comment detail page and pushes it onto the stack; text is parsed as HTML, so
		// markup in it is rendered rather than shown.
		View commentView = activity.getLayoutInflater().inflate(
				R.layout.commentview, null);
		CommentView_Name = (TextView) commentView
				.findViewById(R.id.commentview_name);
		CommentView_Name.setText(name);
		CommentView_Date = (TextView) commentView
				.findViewById(R.id.commentview_date);
		CommentView_Date.setText(date);
		CommentView_Text = (TextView) commentView
				.findViewById(R.id.commentview_text);
		CommentView_Text.setText(Html.fromHtml(text));
		// 设置View
		setView(commentView, null);

	}

	// 返回键处理，进入上一级View
	public void backKeyProcess(KeyEvent event) {
		// The key event is ignored; every back press is treated the same way.
		backView();
	}

	// 网络访问后返回处理
	public void backResultInterface(Vector vector, String netWorkStyle) {
		// 关闭进度条
		activity.closeProgressDialog();
		// A null or empty result vector, for any style, shows the network-data error dialog
		// instead of updating the page.
		if (vector != null && vector.size() != 0) {
			// Each style string matches the one passed to activity.netWork by the click handlers
			// and timers below, and it decides how element 0 is cast.
			if ("getcommentlist".equals(netWorkStyle)) {
				// 获取返回结果，通知加载
				mCommentList = (CommentList) vector.get(0);
				// Notifies the adapter after the new list is in place, so getCount and getView
				// read the new page; the list then scrolls back to the first row.
				adapterComment.notifyDataSetChanged();
				ListView_Comment.setSelection(0);
			} else if ("gettopicinfo".equals(netWorkStyle)) {
				// 话题反回结果
				initTopicInfo((TopicInfo) vector.get(0));
			} else if ("getnotickinfo".equals(netWorkStyle)) {
				// 公告返回结果
				initNotickInfo((NotickInfo) vector.get(0));
			} else if ("getvoteinforesult".equals(netWorkStyle)) {
				// 投票结果返回结果
				initVoteInfoResult((VoteInfo) vector.get(0));
			} else if ("getvoteinfo".equals(netWorkStyle)) {
				// 投票详情
				initVoteInfo((VoteInfo) vector.get(0));
			} else if ("getphotoinfo".equals(netWorkStyle)) {
				// 图片详情
				initPhotoInfo((PhotoInfo) vector.get(0));
			} else if ("getliveinfo".equals(netWorkStyle)) {
				// 直播详情
				initLiveInfo(vector);
				// mLiveInfo was just set by initLiveInfo. The cover picture is fetched in the
				// background and arrives in DownImageBackInterface tagged "liveinfo"; an empty
				// path skips the download and leaves the image view as inflated.
				String iconPath = mLiveInfo.getPic_Path();
				if (!"".equals(iconPath)) {
					DownLoadImageTask task = new DownLoadImageTask();
					task.setDownloadImageBackInterface(this, 0, "liveinfo",
							activity);
					task.execute(iconPath);
				}
				activity.closeProgressDialog();
			} else if ("getliveroom".equals(netWorkStyle)) {
				// 进入直播间
				initLiveRoom(vector);
				activity.closeProgressDialog();
			} else if ("sendvoteinfocomment".equals(netWorkStyle)) {
				// For a comment send, element 0 is the server's answer string rather than a parsed
				// object.
				String sendResult = (String) vector.get(0);
				// Success sets sendComment before the detail page is fetched again. The next
				// renderer then sees it, replaces the current page instead of pushing a copy, and
				// clears it. Any answer other than "yes" or "no" does nothing.
				if ("yes".equals(sendResult)) {
					sendComment = true;
					// 投票
					if ("votecomment".equals(commentPageTurnType)) {
						activity.netWork("getvoteinfo",
								CommentView.this, new VoteInfoParse(
										mCommentListItem.getId(), "", Constants.preCommentNum),
								true);
					} else if ("notickcomment".equals(commentPageTurnType)) {
						// 公告
						activity.netWork("getnotickinfo",
								CommentView.this, new NotickInfoParse(
										mCommentListItem.getId(), "", Constants.preCommentNum),
								true);
					} else if ("topiccomment".equals(commentPageTurnType)) {
						// 话题
						activity.netWork("gettopicinfo",
								CommentView.this, new TopicInfoParse(
										mCommentListItem.getId(), "", Constants.preCommentNum),
								true);
					} else if ("photocomment".equals(commentPageTurnType)) {
						activity.netWork("getphotoinfo",
								CommentView.this, new PhotoInfoParse(
										mCommentListItem.getId(),
										mCommentListItem.getId(), "", "", Constants.preCommentNum),
								true);
					} else if (COMMENTPAGETURNTYPE_LIVE
							.equals(commentPageTurnType)) {
						activity.netWork("getliveinfo", CommentView.this,
								new LiveInfoParse(mCommentListItem.getId(), "",
										"", "", "5", "5"), true);
					}
				} else if ("no".equals(sendResult)) {
					// 失败是提示
					activity.showDialogMessage(activity.DIALOG_COMMENTERROR_MESSAGE);
				}
			}
		} else {
			// Reached both for a null vector and for an empty one.
			activity.showDialogMessage(activity.DIALOG_NETDATEERROR_MESSAGE);
		}
	}

	// 点击前后页执行操作
	private View.OnClickListener buttonPreClick = new View.OnClickListener() {

		public void onClick(View view) {

			// Page_Num must parse as an integer, or parseInt throws. Example: page "1" requests
			// page "0"; page "0" would become -1 and is clamped to 0.
			int pageNum = Integer.parseInt(mCommentList.getPage_Num());
			pageNum--;
			// 处理页无效的情况
			if (pageNum < 0) {
				pageNum = 0;
			}
			// 重新获取数据
			activity.netWork("getcommentlist",
					CommentView.this, new CommentListParse(Integer
							.toString(pageNum), Constants.preInfoNum), true);
		}

	};
	/**
	 * Requests the next list page with no upper bound kept here; the server's page flag decides
	 * whether this button is shown. Example: page "2" requests "3".
	 */
	private View.OnClickListener buttonNextClick = new View.OnClickListener() {

		public void onClick(View view) {
			int pageNum = Integer.parseInt(mCommentList.getPage_Num());
			pageNum++;
			// 重新获取数据
			activity.netWork("getcommentlist",
					CommentView.this, new CommentListParse(Integer
							.toString(pageNum), Constants.preInfoNum), true);
		}

	};
	// 是否发表评论
	private boolean sendComment = false;
	// 评论翻页类型
	private final String COMMENTPAGETURNTYPE_NOTICK = "notickcomment";
	private final String COMMENTPAGETURNTYPE_TOPIC = "topiccomment";
	private final String COMMENTPAGETURNTYPE_VOTE = "votecomment";
	private final String COMMENTPAGETURNTYPE_PHOTO = "photocomment";
	/**
	 * mPhotoInfoImage is set by initPhotoInfo and filled when a "photoinfo" download returns.
	 */
	private int mPhotoViewNum = 0;
	ImageView mPhotoInfoImage = null;
	private PhotoInfo mPhotoInfo = null;

	// 评论列表适配器
	private class ListNewsCommentAdapter extends BaseAdapter {

		// 总数
		public int getCount() {
			// With no comments there is one row, the no-data row. With a paging flag of "up",
			// "down" or "up/down", one extra row for the paging bar is added. Example: 5 comments
			// and flag "up" gives 6 rows, and row 5 is the paging bar; 5 comments with no such
			// flag gives 5 rows.
			return mCommentList.getVectorCommentListItem().size() == 0 ? 1
					: (!"up".equals(mCommentList.getPage_Flag())
							&& !"down".equals(mCommentList.getPage_Flag()) && !"up/down"
							.equals(mCommentList.getPage_Flag()))
							? mCommentList.getVectorCommentListItem().size()
							: mCommentList.getVectorCommentListItem().size() + 1;
		}

		// 未使用
		public Object getItem(int position) {
			// Returns null, so callers cannot read a row's comment through the adapter; the click
			// listener indexes mCommentList directly instead.
			return null;
		}

		// 未使用
		public long getItemId(int position) {
			return 0;
		}

		// 加载View
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh row; convertView is never reused.
			View view = null;
			// With an empty comment list, the single row counted by getCount is the no-data
			// layout, whatever the position.
			if (mCommentList.getVectorCommentListItem().size() == 0) {
				view = activity.getLayoutInflater().inflate(R.layout.nodata,
						null);
			} else if (position == getCount() - 1
					&& (!"up".equals(mCommentList.getPage_Flag())
							&& !"down".equals(mCommentList.getPage_Flag()) && !"up/down"
							.equals(mCommentList.getPage_Flag()))) {
				// 无翻页时最后一项为评论项
				view = activity.getLayoutInflater().inflate(
						R.layout.comment_item, null);
				// When the list has no paging flag, the last position is an ordinary comment; this
				// branch fills it the same way as the normal-row branch below.
				TextView_Name = (TextView) view.findViewById(R.id.comment_name);
				TextView_date = (TextView) view.findViewById(R.id.comment_date);
				TextView_text = (TextView) view.findViewById(R.id.comment_text);
				TextView_Name.setText(mCommentList.getVectorCommentListItem()
						.get(position).getName());
				TextView_date.setText(mCommentList.getVectorCommentListItem()
						.get(position).getDate());
				// The title is wrapped in a blue font tag and the whole line goes through
				// Html.fromHtml, so markup in the title or detail is rendered too.
				String tag_pre = "<font color=\"#0099ff\">";
				String tag_next = "</font>";
				String title = tag_pre
						+ mCommentList.getVectorCommentListItem()
								.get(position).getTitle() + tag_next;
				String content = activity.getResources().getString(
						R.string.comment1)
						+ "\""
						+ title
						+ "\""
						+ activity.getResources().getString(R.string.comment2)
						+ " : "
						+ mCommentList.getVectorCommentListItem()
								.get(position).getDetail();
				TextView_text.setText(Html.fromHtml(content));
			} else {
				// 有翻页时最后一项为翻页按钮
				if (position == getCount() - 1) {
					view = activity.getLayoutInflater().inflate(R.layout.page,
							null);
					preButton = (Button) view.findViewById(R.id.Buttonpre);
					preButton.setOnClickListener(buttonPreClick);
					nextButton = (Button) view.findViewById(R.id.Buttonnext);
					nextButton.setOnClickListener(buttonNextClick);
					// 根据翻页标识设置按钮状态
					if ("".equals(mCommentList.getPage_Flag())) {
						preButton.setEnabled(false);
						nextButton.setEnabled(false);
					} else if ("up".equals(mCommentList.getPage_Flag())) {
						preButton.setEnabled(true);
						nextButton.setVisibility(View.INVISIBLE);
					} else if ("down".equals(mCommentList.getPage_Flag())) {
						preButton.setVisibility(View.INVISIBLE);
						nextButton.setEnabled(true);
					} else if ("up/down".equals(mCommentList.getPage_Flag())) {
						preButton.setEnabled(true);
						nextButton.setEnabled(true);
					}
				} else {
					// 正常评论项
					view = activity.getLayoutInflater().inflate(
							R.layout.comment_item, null);
					// Positions below the last are real comments, so position indexes
					// getVectorCommentListItem directly.
					TextView_Name = (TextView) view
							.findViewById(R.id.comment_name);
					TextView_date = (TextView) view
							.findViewById(R.id.comment_date);
					TextView_text = (TextView) view
							.findViewById(R.id.comment_text);
					TextView_Name.setText(mCommentList
							.getVectorCommentListItem().get(position).getName());
					TextView_date.setText(mCommentList
							.getVectorCommentListItem().get(position).getDate());
					String tag_pre = "<font color=\"#0099ff\">";
					String tag_next = "</font>";
					String title = tag_pre
							+ mCommentList.getVectorCommentListItem().get(
									position).getTitle() + tag_next;
					String content = activity.getResources().getString(
							R.string.comment1)
							+ "\""
							+ title
							+ "\""
							+ activity.getResources().getString(
									R.string.comment2)
							+ " : "
							+ mCommentList.getVectorCommentListItem().get(
									position).getDetail();
					TextView_text.setText(Html.fromHtml(content));
				}
			}
			return view;
		}
	}

	// 图片下载后返回处理
	public void DownImageBackInterface(int id, Bitmap bitmap,
			String stype, String picPath) {
		// A failed live-cover download is replaced by a fallback drawable. A failed photo download
		// is not, so it leaves the photo image empty.
		if (bitmap == null && "liveinfo".equals(stype)) {
			bitmap = ((BitmapDrawable) (this.activity).getResources()
					.getDrawable(R.drawable.photo_heardfail)).getBitmap();
		}
		if (bitmap != null) {
			// The image views are fields set by the latest initLiveInfo or initPhotoInfo, so a
			// late download fills whichever page was rendered last.
			if (id >= 0 && "liveinfo".equals(stype)) {
				if (mImageViewPic != null && bitmap != null) {
					mImageViewPic.setImageBitmap(bitmap);
				}
			} else if ("photoinfo".equals(stype) && mPhotoInfoImage != null) {
				mPhotoInfoImage.setImageBitmap(bitmap);
			}
		}
	}

	// 离开评论页时关闭直播间刷新
	public void leaveView() {
		// Stops the live-room timer so it does not keep requesting updates after the page is left.
		CloseLiveTimer();
	}

	// 图片详情
	private void initPhotoInfo(PhotoInfo photoInfo) {
		// Kept in a field so later callbacks on this page can read it.
		mPhotoInfo = photoInfo;
		View photoView = activity.getLayoutInflater().inflate(
				R.layout.comment_photo_view, null);
		TextView title = (TextView) photoView.findViewById(R.id.photoinfo_title);
		title.setText(photoInfo.getTitle());
		TextView content = (TextView) photoView
				.findViewById(R.id.photoinfo_content);
		content.setText(photoInfo.getPhoto_content());
		// Stored so DownImageBackInterface can put the downloaded photo here once the task
		// finishes.
		mPhotoInfoImage = (ImageView) photoView.findViewById(R.id.photoinfo_pic);
		// 添加评论
		addPingLun(photoInfo.getVectorComment(), photoView,
				photoInfo.getPage_Flag(), photoInfo.getPage_Num(),
				photoInfo.getPhoto_Id(), "photocomment", "6.3");
		// After a send, the refreshed page takes the place of the old one; otherwise the detail
		// page is pushed over the comment list.
		if (sendComment) {
			sendComment = false;
			setViewNoAddBack(photoView, null);
		} else {
			setViewAddBack(photoView, null);
		}
		// 下载图片
		if (!"".equals(photoInfo.getPhoto_Path())) {
			// An empty photo path skips the download.
			DownLoadImageTask task = new DownLoadImageTask();
			task.setDownloadImageBackInterface(this, 0, "photoinfo", activity);
			task.execute(photoInfo.getPhoto_Path());
		}
	}

	// 视图覆盖前的操作
	public void setViewAddBack(View newview, View oldview) {
		// Pushes the new view, so backView returns to the view shown before it.
		vectorBack.add(newview);
		// Same effect as setView: the pushed view becomes the top of the stack and the only child
		// of the container.
		view_Comment_Text.removeAllViews();
		view_Comment_Text.addView(newview);
	}

	public void setViewNoAddBack(View newview, View oldview) {
		// Replaces the shown view without pushing, so backView still returns to the view before
		// the replaced one.
		vectorBack.set(vectorBack.size() - 1, newview);
		// Needs vectorBack to hold at least one entry. loadCommentView pushes the list first, and
		// backView never pops below one, so that holds once the view is loaded.
		view_Comment_Text.removeAllViews();
		view_Comment_Text.addView(newview);
	}

	// 话题类型
	private void initTopicInfo(TopicInfo topicInfo) {
		// Topic page: title and date, then the comment block and the comment input built by
		// addPingLun.
		View topicView = activity.getLayoutInflater().inflate(
				R.layout.interaction_topic_view, null);
		TextView title = (TextView) topicView.findViewById(R.id.topicinfo_title);
		title.setText(topicInfo.getTitle());
		TextView date = (TextView) topicView.findViewById(R.id.topicinfo_date);
		date.setText(topicInfo.getDate());
		// 添加评论
		addPingLun(topicInfo.getVectorComment(), topicView,
				topicInfo.getPage_Flag(), topicInfo.getPage_num(),
				topicInfo.getId(), "topiccomment", "4.3");
		// A re-render after a successful send replaces the topic page; a first open pushes it.
		if (sendComment) {
			sendComment = false;
			setViewNoAddBack(topicView, null);
		} else {
			setViewAddBack(topicView, null);
		}
	}

	// 公告类型
	private void initNotickInfo(NotickInfo notickInfo) {
		// Notice page: title, content, date and author, followed by its comments.
		View notickView = activity.getLayoutInflater().inflate(
				R.layout.interaction_notick_view, null);
		TextView title = (TextView) notickView.findViewById(R.id.notickinfo_title);
		title.setText(notickInfo.getTitle());
		TextView content = (TextView) notickView
				.findViewById(R.id.notickinfo_content);
		content.setText(notickInfo.getContent());
		TextView date = (TextView) notickView.findViewById(R.id.notickinfo_date);
		date.setText(notickInfo.getDate());
		TextView author = (TextView) notickView.findViewById(R.id.notickinfo_name);
		author.setText(notickInfo.getFrom());
		// 添加评论
		addPingLun(notickInfo.getVectorComment(), notickView,
				notickInfo.getPage_flag(), notickInfo.getPage_num(),
				notickInfo.getId(), "notickcomment", "3.3");
		// A new notice page is pushed; the render after a send replaces the shown one.
		if (sendComment) {
			sendComment = false;
			setViewNoAddBack(notickView, null);
		} else {
			setViewAddBack(notickView, null);
		}
	}

	// 投票类型
	private String voteInfoType = "";
	private CheckBox[] checkBox = null;

	/**
	 * Fills the vote page from scratch. The type string picks check boxes ("more") or a radio
	 * group ("single"); any other type builds no page and pushes nothing.
	 */
	private void initVoteInfo(VoteInfo voteInfo) {
		// mVoteInfo is read later by mSelectRadio and clickVoteInfoVote to map a choice index to
		// its id.
		mVoteInfo = voteInfo;
		// Clearing the selection stops a choice from an earlier vote being sent for this one.
		voteInfoSelectId = "";
		// 初始化投票样式
		voteInfoType = voteInfo.getType();
		if (voteInfoType.equals("more")) {
			// 多选
			View voteView = activity.getLayoutInflater().inflate(
					R.layout.interaction_vote_view_single, null);
			// 投票题目
			TextView voteInfo_Title = (TextView) voteView
					.findViewById(R.id.voteinfo_title);
			voteInfo_Title.setText(voteInfo.getTitle());
			// 类型
			TextView voteInfo_type = (TextView) voteView
					.findViewById(R.id.voteinfo_type);
			voteInfo_type.setText(activity.getResources().getString(
					R.string.votemore));
			// 投票日期和截至日期
			TextView voteInfo_date = (TextView) voteView
					.findViewById(R.id.voteinfo_date);
			if ("yes".equals(voteInfo.getIs_expired())) {
				voteInfo_date.setText(R.string.vote_expired);
			} else if ("no".equals(voteInfo.getIs_expired())) {
				voteInfo_date.setText(voteInfo.getDate());
			}
			// 投票按钮
			Button button = (Button) voteView.findViewById(R.id.voteinfo_vote);
			button.setOnClickListener(clickVoteInfoVote);
			// 投票选项
			LinearLayout singleChoice = (LinearLayout) voteView
					.findViewById(R.id.voteinfo_choicesingle);
			Vector<VoteChoice> vectorChoice = voteInfo.getVectorChoice();
			// One check box per choice; clickVoteInfoVote walks this array by index, so index i
			// must match choice i of mVoteInfo.
			checkBox = new CheckBox[vectorChoice.size()];
			for (int i = 0; i < vectorChoice.size(); i++) {
				checkBox[i] = new CheckBox(activity);
				RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
						RadioGroup.LayoutParams.WRAP_CONTENT,
						RadioGroup.LayoutParams.WRAP_CONTENT);
				checkBox[i].setLayoutParams(layoutParams);
				// Each view's id is its choice index.
				checkBox[i].setId(i);
				checkBox[i].setText(vectorChoice.get(i).getName());
				checkBox[i].setTextColor(Color.BLACK);
				singleChoice.addView(checkBox[i]);
			}
			// 添加评论
			addPingLun(voteInfo.getVectorComment(), voteView,
					voteInfo.getPage_Flag(), voteInfo.getPage_num(),
					mVoteInfo.getId(), "votecomment", "5.4");
			if (sendComment) {
				sendComment = false;
				setViewNoAddBack(voteView, null);
			} else {
				setViewAddBack(voteView, null);
			}
		} else if (voteInfoType.equals("single")) {

			// 单选
			View voteView = activity.getLayoutInflater().inflate(
					R.layout.interaction_vote_view_more, null);
			// 投票题目
			TextView voteInfo_Title = (TextView) voteView
					.findViewById(R.id.voteinfo_title);
			voteInfo_Title.setText(voteInfo.getTitle());
			// 类型
			TextView voteInfo_type = (TextView) voteView
					.findViewById(R.id.voteinfo_type);
			voteInfo_type.setText(activity.getResources().getString(
					R.string.votesingle));
			// 投票日期和截至日期
			TextView voteInfo_date = (TextView) voteView
					.findViewById(R.id.voteinfo_date);
			if ("yes".equals(voteInfo.getIs_expired())) {
				voteInfo_date.setText(R.string.vote_expired);

			} else if ("no".equals(voteInfo.getIs_expired())) {
				voteInfo_date.setText(voteInfo.getDate());
			}
			// 投票按钮
			Button button = (Button) voteView.findViewById(R.id.voteinfo_vote);
			button.setOnClickListener(clickVoteInfoVote);
			// 投票选项
			RadioGroup voteInfo_RadioGroup = (RadioGroup) voteView
					.findViewById(R.id.voteinfo_radiogroup);
			// The listener turns the checked radio id back into a choice id. That works because
			// each radio's id is set to its index in vectorChoice.
			voteInfo_RadioGroup.setOnCheckedChangeListener(mSelectRadio);
			Vector<VoteChoice> vectorChoice = voteInfo.getVectorChoice();
			for (int i = 0; i < vectorChoice.size(); i++) {
				RadioButton radioButton = new RadioButton(activity);
				RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
						RadioGroup.LayoutParams.WRAP_CONTENT,
						RadioGroup.LayoutParams.WRAP_CONTENT);
				radioButton.setLayoutParams(layoutParams);
				// Id equals the choice index, which mSelectRadio uses to look up the choice.
				radioButton.setId(i);
				radioButton.setText(vectorChoice.get(i).getName());
				radioButton.setTextColor(Color.BLACK);
				voteInfo_RadioGroup.addView(radioButton);
			}
			// 添加评论
			addPingLun(voteInfo.getVectorComment(), voteView,
					voteInfo.getPage_Flag(), voteInfo.getPage_num(),
					mVoteInfo.getId(), "votecomment", "5.4");
			if (sendComment) {
				sendComment = false;
				setViewNoAddBack(voteView, null);
			} else {
				setViewAddBack(voteView, null);
			}
		}
	}

	/**
	 * Each choice adds two lines: its result in red, then its name in black below it. The view
	 * is pushed onto vectorBack.
	 */
	private void initVoteInfoResult(VoteInfo voteInfo) {
		// Result page for a vote just cast; it pushes a new page even when sendComment is set.
		View voteResultView = activity.getLayoutInflater().inflate(
				R.layout.interaction_vote_view_result, null);
		// 投票题目
		TextView voteInfo_Title = (TextView) voteResultView
				.findViewById(R.id.voteinforesult_title);
		voteInfo_Title.setText(voteInfo.getTitle());
		// 类型
		TextView voteInfo_type = (TextView) voteResultView
				.findViewById(R.id.voteinforesult_type);
		// The type line stays as inflated when the type is neither "single" nor "more"; the same
		// applies to the date when the expiry flag is neither "yes" nor "no".
		if ("single".equals(voteInfo.getType())) {
			voteInfo_type.setText(activity.getResources().getString(
					R.string.votesingle));
		} else if ("more".equals(voteInfo.getType())) {
			voteInfo_type.setText(activity.getResources().getString(
					R.string.votemore));
		}
		// 投票日期和截至日期
		TextView voteInfo_date = (TextView) voteResultView
				.findViewById(R.id.voteinforesult_date);
		if ("yes".equals(voteInfo.getIs_expired())) {
			voteInfo_date.setText(R.string.vote_expired);
		} else if ("no".equals(voteInfo.getIs_expired())) {
			voteInfo_date.setText(voteInfo.getDate());
		}
		// 结果
		LinearLayout result = (LinearLayout) voteResultView
				.findViewById(R.id.voteinforesult_result);
		Vector<VoteChoiceResult> vectorChoiceResult = voteInfo
				.getVectorChoiceResult();
		// Example: two results give four text views in order: result 0, name 0, result 1, name 1.
		for (int i = 0; i < vectorChoiceResult.size(); i++) {
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT,
					RadioGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(10, 10, 0, 3);
			TextView resultView = new TextView(activity);
			resultView.setLayoutParams(layoutParams);
			resultView.setId(i);
			resultView.setText(vectorChoiceResult.get(i).getResult());
			resultView.setTextColor(Color.RED);
			result.addView(resultView);
			RadioGroup.LayoutParams layoutParams_Choice = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT,
					RadioGroup.LayoutParams.WRAP_CONTENT);
			layoutParams_Choice.setMargins(10, 1, 0, 10);
			TextView choiceView = new TextView(activity);
			choiceView.setLayoutParams(layoutParams_Choice);
			choiceView.setId(i * 10);
			choiceView.setText(vectorChoiceResult.get(i).getName());
			choiceView.setTextColor(Color.BLACK);
			result.addView(choiceView);

		}
		// Always pushed, so back returns to the vote page it was cast from.
		setViewAddBack(voteResultView, null);
	}

	// 如果是投票显示结果
	private VoteList mVoteList = null;
	private VoteListItem mVoteListSeleltedItem = null;
	private VoteInfo mVoteInfo = null;

	// 话题、公告和投票评论
	private String mPingLunId = "";
	/**
	 * Mode and id of the item the comment box posts to; addPingLun sets them and clickPingLun
	 * sends them.
	 */
	private String mPingLunMode = "";
	/**
	 * Input box of the page rendered last; clickPingLun reads its text.
	 */
	private EditText editTextPingLun = null;
	private Button buttonPingLun;

	// 评论
	private View.OnClickListener clickPingLun = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Constants.isLogIn is a shared flag; a user who is not logged in gets a dialog and
			// nothing is sent.
			if (!Constants.isLogIn) {// 未登录
				activity.showDialogMessage(activity.DIALOG_NOLOGIN_MESSAGE);
			} else {
				if (editTextPingLun != null) {
					String content = editTextPingLun.getText().toString();
					// Empty text is rejected with a prompt; whitespace-only text is not caught
					// here and is sent.
					if ("".equals(content)) {
						activity.showDialogMessage(activity.DIALOG_PLEASEINPUTCOMMENT_MESSAGE);
					} else {
						// 评论内容
						activity.netWork("sendvoteinfocomment",
								CommentView.this, new CommentResultParse(
										mPingLunMode, mPingLunId, content), true);
					}
				}
			}
		}

	};

	/**
	 * Paging buttons of the comment block rendered last; addPingLun wires them to the two
	 * listeners below.
	 */
	private Button preCommentButton;
	private Button nextCommentButton;
	// 评论翻页
	private String commentPageTurnType = "";
	/**
	 * Page number as received from the server, set by the last addPingLun and parsed when a paging
	 * button is pressed.
	 */
	private String commentPageNum = "";
	/**
	 * The request is built from mCommentListItem's id, the item opened from the list, rather than
	 * from mPingLunId.
	 */
	private View.OnClickListener buttonCommentPreClick = new View.OnClickListener() {

		public void onClick(View view) {

			// commentPageNum comes from the last addPingLun and must parse as an integer. The page
			// stops at 0.
			int pageNum = Integer.parseInt(commentPageNum);
			pageNum--;
			// 处理页无效的情况
			if (pageNum < 0) {
				pageNum = 0;
			}
			// 重新获取数据
			if ("votecomment".equals(commentPageTurnType)) {
				// 投票
				activity.netWork("getvoteinfo",
						CommentView.this, new VoteInfoParse(
								mCommentListItem.getId(), Integer
										.toString(pageNum), Constants.preCommentNum), true);
			} else if ("notickcomment".equals(commentPageTurnType)) {
				// 公告
				activity.netWork("getnotickinfo",
						CommentView.this, new NotickInfoParse(
								mCommentListItem.getId(), Integer
										.toString(pageNum), Constants.preCommentNum), true);
			} else if ("topiccomment".equals(commentPageTurnType)) {
				// 话题
				activity.netWork("gettopicinfo",
						CommentView.this, new TopicInfoParse(
								mCommentListItem.getId(), Integer
										.toString(pageNum), Constants.preCommentNum), true);
			} else if ("photocomment".equals(commentPageTurnType)) {
				activity.netWork("getphotoinfo", CommentView.this,
						new PhotoInfoParse(mCommentListItem.getId(),
								mCommentListItem.getId(), "", Integer
										.toString(pageNum), Constants.preCommentNum), true);
			} else if (COMMENTPAGETURNTYPE_LIVE.equals(commentPageTurnType)) {
				activity.netWork("getliveinfo", CommentView.this,
						new LiveInfoParse(mCommentListItem.getId(), "", "",
								Integer.toString(pageNum), "5", "5"), true);
			}
		}

	};

	/**
	 * Mirror of the previous-page handler, without a lower bound. Example: commentPageNum "2"
	 * requests page "3" of the same item type.
	 */
	private View.OnClickListener buttonCommentNextClick = new View.OnClickListener() {

		public void onClick(View view) {
			// Throws NumberFormatException if the last rendered page number is not an integer.
			int pageNum = Integer.parseInt(commentPageNum);
			pageNum++;
			// No request is sent if commentPageTurnType matches none of the known types.
			if ("votecomment".equals(commentPageTurnType)) {
				// 投票
				activity.netWork("getvoteinfo",
						CommentView.this, new VoteInfoParse(
								mCommentListItem.getId(), Integer
										.toString(pageNum), Constants.preCommentNum), true);
			} else if ("notickcomment".equals(commentPageTurnType)) {
				// 公告
				activity.netWork("getnotickinfo",
						CommentView.this, new NotickInfoParse(
								mCommentListItem.getId(), Integer
										.toString(pageNum), Constants.preCommentNum), true);
			} else if ("topiccomment".equals(commentPageTurnType)) {
				// 话题
				activity.netWork("gettopicinfo",
						CommentView.this, new TopicInfoParse(
								mCommentListItem.getId(), Integer
										.toString(pageNum), Constants.preCommentNum), true);
			} else if ("photocomment".equals(commentPageTurnType)) {
				activity.netWork("getphotoinfo", CommentView.this,
						new PhotoInfoParse(mCommentListItem.getId(),
								mCommentListItem.getId(), "", Integer
										.toString(pageNum), Constants.preCommentNum), true);
			} else if (COMMENTPAGETURNTYPE_LIVE.equals(commentPageTurnType)) {
				activity.netWork("getliveinfo", CommentView.this,
						new LiveInfoParse(mCommentListItem.getId(), "", "",
								Integer.toString(pageNum), "5", "5"), true);
			}
		}

	};

	/**
	 * Fills the comment block of a notice, topic, vote or photo page. It wires the comment button
	 * and input, lists each Comment, then appends a paging bar. Every field it sets (mode, id,
	 * paging type and page number) is shared and overwritten by the next page rendered; backView
	 * does not restore them.
	 */
	private void addPingLun(Vector vectorComment, View parent,
			String page_Flag, String page_num, String pinglunid,
			String pingluntype, String pinglunmode) {
		// 保存评论类型
		mPingLunMode = pinglunmode;
		// 评论按钮
		buttonPingLun = (Button) parent.findViewById(R.id.pinglun_button);
		// The button, input and comment list ids must exist in every layout passed as parent, or
		// findViewById returns null and the next call throws.
		buttonPingLun.setOnClickListener(clickPingLun);
		// 评论内容
		editTextPingLun = (EditText) parent.findViewById(R.id.pinglun_content);
		// 保存评论ID
		mPingLunId = pinglunid;
		// 评论标题
		TextView pinglunnum = (TextView) parent.findViewById(R.id.pinglun_num);
		// The header shows the number of comments on this page, for example "(3)", not a total.
		int size = vectorComment.size();
		pinglunnum.setText(activity.getResources().getString(R.string.comment)
				+ "(" + size + ")");
		// 遍历评论
		LinearLayout pinglunall = (LinearLayout) parent
				.findViewById(R.id.pinglun_text);
		// Every element must be a Comment, because of the cast.
		for (int i = 0; i < size; i++) {
			Comment comment = (Comment) vectorComment.get(i);
			View pingluntext = activity.getLayoutInflater().inflate(
					R.layout.pingluntext, null);
			TextView pingluntext_time = (TextView) pingluntext
					.findViewById(R.id.pingluntext_time);
			TextView pingluntext_name = (TextView) pingluntext
					.findViewById(R.id.pingluntext_name);
			TextView pingluntext_content = (TextView) pingluntext
					.findViewById(R.id.pingluntext_content);
			pingluntext_time.setText(comment.getDate());
			pingluntext_name.setText(comment.getName());
			pingluntext_content.setText(comment.getDetail());
			pinglunall.addView(pingluntext);
		}
		// 评论翻页
		View pageComment = activity.getLayoutInflater().inflate(
				R.layout.getmorecomment, null);
		// The paging bar is appended after the comments inside the same container.
		preCommentButton = (Button) pageComment.findViewById(R.id.commentpagepre);
		preCommentButton.setOnClickListener(buttonCommentPreClick);
		nextCommentButton = (Button) pageComment.findViewById(R.id.commentpagenext);
		nextCommentButton.setOnClickListener(buttonCommentNextClick);
		// 保存评论信息
		commentPageTurnType = pingluntype;
		// Stored before the buttons can be clicked, so the listeners always see this page's number
		// and type.
		commentPageNum = page_num;
		pinglunall.addView(pageComment);
		// Same mapping as the list's paging bar, except that an empty flag hides both buttons
		// instead of disabling them.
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
		// 没有评论时不显示前页后页
		if (size == 0) {
			// An empty page hides both buttons even if the flag allows paging; this check runs
			// last, so it overrides the flag.
			preCommentButton.setVisibility(View.INVISIBLE);
			nextCommentButton.setVisibility(View.INVISIBLE);
		}
	}

	// 投票RadioBox选项
	private String voteInfoSelectId = "";
	/**
	 * Set only for "single" votes; the check-box layout does not use it.
	 */
	private RadioGroup.OnCheckedChangeListener mSelectRadio = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// checkedId is the radio's index, so it must lie within vectorChoice or get throws.
			voteInfoSelectId = mVoteInfo.getVectorChoice().get(checkedId)
					.getId();
		}
	};

	// 投票
	private View.OnClickListener clickVoteInfoVote = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The selection is kept in a static field on Constants, shared with other code, and is
			// rebuilt on every click.
			Constants.voteInfoSelectId = "";
			// The branch follows voteInfoType from the last initVoteInfo, so the page on screen
			// must be that vote.
			if (voteInfoType.equals("more")) {
				boolean isSelectedOne = false;
				// 多选
				for (int i = 0; i < checkBox.length; i++) {
					// Checked choices are joined with "|" in check-box order. Example: boxes 0 and
					// 2 checked, with choice ids "11" and "13", give "11|13".
					if (checkBox[i].isChecked()) {
						isSelectedOne = true;
						if (Constants.voteInfoSelectId.equals("")) {
							Constants.voteInfoSelectId += mVoteInfo
									.getVectorChoice().get(i).getId();
						} else {
							Constants.voteInfoSelectId += "|"
									+ mVoteInfo.getVectorChoice().get(i).getId();
						}
					}
				}
				// No box checked shows the selection prompt and sends nothing.
				if (!isSelectedOne) {
					activity.showDialogMessage(activity.DIALOG_VOTESELECT_MESSAGE);
				} else {
					activity.netWork("getvoteinforesult",
							CommentView.this, new VoteInfoResultParse(
									mVoteInfo.getId(),
									Constants.voteInfoSelectId), true);
				}
			} else if (voteInfoType.equals("single")) {

				// voteInfoSelectId is cleared by initVoteInfo and stays empty until a radio button
				// is checked, so voting with no choice shows dialog 10.
				if ("".equals(voteInfoSelectId)) {
					activity.showDialogMessage(activity.DIALOG_VOTESELECT_MESSAGE);
				} else {
					Constants.voteInfoSelectId = voteInfoSelectId;
					activity.netWork("getvoteinforesult",
							CommentView.this, new VoteInfoResultParse(
									mVoteInfo.getId(),
									Constants.voteInfoSelectId), true);
				}
			}

		}

	};

	/**
	 * Set by each "getliveinfo" result; the live-room handlers and timer read its id.
	 */
	private LiveInfo mLiveInfo = null;

	// 初始化直播详情
	private void initLiveInfo(Vector vector) {
		// Element 0 must be a LiveInfo.
		mLiveInfo = (LiveInfo) vector.get(0);
		View liveinfo = activity.getLayoutInflater().inflate(R.layout.live_info,
				null);
		// Stored so the cover download can fill it later in DownImageBackInterface.
		mImageViewPic = (ImageView) liveinfo.findViewById(R.id.liveinfo_pic);
		// 直播标题
		TextView title = (TextView) liveinfo.findViewById(R.id.liveinfo_title);
		title.setText(mLiveInfo.getTitle());
		// 进入直播间
		Button enterliveroom = (Button) liveinfo
				.findViewById(R.id.liveinfobutton_enterroom);
		enterliveroom.setOnClickListener(enterLiveRoom);
		// "now" shows the enter-room label, "after" removes the button, and "before" shows the
		// review label. Any other state keeps the button with its inflated text.
		if ("now".equals(mLiveInfo.getState())) {
			enterliveroom.setText(activity.getResources().getString(
					R.string.enterliveroom));
		} else if ("after".equals(mLiveInfo.getState())) {
			enterliveroom.setVisibility(View.GONE);
		} else if ("before".equals(mLiveInfo.getState())) {
			enterliveroom.setText(activity.getResources().getString(
					R.string.livereview));
		}
		// 直播内容
		LinearLayout contentList = (LinearLayout) liveinfo
				.findViewById(R.id.liveinfo_contentlist);
		// Each entry is drawn as "name:detail[date]" followed by a one-pixel black line.
		Vector<Content> content = mLiveInfo.getVectorContent();
		for (int i = 0; i < content.size(); i++) {
			TextView content_TextView = new TextView(activity);
			RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT,
					RadioGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 10, 0, 10);
			content_TextView.setLayoutParams(lp);
			content_TextView.setText(content.get(i).getName() + ":"
					+ content.get(i).getDetail() + "["
					+ content.get(i).getDate() + "]");
			content_TextView.setTextColor(Color.BLACK);
			contentList.addView(content_TextView);
			TextView line = new TextView(activity);
			RadioGroup.LayoutParams lpline = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.FILL_PARENT, 1);
			line.setLayoutParams(lpline);
			line.setBackgroundColor(Color.BLACK);
			contentList.addView(line);
			// A "more" button follows the last entry and opens the room the same way as the enter
			// button; with no entries it is not added.
			if (i == content.size() - 1) {
				RadioGroup.LayoutParams lpbtn = new RadioGroup.LayoutParams(
						RadioGroup.LayoutParams.WRAP_CONTENT,
						RadioGroup.LayoutParams.WRAP_CONTENT);
				lpbtn.setMargins(95, 10, 0, 10);
				Button button = new Button(activity);
				button.setLayoutParams(lpbtn);
				button.setText(activity.getResources().getString(
						R.string.morelive));
				// 设置按钮背景
				button.setBackgroundResource(R.drawable.login_sing);
				button.setOnClickListener(enterLiveRoom);
				contentList.addView(button);
			}
		}

		// 直播回复
		addPingLun(mLiveInfo.getVectorReply(), liveinfo,
				mLiveInfo.getPage_Flag_Reply(), mLiveInfo.getPage_Num_Reply(),
				mLiveInfo.getId(), "7.3");
		// 显示直播详情
		if (sendComment) {
			sendComment = false;
			setViewNoAddBack(liveinfo, null);
		} else {
			setViewAddBack(liveinfo, null);
		}
	}

	private LiveListItem mLiveListSelectedItem = null;

	private ImageView mImageViewPic = null;

	private LiveInfo mLiveRoom = null;

	/**
	 * Reloads the room with the same request the timer uses, and clears existBackView so the
	 * result replaces the shown room.
	 */
	private View.OnClickListener refreshLiveRoomClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 刷新时不添加返回
			existBackView = false;
			activity.netWork("getliveroom", CommentView.this,
					new LiveInfoParse(mLiveInfo.getId(), "", "", "", "20", "20"),
					true);
		}

	};
	// 页数标识
	private String pageNumLiveRoom = "";
	/**
	 * Pages backwards through room content from pageNumLiveRoom, clamping at 0; pageNumLiveRoom
	 * must hold an integer, which is only true once a paged room was rendered.
	 */
	private View.OnClickListener buttonPreClickLiveRoom = new View.OnClickListener() {

		public void onClick(View view) {

			// Example: page "3" requests "2", and "0" stays "0".
			int pageNum = Integer.parseInt(pageNumLiveRoom);
			pageNum--;
			// 处理页无效的情况
			if (pageNum < 0) {
				pageNum = 0;
			}
			// 重新获取数据
			activity.netWork("getliveroom", CommentView.this,
					new LiveInfoParse(mLiveInfo.getId(), "", Integer
							.toString(pageNum), "", "20", "0"), true);
		}

	};

	/**
	 * At most one timer exists; CreateLiveTimer checks this field and CloseLiveTimer clears it.
	 */
	private Timer mLiveTimer = null;
	/**
	 * Next page of room content with no upper bound here; which buttons show depends on the
	 * server's flag.
	 */
	private View.OnClickListener buttonNextClickLiveRoom = new View.OnClickListener() {
		public void onClick(View view) {
			// Parses the page kept by the last paged room render.
			int pageNum = Integer.parseInt(pageNumLiveRoom);
			pageNum++;
			activity.netWork("getliveroom", CommentView.this,
					new LiveInfoParse(mLiveInfo.getId(), "", Integer
							.toString(pageNum), "", "20", "0"), true);
		}
	};

	// 进入直播间
	private View.OnClickListener enterLiveRoom = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Always opens the live room at its first page, as a new page for backView.
			existBackView = true;
			activity.netWork("getliveroom", CommentView.this,
					new LiveInfoParse(mLiveInfo.getId(), "", "", "", "20", "0"),
					true);
		}
	};

	// 进入直播间
	private void initLiveRoom(Vector vector) {
		// Element 0 must be a LiveInfo, cast here; mLiveInfo still supplies the room id for the
		// handlers below.
		mLiveRoom = (LiveInfo) vector.get(0);
		View liveroom = activity.getLayoutInflater().inflate(R.layout.liveroom,
				null);
		// 刷新
		Button refresh = (Button) liveroom.findViewById(R.id.liveroom_refresh);
		// Refresh, paging and the timer all return through backResultInterface as "getliveroom"
		// and land back here.
		refresh.setOnClickListener(refreshLiveRoomClick);
		// 直播内容
		LinearLayout contentList = (LinearLayout) liveroom
				.findViewById(R.id.liveinfo_contentlist);
		Vector<Content> content = mLiveRoom.getVectorContent();
		for (int i = 0; i < content.size(); i++) {
			TextView content_TextView = new TextView(activity);
			RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT,
					RadioGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 10, 0, 10);
			content_TextView.setLayoutParams(lp);
			content_TextView.setText(content.get(i).getName() + ":"
					+ content.get(i).getDetail() + "["
					+ content.get(i).getDate() + "]");
			content_TextView.setTextColor(Color.BLACK);
			contentList.addView(content_TextView);
			TextView line = new TextView(activity);
			RadioGroup.LayoutParams lpline = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.FILL_PARENT, 1);
			line.setLayoutParams(lpline);
			line.setBackgroundColor(Color.BLACK);
			contentList.addView(line);
		}
		// 翻页按钮
		if ("up".equals(mLiveRoom.getPage_Flag_Content())
				|| "down".equals(mLiveRoom.getPage_Flag_Content())
				|| "up/down".equals(mLiveRoom.getPage_Flag_Content())) {
			// The paging bar is only added for "up", "down" or "up/down"; with any other flag
			// pageNumLiveRoom keeps its previous value.
			View pageButton = activity.getLayoutInflater().inflate(R.layout.page,
					null);
			Button preButton_LiveRoom = (Button) pageButton
					.findViewById(R.id.Buttonpre);
			preButton_LiveRoom.setOnClickListener(buttonPreClickLiveRoom);
			Button nextButton_LiveRoom = (Button) pageButton
					.findViewById(R.id.Buttonnext);
			nextButton_LiveRoom.setOnClickListener(buttonNextClickLiveRoom);
			// 翻页标识
			pageNumLiveRoom = mLiveRoom.getPage_Num_Content();
			// Unlike the comment block, no bar is built for an empty flag, so the disabled-both
			// case does not occur here.
			if ("up".equals(mLiveRoom.getPage_Flag_Content())) {
				preButton_LiveRoom.setEnabled(true);
				nextButton_LiveRoom.setVisibility(View.INVISIBLE);
			} else if ("down".equals(mLiveRoom.getPage_Flag_Content())) {
				preButton_LiveRoom.setVisibility(View.INVISIBLE);
				nextButton_LiveRoom.setEnabled(true);
			} else if ("up/down".equals(mLiveRoom.getPage_Flag_Content())) {
				preButton_LiveRoom.setEnabled(true);
				nextButton_LiveRoom.setEnabled(true);
			}
			contentList.addView(pageButton);
		}
		// Entering the room pushes it; refresh, paging and the timer then replace it. existBackView
		// is static, so its value is shared by every CommentView.
		if (existBackView) {
			setViewAddBack(liveroom, null);
		} else {
			setViewNoAddBack(liveroom, null);
		}
		existBackView = false;
		// 开启定时刷新，只有第一页才刷新，其他时刻关闭刷新功能
		if ("1".equals(mLiveRoom.getPage_Num_Content())) {
			// Only the first page refreshes automatically. Moving to another page closes the
			// timer, and coming back to page "1" starts a new one.
			CreateLiveTimer("getliveroom", this, new LiveInfoParse(mLiveInfo
					.getId(), "", "", "", "20", "20"));
		} else {
			CloseLiveTimer();
		}
	}

	// 开启定时刷新功能
	private void CreateLiveTimer(String netWorkStyle,
			NetWorkResultInterface nwri, BaseParse baseParse) {
		// If a timer is already running it is kept, and the new arguments are ignored.
		if (mLiveTimer == null) {
			mLiveTimer = new Timer();
			// 获取系统刷新时间
			SystemSetupManage ssm = new SystemSetupManage(activity, Context.MODE_PRIVATE);
			// A stored frequency of 0 falls back to Constants.LiveUpdateTime. Either value is both
			// the first delay and the period, in milliseconds, as java.util.Timer uses them.
			if (ssm.getFrequency() == 0) {
				mLiveTimer.schedule(new MyTimer(netWorkStyle, nwri, baseParse,
						activity), Constants.LiveUpdateTime,
						Constants.LiveUpdateTime);
			} else {
				mLiveTimer.schedule(new MyTimer(netWorkStyle, nwri, baseParse,
						activity), ssm.getFrequency(), ssm.getFrequency());
			}
		}
	}

	// 关闭定时刷新功能
	private void CloseLiveTimer() {
		// Safe to call when no timer exists; backView and leaveView call it on every back press or
		// leave.
		if (mLiveTimer != null) {
			mLiveTimer.cancel();
			// Clearing the field lets CreateLiveTimer start a fresh timer next time.
			mLiveTimer = null;
		}
	}

	// 直播回复评论
	private void addPingLun(Vector vectorReply, View parent, String page_Flag,
			String page_num, String pinglunid, String pinglunmode) {
		// 保存评论类型
		mPingLunMode = pinglunmode;
		// 评论按钮
		buttonPingLun = (Button) parent.findViewById(R.id.pinglun_button);
		// Live overload of addPingLun: the same block built from Reply items, with the paging type
		// fixed to the live value so the paging listeners and the post-send refresh request live
		// info.
		buttonPingLun.setOnClickListener(clickPingLun);
		// 评论内容
		editTextPingLun = (EditText) parent.findViewById(R.id.pinglun_content);
		// 保存评论ID
		mPingLunId = pinglunid;
		// 评论标题
		TextView pinglunnum = (TextView) parent.findViewById(R.id.pinglun_num);
		// Every element must be a Reply, because of the cast below.
		int size = vectorReply.size();
		pinglunnum.setText(activity.getResources().getString(R.string.comment)
				+ "(" + size + ")");
		// 遍历评论
		LinearLayout pinglunall = (LinearLayout) parent
				.findViewById(R.id.pinglun_text);
		for (int i = 0; i < size; i++) {
			Reply reply = (Reply) vectorReply.get(i);
			View pingluntext = activity.getLayoutInflater().inflate(
					R.layout.pingluntext, null);
			TextView pingluntext_time = (TextView) pingluntext
					.findViewById(R.id.pingluntext_time);
			TextView pingluntext_name = (TextView) pingluntext
					.findViewById(R.id.pingluntext_name);
			TextView pingluntext_content = (TextView) pingluntext
					.findViewById(R.id.pingluntext_content);
			pingluntext_time.setText(reply.getDate());
			pingluntext_name.setText(reply.getName());
			pingluntext_content.setText(reply.getDetail());
			pinglunall.addView(pingluntext);
		}
		// 评论翻页
		View pageComment = activity.getLayoutInflater().inflate(
				R.layout.getmorecomment, null);
		preCommentButton = (Button) pageComment.findViewById(R.id.commentpagepre);
		preCommentButton.setOnClickListener(buttonCommentPreClick);
		nextCommentButton = (Button) pageComment.findViewById(R.id.commentpagenext);
		nextCommentButton.setOnClickListener(buttonCommentNextClick);
		// 保存评论信息
		commentPageTurnType = COMMENTPAGETURNTYPE_LIVE;
		// Later paging passes this number as the fourth LiveInfoParse argument.
		commentPageNum = page_num;
		pinglunall.addView(pageComment);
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
		// As in the other overload, a page without replies hides both paging buttons whatever the
		// flag says.
		if (size == 0) {
			preCommentButton.setVisibility(View.INVISIBLE);
			nextCommentButton.setVisibility(View.INVISIBLE);
		}
	}
}
