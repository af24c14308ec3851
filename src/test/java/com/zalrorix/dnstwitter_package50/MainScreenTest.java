/*
 * Drives the launched main activity under Robolectric through login and logout, unread-count
 * polling, the message list and its pages, the settings screen, the About, update and exit
 * dialogs, and Back at a tab root. Robolectric does not start child screens on its own. Each test
 * takes the intent the main screen recorded, builds Login, MessageActivity or SystemSetting from
 * it, and for results hands the child's result code and intent back through receiveResult. Login
 * state is read from static fields of Constants. The main screen's private message timer is read
 * reflectively and cancelled after every test, so its polling cannot run into the next one.
 */
package com.zalrorix.dnstwitter_package50;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrorix.dnstwitter_package50.constant.Constants;
import com.zalrorix.dnstwitter_package50.login.Login;
import com.zalrorix.dnstwitter_package50.message.MessageActivity;
import com.zalrorix.dnstwitter_package50.setup.SystemSetting;
import com.zalrorix.dnstwitter_package50.setup.SystemSetupManage;

import host.Host;

import java.io.File;
import java.util.Timer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/** The main screen past the start: update check, login, messages, settings, About, exit and Back at a tab's root. */
public class MainScreenTest extends AppTestBase {
	/**
	 * Set by openMessages and kept so that a later receiveResult can be matched to the very intent
	 * the main screen started for its result.
	 */
	private Intent messagesRequest;

	/**
	 * main is null when a test fails before launch, and the timer is null before login and after
	 * logout, so both are checked before cancelling.
	 */
	@After
	public void stopPolling() {
		if (main != null && ReflectionHelpers.getField(main, "mMessageTimer") != null) {
			((Timer) ReflectionHelpers.getField(main, "mMessageTimer")).cancel();
		}
	}

	/**
	 * The fifth child (index 4) of the tab bar opens the More popup. The menu item ids exist only
	 * in the popup's content view, not in the activity's own views, so the item is looked up
	 * through getContentView after the popup is confirmed showing.
	 */
	private void more(int item) {
		tap(((LinearLayout) main.findViewById(R.id.tabview)).getChildAt(4));
		PopupWindow menu = (PopupWindow) ReflectionHelpers.getField(main, "mPopupMenu");
		assertTrue(menu.isShowing());
		tap(menu.getContentView().findViewById(item));
	}

	/** Fills the Login screen the main screen started, taps Login and hands a result back as Android would. */
	private Login login(String name, String password, boolean remember, boolean auto) {
		// getNextStartedActivityForResult consumes the pending start, so each call to login must
		// follow exactly one action that started Login.
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		Login login = Robolectric.buildActivity(Login.class, request.intent).setup().get();
		((EditText) login.findViewById(R.id.username_edit)).setText(name);
		((EditText) login.findViewById(R.id.password_edit)).setText(password);
		((CheckBox) login.findViewById(R.id.checkbox_rememberpassword)).setChecked(remember);
		((CheckBox) login.findViewById(R.id.checkbox_autologin)).setChecked(auto);
		tap(login.findViewById(R.id.btn_login));
		// Login finishes only when the attempt is accepted. On an empty field or a refused
		// password it stays open with a dialog and no result is delivered, as in the second test.
		if (login.isFinishing()) {
			// Passing back the same intent the main screen started lets Robolectric find the
			// request code, so the main screen's onActivityResult handles the result as it would
			// on a device.
			shadowOf(main).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
			// The main screen's follow-up, such as fetching the unread count, is settled here
			// before the caller asserts on it.
			Host.settle();
		}
		return login;
	}

	private MessageActivity openMessages() {
		tap(main.findViewById(R.id.message));
		// Kept in the field because messageListShowsContent... must hand MessageActivity's result
		// back against this exact intent.
		messagesRequest = shadowOf(main).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(MessageActivity.class, messagesRequest).setup().get();
	}

	/**
	 * Builds the row view straight from the adapter, so a row can be checked whether or not the
	 * list has it on screen; row 8 is used below.
	 */
	private static TextView title(MessageActivity messages, int row) {
		ListView list = (ListView) messages.findViewById(R.id.listview_message);
		return (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.message_title);
	}

	private int visibility(int id) {
		return main.findViewById(id).getVisibility();
	}

	@Test
	public void loginFromTheLoginButtonShowsTheUnreadCount() {
		launch();
		tap(main.findViewById(R.id.logoin));
		// A good login shows the message button, and the served data gives this account 8 unread
		// messages.
		login("13800000001", "123456", false, false);
		assertTrue(Constants.isLogIn);
		assertEquals("13800000001", Constants.mobileNumber);
		assertEquals(View.VISIBLE, visibility(R.id.message));
		assertEquals("新消息(8)", text(main, "新消息").getText().toString());
	}

