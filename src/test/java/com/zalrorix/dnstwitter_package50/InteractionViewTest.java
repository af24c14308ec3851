/*
 * Drives the Interaction tab of the launched app against the stub server. It covers the notice,
 * topic, vote, album and question sub-tabs, and their detail pages with comment paging and
 * posting. It also checks the alerts and toast for bad input or missing login, and the Back chain
 * to the exit prompt. Sub-tabs are chosen by their visible names and items by their titles.
 */
package com.zalrorix.dnstwitter_package50;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.dnstwitter_package50.constant.Constants;

import host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Interaction tab and its Back, from the launched app against the replacement server. */
public class InteractionViewTest extends AppTestBase {
	/** Launches, with the auto-login of the first user saved when asked, and opens the Interaction tab. */
	private void open(boolean loggedIn) {
		launch(loggedIn);
		tab(1);
	}

	private void subTab(String name) {
		// Searches only inside news_section, so a list row whose text contains the tab name cannot
		// be tapped by mistake.
		tap(text(main.findViewById(R.id.news_section), name));
	}

	private void send(int editId, int buttonId, String text) {
		((EditText) main.findViewById(editId)).setText(text);
		// The send buttons are not in a list, so tap clicks the button or its clickable ancestor.
		tap(main.findViewById(buttonId));
	}

	@Test
	public void everyTabShowsItsListAndTheFirstListPagesBeforeAnyTabIsTapped() {
		open(false);
		assertNotNull(text(main, "开放时间调整"));
		// Paging works on the list shown at launch, before any sub-tab was tapped.
		page(R.id.Buttonnext);
		assertNotNull(text(main, "年度总结"));
		subTab("话题");
		assertNotNull(text(main, "你最喜欢的城市角落"));
		subTab("投票");
		assertNotNull(text(main, "最受欢迎的展区"));
		subTab("相册");
		assertNotNull(text(main, "开幕日"));
		subTab("问答");
		assertNotNull(text(main, "入口在哪里"));
		assertEquals("", alertText());
	}

	@Test
	public void noticeDetailPagesItsCommentsAndPostsOne() {
		open(true);
		tap(main, "开放时间调整");
		assertNotNull(text(main, "自即日起"));
		assertNotNull(text(main, "办公室"));
		assertEquals("评论(5)", ((TextView) main.findViewById(R.id.pinglun_num)).getText().toString());
		assertNotNull(text(main, "莉莉"));
		// The second comment page replaces the first: 阿明 appears and 莉莉 is gone.
		page(R.id.commentpagenext);
		assertNotNull(text(main, "阿明"));
		assertNull(text(main, "莉莉"));
		send(R.id.pinglun_content, R.id.pinglun_button, "已阅");
		assertNotNull(text(main, "已阅"));
		assertNotNull(text(main, "小王"));
	}

	@Test
	public void topicDetailPagesItsCommentsPostsOneAndGivesTheCommentDialogs() {
		open(true);
		subTab("话题");
		tap(main, "你最喜欢的城市角落");
		assertNotNull(text(main, "期待后续"));
		page(R.id.commentpagenext);
		assertNotNull(text(main, "说得对"));
		assertNull(text(main, "期待后续"));
		send(R.id.pinglun_content, R.id.pinglun_button, "");
		// There is no dismiss between the sends: alert() returns the newest dialog, so the next
		// check reads the commenterror title and not this one.
		assertEquals(main.getString(R.string.pleaseinputcomment), alertText().split("\\|")[0]);
		// A comment of only a space gets a different alert from an empty one.
		send(R.id.pinglun_content, R.id.pinglun_button, " ");
		assertEquals(main.getString(R.string.commenterror), alertText().split("\\|")[0]);
		send(R.id.pinglun_content, R.id.pinglun_button, "好话题");
		assertNotNull(text(main, "好话题"));
		// 期待后续 was only on the first page, so after posting the comments are back on page 1.
		assertNotNull(text(main, "期待后续"));
	}

