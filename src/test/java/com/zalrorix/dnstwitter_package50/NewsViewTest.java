/*
 * Exercises the News tab of the launched main screen: its four sub-channel lists and their paging,
 * article pictures read from or written to the on-card picture cache, the live list, live item and
 * live room with comments and timed refresh, the atlas gallery and photo viewer, and Back through
 * these pages. Tests pass true to launch where a comment must go through and false where posting
 * must be refused for lack of login. Most helpers settle the host after an action, so its reply is
 * applied before the assertions read the screen. A few tests edit the served data first or call
 * FileManager directly.
 */
package com.zalrorix.dnstwitter_package50;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.dnstwitter_package50.picmanager.FileManager;
import com.zalrorix.dnstwitter_package50.setup.SystemSetupManage;

import host.Host;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The News tab and its Back, from the launched app against the replacement server. */
public class NewsViewTest extends AppTestBase {
	/**
	 * Looks the label up only inside news_section, so a same text elsewhere on screen cannot be
	 * tapped by mistake.
	 */
	private void subTab(String name) {
		tap(text(main.findViewById(R.id.news_section), name));
	}

	/**
	 * The outcome is either a new line under pinglun_text or a dialog, which title() reads.
	 */
	private void send(String text) {
		((EditText) main.findViewById(R.id.pinglun_content)).setText(text);
		tap(main.findViewById(R.id.pinglun_button));
	}

	private Gallery gallery(int id) {
		return (Gallery) main.findViewById(id);
	}

	/**
	 * Clicks the atlas at that position through the gallery itself, with no row view, then settles
	 * while the photo list loads.
	 */
	private void openAtlas(int position) {
		gallery(R.id.atlas_gallery).performItemClick(null, position, 0);
		Host.settle();
	}

	/**
	 * A selection change stands in for a swipe; the viewer updates its page label and comments
	 * from it.
	 */
	private void swipeTo(int position) {
		gallery(R.id.photoview_gallery).setSelection(position);
		Host.settle();
	}

	/**
	 * Throws a ClassCastException if the image holds anything other than a BitmapDrawable.
	 */
	private static Bitmap shown(View image) {
		return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
	}

	/**
	 * The cache folder under external storage that the app's pictures are read from and written
	 * to.
	 */
	private static File cached(String name) {
		return new File(Environment.getExternalStorageDirectory(), "Dns_TwitterPicCache/" + name);
	}

	@Test
	public void subChannelTabsLoadTheirLists() {
		launch(false);
		assertNotNull(text(main, "城市新区规划公布"));
		subTab("体育");
		assertNotNull(text(main, "主队主场两连胜"));
		subTab("直播");
		assertNotNull(text(main, "开幕式现场直播"));
		subTab("图集");
		assertEquals("开幕日", text(main.findViewById(R.id.albumName), "开幕日").getText().toString());
		// The album strip gets 20 index points.
		assertEquals(20, ((LinearLayout) main.findViewById(R.id.albumIndexPoint)).getChildCount());
		subTab("要闻");
		assertNotNull(text(main, "城市新区规划公布"));
		// No dialog came up while switching sub-channels.
		assertEquals("", alertText());
	}