	@Test
	public void emptyFieldAndWrongPasswordGiveTheirDialogsAndStayOnLogin() {
		launch();
		more(R.id.menu_changeaccount);
		Login login = login("13800000001", "", false, false);
		assertEquals(login.getString(R.string.loginerror), shadowOf(alert()).getTitle().toString());
		alert().dismiss();
		tap(main.findViewById(R.id.logoin));
		login = login("13800000001", "654321", false, false);
		assertEquals(login.getString(R.string.loginfail), shadowOf(alert()).getTitle().toString());
		assertFalse(login.isFinishing());
		assertFalse(Constants.isLogIn);
	}

	@Test
	public void rememberedAccountFillsTheFormAndAutoLoginRunsAtTheNextStart() {
		launch();
		tap(main.findViewById(R.id.logoin));
		login("13800000002", "abc123", true, true);
		startHost();
		launch();
		assertTrue(Constants.isLogIn);
		assertEquals("13800000002", Constants.mobileNumber);
		assertEquals("新消息(1)", text(main, "新消息").getText().toString());
		more(R.id.menu_changeaccount);
		Login form = Robolectric.buildActivity(Login.class, shadowOf(main).getNextStartedActivityForResult().intent)
				.setup().get();
		assertEquals("13800000002", ((EditText) form.findViewById(R.id.username_edit)).getText().toString());
		assertEquals("abc123", ((EditText) form.findViewById(R.id.password_edit)).getText().toString());
		assertTrue(((CheckBox) form.findViewById(R.id.checkbox_autologin)).isChecked());
	}

	@Test
	public void autoLoginRefusedAtStartGivesTheLoginFailDialog() {
		launch();
		tap(main.findViewById(R.id.logoin));
		login("13800000002", "wrong", true, true);
		startHost();
		launch();
		assertFalse(Constants.isLogIn);
		assertEquals(main.getString(R.string.loginfail), shadowOf(alert()).getTitle().toString());
		assertEquals(View.VISIBLE, visibility(R.id.logoin));
	}

	@Test
	public void logoutIsShownAfterLoginAndLogsOut() {
		launch();
		tap(main.findViewById(R.id.logoin));
		login("13800000001", "123456", false, false);
		assertEquals(View.VISIBLE, visibility(R.id.logout));
		assertEquals(View.INVISIBLE, visibility(R.id.logoin));
		// After layout the message button's right edge is at or before logout's left edge, so the
		// two do not overlap.
		assertTrue(main.findViewById(R.id.message).getRight() <= main.findViewById(R.id.logout).getLeft());
		tap(main.findViewById(R.id.logout));
		assertFalse(Constants.isLogIn);
		assertEquals(View.VISIBLE, visibility(R.id.logoin));
		assertEquals(View.INVISIBLE, visibility(R.id.logout));
		assertEquals(View.INVISIBLE, visibility(R.id.message));
		// Logging out also drops the polling timer, which reads back as null.
		assertNull(ReflectionHelpers.getField(main, "mMessageTimer"));
	}

	@Test
	public void unreadCountIsPolledAtTheSavedPeriod() throws InterruptedException {
		// The third argument, 3000 ms, is the period this test expects polling to use. The wait
		// below allows 100 steps of 100 ms, about 10 s: enough for three polls, but far short of
		// the fourth argument's 60000 ms.
		new SystemSetupManage(RuntimeEnvironment.getApplication(), Context.MODE_PRIVATE)
				.saveInfo("15分钟", "60秒", 3000, 60000);
		launch();
		tap(main.findViewById(R.id.logoin));
		login("13800000001", "123456", false, false);
		MessageActivity messages = openMessages();
		tap(messages, "您的评论有了新回复（1）");
		// read on the server before the first poll; only a poll can tell the main screen
		assertNotNull(text(main, "新消息(8)"));
		// Sleeps in real time because the Timer fires on its own thread, then settles so the
		// poll's reply reaches the label. The loop stops as soon as the count reads 7.
		for (int i = 0; i < 100 && text(main, "新消息(7)") == null; i++) {
			Thread.sleep(100);
			Host.settle();
		}
		assertNotNull(text(main, "新消息(7)"));
	}

	@Test
	public void messageListShowsContentMarksItReadAndHandsTheUnreadCountBack() {
		launch();
		tap(main.findViewById(R.id.logoin));
		login("13800000001", "123456", false, false);
		MessageActivity messages = openMessages();
		assertEquals(Color.BLACK, text(messages, "您的评论有了新回复（1）").getCurrentTextColor());
		assertEquals(Color.GRAY, title(messages, 8).getCurrentTextColor());
		tap(messages, "您的评论有了新回复（1）");
		assertNotNull(text(messages, "这是第 1 条消息的正文"));
		back(messages);
		assertEquals(Color.GRAY, text(messages, "您的评论有了新回复（1）").getCurrentTextColor());
		back(messages);
		assertTrue(messages.isFinishing());
		shadowOf(main).receiveResult(messagesRequest, shadowOf(messages).getResultCode(),
				shadowOf(messages).getResultIntent());
		assertEquals("新消息(7)", text(main, "新消息").getText().toString());
	}

