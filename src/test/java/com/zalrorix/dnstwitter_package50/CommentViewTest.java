/*
 * Drives the Comment tab of a launched activity against the stub server. The tests page the latest
 * list and open each kind of item from it. They post comments with and without text, vote, enter
 * and leave a live room, and step back with Back. Items are found by their visible titles, so the
 * tests follow the server data's texts and page order.
 */
package com.zalrorix.dnstwitter_package50;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalrorix.dnstwitter_package50.setup.SystemSetupManage;

import host.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Comment tab: latest comments with paging; each comment's item with its comments, posting, voting, live room and Back. */
@Config(qualifiers = "h2400dp")
public class CommentViewTest extends AppTestBase {
	/** Logs in by the app's auto-login (saved as the login form saves it), then opens the Comment tab. */
	private void openComments(boolean login) {
		launch(login);
		tab(2);
	}

	/**
	 * Unlike tap, presses the view itself even when it sits inside a list, after asserting that it
	 * is shown.
	 */
	private void click(android.view.View view) {
		assertTrue(view.isShown());
		view.performClick();
		Host.settle();
	}

	private void post(String comment) {
		((EditText) main.findViewById(R.id.pinglun_content)).setText(comment);
		// An empty comment brings up the pleaseinputcomment alert instead of posting.
		click(main.findViewById(R.id.pinglun_button));
	}

	/**
	 * Reads the pinglun_num label; the live test expects its bracketed number to drop from (5) to
	 * (4) when the reply page turns.
	 */
	private String commentCount() {
		return ((TextView) main.findViewById(R.id.pinglun_num)).getText().toString();
	}

	@Test
	public void latestCommentsPageForwardAndBack() {
		openComments(false);
		assertNotNull(text(main, "年度总结"));
		page(R.id.Buttonnext);
		assertNotNull(text(main, "亲子时光 1"));
		assertNull(text(main, "年度总结"));
		page(R.id.Buttonpre);
		assertNotNull(text(main, "年度总结"));
	}

	@Test
	public void noticeAndTopicOpenWithCommentsTakeAPostAndBackReturnsToTheList() {
		openComments(true);
		tap(main, "年度总结");
		assertNotNull(text(main, "收到"));
		post("");
		assertTrue(alertText().contains(main.getString(R.string.pleaseinputcomment)));
		// Dismissed so that the later alertText check sees no dialog once the real post succeeds.
		alert().dismiss();
		post("公告评论测试");
		assertNotNull(text(main, "公告评论测试"));
		assertEquals("", alertText());
		back(main);
		assertNotNull(text(main, "雨天出行"));
		tap(main, "雨天出行");
		assertNotNull(text(main, "说得对"));
		back(main);
		assertNotNull(text(main, "年度总结"));
		back(main);
		assertTrue(alertText().contains(main.getString(R.string.exitapp)));
	}

	@Test
	public void voteOpensItsFormTakesACommentAndAVoteThenShowsResults() {
		openComments(true);
		tap(main, "下一届主题");
		post("投票评论测试");
		assertNotNull(text(main, "投票评论测试"));
		RadioGroup choices = (RadioGroup) main.findViewById(R.id.voteinfo_radiogroup);
		click(choices.getChildAt(0));
		click(main.findViewById(R.id.voteinfo_vote));
		assertNotNull(text(main, "48票 47%"));
		// Two Back presses lead from the vote results to the list.
		back(main);
		back(main);
		assertNotNull(text(main, "年度总结"));
	}

	@Test
	public void aChoiceFromAnEarlierVoteFormIsNotSentForTheNextVote() {
		openComments(true);
		tap(main, "下一届主题");
		// A choice is picked here, then the test leaves and votes in another form with nothing
		// chosen; the pleasesel alert shows that no choice carried over.
		click(((RadioGroup) main.findViewById(R.id.voteinfo_radiogroup)).getChildAt(0));
		back(main);
		tap(main, "最受欢迎的讲师");
		click(main.findViewById(R.id.voteinfo_vote));
		assertTrue(alertText().contains(main.getString(R.string.pleasesel)));
	}

	@Test
	public void photoOpensWithItsPictureCaptionAndCommentsAndTakesAPost() {
		openComments(true);
		tap(main, "闭幕日 1");
		assertNotNull(text(main, "闭幕日的第 1 张照片"));
		assertNotNull(text(main, "拍得真好"));
		post("图片评论测试");
		assertNotNull(text(main, "图片评论测试"));
		back(main);
		assertNotNull(text(main, "年度总结"));
	}

	@Test
	public void liveItemShowsRepliesPagesThemTakesOneAndItsRoomPages() {
		openComments(true);
		// The live item sits on the fifth page of the latest list.
		for (int i = 0; i < 4; i++) {
			page(R.id.Buttonnext);
		}
		tap(main, "开幕式现场直播");
		assertTrue(commentCount().endsWith("(5)"));
		assertNotNull(text(main, "胖虎"));
		click(main.findViewById(R.id.commentpagenext));
		assertTrue(commentCount().endsWith("(4)"));
		assertNotNull(text(main, "阿明"));
		post("直播回复测试");
		assertNotNull(text(main, "直播回复测试"));
		click(main.findViewById(R.id.liveinfobutton_enterroom));
		assertNotNull(text(main, "第 25 段"));
		// The room shows segment 25 at first and segment 1 after Buttonnext.
		click(main.findViewById(R.id.Buttonnext));
		assertNotNull(text(main, "第 1 段"));
		back(main);
		assertNotNull(text(main, "直播回复测试"));
		back(main);
		back(main);
		// After the last Back the live item's screen is gone and its title shows in the list.
		assertNull(main.findViewById(R.id.liveinfobutton_enterroom));
		assertNotNull(text(main, "开幕式现场直播"));
	}

	@Test
	public void leavingTheLiveRoomStopsItsRefreshAndItsItemAsksForLogin() throws Exception {
		// Saved before openComments, so the settings are in place when the app launches.
		new SystemSetupManage(RuntimeEnvironment.getApplication(), 0).saveInfo("", "", 0, 1500);
		openComments(false);
		tap(main, "夜跑活动");
		click(main.findViewById(R.id.liveinfobutton_enterroom));
		assertNotNull(main.findViewById(R.id.liveroom_refresh));
		back(main);
		// A real-time wait and then a settle give anything the room scheduled time to run; the
		// room's refresh view must still be absent afterwards.
		Thread.sleep(2000);
		Host.settle();
		assertNull(main.findViewById(R.id.liveroom_refresh));
		assertNotNull(main.findViewById(R.id.liveinfobutton_enterroom));
		// Without login, posting on the live item gives the nologin alert.
		post("x");
		assertTrue(alertText().contains(main.getString(R.string.nologin)));
	}
}