	@Test
	public void singleChoiceVoteNeedsAChoiceThenShowsTheCountedResults() {
		open(true);
		subTab("投票");
		tap(main, "最受欢迎的展区");
		assertNotNull(text(main, main.getString(R.string.votesingle)));
		assertNotNull(text(main, "每年都投"));
		// Voting with nothing chosen must give the pleasesel alert, which is dismissed before a
		// choice is made.
		tap(main.findViewById(R.id.voteinfo_vote));
		assertEquals(main.getString(R.string.pleasesel), alertText().split("\\|")[0]);
		alert().dismiss();
		tap(main, "选项甲");
		tap(main.findViewById(R.id.voteinfo_vote));
		assertNotNull(text(main, "35票"));
		assertNotNull(text(main, "57票"));
	}

	@Test
	public void multipleChoiceLimitGivesTheToastAndAnExpiredVoteOpensOnItsResults() {
		open(true);
		subTab("投票");
		tap(main, "你希望增加的服务");
		tap(main, "选项甲");
		tap(main, "选项乙");
		tap(main, "选项丙");
		tap(main.findViewById(R.id.voteinfo_vote));
		// A third choice past the limit of two gives this toast and shows no results.
		assertEquals("最多只能选择2项", ShadowToast.getTextOfLatestToast());
		assertNull(text(main, "26票"));
		// Tapping 选项丙 again unchecks it and leaves two choices, so the vote goes through.
		tap(main, "选项丙");
		tap(main.findViewById(R.id.voteinfo_vote));
		assertNotNull(text(main, "27票"));
		assertNotNull(text(main, "44票"));
		back(main);
		back(main);
		tap(main, "年度最佳活动");
		// An expired vote opens straight on its results, with the vote_expired text.
		assertNotNull(text(main, main.getString(R.string.vote_expired)));
		assertNotNull(text(main, "52票"));
	}

	@Test
	public void albumsShowThumbnailsAndAPhotoPagesAndTakesCommentsAndStepsToThePreviousAndNext() {
		open(true);
		subTab("相册");
		// A BitmapDrawable cover means the album's thumbnail was downloaded and set.
		assertTrue(cover("开幕日").getDrawable() instanceof BitmapDrawable);
		tap(main, "开幕日");
		assertNotNull(text(main, "开幕日 1"));
		assertNotNull(text(main, "开幕日的第 1 张照片"));
		assertTrue(((ImageView) main.findViewById(R.id.photoinfo_image)).getDrawable() instanceof BitmapDrawable);
		assertEquals("评论(5)", ((TextView) main.findViewById(R.id.pinglun_num)).getText().toString());
		assertNotNull(text(main, "阿杰"));
		page(R.id.commentpagenext);
		assertNotNull(text(main, "阿明"));
		assertNull(text(main, "阿杰"));
		page(R.id.commentpagepre);
		assertNotNull(text(main, "阿杰"));
		send(R.id.pinglun_content, R.id.pinglun_button, "");
		assertEquals(main.getString(R.string.pleaseinputcomment), alertText().split("\\|")[0]);
		send(R.id.pinglun_content, R.id.pinglun_button, "真不错");
		// The newest comment is the first child of pinglun_text, with 小王 as its poster name.
		View first = ((ViewGroup) main.findViewById(R.id.pinglun_text)).getChildAt(0);
		assertEquals("真不错", ((TextView) first.findViewById(R.id.pingluntext_content)).getText().toString());
		assertEquals("小王", ((TextView) first.findViewById(R.id.pingluntext_name)).getText().toString());
		assertNotNull(text(main, "开幕日的第 1 张照片"));
		tap(main, main.getString(R.string.nextphoto));
		assertNotNull(text(main, "开幕日的第 2 张照片"));
		tap(main, main.getString(R.string.prephoto));
		assertNotNull(text(main, "开幕日 1"));
		back(main);
		assertNotNull(text(main, "城市夜景"));
	}