	@Test
	public void messagePageButtonsShowTheNextAndPreviousPage() {
		launch();
		tap(main.findViewById(R.id.logoin));
		login("13800000001", "123456", false, false);
		MessageActivity messages = openMessages();
		ListView list = (ListView) messages.findViewById(R.id.listview_message);
		// The page bar is the adapter's last row (count - 1). A click on the row itself must leave
		// the first page in place; only its next and previous buttons turn pages.
		View pageRow = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		list.performItemClick(pageRow, list.getAdapter().getCount() - 1, 0);
		Host.settle();
		assertNotNull(text(messages, "您的评论有了新回复（1）"));
		pageRow.findViewById(R.id.Buttonnext).performClick();
		Host.settle();
		assertNotNull(text(messages, "系统维护通知（21）"));
		assertNull(text(messages, "您的评论有了新回复（1）"));
		// After the page change, the list is fetched again and the bar row is rebuilt from the
		// current adapter instead of reusing the earlier view.
		list = (ListView) messages.findViewById(R.id.listview_message);
		pageRow = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		pageRow.findViewById(R.id.Buttonpre).performClick();
		Host.settle();
		assertNotNull(text(messages, "您的评论有了新回复（1）"));
	}

	@Test
	public void settingsAreSavedAndShownAgain() {
		launch();
		more(R.id.menu_setup);
		Intent open = shadowOf(main).getNextStartedActivity();
		SystemSetting setting = Robolectric.buildActivity(SystemSetting.class, open).setup().get();
		((Spinner) setting.findViewById(R.id.spinnerAutoCycle)).setSelection(1);
		((Spinner) setting.findViewById(R.id.spinnerFre)).setSelection(2);
		// Settled before Save, so the new selections are in place when the screen reads them.
		Host.settle();
		tap(setting.findViewById(R.id.savesetup));
		assertTrue(setting.isFinishing());
		assertEquals(30 * 60 * 1000, new SystemSetupManage(setting, Context.MODE_PRIVATE).getCycle());
		// A fresh SystemSetting built from the same intent must show both saved choices, which
		// proves they persisted and were not just held by the first instance.
		setting = Robolectric.buildActivity(SystemSetting.class, open).setup().get();
		assertEquals("30分钟", ((Spinner) setting.findViewById(R.id.spinnerAutoCycle)).getSelectedItem());
		assertEquals("90秒", ((Spinner) setting.findViewById(R.id.spinnerFre)).getSelectedItem());
	}

	@Test
	@Config(qualifiers = "w360dp") // a width with no popup position of its own
	public void aboutShowsTheVersionName() {
		launch();
		more(R.id.menu_about);
		// The About text carries the installed version name.
		assertTrue(shadowOf(alert()).getMessage().toString().contains("1.0"));
	}

	@Test
	public void menuUpdateOffersTheNewVersionWhoseDownloadOpensTheBrowser() {
		launch();
		more(R.id.menu_update);
		// The served update data offers 1.1 against the installed 1.0, so the menu check offers an
		// update. Its positive button opens the download address with ACTION_VIEW.
		assertEquals(main.getString(R.string.update_msg), shadowOf(alert()).getMessage().toString());
		tap(alert().getButton(DialogInterface.BUTTON_POSITIVE));
		Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://127.0.0.1:8650/download/app-1.1.apk", browser.getDataString());
	}

	@Test
	public void withoutANewVersionTheStartIsSilentAndTheMenuSaysSo() throws Exception {
		// The served version is edited to equal the installed one, so the check at start raises no
		// dialog, and the menu check reports that there is no update.
		serveEdited(data -> data.replace("version=\"1.1\"", "version=\"1.0\""));
		launch();
		assertEquals("", alertText());
		more(R.id.menu_update);
		assertEquals(main.getString(R.string.noupdate), shadowOf(alert()).getMessage().toString());
	}

	@Test
	public void exitYesClearsThePictureCacheAndEndsTheProcess() throws Exception {
		// A file placed in the picture cache folder before launch must be gone after Exit → Yes.
		// ShadowProcess records the kill instead of ending the test JVM.
		File cached = new File(Environment.getExternalStorageDirectory(), "Dns_TwitterPicCache/red.png");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		launch();
		more(R.id.menu_exit);
		tap(alert().getButton(DialogInterface.BUTTON_POSITIVE));
		assertFalse(cached.exists());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void backAtATabRootAsksToExit() {
		launch();
		// Back at the first tab's root asks to exit. After No, the same holds at the third tab
		// (child index 2). The check uses startsWith because the dialog text may carry more than
		// the exitapp string.
		back(main);
		assertTrue(alertText().startsWith(main.getString(R.string.exitapp)));
		tap(alert().getButton(DialogInterface.BUTTON_NEGATIVE));
		tap(((LinearLayout) main.findViewById(R.id.tabview)).getChildAt(2));
		back(main);
		assertTrue(alertText().startsWith(main.getString(R.string.exitapp)));
	}
}