	@Test
	public void newsListPagesBeforeAnyTabAndArticlePicturesUseTheCache() throws Exception {
		// The card holds two cached pictures, each a 3x3 bitmap unlike the server's 96x72.
		cached("x").getParentFile().mkdirs();
		// A 3-pixel width therefore shows a picture came from the cache, and a 96-pixel width
		// shows it came from the server.
		Bitmap mark = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		for (String name : new String[] {"newslist_red.png", "newsinfo_green.png"}) {
			try (FileOutputStream out = new FileOutputStream(cached(name))) {
				mark.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		launch(false);
		// The headline's row is two parents up from its text view. Its picture is 3 wide, so the
		// cached copy was used, while a picture missing from the cache is fetched and then saved
		// there.
		assertEquals(3, shown(((View) text(main, "城市新区规划公布").getParent().getParent()).findViewById(R.id.newstext_img)).getWidth());
		assertTrue(cached("newslist_green.png").isFile());
		page(R.id.Buttonnext);
		assertNotNull(text(main, "儿童乐园对外开放"));
		page(R.id.Buttonpre);
		tap(main, "城市新区规划公布");
		assertNotNull(text(main, "更多进展本报将持续关注"));
		LinearLayout content = (LinearLayout) main.findViewById(R.id.newsinfo_content);
		// The article's pictures sit at content children 1 and 3, each as child 0 of its own
		// LinearLayout. The first is cached (3 wide). The second is fetched (96 wide) and then
		// written to the cache.
		ImageView first = (ImageView) ((LinearLayout) content.getChildAt(1)).getChildAt(0);
		ImageView second = (ImageView) ((LinearLayout) content.getChildAt(3)).getChildAt(0);
		assertEquals(3, shown(first).getWidth());
		assertEquals(96, shown(second).getWidth());
		assertTrue(cached("newsinfo_blue.png").isFile());
	}

	private String title() {
		// Takes the first |-separated field of alertText, which the assertions compare with the
		// dialog title strings.
		return alertText().split("\\|")[0];
	}

	private void dismiss() {
		alert().dismiss();
		// Settled after dismissal so any work the closed dialog leaves is done before the next
		// send.
		Host.settle();
	}

	@Test
	public void liveListPagesAndALiveItemShowsPagesAndTakesReplies() {
		launch(true);
		subTab("直播");
		page(R.id.Buttonnext);
		assertNotNull(text(main, "亲子运动会"));
		page(R.id.Buttonpre);
		tap(main, "开幕式现场直播");
		assertNotNull(text(main.findViewById(R.id.liveinfo_contentlist), "第 25 段"));
		assertNotNull(((ImageView) main.findViewById(R.id.liveinfo_pic)).getDrawable());
		assertEquals(main.getString(R.string.comment) + "(5)", ((TextView) main.findViewById(R.id.pinglun_num)).getText().toString());
		assertNotNull(text(main, "胖虎"));
		page(R.id.commentpagenext);
		assertNotNull(text(main, "阿明"));
		assertNull(text(main, "胖虎"));
		send("");
		assertEquals(main.getString(R.string.pleaseinputcomment), title());
		dismiss();
		send(" ");
		assertEquals(main.getString(R.string.commenterror), title());
		dismiss();
		send("看直播");
		assertNotNull(text(main.findViewById(R.id.pinglun_text), "看直播"));
		assertNotNull(text(main.findViewById(R.id.pinglun_text), "小王"));
	}

	@Test
	public void liveRoomPagesRefreshesAndPollsUntilBackAndAReplyNeedsLogin() throws Exception {
		launch(false);
		subTab("直播");
		tap(main, "开幕式现场直播");
		send("好");
		assertEquals(main.getString(R.string.nologin), title());
		dismiss();
		tap(main.findViewById(R.id.liveinfobutton_enterroom));
		assertNotNull(text(main, "第 25 段"));
		page(R.id.Buttonnext);
		assertNotNull(text(main, "第 5 段"));
		assertNull(text(main, "第 25 段"));
		// The saved refresh frequency, shortened to a second so that polls come within the test.
		new SystemSetupManage(RuntimeEnvironment.getApplication(), Context.MODE_PRIVATE).saveInfo("", "", 0, 1000);
		page(R.id.Buttonpre);
		TextView line = text(main, "第 25 段");
		tap(main.findViewById(R.id.liveroom_refresh));
		// A refresh rebuilds the lines, so the same text now sits in a new TextView. Object
		// identity shows the reload even though the text is unchanged, and the assignment inside
		// the call keeps the new view for the loop.
		assertNotSame(line, line = text(main, "第 25 段"));
		// Waits up to 5 s in 20 ms steps for a timed refresh to replace the line again; with the
		// one-second frequency saved above, one should come well within that.
		for (long end = System.currentTimeMillis() + 5000; line == text(main, "第 25 段") && System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
			Host.settle();
		}
		assertNotSame(line, text(main, "第 25 段"));
		back(main);
		// The 1.5 s wait is longer than the one-second period, so a poll still scheduled after
		// Back would have fired before these checks.
		Thread.sleep(1500);
		Host.settle();
		assertNull(main.findViewById(R.id.liveroom_refresh));
		assertNotNull(main.findViewById(R.id.liveinfo_title));
	}

	@Test
	public void atlasOpensThePhotoViewerWithSwipeCommentsAndPosting() {
		launch(true);
		subTab("图集");
		openAtlas(0);
		assertEquals("1 / 4", ((TextView) main.findViewById(R.id.photoview_page)).getText().toString());
		assertNotNull(text(main, "开幕日的第 1 张照片"));
		assertNotNull(text(main, "阿杰"));
		page(R.id.commentpagenext);
		assertNotNull(text(main, "阿明"));
		swipeTo(1);
		assertEquals("2 / 4", ((TextView) main.findViewById(R.id.photoview_page)).getText().toString());
		assertNotNull(text(main, "开幕日 2"));
		send("真美");
		assertNotNull(text(main.findViewById(R.id.pinglun_text), "真美"));
		assertEquals("2 / 4", ((TextView) main.findViewById(R.id.photoview_page)).getText().toString());
	}

	/** The photo index of the atlas browsed before must not carry over. */
	@Test
	public void anotherAtlasOpensAtItsFirstPhoto() {
		launch(false);
		subTab("图集");
		openAtlas(0);
		// Index 3 is the fourth and last photo of the first atlas.
		swipeTo(3);
		assertNotNull(text(main, "开幕日 4"));
		back(main);
		openAtlas(1);
		// The second atlas has two photos and must start at the first.
		assertEquals("1 / 2", ((TextView) main.findViewById(R.id.photoview_page)).getText().toString());
		assertNotNull(text(main, "城市夜景 1"));
	}

	@Test
	public void pictureCacheSavesNamesWithSeveralDotsAndSkipsAFolderItCannotWrite() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		FileManager files = new FileManager();
		files.SaveFile("a.b.png", bitmap);
		assertTrue(cached("a.b.png").length() > 0);
		files.SaveFile("nodot", bitmap);
		files.deleteAllCacheFile();
		cached("x").getParentFile().delete();
		// createNewFile at the folder's own path puts a file where the folder should be.
		assertTrue(cached("x").getParentFile().createNewFile());
		files.SaveFile("c.png", bitmap);
	}

	@Test
	public void aLiveItemOfAnotherStateLeavesTheListWhole() throws Exception {
		// One live item's state changes from after to ended. That item drops out, but the rest of
		// the list and its paging stay intact.
		serveEdited(data -> data.replace("state=\"after\" pic=\"orange.png\"", "state=\"ended\" pic=\"orange.png\""));
		launch(false);
		subTab("直播");
		assertNull(text(main, "音乐节"));
		// 19 items, the review header and the page bar
		assertEquals(21, ((ListView) main.findViewById(R.id.listview)).getCount());
		page(R.id.Buttonnext);
		assertNotNull(text(main, "摄影展"));
	}

	@Test
	public void withoutACardASingleAtlasOpensInTheViewer() throws Exception {
		// (?s) lets . span line breaks. The greedy match removes everything from album 302 up to,
		// but not including, the closing albums tag, leaving a single album.
		serveEdited(data -> data.replaceAll("(?s)<album id=\"302\".*(?=</albums>)", ""));
		launch(false);
		// Storage is removed after launch but before the tab opens. With one album and no card,
		// the atlas tab goes straight into the photo viewer.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		subTab("图集");
		assertEquals("1 / 4", ((TextView) main.findViewById(R.id.photoview_page)).getText().toString());
		assertNotNull(text(main, "开幕日的第 1 张照片"));
	}

	@Test
	public void backStepsBackThroughTheNewsPages() {
		launch(false);
		tap(main, "城市新区规划公布");
		assertNotNull(main.findViewById(R.id.newsinfo_title));
		back(main);
		assertNull(main.findViewById(R.id.newsinfo_title));
		assertNotNull(text(main, "城市新区规划公布"));
		subTab("直播");
		tap(main, "开幕式现场直播");
		tap(main.findViewById(R.id.liveinfobutton_enterroom));
		back(main);
		assertNull(main.findViewById(R.id.liveroom_refresh));
		assertNotNull(main.findViewById(R.id.liveinfo_title));
		back(main);
		assertNull(main.findViewById(R.id.liveinfo_title));
		assertNotNull(text(main, "新闻发布会"));
		subTab("图集");
		openAtlas(0);
		swipeTo(1);
		back(main);
		assertNull(main.findViewById(R.id.photoview_gallery));
		assertNotNull(main.findViewById(R.id.atlas_gallery));
		back(main);
		assertTrue(title().startsWith(main.getString(R.string.exitapp)));
	}
}