	/** Turns the album page as soon as the first page's thumbnails start to download: the new rows get their own covers. */
	@Test
	public void albumThumbnailsOfTheLeftPageStayOffTheNewPage() throws InterruptedException {
		open(false);
		// Calls performClick instead of subTab, which skips Host.settle, so the loop below
		// controls how far the main looper runs.
		text(main.findViewById(R.id.news_section), "相册").performClick();
		// Polls up to 2000 times, 5 ms apart, running one main-looper task per pass until 20
		// picture paths are recorded; after the limit the test goes on anyway.
		for (int i = 0; i < 2000 && Constants.mArrayListPicPathPhotoList.size() != 20; i++) {
			Thread.sleep(5);
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
		ListView list = (ListView) main.findViewById(R.id.listview);
		// Position 20 is the paging row after the 20 album rows; getView builds it even when it is
		// not laid out, and its Buttonnext is pressed directly.
		list.getAdapter().getView(20, null, list).findViewById(R.id.Buttonnext).performClick();
		Host.settle();
		// Each new row's cover must match its own server picture at pixel (1, 1), not a thumbnail
		// from the page just left.
		assertEquals(pixel("purple"), ((BitmapDrawable) cover("摄影比赛获奖作品").getDrawable()).getBitmap().getPixel(1, 1));
		assertEquals(pixel("teal"), ((BitmapDrawable) cover("闭幕日").getDrawable()).getBitmap().getPixel(1, 1));
	}

	/** A pixel of the server's picture of that name. */
	private static int pixel(String picture) {
		// Decodes the PNG from the stub server's data folder, relative to the working directory.
		return BitmapFactory.decodeFile("stubs/server/data/pics/" + picture + ".png").getPixel(1, 1);
	}

	/** The cover image of the album row showing that name. */
	private ImageView cover(String album) {
		// Relies on the title text and photo_image sharing the row two levels above the text.
		return (ImageView) ((View) text(main, album).getParent().getParent()).findViewById(R.id.photo_image);
	}

	@Test
	public void faqPagesAndAQuestionIsAskedWithItsDialogs() {
		open(true);
		subTab("问答");
		assertNotNull(text(main, "东门离地铁站最近"));
		page(R.id.Buttonnext);
		// 第 23 问 is on the second page, and 入口在哪里 only on the first.
		assertNotNull(text(main, "第 23 问"));
		assertNull(text(main, "入口在哪里"));
		send(R.id.faq_question_text, R.id.faq_question_button, "");
		assertEquals(main.getString(R.string.pleaseinputquestion), alertText().split("\\|")[0]);
		send(R.id.faq_question_text, R.id.faq_question_button, " ");
		assertEquals(main.getString(R.string.questionerror), alertText().split("\\|")[0]);
		// Dismissed so the final alertText check can show that asking raises no dialog.
		alert().dismiss();
		send(R.id.faq_question_text, R.id.faq_question_button, "有无障碍通道吗？");
		assertEquals("", alertText());
		subTab("问答");
		assertNotNull(text(main, "有无障碍通道吗？"));
	}

	@Test
	public void withoutLoginCommentingVotingAndAskingOfferTheLogin() {
		open(false);
		String nologin = main.getString(R.string.nologin);
		tap(main, "开放时间调整");
		send(R.id.pinglun_content, R.id.pinglun_button, "x");
		assertEquals(nologin, alertText().split("\\|")[0]);
		alert().dismiss();
		subTab("相册");
		tap(main, "开幕日");
		send(R.id.pinglun_content, R.id.pinglun_button, "x");
		assertEquals(nologin, alertText().split("\\|")[0]);
		alert().dismiss();
		subTab("投票");
		tap(main, "最受欢迎的展区");
		// A choice is made first, so the failure comes from the missing login and not from
		// pleasesel.
		tap(main, "选项甲");
		tap(main.findViewById(R.id.voteinfo_vote));
		assertEquals(nologin, alertText().split("\\|")[0]);
		alert().dismiss();
		subTab("问答");
		send(R.id.faq_question_text, R.id.faq_question_button, "x");
		assertEquals(nologin, alertText().split("\\|")[0]);
	}

	@Test
	public void backStepsFromCommentPagesToTheListThenOffersExit() {
		open(false);
		tap(main, "开放时间调整");
		page(R.id.commentpagenext);
		assertNotNull(text(main, "阿明"));
		back(main);
		assertNotNull(text(main, "莉莉"));
		back(main);
		assertNotNull(text(main, "停车须知"));
		// Back from the detail page reached the list, and no exit prompt shows yet.
		assertEquals("", alertText());
		back(main);
		assertTrue(alertText().startsWith(main.getString(R.string.exitapp)));
	}
}
